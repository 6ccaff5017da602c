/*
 * Callback that delivers a single int value to its listener.
 */
package app.editor.listeners;

public interface OnIntValueListener {

    void onValue(int value);
}
