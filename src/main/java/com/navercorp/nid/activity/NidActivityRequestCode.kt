package com.navercorp.nid.activity

/** Request codes under which the login screens start one another. */
object NidActivityRequestCode {
    const val SIGN_IN = 100
}
