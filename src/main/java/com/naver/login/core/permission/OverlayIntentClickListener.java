/*
 * Only button of the overlay explanation dialog from onCreate. It starts the held overlay-settings
 * intent with code 910, so on return onActivityResult checks whether drawing over other apps is
 * now allowed.
 */
package com.naver.login.core.permission;

import android.content.DialogInterface;
import android.content.Intent;

class OverlayIntentClickListener implements DialogInterface.OnClickListener {
    public final NidPermissionActivity activity;
    public final Intent intent;

    public OverlayIntentClickListener(NidPermissionActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivityForResult(this.intent, NidPermissionActivity.REQUEST_CODE_DRAW_OVERLAY_PERMISSION);
    }
}
