package net.zalnolor.pikoUtils;

/**
 * Progress and messages that go nowhere, for work outside any host
 */
public class DevNullPikoTools implements PikoProgress, Messenger {
    @Override
    public void showProgress(int step, int allSteps) {
    }

    @Override
    public void showMessage(String m) {
    }
}
