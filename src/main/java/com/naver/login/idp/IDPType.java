/*
 * Maps each identity provider to a lowercase string code and back, with NONE standing for no
 * provider.
 */
package com.naver.login.idp;

public enum IDPType {
    FACEBOOK("facebook"),
    LINE("line"),
    WEIBO("weibo"),
    WECHAT("wechat"),
    GOOGLE("google"),
    NONE("none");

    private String value;
    private IDPType(String value) {
        this.value = value;

    }

    /**
     * Case-sensitive linear scan: null or unmatched input such as "Line" yields NONE, and
     * fromValue(t.toString()) returns t for every constant.
     */
    public static IDPType fromValue(String value) {
        if (value != null) {
            for (IDPType type : IDPType.values()) {
                if (value.equals(type.value)) {
                    return type;
                }
            }
        }
        return IDPType.NONE;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
