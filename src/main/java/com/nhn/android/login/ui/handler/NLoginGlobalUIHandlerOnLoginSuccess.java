package com.nhn.android.login.ui.handler;

import android.content.Context;

/**
 * What the host app runs when a legacy login screen sees a successful login.
 */
public abstract class NLoginGlobalUIHandlerOnLoginSuccess extends NLoginGlobalUIHandler {
    public abstract void run(Context context);
}
