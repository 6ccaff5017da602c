/*
 * Declares the single ctype string that identifies an implementing type.
 */
package com.navercorp.android.fennonia.document.component.base

interface ComponentType {
    val ctype: String
}
