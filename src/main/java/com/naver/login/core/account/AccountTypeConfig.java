package com.naver.login.core.account;

/**
 * The account type name that the host app gives its shared accounts (setAccountTypeName).
 */
public class AccountTypeConfig {
    public static String accountType = AccountConstants.ACCOUNT_TYPE;
    public static String accountTypeAlias = AccountConstants.ACCOUNT_TYPE;
}
