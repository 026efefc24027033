package net.zalnolor.image;

/**
 * Simple representation of non Layereed image (Only 2 dimensions)
 */
public interface Image2D {
    BitScale getScale();

    short getGray16Colur(int x, int y);

    Shape2D getShape();

    /**
     * Writes a 16-bit value at (x, y); the overload writes 8-bit.
     */
    void put(int x, int y, short i);

    void put(int x, int y, byte i);

    void putIntColors(int[][] inputData);
}
