// Stand-in for the NPush push SDK's FCM registration (the push host and Firebase's servers are not
// available here). Registration hands the app's push service a registration result: a token this
// stand-in issues once per sender and keeps, or a failure when no sender id is set.
package com.navercorp.npush.fcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.navercorp.npush.Logger2;
import com.navercorp.npush.NPushService;

import java.util.UUID;

public final class FcmManager {
    private static final String PREFS = "npush_fcm_registrations";

    private FcmManager() {
    }

    /** The application meta-data value named key, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void register(Context context, String senderId) {
        Intent result = new Intent(FcmConstants.ACTION_REGISTRATION);
        if (senderId == null || senderId.isEmpty()) {
            result.putExtra(FcmConstants.FAIL_STATUS, "no sender id");
            result.putExtra(FcmConstants.TYPE_KEY, FcmConstants.FailType.REGISTER.getValue());
        } else {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(senderId, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(senderId, token).apply();
            }
            result.putExtra(FcmConstants.REGISTRATION_ID_KEY, token);
        }
        NPushService.runIntentInService(context, result, Logger2.getFlags(context));
    }
}
