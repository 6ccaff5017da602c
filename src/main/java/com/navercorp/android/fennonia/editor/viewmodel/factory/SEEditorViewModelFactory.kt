/*
 * Builds the editor view model for each document component by mapping component classes to
 * constructors and picking one at creation time. The init block fills the inherited factory table
 * with the built-in component types. It then adds the custom specs registered for this editor key,
 * so the table is complete before createViewModel is first called. createViewModel sends material
 * components to their own factory and looks up every other component by its runtime class. Any
 * failure there becomes an unknown placeholder model, and the requested alignment is applied last
 * to whichever model was produced.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import android.annotation.SuppressLint

import app.document.component.AudioComponent
import app.document.component.ChatComponent
import app.document.component.CodeComponent
import app.document.component.CustomComponent
import app.document.component.DocumentTitleComponent
import app.document.component.FileComponent
import app.document.component.FooterComponent
import app.document.component.FormulaComponent
import app.document.component.HorizontalLineComponent
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent
import app.document.component.ImageStripComponent
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import app.document.component.MaterialComponent
import app.document.component.QuotationComponent
import app.document.component.ScheduleComponent
import app.document.component.SectionTitleComponent
import app.document.component.StickerComponent
import app.document.component.TableComponent
import app.document.component.TextComponent
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.document.component.WebtoonComponent

import editor.clickcode.ClickCodes

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewmodel.MaterialViewModelFactory
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFooterViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFormulaViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorScheduleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.factory.SEViewModelFactory

/**
 * The editor key chooses which custom specs are read at construction and is passed into every view
 * model this factory creates.
 */
class SEEditorViewModelFactory(
    editorKey: EditorKey,
) : SEViewModelFactory(editorKey) {

    init {
        // Maps the base Component class to the unknown view model, the same type createViewModel
        // falls back to when a lookup or construction fails.
        registerEditorFactory<Component>(::SEEditorUnknownViewModel)
        registerEditorFactory<ImageComponent>(::SEEditorImageViewModel)
        registerEditorFactory<StickerComponent>(::SEEditorStickerViewModel)
        registerEditorFactory<TextComponent>(::SEEditorTextViewModel)
        registerEditorFactory<QuotationComponent>(::SEEditorQuotationViewModel)
        registerEditorFactory<FooterComponent>(::SEEditorFooterViewModel)
        registerEditorFactory<HorizontalLineComponent>(::SEEditorHorizontalLineViewModel)
        registerEditorFactory<OGLinkComponent>(::SEEditorOGLinkViewModel)
        registerEditorFactory<ImageStripComponent>(::SEEditorImageStripViewModel)
        registerEditorFactory<VideoComponent>(::SEEditorVideoViewModel)
        registerEditorFactory<FileComponent>(::SEEditorFileViewModel)
        registerEditorFactory<ScheduleComponent>(::SEEditorScheduleViewModel)
        registerEditorFactory<CodeComponent>(::SEEditorCodeViewModel)
        registerEditorFactory<TableComponent>(::SEEditorTableViewModel)
        registerEditorFactory<AudioComponent>(::SEEditorAudioViewModel)
        registerEditorFactory<OembedComponent>(::SEEditorOEmbedViewModel)
        registerEditorFactory<ImageGroupComponent>(::SEEditorImageGroupViewModel)
        registerEditorFactory<FormulaComponent>(::SEEditorFormulaViewModel)
        registerEditorFactory<SectionTitleComponent>(::SEEditorSectionTitleViewModel)
        registerEditorFactory<DocumentTitleComponent>(::SEEditorDocumentTitleViewModel)
        registerEditorFactory<PlacesMapComponent>(::SEEditorPlacesMapViewModel)
        registerEditorFactory<WebtoonComponent>(::SEEditorWebtoonViewModel)
        registerEditorFactory<ChatComponent>(::SEEditorChatViewModel)

        // Custom registration runs inside the constructor after the built-ins, so custom entries
        // are in the same table before the first createViewModel call.
        registerCustomSpecs()
    }

    @SuppressLint("DiscouragedApi")
    override fun createViewModel(component: Component, alignment: String?): SEBaseViewModel<*> {
        // runCatching wraps both the lookup and the view model constructor, so an exception thrown
        // while building any model is caught here, not only a missing entry.
        val viewModel: SEBaseViewModel<*> = runCatching {
            when (component) {
                is MaterialComponent -> {
                    // Material components are matched before the map lookup and are
                    // always built by MaterialViewModelFactory, whatever the map holds.
                    return@runCatching MaterialViewModelFactory.INSTANCE.createViewModel(
                        editorKey,
                        component
                    )
                }

                else -> {
                    // requireNotNull turns a missing entry into an IllegalArgumentException that
                    // the getOrElse below catches. For example, a component whose class was never
                    // registered is logged with its ctype and gets SEEditorUnknownViewModel.
                    // Registered factories receive the context, the editor key and the component,
                    // in that order.
                    return@runCatching requireNotNull(
                        factories[component::class.java]?.invoke(
                            getContext(),
                            editorKey,
                            component
                        )
                    )
                }
            }
        }.getOrElse {
            // Any failure falls back to a placeholder view model for the component
            SEOneLogger.error("SEEditorViewModelFactory", "Exception with ${component.ctype} !!", it, true)
            // The placeholder is built with the original component, so the component stays
            // attached to the model even when no matching view model could be created.
            return@getOrElse SEEditorUnknownViewModel(editorKey, component)
        }.apply {
            // A null alignment leaves the model's own alignment untouched. A non-null value is
            // applied after creation, including to the fallback model.
            alignment?.let { this.setAlignment(it, true) }
        }


        return viewModel
    }

    /**
     * Public and called from init, so each further call reads the specs for editorKey again and
     * repeats every registration below.
     */
    fun registerCustomSpecs() {
        val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
        // Without a custom handler, nothing is registered for the "custom" type. With one, the
        // name "custom" is bound to CustomComponent in the document registry, its view models are
        // built by the handler, and the handler is registered for click codes under this editor's
        // config.
        customSpecs.customHandler?.let { customComponentFactory ->
            Document.ComponentRegistry.register(
                "custom",
                CustomComponent::class.java
            )
            // The context argument is ignored, and the handler builds the model from the key and
            // the component alone.
            registerFactory(CustomComponent::class.java) { _, key, component ->
                customComponentFactory.createViewModel(key, component)
            }
            ClickCodes.registerHandler(editorKey.config, customComponentFactory)
        }
        // Each custom item gets three registrations under its own name: its document type name to
        // its component class, that class to its factory, and its log code and log name to click
        // codes. An empty list adds nothing.
        customSpecs.customItems.forEach { spec ->
            Document.ComponentRegistry.register(spec.name, spec.componentClass)

            registerFactory(spec.componentClass, spec.factory)
            ClickCodes.registerCodes(
                editorKey.config,
                spec.name,
                spec.logCode,
                spec.logName
            )
        }
    }
}
