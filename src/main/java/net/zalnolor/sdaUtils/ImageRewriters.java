/*
 * Copies pixels between Image2D and the plain [x][y] int tables that the SDA code works on.
 */
package net.zalnolor.sdaUtils;

import net.zalnolor.image.BitScale;
import net.zalnolor.image.Image2D;

public class ImageRewriters {
    public static int[][] getSource2Dimige(Image2D image) {
        int X = image.getShape().getX();
        int Y = image.getShape().getY();
        int[][] src = new int[X][Y];
        // Masking turns each returned short into an unsigned value of 0..65535.
        for (int x = 0; x < X; x++)
            for (int y = 0; y < Y; y++)
                src[x][y] = image.getGray16Colur(x, y) & 0xffff;
        return src;
    }

    public static void putBufferIntoImage2D(Image2D image, int[][] buffer) {
        // The scale is read once; 8-bit images get each value cast to byte, which keeps its low 8
        // bits, and all others get the low 16 bits.
        boolean gray8 = image.getScale() == BitScale.GRAY_8;
        for (int x = 0; x < buffer.length; x++)
            for (int y = 0; y < buffer[x].length; y++) {
                if (gray8) image.put(x, y, (byte) buffer[x][y]);
                else image.put(x, y, (short) buffer[x][y]);
            }
    }
}
