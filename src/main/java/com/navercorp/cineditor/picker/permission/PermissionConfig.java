package com.navercorp.cineditor.picker.permission;

import Nullability.NonNull2;

public final class PermissionConfig {
    /**
     * Shared constants. defaultText is marked non-null, so readers need no null check.
     */
    public static final int requestCode = 100;

    @NonNull2
    public static final String defaultText = "";
}
