/*
 * Holds one bs login answer as Gson reads it from the JSON names. The fields are only read through
 * the getters. LoginResult.setLoginResultData takes the login_info and the user_info id from it.
 */
package com.navercorp.nid.login.api.model;

import com.google.gson.annotations.SerializedName;
import com.navercorp.nid.login.network.model.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The login server's bs login answer (login/api/bs): login_info, the account signed in (user_info)
 * and the simple-login token of each account to keep (simple_token_list).
 */
public class LoginBSTokenDto {
    @SerializedName("login_info")
    private LoginInfo loginInfo;
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("simple_token_list")
    private List<SimpleToken> simpleTokenList;

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * An answer without simple_token_list gives a new empty list on each call, so callers can loop
     * without a null check. Adding to that list changes nothing stored here.
     */
    public List<SimpleToken> getSimpleTokenList() {
        return simpleTokenList == null ? new ArrayList<>() : simpleTokenList;
    }

    /**
     * Only the id is read. LoginResult uses it as the result, effective and full id, and uses an
     * empty string when this object or its id is missing.
     */
    public static class UserInfo {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * One entry for each account the answer hands a token for. The id ties the token and secret to
     * that account, and confidential_id is kept as the server sent it.
     */
    public static class SimpleToken {
        @SerializedName("id")
        private String id;
        @SerializedName("token")
        private String simpleToken;
        @SerializedName("token_secret")
        private String simpleTokenSecret;
        @SerializedName("confidential_id")
        private String confidentId;

        public String getId() {
            return id;
        }

        public String getSimpleToken() {
            return simpleToken;
        }

        public String getSimpleTokenSecret() {
            return simpleTokenSecret;
        }

        public String getConfidentId() {
            return confidentId;
        }
    }
}
