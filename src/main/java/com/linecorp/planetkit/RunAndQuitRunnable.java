/*
 * Runs an optional task, then quits the handler's looper so that looper's thread leaves its loop
 * after this task; a null task still quits it.
 */
package com.linecorp.planetkit;

import android.os.Handler;

public final class RunAndQuitRunnable implements Runnable {

    public final Runnable task;

    public final Handler handler;

    public RunAndQuitRunnable(CameraCallbackTask task, CameraDeviceControl.CameraHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (task != null) task.run();

        handler.getLooper().quit();
    }
}
