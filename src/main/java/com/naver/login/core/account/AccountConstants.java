package com.naver.login.core.account;

import com.navercorp.nid.login.LoginDefine;

/**
 * The type of the accounts that the apps of one sign-in share in AccountManager.
 */
public class AccountConstants {
    public static final String ACCOUNT_TYPE = LoginDefine.ACCOUNT_TYPE;
}
