/*
 * Timing harness for the SDA variants on random 16-bit tables. Each public method prepares what it
 * needs, then passes printTime a Consumer that runs one variant. printTime fills a fresh random
 * table, times a single call of the Consumer with the wall clock, and prints the name, sizes and
 * milliseconds.
 */
package net.zalnolor.performanceTestTools;

import java.awt.image.BufferedImage;
import java.util.Random;
import java.util.function.Consumer;

import net.zalnolor.SDA.SDAProcessors;
import net.zalnolor.nonHistogramSDA.ClassicSDA;
import net.zalnolor.nonHistogramSDA.MaskSDA;
import net.zalnolor.pikoUtils.DevNullPikoTools;
import net.zalnolor.sdaUtils.MatrixFabric;
import net.zalnolor.standAloneTools.imageContainers.CoveredBuffered2DImageGray16;
import net.zalnolor.values.SDA_Params;
import net.zalnolor.values.SoftMethod;
import net.zalnolor.values.SoftSDAParams;

public class SdaOnRandoms {
    public static void printClassicTime(int x, int y, int r) {
        // The result table is allocated inside the lambda, so its allocation falls within the
        // timed span.
        printTime("classic", x, y, r, src -> ClassicSDA.classicSDA(src, new int[x][y], x, y, r));
    }

    public static void printClassicSdaMultiThreadTime(int x, int y, int r) {
        printTime("classicSdaMultiThread", x, y, r, src -> ClassicSDA.classicSdaMultiThread(src, new int[x][y], x, y, r));
    }

    public static void printShiftedClassicMultiThreadTime(int x, int y, int r) {
        printTime("shiftedClassicMultiThread", x, y, r, src -> ClassicSDA.shiftedClassicMultiThread(src, new int[x][y], x, y, r));
    }

    public static void printIntMaskMultiThreadTime(int x, int y, int r) {
        // The mask is built before timing starts, so only the SDA run is measured.
        int[][] mask = MatrixFabric.getIntMask(SoftSDAParams.builder().R(r).method(SoftMethod.CLASSIC).build());
        printTime("intMaskMultiThread", x, y, r, src -> MaskSDA.intMaskMultiThread(src, new int[x][y], mask, x, y, r));
    }

    public static void printHistogram16Multithread(int x, int y, int r) {
        // The image is created once, outside the timing; copying the table into it inside the
        // lambda is part of the timed run.
        CoveredBuffered2DImageGray16 image = new CoveredBuffered2DImageGray16(new BufferedImage(x, y, BufferedImage.TYPE_USHORT_GRAY));
        // Threshold and height stay at the builder's int default of 0.
        SDA_Params params = SDA_Params.builder().R(r).relationshipDirection(true).build();
        DevNullPikoTools dnpt = new DevNullPikoTools();
        printTime("histogram16Multithread", x, y, r, src -> {
            image.putIntColors(src);
            SDAProcessors.sda2D(image, params, dnpt, dnpt, true);
        });
    }

    private static void printTime(String name, int x, int y, int r, Consumer<int[][]> sda) {
        int[][] src = randomTable(x, y);
        long start = System.currentTimeMillis();
        sda.accept(src);
        System.out.println(name + ": x=" + x + " y=" + y + " r=" + r + " time=" + (System.currentTimeMillis() - start) + " ms");
    }

    private static int[][] randomTable(int x, int y) {
        Random random = new Random();
        int[][] table = new int[x][y];
        // Values span 0..65535, the full 16-bit range.
        for (int[] column : table)
            for (int j = 0; j < y; j++)
                column[j] = random.nextInt(1 << 16);
        return table;
    }
}
