package app.util2;

import android.text.TextUtils;

import com.navercorp.nelo2.android.exception.Nelo2Exception;

import java.util.UUID;

import nelo.util.StringUtil;

/**
 * String helpers of the legacy NELO transport.
 */
public class StringUtils2 {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** The value, or defaultValue when it is null or empty. */
    public static String orDefault(String value, String defaultValue) {
        return StringUtil.nonEmptyOrDefault(value, defaultValue);
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        return orDefault(value, defaultValue);
    }

    /** The value, or defaultValue only when it is null. */
    public static String defaultIfNull(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** The cause's toString() (with its class name), or the fallback when there is no cause. */
    public static String getCauseMessage(Throwable cause, String fallback) {
        return cause != null ? cause.toString() : fallback;
    }

    /** MD5 hex of the value salted with key: a stable file name that does not show the value. */
    public static String hash(String value, String key) {
        return StringUtil.md5Hash(key + value);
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
