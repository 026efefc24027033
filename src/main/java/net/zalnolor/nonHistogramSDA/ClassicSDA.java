/*
 * Flat-disc SDA without histograms. For each pixel it counts the disc neighbours inside the table
 * that are at least as bright, with one column x handled per call of classicColumn. The three
 * entry points share classicColumn and differ only in threading and in whether they count by
 * branch or by sign bit.
 */
package net.zalnolor.nonHistogramSDA;

import java.util.stream.IntStream;

import net.zalnolor.sdaUtils.Ring;

// Classic SDA on tables [x][y]: 255 * (neighbours q with src[q] >= src[p]) / (neighbours inside the table)
public class ClassicSDA {
    public static void classicSDA(int[][] src, int[][] result, int X, int Y, int R) {
        Ring ring = new Ring(R);
        for (int x = 0; x < X; x++)
            classicColumn(src, result, X, Y, R, ring, x, false);
    }

    public static void classicSdaMultiThread(int[][] src, int[][] result, int X, int Y, int R) {
        Ring ring = new Ring(R);
        // Each task writes only its own result[x] and only reads src and the ring, so no two tasks
        // write the same cell.
        IntStream.range(0, X).parallel().forEach(x -> classicColumn(src, result, X, Y, R, ring, x, false));
    }

    public static void shiftedClassicMultiThread(int[][] src, int[][] result, int X, int Y, int R) {
        Ring ring = new Ring(R);
        IntStream.range(0, X).parallel().forEach(x -> classicColumn(src, result, X, Y, R, ring, x, true));
    }

    // p is counted, then taken out; shifted: (src[p] - 1 - src[q]) >> 31 is -1 when src[q] >= src[p]
    private static void classicColumn(int[][] src, int[][] result, int X, int Y, int R, Ring ring, int x, boolean shifted) {
        for (int y = 0; y < Y; y++) {
            int c = src[x][y];
            int count = 0;
            int all = 0;
            // Clipping dx, and the y range below, to the table gives edge pixels fewer neighbours,
            // and all counts only those.
            for (int dx = Math.max(-R, -x); dx <= Math.min(R, X - 1 - x); dx++) {
                int[] column = src[x + dx];
                int yStart = Math.max(0, y - ring.getMaxDy(dx));
                int yEnd = Math.min(Y - 1, y + ring.getMaxDy(dx));
                if (shifted)
                    for (int yy = yStart; yy <= yEnd; yy++) count -= (c - 1 - column[yy]) >> 31;
                else
                    for (int yy = yStart; yy <= yEnd; yy++) if (column[yy] >= c) count++;
                all += yEnd - yStart + 1;
            }
            // The centre always satisfies src[p] >= src[p], so one is taken from both sums, and R
            // 0 leaves all at 1 and gives 0. For example, with R 1 at corner (0, 0) there are 3
            // cells and 2 neighbours; if one neighbour is brighter, the result is 255 * 1 / 2 =
            // 127.
            result[x][y] = all == 1 ? 0 : 255 * (count - 1) / (all - 1);
        }
    }
}
