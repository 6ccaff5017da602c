/*
 * Maps fail-type code strings to constants whose code equals their own name, and groups NONE with
 * INTERNAL.
 */
package com.nhn.android.login.data;

public enum LoginFailType {
    NONE("NONE"),
    CANCEL("CANCEL"),
    INTERNAL("INTERNAL"),
    AUTHFAIL("AUTHFAIL");
    public String code;
    private LoginFailType(String code) {
        this.code = code;
    }
    /**
     * Matching ignores case, so "cancel" gives CANCEL; null or an unknown code yields NONE, never
     * null.
     */
    public static LoginFailType parse(String code) {
        if (code != null) {
            for (LoginFailType t : LoginFailType.values()) {
                if (code.equalsIgnoreCase(t.code)) {
                    return t;
                }
            }
        }
        return LoginFailType.NONE;
    }
    public final boolean isNoneOrInternal() {
        return LoginFailType.NONE.equals(this) || LoginFailType.INTERNAL.equals(this);
    }
}
