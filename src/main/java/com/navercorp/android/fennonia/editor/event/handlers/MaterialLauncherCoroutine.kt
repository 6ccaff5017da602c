/*
 * Turns a material browser result into an editor component and posts it on the handler's event
 * bus, wrapped in ComponentData with the editor key and position -3 as given.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.material.MaterialBrowserResultContract
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEMaterialComponentFactory
import app.editor.state.ComponentData

internal suspend fun SEToolbarItemClickEventHandler.`materialLauncherCoroutine`(
    result: MaterialBrowserResultContract.Result
) {
    val context = fragment.requireContext()

    val component = SEMaterialComponentFactory.convert(
        context = context,
        result = result,
        key = editorKey,
        configs = editorConfigs,
        imageSpec = customSpecs.imageRules
    )
    // When the conversion yields null, the call ends here and nothing is posted.
    component ?: return
    this.eventBus.post(
        ComponentData(
            position = -3,
            component = component,
            key = editorKey
        )
    )
}
