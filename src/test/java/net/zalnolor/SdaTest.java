package net.zalnolor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Path;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.zalnolor.SDA.SDAProcessors;
import net.zalnolor.image.Image2D;
import net.zalnolor.nonHistogramSDA.*;
import net.zalnolor.pikoUtils.DevNullPikoTools;
import net.zalnolor.sdaUtils.*;
import net.zalnolor.standAloneTools.FileSda;
import net.zalnolor.standAloneTools.imageContainers.*;
import net.zalnolor.values.*;

class SdaTest {
    static final int X = 9, Y = 7;

    interface Weights {
        double get(int dx, int dy);
    }

    // SDA by its definition: weights of the neighbours in the relation over weights of the neighbours in the table
    static int[][] bySdaDefinition(int[][] src, int R, Weights w, int T, boolean brighter) {
        int[][] result = new int[X][Y];
        for (int x = 0; x < X; x++)
            for (int y = 0; y < Y; y++) {
                double count = 0, all = 0;
                for (int dx = -R; dx <= R; dx++)
                    for (int dy = -R; dy <= R; dy++) {
                        if (x + dx < 0 || x + dx >= X || y + dy < 0 || y + dy >= Y || (dx == 0 && dy == 0)) continue;
                        int v = src[x + dx][y + dy];
                        all += w.get(dx, dy);
                        if (brighter ? v >= src[x][y] + T : v <= src[x][y] - T) count += w.get(dx, dy);
                    }
                result[x][y] = all == 0 ? 0 : (int) (255 * count / all);
            }
        return result;
    }

    static int[][] randomTable(long seed) {
        Random random = new Random(seed);
        int[][] table = new int[X][Y];
        for (int[] column : table)
            for (int y = 0; y < Y; y++) column[y] = random.nextInt(1 << 16);
        return table;
    }

    static CoveredBuffered2DImageGray16 image(int[][] table) {
        CoveredBuffered2DImageGray16 image = new CoveredBuffered2DImageGray16(new BufferedImage(X, Y, BufferedImage.TYPE_USHORT_GRAY));
        image.putIntColors(table);
        return image;
    }

    static int[][] read(Path file) throws Exception {
        return ((CoveredBuffered2DImageGray16) ImigeLoader.loadFile(file)).copyColors();
    }

    @Test
    void classicVariantsCountTheNeighboursOfMatrixUtils() {
        int[][] src = randomTable(1);
        for (int R : new int[]{0, 1, 3}) {
            int[][] matrix = new MatrixUtils(R, new Ring(R), SoftMethod.CLASSIC).getMatrix();
            int[][] expected = bySdaDefinition(src, R, (dx, dy) -> matrix[dx + R][dy + R], 0, true);
            int[][] classic = new int[X][Y], multi = new int[X][Y], shifted = new int[X][Y];
            ClassicSDA.classicSDA(src, classic, X, Y, R);
            ClassicSDA.classicSdaMultiThread(src, multi, X, Y, R);
            ClassicSDA.shiftedClassicMultiThread(src, shifted, X, Y, R);
            assertArrayEquals(expected, classic);
            assertArrayEquals(expected, multi);
            assertArrayEquals(expected, shifted);
        }
    }

    @Test
    void slowSdaProcessorWeighsEachMethodsMask(@TempDir Path dir) throws Exception {
        SoftSDAParams triangle = SoftSDAParams.builder().R(2).method(SoftMethod.TRIANGLE).build();
        assertEquals(0.5f, MatrixFabric.getFloatMask(triangle)[3][2]);
        assertEquals(0f, MatrixFabric.getFloatMask(triangle)[4][4]);
        assertEquals(128, MatrixFabric.getIntMask(triangle)[3][2]);
        int[][] src = randomTable(2);
        image(src).writeToFileName(dir.resolve("in.tif"));
        for (SoftMethod method : SoftMethod.values())
            for (boolean isMaskFloat : new boolean[]{true, false}) {
                SoftSDAParams params = SoftSDAParams.builder().R(3).method(method).isMaskFloat(isMaskFloat).rampSize(0.5f).build();
                Image2D image = ImigeLoader.loadFile(dir.resolve("in.tif"));
                SlowSdaProcessor.sda(image, params);
                ((WriteableImage) image).writeToFileName(dir.resolve("out.tif"));
                float[][] mask = MatrixFabric.getFloatMask(params);
                int[][] expected = bySdaDefinition(src, 3, (dx, dy) -> mask[dx + 3][dy + 3], 0, true);
                int[][] result = read(dir.resolve("out.tif"));
                for (int x = 0; x < X; x++)
                    for (int y = 0; y < Y; y++)
                        assertEquals(expected[x][y], result[x][y], 1, method + " float " + isMaskFloat);
            }
    }

    @Test
    void sda2DKeepsTheRelationPastTheTreshold() {
        int[][] src = randomTable(3);
        for (boolean brighter : new boolean[]{true, false})
            for (boolean multithreading : new boolean[]{true, false}) {
                CoveredBuffered2DImageGray16 image = image(src);
                SDA_Params params = SDA_Params.builder().R(2).treshold(9000).relationshipDirection(brighter).build();
                SDAProcessors.sda2D(image, params, new DevNullPikoTools(), new DevNullPikoTools(), multithreading);
                int[][] matrix = new MatrixUtils(2, new Ring(2), SoftMethod.CLASSIC).getMatrix();
                assertArrayEquals(bySdaDefinition(src, 2, (dx, dy) -> matrix[dx + 2][dy + 2], 9000, brighter), image.copyColors());
            }
    }

    @Test
    void fileSdaSavesEachRunFromTheOriginalPixels(@TempDir Path dir) throws Exception {
        int[][] src = randomTable(4);
        image(src).writeToFileName(dir.resolve("cells.tif"));
        FileSda fileSda = new FileSda(dir, "cells.tif", dir);
        for (int R : new int[]{1, 2}) {
            SDA_Params params = SDA_Params.builder().R(R).treshold(10).relationshipDirection(true).build();
            fileSda.sdaAndSave(params);
            CoveredBuffered2DImageGray16 expected = image(src);
            SDAProcessors.sda2D(expected, params, new DevNullPikoTools(), new DevNullPikoTools(), false);
            assertArrayEquals(expected.copyColors(), read(dir.resolve("cellsR_" + R + "_T_10.tif")));
        }
        ImageIO.write(new BufferedImage(X, Y, BufferedImage.TYPE_BYTE_GRAY), "TIFF", new File(dir.toFile(), "gray8.tif"));
        assertNull(ImigeLoader.loadFile(dir.resolve("gray8.tif")));
    }

    @Test
    void performanceTestsPrintsATimeForEachVariant() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        PerformanceTests.main(new String[]{"x=20", "y=10", "r=2", "classic"});
        PerformanceTests.main(new String[]{"x=20", "y=10", "r=2"});
        System.setOut(out);
        assertEquals(9, printed.toString().split("\n").length);
        assertTrue(printed.toString().startsWith("classic: x=20 y=10 r=2 time="));
    }
}
