/*
 * Wraps a ModifyData so the view model can emit it as a consumable event.
 */
package com.navercorp.android.fennonia.editor.imagetag.modify

data class ModifyEvent(
    val data: ModifyData
) : ModifyEventBase<ModifyData>()
