/*
 * Holds a single URL string for a component link.
 */
package com.navercorp.android.fennonia.editor.event.document

class SEComponentLinkEvent(val url : String)
