/*
 * Responds to the capture thread starting and stopping for a ScreenCapturerVideoSource. On start,
 * it sizes the reader and virtual display to the current screen size and enables the callback
 * handler. It posts message 30 only when a handler exists and the capturer is started. On stop, it
 * releases the display, projection and reader, closes any held image and disables the callback
 * handler.
 */
package com.linecorp.planetkit.video;

import android.media.Image;
import android.os.Handler;

public final class CaptureSessionCallback implements ScreenCapturerVideoSource.ThreadListener {
    public final ScreenCapturerVideoSource capturer;

    public CaptureSessionCallback(ScreenCapturerVideoSource capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onStarted() {
        // Start is ignored while the capturer has no thread.
        if (ScreenCapturerVideoSource.getThread(capturer) == null) {
            return;
        }

        ScreenCapturerVideoSource.ScreenSize size = ScreenCapturerVideoSource.currentScreenSize(capturer);

        // The reader is resized before the display is recreated at the same size.
        ScreenCapturerVideoSource.resizeReader(capturer, size);
        ScreenCapturerVideoSource.recreateVirtualDisplay(capturer, size);
        ScreenCapturerVideoSource.getCallbackHandler(capturer).enable();

        Handler handler = ScreenCapturerVideoSource.getHandler(capturer);
        if (handler == null) {
            return;
        }

        if (capturer.isStarted()) {
            handler.sendEmptyMessage(30);
        }
    }

    @Override
    public void onStopped() {
        ScreenCapturerVideoSource.releaseVirtualDisplay(capturer);
        ScreenCapturerVideoSource.stopProjection(capturer);
        ScreenCapturerVideoSource.closeReader(capturer);
        // The image is closed and then cleared, so a later stop does not close it a second time.
        Image image = ScreenCapturerVideoSource.getImage(capturer);
        if (image != null) {
            image.close();
        }
        ScreenCapturerVideoSource.setImage(capturer, null);
        ScreenCapturerVideoSource.getCallbackHandler(capturer).disable();
    }
}
