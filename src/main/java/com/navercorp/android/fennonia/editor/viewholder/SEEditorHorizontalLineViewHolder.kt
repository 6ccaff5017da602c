/*
 * Open editor-package subclass that adds nothing to SEHorizontalLineViewHolder, so subclasses can
 * extend it.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View

import com.navercorp.fennonia.core.viewholder.SEHorizontalLineViewHolder

open class SEEditorHorizontalLineViewHolder(itemView: View) : SEHorizontalLineViewHolder(itemView)
