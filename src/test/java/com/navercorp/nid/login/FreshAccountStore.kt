package com.navercorp.nid.login

import android.content.Context
import com.naver.login.core.account.NidAccountManager

/**
 * NidAccountManager keeps the AccountManager of the first application it is given, which under
 * Robolectric outlives that test together with the ids it saved. A test that counts saved ids
 * starts from its own application's account store.
 */
fun useFreshAccountStore(context: Context) {
    NidAccountManager::class.java.getDeclaredField("mAccountManager").apply { isAccessible = true }.set(null, null)
    NidAccountManager.init(context)
}
