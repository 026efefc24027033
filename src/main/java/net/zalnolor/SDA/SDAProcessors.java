package net.zalnolor.SDA;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import net.zalnolor.image.Image;
import net.zalnolor.image.Image2D;
import net.zalnolor.pikoUtils.Messenger;
import net.zalnolor.pikoUtils.PikoProgress;
import net.zalnolor.sdaUtils.ImageRewriters;
import net.zalnolor.values.SDA_Params;

// SDA in place; relationshipDirection true: a neighbour counts when >= centre + treshold, false: <= centre - treshold
public class SDAProcessors {
    /**
     * Runs on one slice as a table of depth 1. The single squared radius makes H 0 in sda, so only
     * the slice itself is searched.
     */
    public static void sda2D(Image2D image, SDA_Params params, PikoProgress progress, Messenger messenger,
                             boolean multithreading) {
        int[][][] src = {ImageRewriters.getSource2Dimige(image)};
        // The cast to long keeps R * R from overflowing int for large radii.
        int[][][] result = sda(src, params, new long[]{(long) params.getR() * params.getR()}, progress, multithreading);
        ImageRewriters.putBufferIntoImage2D(image, result[0]);
    }

    // Cylinder: dx*dx + dy*dy <= R*R and |dz| <= Z
    public static void sdaCylinder(Image image, SDA_Params params, PikoProgress progress, Messenger messenger) {
        sda3D(image, params, false, progress);
    }

    // Menthos: the ellipsoid with half-axes R, R and Z; with Z = 0 the disc of sda2D
    public static void sdaMenthos(Image image, SDA_Params params, PikoProgress progress, Messenger messenger) {
        sda3D(image, params, true, progress);
    }

    /**
     * Reads every slice before any is written back, so neighbouring slices always contribute their
     * unprocessed pixels.
     */
    private static void sda3D(Image image, SDA_Params params, boolean menthos, PikoProgress progress) {
        long sqR = (long) params.getR() * params.getR();
        int Z = params.getZ();
        long[] sqRadii = new long[2 * Z + 1];
        // For the ellipsoid the squared radius shrinks with |dz| and is floored. R 2 and Z 1 give
        // 4 at dz 0 and 0 at dz ±1, which leaves only dx 0, dy 0 in the outer slices. The Z > 0
        // test keeps Z 0 from dividing by zero.
        for (int dz = -Z; dz <= Z; dz++)
            sqRadii[dz + Z] = menthos && Z > 0 ? sqR * (Z * Z - dz * dz) / (Z * Z) : sqR;
        int[][][] src = new int[image.getShape3D().getZ()][][];
        for (int z = 0; z < src.length; z++) src[z] = ImageRewriters.getSource2Dimige(image.getSlice(z));
        // The 3D methods always run in parallel.
        int[][][] result = sda(src, params, sqRadii, progress, true);
        for (int z = 0; z < src.length; z++) ImageRewriters.putBufferIntoImage2D(image.getSlice(z), result[z]);
    }

    // sqRadii[dz + H]: the largest dx*dx + dy*dy of a neighbour in slice offset dz
    private static int[][][] sda(int[][][] src, SDA_Params params, long[] sqRadii, PikoProgress progress,
                                 boolean multithreading) {
        // Tables are [z][x][y]. Every slice must have the shape of slice 0, and an empty table
        // fails here.
        int Z = src.length;
        int X = src[0].length;
        int Y = src[0][0].length;
        // sqRadii must have the odd length 2H + 1, centred on dz 0.
        int H = sqRadii.length / 2;
        int T = params.getTreshold();
        boolean brighter = params.isRelationshipDirection();
        // the neighbourhood row by row: maxDy[dz + H][dx + r] is the largest |dy|, -1 for an empty row
        int r = (int) Math.sqrt(sqRadii[H]);
        int[][] maxDy = new int[2 * H + 1][2 * r + 1];
        // The root is floored: squared radius 4 at dx 1 gives sqrt 3, so |dy| goes up to 1. A
        // value of -1 makes the y loop below run no times.
        for (int dz = -H; dz <= H; dz++)
            for (int dx = -r; dx <= r; dx++)
                maxDy[dz + H][dx + r] = sqRadii[dz + H] < dx * dx ? -1 : (int) Math.sqrt(sqRadii[dz + H] - dx * dx);
        // Writing to a separate table keeps every read on source values.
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
                // Offsets are clamped to the table, so border voxels divide by a smaller
                // neighbourhood instead of counting outside cells.
                for (int dz = Math.max(-H, -z); dz <= Math.min(H, Z - 1 - z); dz++)
                    for (int dx = Math.max(-r, -x); dx <= Math.min(r, X - 1 - x); dx++) {
                        int[] column = src[z + dz][x + dx];
                        int yEnd = Math.min(Y - 1, y + maxDy[dz + H][dx + r]);
                        for (int yy = Math.max(0, y - maxDy[dz + H][dx + r]); yy <= yEnd; yy++) {
                            all++;
                            if (brighter ? column[yy] >= c + T : column[yy] <= c - T) count++;
                        }
                    }
                // the voxel itself was counted in all, and in count when it stands in the relation to itself (T <= 0)
                all--;
                if (T <= 0) count--;
                // The result is 0 to 255 whatever the bit depth; 10 of 14 neighbours gives 182.
                // all is 0 when no other voxel lies in range, as with R 0 in one slice.
                result[z][x][y] = all == 0 ? 0 : (int) (255 * count / all);
            }
            // Steps come from parallel threads and may arrive out of order; the last one reaches Z
            // * X.
            progress.showProgress(done.incrementAndGet(), Z * X);
        });
        return result;
    }
}
