/*
 * Adapts an ImageJ ImagePlus to the Image interface. It reads the scale and sizes from the
 * ImagePlus and wraps each stack slice as an ImageJImage2D that writes straight into that slice's
 * processor.
 */
package net.zalnolor.imageJ.imigeContainers;

import ij.ImagePlus;

import net.zalnolor.image.BitScale;
import net.zalnolor.image.Image;
import net.zalnolor.image.Image2D;
import net.zalnolor.image.Shape2D;
import net.zalnolor.image.Shape3D;

public class ImageJImage implements Image {
    private final ImagePlus imp;

    public ImageJImage(ImagePlus imp) {
        this.imp = imp;
    }

    @Override
    public BitScale getScale() {
        // Only bit depth 16 maps to GRAY_16; every other depth reports GRAY_8.
        return imp.getBitDepth() == 16 ? BitScale.GRAY_16 : BitScale.GRAY_8;
    }

    @Override
    public Shape2D getShape2D() {
        return new Shape2D(imp.getWidth(), imp.getHeight());
    }

    @Override
    public Shape3D getShape3D() {
        return new Shape3D(imp.getWidth(), imp.getHeight(), imp.getStackSize());
    }

    @Override
    public Image2D getSlice(int i) {
        // ImageJ numbers stack processors from 1, so slice i is processor i + 1.
        return new ImageJImage2D(imp.getStack().getProcessor(i + 1));
    }
}
