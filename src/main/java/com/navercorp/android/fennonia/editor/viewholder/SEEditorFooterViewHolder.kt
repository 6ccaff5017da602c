/*
 * Editor-package subclass that adds no members, so every behavior comes from SEFooterViewHolder.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View

import com.navercorp.fennonia.core.viewholder.SEFooterViewHolder

class SEEditorFooterViewHolder(itemView: View) : SEFooterViewHolder(itemView)
