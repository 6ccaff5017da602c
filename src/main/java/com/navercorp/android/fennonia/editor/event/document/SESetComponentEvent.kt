/*
 * The target adapter position, the component to place there, and whether to focus it afterwards.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.android.fennonia.document.component.base.Component

class SESetComponentEvent(val targetAdapterPosition: Int, val component: Component, val setFocus: Boolean)
