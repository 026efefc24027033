/*
 * Builds a (2R+1)-square disc matrix for radius R and precomputes column sums over it. Cells
 * farther than R from the centre, and the centre itself, are 0; cells inside become 1 only for the
 * CLASSIC method. getSideSize and getCornerSize combine the per-column, half-column and running
 * sums to count the cells that remain when columns or rows are cut off.
 */
package net.zalnolor.sdaUtils;

import java.util.stream.IntStream;

import net.zalnolor.values.SoftMethod;

public class MatrixUtils {
    private final int R;
    private final Ring halfRing;
    private final int[][] matrix;
    int fullSize = 0;
    private final int[] columnSizes;
    private final int[] sumSizes;
    private final int[] columnHalfSizes;
    int halfSize;

    public MatrixUtils(int r, Ring halfRing, SoftMethod method) {
        R = r;
        this.halfRing = halfRing;
        matrix = new int[2 * R + 1][2 * R + 1];
        int sqR = R * R;
        for (int x = 0; x < 2 * R + 1; x++) {
            int dx = x - R;
            int sqx = dx * dx;
            for (int y = 0; y < 2 * R + 1; y++) {
                int dy = y - R;
                int sqy = dy * dy;
                int sqDist = sqy + sqx;
                // Example with R=2: cell (0,2) has squared distance 4, equal to R², so it is kept;
                // cell (0,1) has 5 and is dropped.
                if ((sqR < sqDist) || ((x == R) && (y == R))) {//ommit middle
                    matrix[x][y] = 0;
                } else {
                    switch (method) {
                        case CLASSIC:
                            matrix[x][y] = 1;
                            break;
                        default:
                            break;
                    }
                }
                fullSize += matrix[x][y];
            }
        }
        columnSizes = new int[R + 1];
        columnHalfSizes = new int[R + 1];
        IntStream.range(0, R).parallel().forEach(x -> {
            // One running sum per column: it covers rows 1..R for columnHalfSizes, then continues
            // through rows R+1..2R-1 for columnSizes.
            int s = 0;
            for (int y = 1; y < R + 1; y++) s += matrix[x][y];
            columnHalfSizes[x] = s;
            for (int y = R + 1; y < 2 * R; y++) s += matrix[x][y];
            columnSizes[x] = s;
        });
        sumSizes = new int[R];
        // Suffix sums from the right, e.g. with R=2, sumSizes[1]=columnSizes[1] and
        // sumSizes[0]=columnSizes[0]+columnSizes[1].
        int x = R;
        int s = 0;
        while (0 < x) {
            x--;
            s = s + columnSizes[x];
            sumSizes[x] = s;
        }
        halfSize = s + columnSizes[R];

    }

    private int getSideSize(int delta) {
        return sumSizes[R - delta] + halfSize;
    }

    private int getCornerSize(int delta1, int delta2) {
        // Swaps the two deltas so that delta1 is the smaller.
        if (delta2 < delta1) {
            int s = delta1;
            delta1 = delta2;
            delta2 = s;
        }
        int size = getSideSize(delta1);
        for (int y = 0; y < R - delta2; y++) {
            for (int x = R - delta1; x < R; x++)
                size -= matrix[x][y];
            size -= columnHalfSizes[y];
        }
        return size;
    }

    public int[][] getMatrix() {
        return matrix;
    }

}
