/*
 * Negative button of the overlay-still-off dialog. It reruns the permission check, which reports
 * denial when the overlay is the only missing permission and otherwise moves on to the runtime
 * prompt.
 */
package com.naver.login.core.permission;

import android.content.DialogInterface;

class RecheckPermissionClickListener implements DialogInterface.OnClickListener {
    public final NidPermissionActivity activity;

    public RecheckPermissionClickListener(NidPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NidPermissionActivity.recheckPermissions(this.activity, false);
    }
}
