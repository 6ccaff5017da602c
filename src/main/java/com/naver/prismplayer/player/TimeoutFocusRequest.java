/*
 * Pending focus request that fires after a delay. onStarted fires at once for a timeout of zero or
 * less. Otherwise it posts itself to a main-thread Handler, whose run call fires it. cancel
 * removes the posted callback.
 */
package com.naver.prismplayer.player;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class TimeoutFocusRequest extends PendingFocusRequest implements Runnable {
    public final long timeoutMs;
    @NonNull 
    public final Handler handler;

    @Override
    public final void onStarted(int focus) {
        if (this.timeoutMs <= 0) {
            fire();
        } else {
            this.handler.postDelayed(this, this.timeoutMs);
        }
    }

    @Override
    public final void cancel() {
        this.handler.removeCallbacks(this);
    }

    @NonNull
    @Override
    public String toString() {
        return "timeout=" + this.timeoutMs;
    }

    public TimeoutFocusRequest(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        // Using the main looper means the delayed fire runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        fire();
    }
}
