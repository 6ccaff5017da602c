package app.util2;

import android.text.TextUtils;

import com.navercorp.nelo2.android.exception.Nelo2Exception;

import java.util.UUID;

/**
 * String helpers of the legacy NELO transport (its emptiness and default helpers are nelo.util.StringUtil's).
 */
public class StringUtils2 {

    /** The value, or defaultValue only when it is null. */
    public static String defaultIfNull(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** The cause's toString() (with its class name), or the fallback when there is no cause. */
    public static String getCauseMessage(Throwable cause, String fallback) {
        return cause != null ? cause.toString() : fallback;
    }

    /** The UUID's hex digits, its groups joined by separator. */
    public static String uuidToString(UUID uuid, String separator) {
        return uuid.toString().replace("-", separator);
    }

    /** Throws when a required value is missing. */
    public static void checkValue(String value) throws Nelo2Exception {
        if (TextUtils.isEmpty(value)) {
            throw new Nelo2Exception("Required value is empty");
        }
    }
}
