/*
 * Read-only account identity and cookie values that SENaverAccountInfoHolder stores.
 */
package com.navercorp.android.fennonia.commons.configs

interface SENaverAccountInfo {
    val userId: String

    val naverFullId: String

    val cookie: String
}
