/*
 * Editor-side group image rules that keep GroupImageRules unchanged and add nothing.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.fennonia.gallerypicker.ui.configs.GroupImageRules

open class SEGroupImageRules : GroupImageRules()
