package net.zalnolor.image;

/**
 * Simple representation of multilayered image - stack of layered image
 */
public interface Image {
    BitScale getScale();

    Shape2D getShape2D();

    Shape3D getShape3D();

    /**
     * Returns one layer of the stack as a 2D image.
     */
    Image2D getSlice(int i);
}
