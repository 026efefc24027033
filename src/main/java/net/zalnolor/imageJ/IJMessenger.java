/*
 * Sends Messenger text to an ImageJ message dialog through IJ.showMessage.
 */
package net.zalnolor.imageJ;

import ij.IJ;

import net.zalnolor.pikoUtils.Messenger;

public class IJMessenger implements Messenger {
    @Override
    public void showMessage(String m) {
        IJ.showMessage(m);
    }
}
