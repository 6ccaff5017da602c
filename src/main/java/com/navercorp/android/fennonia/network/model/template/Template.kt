/*
 * Declares the number, title and thumbnail URL that each template type exposes.
 */
package com.navercorp.android.fennonia.network.model.template

interface Template {
    val templateNo: Long
    val title: String
    val thumbnailUrl: String
}
