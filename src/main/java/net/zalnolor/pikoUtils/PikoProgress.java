/*
 * Progress callback that takes the current step and the total number of steps.
 */
package net.zalnolor.pikoUtils;

public interface PikoProgress {
    void showProgress(int step, int allSteps);
}
