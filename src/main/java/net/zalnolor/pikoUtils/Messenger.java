/*
 * Single-method sink for text messages; IJMessenger shows them in ImageJ dialogs.
 */
package net.zalnolor.pikoUtils;

public interface Messenger {
    void showMessage(String m);
}
