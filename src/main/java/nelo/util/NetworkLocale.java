/*
 * Reports the network operator, country, language and a root check. Each string falls back to
 * "Unknown" when the telephony service or the value is missing.
 */
package nelo.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class NetworkLocale {

    /**
     * The field is public and static, so replacing it changes every later isRooted result.
     */
    public static RootChecker rootChecker = new RootChecker();

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyMgr == null) {
            return "Unknown";
        } else {
            return StringUtil.nonEmptyOrDefault(telephonyMgr.getNetworkOperatorName(), "Unknown");
        }
    }

    public static String getCountryCode(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyMgr == null) {
            return "Unknown";
        } else {
            // Country falls back in two steps: the network ISO code, then the default locale's
            // country, then "Unknown".
            return StringUtil.nonEmptyOrDefault(telephonyMgr.getNetworkCountryIso(), StringUtil.nonEmptyOrDefault(Locale.getDefault().getCountry(), "Unknown"));
        }
    }

    public static String getLanguage2() {
        return StringUtil.nonEmptyOrDefault(Locale.getDefault().getLanguage(), "Unknown");
    }

    public static boolean isRooted() {
        return rootChecker.hasSuBinary();
    }
}
