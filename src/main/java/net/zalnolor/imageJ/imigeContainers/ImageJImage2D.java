/*
 * Adapts an ImageJ ImageProcessor to Image2D, so the SDA code reads and writes pixels through get
 * and set by (x, y).
 */
package net.zalnolor.imageJ.imigeContainers;

import ij.process.ImageProcessor;

import net.zalnolor.image.BitScale;
import net.zalnolor.image.Image2D;
import net.zalnolor.image.Shape2D;

public class ImageJImage2D implements Image2D {
    private final ImageProcessor ip;

    public ImageJImage2D(ImageProcessor ip) {
        this.ip = ip;
    }

    @Override
    public BitScale getScale() {
        return ip.getBitDepth() == 16 ? BitScale.GRAY_16 : BitScale.GRAY_8;
    }

    @Override
    public short getGray16Colur(int x, int y) {
        // The cast keeps the low 16 bits; ImageRewriters masks with 0xffff to get the unsigned
        // value back.
        return (short) ip.get(x, y);
    }

    @Override
    public Shape2D getShape() {
        return new Shape2D(ip.getWidth(), ip.getHeight());
    }

    @Override
    public void put(int x, int y, short i) {
        // Masking turns the signed short back into 0..65535 before it is stored.
        ip.set(x, y, i & 0xffff);
    }

    @Override
    public void put(int x, int y, byte i) {
        // Masking turns the signed byte back into 0..255.
        ip.set(x, y, i & 0xff);
    }

    @Override
    public void putIntColors(int[][] inputData) {
        // The table is indexed [x][y], and its values are stored as given.
        for (int x = 0; x < inputData.length; x++)
            for (int y = 0; y < inputData[x].length; y++)
                ip.set(x, y, inputData[x][y]);
    }
}
