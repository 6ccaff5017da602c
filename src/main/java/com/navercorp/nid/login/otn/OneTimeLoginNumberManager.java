/*
 * Provides a one-time login number. A stored number is reused while it is still valid; otherwise a
 * new one is requested from the server, parsed and saved. The result is then checked against the
 * caller's encrypted nickname and id.
 */
package com.navercorp.nid.login.otn;

import android.content.Context;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.nhn.android.login.data.ResponseData;
import com.navercorp.nid.preference.LoginPreferenceManager;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

public class OneTimeLoginNumberManager {

    public enum OneTimeNumberResponseStat {
        SUCCESS("SUCCESS"),
        FAIL("FAIL"),
        WRONG_AUTH("WRONG_AUTH"),
        ERROR("ERROR"),
        TIMESTAMP_EXPIRE("TIMESTAMP_EXPIRE"),
        NEEDLOGIN("NEEDLOGIN");

        private String value;

        private OneTimeNumberResponseStat(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches text against each constant's value, ignoring case. Null or unmatched text throws
         * IllegalArgumentException.
         */
        public static OneTimeNumberResponseStat fromString(String text) {
            if (text != null) {
                OneTimeNumberResponseStat[] stats = values();
                int count = stats.length;

                for (int i = 0; i < count; ++i) {
                    OneTimeNumberResponseStat stat = stats[i];
                    if (text.equalsIgnoreCase(stat.value)) {
                        return stat;
                    }
                }
            }

            throw new IllegalArgumentException("No constant with text " + text + " found");
        }
    }

    public boolean isAvailable(Context context) {
        return true;
    }

    public OneTimeLoginNumber getOtnNumber(Context context, String id, String encNickname, String encId) {
        new LoginPreferenceManager(context);
        OneTimeLoginNumber otn = NidLoginPreferenceManager.INSTANCE.getOtn();

        // A missing or invalid cached number, whether expired, failed or zero-lifetime, triggers a
        // fresh request.
        if (otn == null || !otn.isValid()) {
            new ResponseData();

            String responseString = "";
            try {
                // If the request throws, responseString stays empty, which yields a FAIL number
                // with default fields. That number is still saved below.
                responseString = new NaverNidConnection().requestOtnNumber(context, 8, true, null).mContent;
            } catch (Exception e) {
                NidLog.w("OneTimeLoginNumberManager", e);
            }
            otn = new OneTimeLoginNumber(responseString);
            NidLoginPreferenceManager.INSTANCE.saveOtn(otn);
        }

        // A successful number whose id matches neither encNickname nor encId, compared ignoring
        // case, is blanked and marked WRONG_AUTH. This check runs after saving and on every call,
        // cached or fresh.
        if (OneTimeNumberResponseStat.SUCCESS == otn.getStat()
                && !otn.getId().equalsIgnoreCase(encNickname)
                && !otn.getId().equalsIgnoreCase(encId)) {
            otn.resetNumber();
            otn.setStat(OneTimeNumberResponseStat.WRONG_AUTH);
        }

        return otn;
    }

    /**
     * Removes the stored number, so the next getOtnNumber call requests a new one.
     */
    public void clearOtn(Context context) {
        new LoginPreferenceManager(context);
        NidLoginPreferenceManager.INSTANCE.removeOtn();
    }
}
