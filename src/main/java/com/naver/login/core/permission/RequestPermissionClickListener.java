/*
 * Button of the explanatory dialog shown before the runtime prompt. It asks the system for the
 * held list of still-missing permissions, and the answer arrives in onRequestPermissionsResult.
 */
package com.naver.login.core.permission;

import android.content.DialogInterface;

import java.util.ArrayList;

class RequestPermissionClickListener implements DialogInterface.OnClickListener {
    public final NidPermissionActivity activity;
    public final ArrayList list;

    public RequestPermissionClickListener(NidPermissionActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.requestPermissionList(this.list);
    }
}
