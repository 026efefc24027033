/*
 * Runs SDA on a 2D image by copying its pixels into an int buffer, filling a separate result
 * buffer of the same size, and writing that buffer back into the image. The SoftSDAParams method
 * picks the routine: CLASSIC_ORIGIN and CLASSIC go to ClassicSDA, and any other method builds a
 * mask from the params and goes to MaskSDA.
 */
package net.zalnolor.nonHistogramSDA;

import net.zalnolor.image.Image2D;
import net.zalnolor.sdaUtils.ImageRewriters;
import net.zalnolor.sdaUtils.MatrixFabric;
import net.zalnolor.values.SoftSDAParams;

public class SlowSdaProcessor {
    public static void sda(Image2D image, SoftSDAParams params) {
        int X = image.getShape().getX();
        int Y = image.getShape().getY();
        int R = params.getR();
        int[][] src = ImageRewriters.getSource2Dimige(image);
        int[][] result = new int[X][Y];

        processSdaOnTables(params, X, Y, R, src, result);
        // The image is overwritten in place; nothing is returned.
        ImageRewriters.putBufferIntoImage2D(image, result);
    }

    static void processSdaOnTables(SoftSDAParams params, int x, int y, int r, int[][] src, int[][] result) {
        switch (params.getMethod()) {
            case CLASSIC_ORIGIN:
                ClassicSDA.classicSdaMultiThread(src, result, x, y, r);
                break;
            case CLASSIC:
                ClassicSDA.shiftedClassicMultiThread(src, result, x, y, r);
                break;
            default:
                // MatrixFabric builds the mask from the same params; isMaskFloat only chooses
                // between the float and the int element type.
                if (params.isMaskFloat()) {
                    float mask[][] = MatrixFabric.getFloatMask(params);
                    MaskSDA.floatMaskMultiThread(src, result, mask, x, y, r);
                } else {
                    int mask[][] = MatrixFabric.getIntMask(params);
                    MaskSDA.intMaskMultiThread(src, result, mask, x, y, r);
                }
                break;
        }
    }
}
