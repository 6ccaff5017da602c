/*
 * Sets the JVM class name and defines a file-private span count of 2.
 */
@file:JvmName("MaterialBrowserActivityKt")

package com.navercorp.android.fennonia.editor.material

private const val SPAN_COUNT = 2
