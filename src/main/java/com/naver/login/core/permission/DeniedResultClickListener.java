/*
 * Negative button of the dialog shown after the runtime prompt. On click it finishes the
 * permission screen and reports the held list of denied permissions to the waiting callback.
 */
package com.naver.login.core.permission;

import android.content.DialogInterface;

import java.util.ArrayList;

class DeniedResultClickListener implements DialogInterface.OnClickListener {
    public final NidPermissionActivity activity;
    public final ArrayList list;

    public DeniedResultClickListener(NidPermissionActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NidPermissionActivity.finishWithList(this.activity, this.list);
    }
}
