/*
 * Editor holder for material items that adds nothing to the base material view holder beyond
 * fixing its view model type.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View

import com.navercorp.fennonia.core.viewholder.SEMaterialViewHolder
import com.navercorp.fennonia.core.viewmodel.SEMaterialViewModel

class SEEditorMaterialViewHolder constructor(
    itemView: View,
) : SEMaterialViewHolder<SEMaterialViewModel>(itemView)
