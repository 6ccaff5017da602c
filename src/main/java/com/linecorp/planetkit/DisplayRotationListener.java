/*
 * Turns orientation sensor callbacks into display-rotation changes. On each callback, and once in
 * enable, it reads the rotation of display 0. It calls the callback only when that value differs
 * from lastRotation. lastRotation starts at -1 and disable resets it to -1, so the first rotation
 * read after each enable differs and is reported.
 */
package com.linecorp.planetkit;

public final class DisplayRotationListener extends android.view.OrientationEventListener {
    public int lastRotation = -1;
    public final android.hardware.display.DisplayManager displayManager;
    public final com.linecorp.planetkit.DisplayRotationListener.RotationCallback listener;

    @FunctionalInterface
    public interface RotationCallback {
        void onRotationChanged(int i);
    }

    public DisplayRotationListener(@androidx.annotation.NonNull android.content.Context context, @androidx.annotation.NonNull com.linecorp.planetkit.DisplayRotationListener.RotationCallback rotationCallback) {
        super(context);
        this.displayManager = (android.hardware.display.DisplayManager) context.getSystemService("display");
        this.listener = rotationCallback;
    }

    @java.lang.Override
    public final void onOrientationChanged(int i) {
        // Display 0's rotation is used rather than the sensor angle i, so sensor movement that
        // leaves the display rotation unchanged triggers no callback.
        android.view.Display display = this.displayManager.getDisplay(0);
        if (display != null) {
            int rotation = display.getRotation();
            if (this.lastRotation != rotation) {
                this.lastRotation = rotation;
                this.listener.onRotationChanged(rotation);
            }
        }
    }

    @java.lang.Override
    public final void enable() {
        android.view.Display display = this.displayManager.getDisplay(0);
        if (display != null) {
            int rotation = display.getRotation();
            if (this.lastRotation != rotation) {
                this.lastRotation = rotation;
                this.listener.onRotationChanged(rotation);
            }
        }
        // The current rotation is pushed before sensor events start arriving.
        super.enable();
    }

    @java.lang.Override
    public final void disable() {
        super.disable();
        this.lastRotation = -1;
    }
}
