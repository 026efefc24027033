/*
 * Adapts PikoProgress to ImageJ's progress bar, passing step and total through unchanged.
 */
package net.zalnolor.imageJ.imigeContainers;

import ij.IJ;

import net.zalnolor.pikoUtils.PikoProgress;

public class ImageJProgressBar implements PikoProgress {
    @Override
    public void showProgress(int step, int allSteps) {
        IJ.showProgress(step, allSteps);
    }
}
