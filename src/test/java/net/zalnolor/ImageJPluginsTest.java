/*
 * JUnit tests that drive the ImageJ plugins through macro options and compare their pixels with
 * SdaTest's reference SDA. runPlugIn runs a plugin on its own thread with the options set and
 * waits for it. table copies a processor into an [x][y] table of SdaTest's size. The tests check
 * plugins.config, the type and range printed by the data collection plugin, 2D and height-0 3D SDA
 * on random stacks, and a worked 3D case.
 */
package net.zalnolor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import ij.IJ;
import ij.ImagePlus;
import ij.Macro;
import ij.process.ImageProcessor;

// under a display (xvfb-run): the dialogs read their values from the macro options of a "Run$_" thread
class ImageJPluginsTest {
    static void runPlugIn(ImagePlus imp, String className, String options) throws Exception {
        // FutureTask.get waits for the plugin and rethrows anything it threw, wrapped in
        // ExecutionException, so failures reach the test.
        FutureTask<Object> run = new FutureTask<>(() -> {
            Macro.setOptions(options);
            // Class names are given relative to net.zalnolor.imageJ.
            IJ.runPlugIn(imp, "net.zalnolor.imageJ." + className, "");
        }, null);
        new Thread(run, "Run$_test").start();
        run.get();
    }

    static int[][] table(ImageProcessor ip) {
        int[][] table = new int[SdaTest.X][SdaTest.Y];
        for (int x = 0; x < SdaTest.X; x++)
            for (int y = 0; y < SdaTest.Y; y++) table[x][y] = ip.get(x, y);
        return table;
    }

    @Test
    void pluginsConfigRegistersLoadableClasses() throws Exception {
        // Each ', name' in plugins.config captures a class name; Class.forName throws for any
        // class that cannot be loaded, and exactly three must be found.
        Matcher m = Pattern.compile(", ([\\w.]+)").matcher(new String(getClass().getResourceAsStream("/plugins.config").readAllBytes()));
        int registered = 0;
        for (; m.find(); registered++) Class.forName(m.group(1));
        assertEquals(3, registered);
    }

    @Test
    void pikoDataCollectionTellsTypeAndRange() {
        // Two black 16-bit slices with one pixel of 40000 on the second, so the reported range
        // must span the slices: 0 to 40000.
        ImagePlus imp = IJ.createImage("s", "16-bit black", SdaTest.X, SdaTest.Y, 2);
        imp.getStack().getProcessor(2).set(1, 1, 40000);
        String printed = SdaTest.printedBy(() -> assertDoesNotThrow(() -> runPlugIn(imp, "Process_pikoDataCollection", null)));
        assertTrue(printed.contains("GRAY 16") && printed.contains("Min color = 0, max color = 40000"), printed);
        // No image, a 32-bit image and an RGB image must not make the plugin throw.
        for (ImagePlus other : new ImagePlus[]{null, IJ.createImage("f", "32-bit random", 2, 2, 1), IJ.createImage("c", "RGB random", 2, 2, 1)})
            assertDoesNotThrow(() -> runPlugIn(other, "Process_pikoDataCollection", null));
    }

    @Test
    void sdaOn2DSlicesAndIn3DWithHeight0GivesEachSliceItsSda() throws Exception {
        for (String method : new String[]{"[2D on slices]", "Cylinder", "Menthos"})
        for (int bits : new int[]{16, 8}) {
            // 16-bit runs use '>=' with threshold 16, and 8-bit runs use '<=' with threshold 8.
            boolean brighter = bits == 16;
            ImagePlus imp = IJ.createImage("s", bits + "-bit random", SdaTest.X, SdaTest.Y, 3);
            ImagePlus original = imp.duplicate();
            String direction = brighter ? ">= (light background / dark objects)" : "<= (dark background / light objects)";
            // Height 0 shrinks both 3D neighbourhoods to the 2D disc within each slice, so every
            // slice must match the 2D definition applied to its own original pixels.
            runPlugIn(imp, "sdaPlugin.Process_SDA", "relationship=[" + direction + "] radius=2 threshold=" + bits + " height=0 method=" + method);
            for (int z = 1; z <= 3; z++)
                assertArrayEquals(SdaTest.bySdaDefinition(table(original.getStack().getProcessor(z)), 2, SdaTest.disc(2), bits, brighter),
                        table(imp.getStack().getProcessor(z)));
        }
        ImagePlus rgb = IJ.createImage("rgb", "RGB random", SdaTest.X, SdaTest.Y, 1);
        int[] pixels = ((int[]) rgb.getProcessor().getPixels()).clone();
        // RGB is outside the setup flags, so its pixels must come back unchanged.
        runPlugIn(rgb, "sdaPlugin.Process_SDA", "radius=2");
        assertArrayEquals(pixels, (int[]) rgb.getProcessor().getPixels());
    }

    @Test
    void sda3DMethodsCountTheirNeighbourhoodAcrossSlices() throws Exception {
        // centre 5 in a dark slice between bright ones; R 2, Z 1: bright are 10 of 14 in the cylinder, 2 of 6 in the ellipsoid
        for (String[] methodAndSda : new String[][]{{"Cylinder", "182"}, {"Menthos", "85"}}) {
            ImagePlus imp = IJ.createImage("s", "8-bit black", 5, 1, 3);
            imp.getStack().getProcessor(1).add(9);
            imp.getStack().getProcessor(3).add(9);
            imp.getStack().getProcessor(2).set(2, 0, 5);
            // The image is 5 wide and 1 high, so at x 2 each slice offers 5 cells. The cylinder
            // sees 15, which is 14 without the centre, and 10 of them are bright: 255 * 10 / 14 =
            // 182. The ellipsoid keeps only dx 0 in the outer slices, giving 7 - 1 = 6 cells: 255
            // * 2 / 6 = 85. The threshold is left out, so the dialog default of 0 applies.
            runPlugIn(imp, "sdaPlugin.Process_SDA", "relationship=[>= (light background / dark objects)] radius=2 height=1 method=" + methodAndSda[0]);
            assertEquals(Integer.parseInt(methodAndSda[1]), imp.getStack().getProcessor(2).get(2, 0), methodAndSda[0]);
        }
    }
}
