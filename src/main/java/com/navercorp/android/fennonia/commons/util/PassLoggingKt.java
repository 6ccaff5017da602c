/*
 * Passes a message to SEOneLogger.debug$default under the label PASS, with mask 4 marking its last
 * parameter as omitted. A null message logs nothing.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.logging.SEOneLogger;

import kotlin.Unit;

public final class PassLoggingKt {

    public static final void logPassMessage(@Nullable String message) {
        if (message != null) {
            SEOneLogger.debug$default(SEOneLogger.INSTANCE, "PASS", message, null, 4, null);
        }
    }

    @NonNull
    public static final Unit logPass() {
        // Mask bit 1 marks the message as omitted, so logPassMessage receives null; returning Unit
        // lets Kotlin callers use the call as an expression.
        logPassMessage$default(null, 1, null);
        return Unit.INSTANCE;
    }

    public static void logPassMessage$default(String message, int i, Object obj) {
        if ((i & 1) != 0) {
            message = null;
        }
        logPassMessage(message);
    }
}
