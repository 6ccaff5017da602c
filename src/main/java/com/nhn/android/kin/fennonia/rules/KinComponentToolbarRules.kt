/*
 * Supplies the editor with a factory for component toolbar controllers that keeps one controller
 * per component type. Video components get a controller whose item list can drop the video-editor
 * button, and every other type falls back to the base factory. Each call to
 * getComponentToolbarControllerFactory creates a new factory, but every factory reads and fills
 * the one cache held by this rules object, so a type's controller is built once and then reused.
 */
package com.nhn.android.kin.fennonia.rules

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentToolbarRules
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarVideoComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.controller.SEComponentToolbarControllerFactory
import com.navercorp.android.fennonia.editor.toolbar.controller.SEVideoToolbarController
import com.navercorp.android.fennonia.editor.toolbar.controller.ToolbarController
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import java.util.WeakHashMap

@StabilityInferred(parameters = 0)
class KinComponentToolbarRules(
    editorKey: EditorKey,
) : ComponentToolbarRules(editorKey) {

    /**
     * A new factory object is returned on each call; the reuse comes from the outer cache field,
     * not from the factory.
     */
    override fun getComponentToolbarControllerFactory(): SEComponentToolbarControllerFactory {
        return KinComponentToolbarControllerFactory(editorKey)
    }

    /**
     * Keyed by ctype alone, so the first subType seen for a type decides the cached controller. As
     * a WeakHashMap it may drop an entry once its key string is no longer strongly referenced
     * elsewhere.
     */
    private val componentToolbarControllerCache: WeakHashMap<String, ToolbarController<SEBaseViewModel<*>>?> = WeakHashMap()

    /**
     * Declared inner so it can reach the outer componentToolbarControllerCache.
     */
    inner class KinComponentToolbarControllerFactory(editorKey: EditorKey) : SEComponentToolbarControllerFactory(editorKey) {
        @Suppress("UNCHECKED_CAST")
        override fun makeComponentToolbarController(ctype: String, subType: String?): ToolbarController<SEBaseViewModel<*>>? {
            // getOrPut treats a stored null as missing, so a type for which the base factory
            // returns null is asked for again on every call.
            return componentToolbarControllerCache.getOrPut(ctype) {
                when (ctype) {
                    "video" -> KinVideoToolbarController(editorKey)
                    else -> super.makeComponentToolbarController(ctype, subType)
                } as ToolbarController<SEBaseViewModel<*>>?
            }
        }
    }

    /**
     * 동영상이 한 개가 아닐 때 동영상 편집 버튼을 제외하는 KinVideoToolbarController
     */
    @StabilityInferred(parameters = 1)
    internal class KinVideoToolbarController(editorKey: EditorKey) : SEVideoToolbarController(
        SEEditorRegistry.getCustomSpecs(editorKey).baseGalleryContract,
        SEEditorRegistry.getCustomSpecs(editorKey).videoRules ?: ContentModeRule(editorKey),
        SEEditorRegistry.getCustomSpecs(editorKey).excludedNamesRules
    ) {
        /**
         * Copies the base list before removing anything, so the base result is left untouched. For
         * example, videoCount 1 keeps the button, while 0 or 2 drops it.
         */
        override fun getToolbarItems(viewModel: SEEditorVideoViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
            return super.getToolbarItems(viewModel).toMutableList().apply {
                if (viewModel.videoCount != 1) {
                    // find stops at the first match, so at most one item is removed even if
                    // several match.
                    find {
                        val event = it.event
                        event is SEToolbarVideoComponentEvent && event.btnType == SEToolbarVideoComponentEvent.ButtonType.VIDEO_EDITOR
                    }
                        ?.let { remove(it) }
                }
            }
        }
    }
}
