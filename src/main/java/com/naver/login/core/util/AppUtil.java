package com.naver.login.core.util;

import android.content.Context;

import com.naver.login.core.account.NidAccountManager;

public class AppUtil {
    /**
     * Whether the id-add screen explains simple login: while no simple-login id is saved yet (a
     * reading).
     */
    public static boolean isAddIdDescriptionShown(Context context) {
        return NidAccountManager.getAccountCount() == 0;
    }
}
