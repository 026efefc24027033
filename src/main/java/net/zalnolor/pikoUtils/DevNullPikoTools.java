/*
 * Progress and messenger that ignore every call, for runs that need neither.
 */
package net.zalnolor.pikoUtils;

public class DevNullPikoTools implements PikoProgress, Messenger {
    @Override
    public void showProgress(int step, int allSteps) {
    }

    @Override
    public void showMessage(String m) {
    }
}
