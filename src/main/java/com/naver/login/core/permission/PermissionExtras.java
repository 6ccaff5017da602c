package com.naver.login.core.permission;

/**
 * Intent extras of a NidPermissionActivity request: the permissions asked for, the explanation
 * shown before asking and the notice shown when some stay refused.
 */
public class PermissionExtras {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_NEGATIVE_BUTTON_TEXT = "negative_button_text";
    public static final String EXTRA_DENIED_TITLE = "denied_title";
    public static final String EXTRA_DENIED_MESSAGE = "denied_message";
    public static final String EXTRA_DENIED_NEGATIVE_TEXT = "denied_negative_text";
    public static final String EXTRA_SHOW_SETTINGS_OPTION = "show_settings_option";
}
