/*
 * Pixel depth of an image: 8-bit or 16-bit grayscale.
 */
package net.zalnolor.image;

public enum BitScale {
    GRAY_8,
    GRAY_16;


}
