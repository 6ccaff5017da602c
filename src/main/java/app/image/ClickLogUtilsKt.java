/*
 * Forwards a click code unchanged to the logging library's logClick; the deprecation points
 * callers to sendClickLog(code) instead.
 */
package app.image;

import androidx.annotation.NonNull;

import com.navercorp.fennonia.logging.nlog.ClickLogSenderKt;

import kotlin.ReplaceWith;

public final class ClickLogUtilsKt {
    @kotlin.Deprecated(message = "Use sendClickLog instead", replaceWith = @ReplaceWith(expression = "sendClickLog(code)", imports = "com.navercorp.fennonia.logging.nlog.sendClickLog"))
    public static final void sendClickCode(@NonNull String code) {
        ClickLogSenderKt.logClick(code);
    }
}
