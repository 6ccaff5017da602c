/*
 * Editor-package subclass that adds no members, so every behavior comes from SECodeViewHolder.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View

import com.navercorp.fennonia.core.viewholder.SECodeViewHolder

class SEEditorCodeViewHolder(itemView: View) : SECodeViewHolder(itemView)
