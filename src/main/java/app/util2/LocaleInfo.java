/*
 * Reports network country and default-locale language, and runs a root check through one
 * RootChecker that is created when the class loads and shared by all callers.
 */
package app.util2;

import nelo.util.StringUtil;
import android.telephony.TelephonyManager;

import java.util.Locale;

import nelo.util.RootChecker;

public class LocaleInfo {

    public static RootChecker deviceInfo;

    static {
        deviceInfo = new RootChecker();
    }

    public static String getNetworkCountry(TelephonyManager tm) {
        if (tm == null) {
            return "Unknown";
        }
        String networkCountry = tm.getNetworkCountryIso();
        // The network ISO value comes first; the default locale's country and then "Unknown" are
        // nested as defaults to StringUtil.nonEmptyOrDefault.
        return StringUtil.nonEmptyOrDefault(networkCountry, StringUtil.nonEmptyOrDefault(Locale.getDefault().getCountry(), "Unknown"));
    }

    public static String getLanguage3() {
        return StringUtil.nonEmptyOrDefault(Locale.getDefault().getLanguage(), "Unknown");
    }

    public static boolean isAvailable() {
        return deviceInfo.hasSuBinary();
    }
}
