package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.l_2;

public interface ResultCallback {
    /**
     * Carries no result value; only success or failure is reported.
     */
    void onSuccess();
    void onError(@l_2 Throwable error);
}
