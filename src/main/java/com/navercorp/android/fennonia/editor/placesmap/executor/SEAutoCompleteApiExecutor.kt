/*
 * Declares a single top-level string constant, tag, with the value AutoComplete.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor

const val tag = "AutoComplete"
