/*
 * Tests the SDA implementations against bySdaDefinition, a direct weighted count over the square
 * around each pixel, on seeded random 9 by 7 tables. Helpers build seeded random images, capture
 * System.out and read files back as [x][y] tables. The tests cover the classic variants,
 * SlowSdaProcessor with every soft method and both mask types, the runs FileSda saves and its
 * rejection of input that is not 16-bit, and the output of PerformanceTests.
 */
package net.zalnolor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Path;
import java.util.Random;
import java.util.function.ToDoubleBiFunction;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.zalnolor.image.Image2D;
import net.zalnolor.nonHistogramSDA.*;
import net.zalnolor.sdaUtils.*;
import net.zalnolor.standAloneTools.FileSda;
import net.zalnolor.standAloneTools.imageContainers.*;
import net.zalnolor.values.*;

class SdaTest {
    /**
     * Table size shared by every test here and by ImageJPluginsTest.
     */
    static final int X = 9, Y = 7;

    // SDA by its definition: weights of the neighbours in the relation over weights of the neighbours in the table
    static int[][] bySdaDefinition(int[][] src, int R, ToDoubleBiFunction<Integer, Integer> w, int T, boolean brighter) {
        int[][] result = new int[X][Y];
        for (int x = 0; x < X; x++)
            for (int y = 0; y < Y; y++) {
                double count = 0, all = 0;
                for (int dx = -R; dx <= R; dx++)
                    for (int dy = -R; dy <= R; dy++) {
                        // Offsets outside the table and the centre itself are skipped, so edge
                        // pixels divide by fewer weights.
                        if (x + dx < 0 || x + dx >= X || y + dy < 0 || y + dy >= Y || (dx == 0 && dy == 0)) continue;
                        int v = src[x + dx][y + dy];
                        all += w.applyAsDouble(dx, dy);
                        if (brighter ? v >= src[x][y] + T : v <= src[x][y] - T) count += w.applyAsDouble(dx, dy);
                    }
                // The ratio is truncated as in the implementations; with no weighted neighbour the
                // result is 0.
                result[x][y] = all == 0 ? 0 : (int) (255 * count / all);
            }
        return result;
    }

    // the neighbours as MatrixUtils marks them
    static ToDoubleBiFunction<Integer, Integer> disc(int R) {
        int[][] matrix = new MatrixUtils(R, new Ring(R), SoftMethod.CLASSIC).getMatrix();
        // Weights are read from the MatrixUtils matrix at [dx + R][dy + R].
        return (dx, dy) -> matrix[dx + R][dy + R];
    }

    static CoveredBuffered2DImageGray16 randomImage(long seed) {
        // A fixed seed gives the same table every time, so a test can rebuild the pixels it wrote
        // to a file.
        Random random = new Random(seed);
        int[][] table = new int[X][Y];
        for (int[] column : table)
            for (int y = 0; y < Y; y++) column[y] = random.nextInt(1 << 16);
        CoveredBuffered2DImageGray16 image = new CoveredBuffered2DImageGray16(new BufferedImage(X, Y, BufferedImage.TYPE_USHORT_GRAY));
        image.putIntColors(table);
        return image;
    }

