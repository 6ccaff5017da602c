/*
 * Route for one music category: id, unique key, resource URL and fallback URL.
 */
package com.navercorp.cineditor.data.music.model

data class RemoteMusicRouteModel(
    val categoryId: String,
    val categoryUniqueKey: String,
    val resourceUrl: String,
    val fallbackUrl: String,
)
