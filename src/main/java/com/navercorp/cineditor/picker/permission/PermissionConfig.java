/*
 * Holds shared constants: the permission request code 100 and a non-null default text.
 */
package com.navercorp.cineditor.picker.permission;

import androidx.annotation.NonNull;

public final class PermissionConfig {
    public static final int requestCode = 100;

    @NonNull
    public static final String defaultText = "";
}
