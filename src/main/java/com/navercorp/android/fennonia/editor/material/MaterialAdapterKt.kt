/*
 * Sets the JVM class name and defines the negative adapter view-type constants.
 */
@file:JvmName("MaterialAdapterKt")

package com.navercorp.android.fennonia.editor.material

const val MESSAGE_VIEW = -4
const val FOOTER_LOAD_MORE = -3
const val HEADER_ITEM_COUNT = -2
