/*
 * Settings button of the denied-result dialog. It opens this app's system details screen, and the
 * return from that screen makes the activity recheck and report without prompting again.
 */
package com.naver.login.core.permission;

import android.content.DialogInterface;

class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {
    public final NidPermissionActivity activity;

    public OpenAppSettingsClickListener(NidPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NidPermissionActivity.openAppSettings(this.activity);
    }
}
