/*
 * Immutable pair of a biz auth token and its biz type, which is meant to be one of the ParamType
 * constants.
 */
package sticker.naver.com.nsticker.login;

import sticker.naver.com.nsticker.network.ParamType;

public class BizAuthToken {
    public final String bizAuthToken;

    /**
     * The annotation is source-retained, so nothing at runtime limits which string is stored here.
     */
    @ParamType.BizType
    public final String bizType;

    public BizAuthToken(String bizAuthToken, @ParamType.BizType String bizType) {
        this.bizAuthToken = bizAuthToken;
        this.bizType = bizType;
    }

    public String getBizAuthToken() {
        return bizAuthToken;
    }

    @ParamType.BizType
    public String getBizType() {
        return bizType;
    }

    @Override
    public String toString() {
        // The token appears in full in this text.
        return "BizAuthToken: " + this.bizAuthToken + " / bizType: " + this.bizType;
    }
}