    static String printedBy(Runnable job) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything the job prints is collected until System.out is put back.
        System.setOut(new PrintStream(printed));
        job.run();
        System.setOut(out);
        return printed.toString();
    }

    static int[][] read(Path file) {
        // Files written here load as CoveredBuffered2DImageGray16, whose colours are copied out as
        // a table.
        return ((CoveredBuffered2DImageGray16) ImigeLoader.loadFile(file)).copyColors();
    }

    @Test
    void classicVariantsCountTheNeighboursOfMatrixUtils() {
        int[][] src = randomImage(1).copyColors();
        // R 0 leaves no neighbours, and there both the implementations and the definition give 0.
        for (int R : new int[]{0, 1, 3}) {
            int[][] classic = new int[X][Y], multi = new int[X][Y], shifted = new int[X][Y];
            ClassicSDA.classicSDA(src, classic, X, Y, R);
            ClassicSDA.classicSdaMultiThread(src, multi, X, Y, R);
            ClassicSDA.shiftedClassicMultiThread(src, shifted, X, Y, R);
            // Threshold 0 with '>=' matches the classic count.
            int[][] expected = bySdaDefinition(src, R, disc(R), 0, true);
            assertArrayEquals(expected, classic);
            assertArrayEquals(expected, multi);
            assertArrayEquals(expected, shifted);
        }
    }

    @Test
    void slowSdaProcessorWeighsEachMethodsMask(@TempDir Path dir) throws Exception {
        SoftSDAParams triangle = SoftSDAParams.builder().R(2).method(SoftMethod.TRIANGLE).build();
        // Cell [3][2] is dx 1, dy 0, at distance 1 within radius 2, where the triangle weighs 0.5;
        // the int mask holds 0.5 * 256 = 128.
        assertEquals(0.5f, MatrixFabric.getFloatMask(triangle)[3][2]);
        assertEquals(128, MatrixFabric.getIntMask(triangle)[3][2]);
        randomImage(2).writeToFileName(dir.resolve("in.tif"));
        // The expected values use the pixels read back from the file, the same pixels
        // SlowSdaProcessor receives.
        int[][] src = read(dir.resolve("in.tif"));
        for (SoftMethod method : SoftMethod.values())
            for (boolean isMaskFloat : new boolean[]{true, false}) {
                // Every method runs with both mask types; rampSize 0.5 is passed for the methods
                // that read it.
                SoftSDAParams params = SoftSDAParams.builder().R(3).method(method).isMaskFloat(isMaskFloat).rampSize(0.5f).build();
                Image2D image = ImigeLoader.loadFile(dir.resolve("in.tif"));
                SlowSdaProcessor.sda(image, params);
                ((WriteableImage) image).writeToFileName(dir.resolve("out.tif"));
                float[][] mask = MatrixFabric.getFloatMask(params);
                int[][] expected = bySdaDefinition(src, 3, (dx, dy) -> mask[dx + 3][dy + 3], 0, true);
                int[][] result = read(dir.resolve("out.tif"));
                // A difference of 1 is allowed, since mask rounding and float arithmetic may
                // truncate the ratio differently from the double definition.
                for (int x = 0; x < X; x++)
                    for (int y = 0; y < Y; y++)
                        assertEquals(expected[x][y], result[x][y], 1, method + " float " + isMaskFloat);
            }
    }

    @Test
    void fileSdaSavesEachRunFromTheOriginalPixels(@TempDir Path dir) throws Exception {
        randomImage(4).writeToFileName(dir.resolve("cells.1.tif"));
        // Same seed as the file, so src holds the file's pixels.
        int[][] src = randomImage(4).copyColors();
        FileSda fileSda = new FileSda(dir, "cells.1.tif", dir);
        for (int R : new int[]{1, 2}) {
            // Each run's expected result comes from the original src, so the second run must not
            // start from the first run's output.
            fileSda.sdaAndSave(SDA_Params.builder().R(R).treshold(9000).relationshipDirection(true).build());
            // Output names join the base name with R and T.
            assertArrayEquals(bySdaDefinition(src, R, disc(R), 9000, true), read(dir.resolve("cells.1R_" + R + "_T_9000.tif")));
        }
        ImageIO.write(new BufferedImage(X, Y, BufferedImage.TYPE_BYTE_GRAY), "TIFF", dir.resolve("gray8.tif").toFile());
        // An 8-bit file loads as null, and FileSda must reject it, and a missing file, with
        // IOException.
        assertNull(ImigeLoader.loadFile(dir.resolve("gray8.tif")));
        for (String notGray16 : new String[]{"gray8.tif", "missing.tif"})
            assertThrows(IOException.class, () -> new FileSda(dir, notGray16, dir).sdaAndSave(SDA_Params.builder().R(1).build()));
    }

    @Test
    void performanceTestsPrintsATimeForEachVariant() {
        String printed = printedBy(() -> PerformanceTests.main(new String[]{"x=20", "y=10", "r=2", "classic"}));
        // Five printed lines are expected, the first from the classic variant with the given
        // sizes.
        assertEquals(5, printed.split("\n").length);
        assertTrue(printed.startsWith("classic: x=20 y=10 r=2 time="));
    }
}
