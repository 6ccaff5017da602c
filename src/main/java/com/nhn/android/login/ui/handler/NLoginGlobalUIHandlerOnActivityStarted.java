package com.nhn.android.login.ui.handler;

import android.content.Context;

/**
 * What the host app runs when a legacy login screen starts.
 */
public abstract class NLoginGlobalUIHandlerOnActivityStarted extends NLoginGlobalUIHandler {
    public abstract void run(Context context);
}
