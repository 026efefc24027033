/*
 * SDA with weighted neighbours. Each task handles one column x: it sums the mask weights of all
 * neighbours inside the table and of those at least as bright, then writes 255 times their ratio.
 * The int and float versions differ only in the mask type and the sum type.
 */
package net.zalnolor.nonHistogramSDA;

import java.util.stream.IntStream;

// SDA with neighbours q weighted by mask[dx+R][dy+R]
public class MaskSDA {
    public static void intMaskMultiThread(int[][] src, int[][] result, int[][] mask, int X, int Y, int R) {
        IntStream.range(0, X).parallel().forEach(x -> {
            for (int y = 0; y < Y; y++) {
                int c = src[x][y];
                // Starting both sums at minus the centre weight cancels the centre, which is
                // always added to all and, being >= itself, to count.
                long count = -mask[R][R];
                long all = -mask[R][R];
                for (int dx = Math.max(-R, -x); dx <= Math.min(R, X - 1 - x); dx++) {
                    int[] column = src[x + dx];
                    int[] weights = mask[dx + R];
                    // The loop covers the whole square of side 2R + 1; the mask decides how much
                    // each cell weighs.
                    for (int yy = Math.max(0, y - R); yy <= Math.min(Y - 1, y + R); yy++) {
                        int w = weights[yy - y + R];
                        all += w;
                        if (column[yy] >= c) count += w;
                    }
                }
                // The sums are long, so 255 * count is computed without int overflow; an all of
                // zero, such as from an empty mask, gives 0.
                result[x][y] = all == 0 ? 0 : (int) (255 * count / all);
            }
        });
    }

    public static void floatMaskMultiThread(int[][] src, int[][] result, float[][] mask, int X, int Y, int R) {
        IntStream.range(0, X).parallel().forEach(x -> {
            for (int y = 0; y < Y; y++) {
                int c = src[x][y];
                double count = -mask[R][R];
                // Float weights are summed in double, and the ratio is truncated to int.
                double all = -mask[R][R];
                for (int dx = Math.max(-R, -x); dx <= Math.min(R, X - 1 - x); dx++) {
                    int[] column = src[x + dx];
                    float[] weights = mask[dx + R];
                    for (int yy = Math.max(0, y - R); yy <= Math.min(Y - 1, y + R); yy++) {
                        float w = weights[yy - y + R];
                        all += w;
                        if (column[yy] >= c) count += w;
                    }
                }
                result[x][y] = all == 0 ? 0 : (int) (255 * count / all);
            }
        });
    }
}
