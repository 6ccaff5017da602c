/*
 * Holds the view holder that is long-pressed or dragged, or null.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.fennonia.core.viewholder.SEBaseViewHolder

class SELongPressAndDragEvent(val target: SEBaseViewHolder<*>?)
