/*
 * Editor view holder for unknown components that adds nothing to its base.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewholder.SEUnknownViewHolder

class SEEditorUnknownViewHolder(itemView: View) : SEUnknownViewHolder(itemView)
