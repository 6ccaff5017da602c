/*
 * Supplies the editor-level document rules for one editor key, layered over SEDocumentRules. These
 * rules decide which components a new document starts with and how many fixed header and footer
 * slots it has. They also list the validators that gate adding media, decide when uploads start,
 * and pick the layout resource that renders each component type and layout. Subclasses override
 * the open properties. The derived values, such as initialComponents, fixedHeaderSize and
 * fixedFooterSize, are getters, so they recompute from those overrides on every read and stay
 * consistent with them.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.SimpleComponent
import com.navercorp.android.fennonia.document.utils.filterExcludedCtypes
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.style.EditorBaseThemeHolder
import com.navercorp.android.fennonia.editor.stylizer.theme.style.ThemeStyle
import com.navercorp.android.fennonia.editor.utils.NetworkUtils
import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.android.fennonia.editor.validator.AudioCountValidator
import com.navercorp.android.fennonia.editor.validator.AudioSizeValidator
import com.navercorp.android.fennonia.editor.validator.FileCountValidator
import com.navercorp.android.fennonia.editor.validator.FileSizeValidator
import com.navercorp.android.fennonia.editor.validator.ImageCountValidator
import com.navercorp.android.fennonia.editor.validator.ImageExtensionValidator
import com.navercorp.android.fennonia.editor.validator.ImageSizeValidator
import com.navercorp.android.fennonia.editor.validator.VideoCountValidator
import com.navercorp.android.fennonia.editor.validator.VideoSizeValidator
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.editor.validation.Validator2
import app.document.component.DocumentTitleComponent
import app.document.component.FooterComponent
import app.document.component.TextComponent
import java.util.Locale

open class SEEditorDocumentRules(
    key: EditorKey,
) : SEDocumentRules(key), AlignmentProvider {
    /**
     * Fetched once at construction and reused on each read of filteredTopFixedComponents to get
     * the component types this editor excludes.
     */
    private val editorConfigs = SEEditorRegistry.getEditorConfigs(key)

    open val captionAvailability: Boolean = true
    /** Whether the AI-content toggle (images, video meta) is offered. */
    override val aiContentEnabled: Boolean = false
    /**
     * Int.MAX_VALUE leaves document text length effectively unbounded unless a subclass overrides
     * it.
     */
    open val documentMaxTextLength: Int = Int.MAX_VALUE
    open val firstTextHintRes: Int
        @StringRes
        get() = CommonResources.string.se_common_text_placeholder
    open val firstTextHintString: String = ""

    open fun isImageStripEnabled(): Boolean = true
    override fun getTypeface(fontFamily: String): Typeface? {
        return null
    }
    /**
     * Lets the base implementation run with the same arguments, but always returns false whatever
     * the base returns.
     */
    override fun requestImage(
        context: Context,
        url: String?,
        callback: (Drawable?) -> Unit
    ): Boolean {
        super.requestImage(context, url, callback)
        return false
    }

    open val selectableThemes: List<ThemeStyle>
        get() = emptyList()

    override val baseThemeHolder = EditorBaseThemeHolder(key)

    open val topFixedViewComponents: List<SimpleComponent>
        get() = emptyList()

    open val topFixedComponents: List<Component>
        get() = listOf(DocumentTitleComponent())
    /**
     * Recomputed on each read by removing the excluded ctypes from topFixedComponents; with the
     * defaults this is a single DocumentTitleComponent unless its ctype is excluded for this
     * editor.
     */
    val filteredTopFixedComponents: List<Component>
        get() =
            filterExcludedCtypes(
                topFixedComponents,
                editorConfigs.getExcludedCtypes(editorKey),
            )

    /**
     *  초기 문서 진입 시 Component
     *  */
    open val defaultInitialComponents: List<Component>
        get() = listOf(TextComponent())

    open val bottomFixedViewComponents: List<SimpleComponent>
        get() = listOf(FooterComponent())

    /**
     * [bottomFixedComponents]
     * 고정키 지정 컴포넌트
     * */
    open val bottomFixedComponents: List<Component>
        get() = emptyList()

    /**
     * Counts the filtered list, so an excluded title is not counted: with the defaults this is 0 +
     * 1 = 1, or 0 if the title is excluded.
     */
    val fixedHeaderSize get() = topFixedViewComponents.size + filteredTopFixedComponents.size
    /**
     * With the defaults this is 0 bottom fixed plus 1 FooterComponent = 1.
     */
    val fixedFooterSize get() = bottomFixedComponents.size + bottomFixedViewComponents.size

    /**
     * The order matches the size getters, so the first fixedHeaderSize entries are headers and the
     * last fixedFooterSize entries are footers; defaults give [DocumentTitleComponent,
     * TextComponent, FooterComponent]. The default getters build new component objects on each
     * read, so each call returns fresh instances.
     */
    val initialComponents: List<Component>
        get() =
            topFixedViewComponents + filteredTopFixedComponents + defaultInitialComponents + bottomFixedComponents + bottomFixedViewComponents

    open val language: Locale
        get() = Locale.getDefault()

    /**
     * Suspend, so an override may load the theme asynchronously; the base returns "default"
     * directly.
     */
    open suspend fun getDefaultTheme(): String? = "default"

    /**
     * Built on first read and then reused for the life of this rules object; subclasses can
     * replace the list wholesale.
     */
    open val addComponentValidators: List<Validator2> by lazy {
        listOf(
            ImageExtensionValidator.INSTANCE,
            ImageSizeValidator,
            VideoSizeValidator.INSTANCE,
            FileSizeValidator,
            AudioSizeValidator,
            ImageCountValidator.INSTANCE,
            VideoCountValidator,
            FileCountValidator.INSTANCE,
            AudioCountValidator.INSTANCE,
        )
    }

    // 협업 문서는 항상 즉시 업로드, 그 외에는 업로드 설정(및 요청 시 Wi-Fi 연결 여부)에 따름
    fun shouldUploadInstantly(isFromPausedClick: Boolean = true): Boolean {
        // The branches are checked in order, so collaboration wins over every upload setting.
        return when {
            isCollabEnabled(editorKey) -> true
            // For example, outside collaboration with uploadBeforePublish true on a mobile
            // connection, the default argument gives false, while passing false gives true.
            isFromPausedClick -> uploadBeforePublish && NetworkUtils.INSTANCE.isWifiConnected(getContext())
            else -> uploadBeforePublish
        }
    }

    open val uploadBeforePublish: Boolean = true

    open val followCurrentAlign: Boolean = true

    override fun getNextAlignment(align: String?): String {
        // Names AlignmentProvider explicitly so its implementation is the one used.
        return super<AlignmentProvider>.getNextAlignment(align)
    }

    /**
     * Maps a component type, and for some types its layout name, to a layout resource. A matched
     * pair is rendered with the caller's create lambda. Any unmatched type, or an unmatched layout
     * within a type that has variants, falls back to the unknown-component layout.
     */
    override fun createComponentLayoutResAndHolder(
        type: String,
        layout: String,
        theme: String,
        meta: ComponentMeta?,
        create: (view: View) -> BaseViewHolder<out SEBaseViewModel<*>>
    ): SEBaseViewModel.LayoutResAndHolder {
        // 지원하지 않는 타입/레이아웃은 기본 뷰홀더로 표시
        fun createUnknownLayoutResAndHolder(
            type: String,
            layout: String
        ): SEBaseViewModel.LayoutResAndHolder {
            // The fallback ignores the caller's create lambda and meta and always uses a plain
            // BaseViewHolder. Every call site passes theme as the first argument, so the result's
            // theme field holds the theme.
            return SEBaseViewModel.LayoutResAndHolder(
                theme = type,
                layout = layout,
                layoutRes = EditorResources.layout.se_component_unknown,
                viewHolderCreator = { view -> BaseViewHolder(view) }
            )
        }

        // A return inside a nested when exits the whole method early, skipping the final
        // construction. For example, ("code", "code_black") yields se_component_code_black, while
        // ("code", "fancy") yields the unknown layout.
        val newLayout = when (type) {
            "table" -> EditorResources.layout.se_component_table
            "horizontalLine" -> {
                // There are eight variants: "default" plus "line1" through "line7", each with its
                // own resource.
                when (layout) {
                    "default" -> EditorResources.layout.se_component_horizontal_line_a
                    "line1" -> EditorResources.layout.se_component_horizontal_line_b
                    "line2" -> EditorResources.layout.se_component_horizontal_line_c
                    "line3" -> EditorResources.layout.se_component_horizontal_line_d
                    "line4" -> EditorResources.layout.se_component_horizontal_line_e
                    "line5" -> EditorResources.layout.se_component_horizontal_line_f
                    "line6" -> EditorResources.layout.se_component_horizontal_line_g
                    "line7" -> EditorResources.layout.se_component_horizontal_line_h
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "text" -> EditorResources.layout.se_component_text_default
            "image" -> EditorResources.layout.se_component_image
            "imageStrip" -> EditorResources.layout.se_component_image_strip
            "imageGroup" -> {
                // Only "collage" and "slide" are recognised for image groups.
                when (layout) {
                    "collage" -> EditorResources.layout.se_component_image_group_collage
                    "slide" -> EditorResources.layout.se_component_image_group_slide
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "video" -> EditorResources.layout.se_component_video
            "quotation" -> {
                // Quotation layouts match the full prefixed names such as "quotation_bubble",
                // apart from "default".
                when (layout) {
                    "default" -> EditorResources.layout.se_component_quotation_default
                    "quotation_bubble" -> EditorResources.layout.se_component_quotation_bubble
                    "quotation_corner" -> EditorResources.layout.se_component_quotation_corner
                    "quotation_line" -> EditorResources.layout.se_component_quotation_line
                    "quotation_postit" -> EditorResources.layout.se_component_quotation_postit
                    "quotation_underline" -> EditorResources.layout.se_component_quotation_underline
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "oglink" -> {
                // The two shopping_affiliate layouts map to resources with shorter names.
                when (layout) {
                    "text" -> EditorResources.layout.se_component_oglink_text
                    "moment" -> EditorResources.layout.se_component_oglink_moment
                    "image" -> EditorResources.layout.se_component_oglink_image
                    "large_image" -> EditorResources.layout.se_component_oglink_large_image
                    "vertical_image" -> EditorResources.layout.se_component_oglink_vertical_image
                    "shopping_affiliate_image" -> EditorResources.layout.se_component_oglink_shopping
                    "shopping_affiliate_text" -> EditorResources.layout.se_component_oglink_shopping_text
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "audio" -> EditorResources.layout.se_component_audio
            "sectionTitle" -> EditorResources.layout.se_component_section_title_default
            "code" -> {
                // Code blocks accept "default", "code_stripe" and "code_black".
                when (layout) {
                    "default" -> EditorResources.layout.se_component_code_default
                    "code_stripe" -> EditorResources.layout.se_component_code_stripe
                    "code_black" -> EditorResources.layout.se_component_code_black
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "accordion" -> {
                // The open or closed state is chosen by the layout string, and each state has its
                // own resource.
                when (layout) {
                    "open" -> EditorResources.layout.se_component_accordion_open
                    "close" -> EditorResources.layout.se_component_accordion_close
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "material" -> {
                // Each material category has a dedicated layout; any other category becomes
                // unknown.
                when (layout) {
                    "broadcast" -> EditorResources.layout.se_component_material_broadcast
                    "travel" -> EditorResources.layout.se_component_material_travel
                    "shopping" -> EditorResources.layout.se_component_material_shopping
                    "book" -> EditorResources.layout.se_component_material_book
                    "news" -> EditorResources.layout.se_component_material_news
                    "show" -> EditorResources.layout.se_component_material_show
                    "movie" -> EditorResources.layout.se_component_material_movie
                    "music" -> EditorResources.layout.se_component_material_music
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "placesMap" -> {
                // "default" and "map_text" select the multiple-place layouts, while the
                // underscore-prefixed "_single" names select the single-place ones.
                when (layout) {
                    "default" -> EditorResources.layout.se_editor_component_placesmap_multiple_default
                    "map_text" -> EditorResources.layout.se_editor_component_placesmap_multiple_text
                    "_default_single" -> EditorResources.layout.se_editor_component_placesmap_single_default
                    "_map_text_single" -> EditorResources.layout.se_editor_component_placesmap_single_text
                    else -> return createUnknownLayoutResAndHolder(theme, layout)
                }
            }

            "oembed" -> EditorResources.layout.se_component_oembed_default
            "schedule" -> EditorResources.layout.se_component_schedule
            "file" -> EditorResources.layout.se_component_file

            "view" -> EditorResources.layout.se_component_footer

            "documentTitle" -> EditorResources.layout.se_component_document_title
            "formula" -> EditorResources.layout.se_component_formula
            "chat" -> EditorResources.layout.se_component_chat
            "webtoon" -> EditorResources.layout.se_component_webtoon

            "sticker" -> EditorResources.layout.se_component_sticker

            else -> return createUnknownLayoutResAndHolder(theme, layout)
        }

        // For a matched pair, the theme and layout pass through unchanged alongside the chosen
        // resource.
        return SEBaseViewModel.LayoutResAndHolder(
            theme = theme,
            layout = layout,
            layoutRes = newLayout,
            viewHolderCreator = create
        )
    }
}
