package com.naver.login.idp;

/**
 * The social sign-in providers that the login screens offer, in order (1 Facebook, 2 LINE,
 * 3 Google, 4 and 5 the signing samples), at most five.
 */
public class NidIDPDefine {
    public static final String FACEBOOK_PUBLIC_PROFILE = "public_profile";
    public static final String FACEBOOK_USER_FRIENDS = "user_friends";

    /** Extras of the providers' sign-in screens' answer. */
    public static final String EXTRA_IDP_TYPE = "idp_type";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_TOKEN_SECRET = "token_secret";
    /** The provider's id of its user. */
    public static final String EXTRA_PRIVATE_INFO = "private_info";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static int idpCount = 0;
    public static int[] idpTypes = new int[5];
}
