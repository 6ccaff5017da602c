/*
 * Settings button of the dialog shown when overlay permission is still off after the first
 * settings visit. It builds a fresh overlay-settings intent for the activity's package and starts
 * it with code 911, whose return runs checkPermissions(false) again.
 */
package com.naver.login.core.permission;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OverlaySettingsClickListener implements DialogInterface.OnClickListener {
    public final NidPermissionActivity activity;

    public OverlaySettingsClickListener(NidPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(23)
    public void onClick(DialogInterface dialog, int which) {
        Uri uri1 = Uri.fromParts("package", NidPermissionActivity.packageOf(activity), (String) null);
        Intent intent1 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri1);
        this.activity.startActivityForResult(intent1, NidPermissionActivity.REQUEST_CODE_SETTINGS);
    }
}
