package com.nhn.android.login.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hears a tap on a row of the saved-id list: the row's id arrives as the message's object, and
 * run gets it on the main thread.
 */
public abstract class NLoginTabletListViewClickHandler extends Handler {
    public NLoginTabletListViewClickHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        run((String) msg.obj);
    }

    public abstract void run(String id);
}
