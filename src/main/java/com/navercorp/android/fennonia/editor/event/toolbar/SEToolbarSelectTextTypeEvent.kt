/*
 * Toolbar event carrying a list of SETextOptionBarItemRules text type categories; clicked state is
 * not kept.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules

class SEToolbarSelectTextTypeEvent(val textTypes: List<SETextOptionBarItemRules.ITextTypeCategory>) :
    SEToolbarEvent()
