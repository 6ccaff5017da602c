/*
 * Returns the toolbar controller for a component tag, optionally combined with a child tag, for
 * one editor. Results are memoized in a weak map keyed by the combined tag string. The custom spec
 * is fetched lazily from the registry on the first controller build, and the rules it holds decide
 * whether some controllers can be built. Subclasses can override `makeComponentToolbarController`
 * to change the mapping, while caching stays in `getComponentToolbarController`.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import java.util.WeakHashMap

open class SEComponentToolbarControllerFactory(
    val editorKey: EditorKey,
) {

    /**
     * Values may be null when a subclass returns null. Kotlin's `getOrPut` treats a stored null as
     * absent, so such a key is rebuilt on every lookup.
     */
    private val componentToolbarControllerCache: WeakHashMap<String, ToolbarController<SEBaseViewModel<*>>?> by lazy { WeakHashMap() }

    private val customSpec: SEEditorCustomSpecs by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey)
    }

    internal fun getComponentToolbarController(
        componentInfoTag: String,
        childComponentInfoTag: String?,
    ): ToolbarController<SEBaseViewModel<*>>? {
        // Examples: tag "image" with child "caption" gives key "image-caption"; with a null child
        // the key is just "image". Different children therefore get separate cached controllers.
        val key = when (childComponentInfoTag) {
            null -> componentInfoTag
            else -> "$componentInfoTag-$childComponentInfoTag"
        }
        return componentToolbarControllerCache
            .getOrPut(key) { makeComponentToolbarController(componentInfoTag, childComponentInfoTag) }
    }

    @Suppress("UNCHECKED_CAST")
    open fun makeComponentToolbarController(
        componentInfoTag: String,
        childComponentInfoTag: String?,
    ): ToolbarController<SEBaseViewModel<*>>? {
        // Only `componentInfoTag` picks the branch here, and the child tag is ignored. The three
        // image tags need `imageRules`. When those rules are null the branch yields null, and the
        // trailing `?:` turns that into a `DefaultToolbarController`, so this default method never
        // returns null. Unknown tags also get the default controller. Because the cast is
        // unchecked, it only verifies that the result is a `ToolbarController`.
        return when (componentInfoTag) {
            "image" -> customSpec.imageRules?.let { imageSpec ->
                SEImageComponentController(
                    pickerContract = customSpec.basePickerContract,
                    imageSpec = imageSpec,
                    customSpec.excludedNamesRules,
                )
            }
            "imageGroup" -> customSpec.imageRules?.let { imageSpec ->
                SEGroupImageToolbarController(
                    pickerContract = customSpec.basePickerContract,
                    imageSpec = imageSpec,
                    customSpec.excludedNamesRules,
                )
            }
            "imageStrip" -> customSpec.imageRules?.let { imageSpec ->
                SEImageStripComponentController(
                    rules = imageSpec,
                    customSpec.excludedNamesRules,
                )
            }
            "video" -> SEVideoToolbarController(
                videoEditorResultContract = customSpec.baseGalleryContract,
                videoRules = customSpec.videoRules,
                customSpec.excludedNamesRules,
            )
            "code" -> SECodeToolbarController()
            "chat" -> ChatToolbarController()
            "accordion" -> AccordionToolbarController()
            "horizontalLine" -> SEHorizontalLineToolbarController()
            "oembed" -> SEOEmbedToolbarController()
            "oglink" -> OGLinkToolbarController()
            "webtoon" -> SEWebtoonComponentToolbarController()
            "documentTitle" -> DocumentTitleToolbarController(customSpec)
            "placesMap" -> SEPlacesMapToolbarController()

            "sticker" -> StickerToolbarController()

            "quotation" -> SEQuotationToolbarController(
                customSpec.textOptionBarItemRules,
                customSpec.quotationRules,
            )
            "text" -> SETextToolbarController(
                customSpec.textOptionBarItemRules,
            )

            "sectionTitle" -> SESectionTitleToolbarController(
                customSpec.textOptionBarItemRules,
            )
            else -> DefaultToolbarController<SEBaseViewModel<*>>()
        } as? ToolbarController<SEBaseViewModel<*>> ?: DefaultToolbarController()
    }

}
