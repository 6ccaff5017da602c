package com.nhn.android.login.callback;

import android.content.Intent;

/**
 * Hears the answer of a sign-in page opened in a custom tab (CustomTabsActivity's broadcast).
 */
public interface CustomTabsListener {
    void onReceive(Intent intent);
}
