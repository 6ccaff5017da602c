/*
 * Declares a yes-or-no check against a nullable list of authorizations.
 */
package com.navercorp.cineditor.domain

interface ResourceAuthProvider {

    fun hasAuth(authorizedList: List<String>?): Boolean
}
