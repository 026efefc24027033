package net.zalnolor.SDA;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import net.zalnolor.image.Image2D;
import net.zalnolor.pikoUtils.Messenger;
import net.zalnolor.pikoUtils.PikoProgress;
import net.zalnolor.sdaUtils.ImageRewriters;
import net.zalnolor.values.SDA_Params;

/**
 * SDA in place: 255 * (neighbours in the relation) / (neighbours inside the image). With relationshipDirection
 * true a neighbour counts when its value >= the centre's + treshold, with false when it is <= the centre's - treshold.
 */
public class SDAProcessors {
    public static void sda2D(Image2D image, SDA_Params params, PikoProgress progress, Messenger messenger,
                             boolean multithreading) {
        int[][][] src = {ImageRewriters.getSource2Dimige(image)};
        int[][][] result = sda(src, params, new long[]{(long) params.getR() * params.getR()}, progress, multithreading);
        ImageRewriters.putBufferIntoImage2D(image, result[0]);
    }

    /**
     * @param sqRadii for each slice offset dz, at [dz + H], the largest dx*dx + dy*dy of a neighbour
     */
    private static int[][][] sda(int[][][] src, SDA_Params params, long[] sqRadii, PikoProgress progress,
                                 boolean multithreading) {
        int Z = src.length;
        int X = src[0].length;
        int Y = src[0][0].length;
        int H = sqRadii.length / 2;
        int T = params.getTreshold();
        boolean brighter = params.isRelationshipDirection();
        int[][][] result = new int[Z][X][Y];
        AtomicInteger done = new AtomicInteger();
        IntStream columns = IntStream.range(0, Z * X);
        (multithreading ? columns.parallel() : columns).forEach(zx -> {
            int z = zx / X;
            int x = zx % X;
            for (int y = 0; y < Y; y++) {
                int c = src[z][x][y];
                long count = 0;
                long all = 0;
                for (int dz = Math.max(-H, -z); dz <= Math.min(H, Z - 1 - z); dz++) {
                    long sq = sqRadii[dz + H];
                    int r = (int) Math.sqrt(sq);
                    for (int dx = Math.max(-r, -x); dx <= Math.min(r, X - 1 - x); dx++) {
                        int[] column = src[z + dz][x + dx];
                        int maxDy = (int) Math.sqrt(sq - dx * dx);
                        for (int yy = Math.max(0, y - maxDy); yy <= Math.min(Y - 1, y + maxDy); yy++) {
                            if (dz == 0 && dx == 0 && yy == y) continue;
                            all++;
                            if (brighter ? column[yy] >= c + T : column[yy] <= c - T) count++;
                        }
                    }
                }
                result[z][x][y] = all == 0 ? 0 : (int) (255 * count / all);
            }
            progress.showProgress(done.incrementAndGet(), Z * X);
        });
        return result;
    }
}
