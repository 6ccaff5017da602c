package com.naver.login.idp;

/**
 * The social sign-in providers that the login screens offer, in order (1 Facebook, 2 LINE,
 * 3 Google, 4 and 5 the signing samples), at most five.
 */
public class NidIDPDefine {
    public static final String FACEBOOK_PUBLIC_PROFILE = "public_profile";
    public static final String FACEBOOK_USER_FRIENDS = "user_friends";

    public static int idpCount = 0;
    public static int[] idpTypes = new int[5];
}
