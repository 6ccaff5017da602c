/*
 * Response formats XML and JSON, each paired with a version string.
 */
package com.navercorp.nid.login.network.repository

enum class Type(val version: String) {
    XML("2.6"),
    JSON("2.7"),
}
