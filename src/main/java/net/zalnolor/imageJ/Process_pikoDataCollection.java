/*
 * ImageJ filter plugin that reports the smallest and largest pixel value over every slice of a
 * stack. setup shows the slice, stack size, dimensions and type, and caches the stack, its size,
 * width, height and type in fields. It then declares 8-bit gray, 8-bit color and 16-bit support.
 * run reads those fields rather than its ImageProcessor argument, so it depends on setup having
 * stored them first.
 */
package net.zalnolor.imageJ;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

public class Process_pikoDataCollection implements PlugInFilter {

    private ImagePlus image;
    private ImageStack imageStack;
    private int width;
    private int height;
    private int imageStackSize;
    private int type;

    public int setup(String arg, ImagePlus imp) {
        if (arg.equals("about")) {
            IJ.showMessage("ProcessPixels",
                    "a template for processing each pixel of an image");
            // Returning DONE tells ImageJ not to call run.
            return DONE;
        }
        if (imp == null) {
            IJ.noImage();
            return DONE;
        }
        image = imp;
        imageStack = imp.getImageStack();
        imageStackSize = image.getImageStackSize();
        String message = "SLICES " + image.getSlice() + "\n";
        message += "stack Size " + imageStackSize;
        width = imp.getWidth();
        height = imp.getHeight();
        type = image.getType();

        message += "Image shapes:\n"
                + "   width:" + width + "\n"
                + "   height:" + height + "\n"
                + "   type: " + type + "\n"
                + "   Image type name: " + pikoTools.typeName(type);
        IJ.showMessage(message);

        return DOES_8G | DOES_8C | DOES_16;
    }

    public void run(ImageProcessor imageProcessor) {
        // iterate over all image slices
        int minTotal = 67000;
        int maxTotal = -67000;
        // ImageJ numbers stack slices from 1, so z runs 1..imageStackSize inclusive.
        for (int z = 1; z <= imageStackSize; z++) {
            // get image slice
            ImageProcessor ip = imageStack.getProcessor(z);

            // iterate over each pixel of the image slice
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++) {
                    // Pixels are stored row by row at index x + y*width; the masks read the signed
                    // Java short or byte as unsigned, e.g. byte -1 becomes 255.
                    int color;
                    // pixel values are unsigned
                    if (type == ImagePlus.GRAY16)
                        color = ((short[]) ip.getPixels())[x + (y * width)] & 0xffff;
                    else
                        color = ((byte[]) ip.getPixels())[x + (y * width)] & 0xff;
                    minTotal = Math.min(minTotal, color);
                    maxTotal = Math.max(maxTotal, color);
                }
        }

        IJ.showMessage("Min color = " + minTotal + ", max color = " + maxTotal);
    }
}
