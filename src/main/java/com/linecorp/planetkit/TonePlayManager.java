/*
 * Shared state is guarded by the TonePlayManager monitor. requestTone queues a start message
 * followed by an initialize message. The initialize step retries every 100 ms while a hold started
 * under one second ago is active, then initializes the manager only if mediaState and session are
 * still set. reset clears that state, drops a queued initialize and queues another start.
 */
package com.linecorp.planetkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Tone work runs on its own HandlerThread. Message 1 calls manager.start and message 0 initializes
 * the manager. startThread must run before requestTone or reset can post anything, and stopThread makes them no-ops again.
 */
public final class TonePlayManager {
    public android.content.Context context;
    public com.linecorp.planetkit.TonePlayManager.ToneHandler handler;
    public com.linecorp.planetkit.MediaManager manager;
    public com.linecorp.planetkit.CallState mediaState;
    public com.linecorp.planetkit.UriDataSource session;
    public android.os.HandlerThread toneThread;
    public boolean holding = false;
    public long holdStartTime = 0;

    public final class ToneHandler extends Handler {
        public ToneHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            boolean stillHolding;
            boolean readyToInitialize = false;
            try {
                int i = message.what;
                if (i != 0) {
                    if (i == 1) {
                        com.linecorp.planetkit.MediaManager mediaManager = TonePlayManager.this.manager;
                        if (mediaManager != null) {
                            mediaManager.start();
                            return;
                        }
                        return;
                    }
                    return;
                }
                synchronized (this) {
                    TonePlayManager tonePlayManager = TonePlayManager.this;
                    synchronized (tonePlayManager) {
                        // Example: a hold started 400 ms ago gives 400 <= 1000, so the message is
                        // re-sent after 100 ms; at 1001 ms the hold is ignored and initialization
                        // proceeds.
                        stillHolding = tonePlayManager.holding && android.os.SystemClock.elapsedRealtime() - tonePlayManager.holdStartTime <= 1000;
                    }
                    if (stillHolding) {
                        com.linecorp.planetkit.PlanetKitLogger.info("TonePlayManager", this, "Holding tone playing");
                        // The rescheduled message comes back to this same branch, so the check
                        // repeats until the hold ends or is cleared.
                        com.linecorp.planetkit.TonePlayManager.this.handler.sendEmptyMessageDelayed(0, 100);
                        return;
                    }
                    TonePlayManager tonePlayManager2 = TonePlayManager.this;
                    synchronized (tonePlayManager2) {
                        // Initializes only if both mediaState and session are still set, so a reset
                        // call that lands first cancels initialization.
                        if (tonePlayManager2.mediaState != null && tonePlayManager2.session != null) {
                            readyToInitialize = true;
                        }
                    }
                    if (readyToInitialize) {
                        TonePlayManager tonePlayManager3 = TonePlayManager.this;
                        com.linecorp.planetkit.MediaManager mediaManager2 = tonePlayManager3.manager;
                        if (mediaManager2 != null) {
                            // initialize runs while only the handler's own monitor is held, so
                            // requestTone and reset are not blocked by it.
                            mediaManager2.initialize(tonePlayManager3.context, tonePlayManager3.mediaState, tonePlayManager3.session);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from start or initialize are logged and swallowed, so the tone thread
                // keeps processing later messages.
                com.linecorp.planetkit.PlanetKitLogger.info("TonePlayManager", this, "Tone handling failed: " + e);
            }
        }
    }

    public TonePlayManager(@androidx.annotation.NonNull android.content.Context context2) {
        this.context = context2;
    }

    public final synchronized void startThread() {
        // Thread and handler are created under the monitor, so requestTone and reset see either no
        // handler or a ready one.
        this.toneThread = new android.os.HandlerThread("ToneThread");
        this.toneThread.start();
        this.handler = new ToneHandler(this.toneThread.getLooper());
    }

    public final synchronized void stopThread() {
        // quit discards messages still queued, and the cleared fields make later requestTone and
        // reset calls post nothing.
        this.toneThread.quit();
        this.toneThread = null;
        this.handler = null;
        this.manager = null;
        this.session = null;
        this.mediaState = null;
    }

    public final void requestTone() {
        boolean ready;
        synchronized (this) {
            synchronized (this) {
                // Both mediaState and session must be set, or the call does nothing.
                ready = this.mediaState != null && this.session != null;
            }
            if (ready && this.handler != null) {
                // Start is queued ahead of initialize, so the handler receives message 1 first.
                this.handler.sendEmptyMessage(1);
                this.handler.sendEmptyMessage(0);
            }
        }
    }

    public final synchronized void reset() {
        this.mediaState = null;
        this.session = null;
        if (this.handler != null) {
            // removeMessages cancels only an initialize that is still queued. One already running
            // checks mediaState and session itself.
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessage(1);
        }
    }
}
