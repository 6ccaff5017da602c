/*
 * Process-wide holder of the current BizAuthToken; it stays null until set and can be cleared by
 * setting null.
 */
package sticker.naver.com.nsticker.login;

import androidx.annotation.Nullable;

public enum BizInfoManager {
    INSTANCE
    ;

    @Nullable
    private BizAuthToken bizInfo;

    @Nullable
    public BizAuthToken getBizInfo() {
        return bizInfo;
    }

    public void setBizInfo(@Nullable BizAuthToken bizAuthToken) {
        this.bizInfo = bizAuthToken;
    }
}
