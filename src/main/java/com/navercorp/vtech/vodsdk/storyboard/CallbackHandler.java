/*
 * Runs messages on a looper's thread through a single optional callback, and lets a caller on
 * another thread post a message and wait until that callback has handled it. A blocking send wraps
 * the message with a condition variable under a reserved what code. handleMessage unwraps it,
 * notifies the callback with the inner message, then opens the condition so the waiting caller
 * resumes.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * With a null callback, messages are still consumed and blocking senders are still released.
 */
public class CallbackHandler extends Handler {
    public interface Callback {
        void onMessage(Message message);
    }
    private Callback callback;
    private static final int WHAT_BLOCKING = 1001;
    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    private void notifyCallback(Message msg) {
        if (this.callback != null) {
            callback.onMessage(msg);
        }
    }

    public class BlockingMessage {
        ConditionVariable done = new ConditionVariable();
        Message message;
    }

    // Posts the message to the handler thread and blocks until it has been handled
    public void sendAndWait(Message msg) {
        BlockingMessage w = new BlockingMessage();
        w.message = msg;
        w.done.close();
        this.sendMessage(this.obtainMessage(WHAT_BLOCKING, w));
        w.done.block();
    }

    @Override
    public void handleMessage(Message msg) {
        Thread.interrupted();
        int what = msg.what;
        // Any message whose what is 1001 is treated as a blocking wrapper and its obj is cast, so
        // ordinary messages must use other codes.
        if (what != WHAT_BLOCKING) {
            notifyCallback(msg);
        } else {
            BlockingMessage w = (BlockingMessage) msg.obj;
            notifyCallback(w.message);
            // Opened only after the callback returns, so sendAndWait never returns before the
            // message has been handled.
            w.done.open();
        }
        super.handleMessage(msg);
    }
}
