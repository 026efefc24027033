/*
 * ImageJ filter plugin that asks for SDA settings, wraps the current image as an Image and runs
 * the chosen SDA method over it in place, then redraws it. setup stores the ImagePlus that run
 * later uses. run reads the dialog, dispatches on the method index and leaves the image untouched
 * when the dialog is cancelled.
 */
package net.zalnolor.imageJ.sdaPlugin;

import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

import net.zalnolor.SDA.SDAProcessors;
import net.zalnolor.image.Image;
import net.zalnolor.imageJ.IJMessenger;
import net.zalnolor.imageJ.imigeContainers.ImageJImage;
import net.zalnolor.imageJ.imigeContainers.ImageJProgressBar;
import net.zalnolor.values.SDA_Params;

public class Process_SDA implements PlugInFilter {
    private ImagePlus image;

    @Override
    public int setup(String arg, ImagePlus imp) {
        image = imp;
        // Declares support for 8-bit gray and 16-bit images, so ImageJ refuses other types, such
        // as RGB, before run is called.
        return DOES_8G | DOES_16;
    }

    @Override
    public void run(ImageProcessor imageProcessor) {
        SdaPluginParams params = showDialog();
        if (params == null) return;
        Image stack = new ImageJImage(image);
        IJMessenger messenger = new IJMessenger();
        ImageJProgressBar progress = new ImageJProgressBar();
        // Index 0 is cylinder and 2 is menthos; index 1, the dialog's default choice, and any
        // other value run 2D SDA slice by slice, which ignores the height.
        switch (params.getMethodIndex()) {
            case 0:
                SDAProcessors.sdaCylinder(stack, params.getSdaParams(), progress, messenger);
                break;
            case 2:
                SDAProcessors.sdaMenthos(stack, params.getSdaParams(), progress, messenger);
                break;
            default:
                for (int z = 0; z < stack.getShape3D().getZ(); z++)
                    SDAProcessors.sda2D(stack.getSlice(z), params.getSdaParams(), progress, messenger, true);
        }
        image.updateAndDraw();
    }

    private SdaPluginParams showDialog() {
        GenericDialog gd = new GenericDialog("SDA");
        gd.addChoice("Relationship direction", SdaPluginConstans.relationShipDirections, SdaPluginConstans.relationShipDirections[0]);
        gd.addNumericField("Radius", 10, 0);
        gd.addNumericField("Threshold", 0, 0);
        gd.addNumericField("Height", 2, 0);
        gd.addChoice("Method", SdaPluginConstans.methods, SdaPluginConstans.methods[1]);
        gd.showDialog();
        if (gd.wasCanceled()) return null;
        // The getNext calls must follow the order in which the fields were added; choice index 1
        // selects '>=', and the numbers are truncated to int.
        SDA_Params sdaParams = SDA_Params.builder()
                .relationshipDirection(gd.getNextChoiceIndex() == 1)
                .R((int) gd.getNextNumber())
                .treshold((int) gd.getNextNumber())
                .Z((int) gd.getNextNumber())
                .build();
        return new SdaPluginParams(sdaParams, gd.getNextChoiceIndex());
    }
}
