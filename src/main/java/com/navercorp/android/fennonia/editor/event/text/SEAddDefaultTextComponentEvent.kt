package com.navercorp.android.fennonia.editor.event.text

/**
 * @suppress
 */
class SEAddDefaultTextComponentEvent(
    val adapterPos: Int,
)
