package com.navercorp.nid.nelo.base

/**
 * Tells the log collector who is signed in.
 */
interface LoginInfoService {
    fun id(): String?
    fun idNo(): String?
}
