/*
 * Pairs an adapter position with a layout name given as a string.
 */
package com.navercorp.android.fennonia.editor.event.document

class SEChangeLayoutEvent(val adapterPos: Int, val layout: String)
