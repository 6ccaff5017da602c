package com.nhn.android.login.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Whether a browser on the device serves custom tabs, so that a sign-in page can open in one.
 */
public class CustomTabsManager {
    /** The action of a browser's custom tabs service. */
    public static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    public final Context context;

    public CustomTabsManager(Context context) {
        this.context = context;
    }

    public static boolean isCustomTabsAvailable(Context context) {
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), 0);
        for (ResolveInfo browser : browsers) {
            Intent service = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(browser.activityInfo.packageName);
            if (context.getPackageManager().resolveService(service, 0) != null) {
                return true;
            }
        }
        return false;
    }
}
