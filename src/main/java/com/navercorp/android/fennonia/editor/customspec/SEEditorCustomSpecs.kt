/*
 * Gathers the editor's fonts, colour resources, per-component rules, list decorations, picker
 * contracts, custom items and upload wiring into one spec object. Ten of these values (font family
 * and size resources plus the text, image, horizontal line, document, video, document title, place
 * map and OG link rules) go up to SECustomSpecs and are overridden here. The remaining values are
 * declared only by this class. The nested Builder collects values through chained setters. Its
 * build() then fills each missing non-null value with a default, several of which are keyed to the
 * EditorKey the builder was created with.
 */
package com.navercorp.android.fennonia.editor.customspec

import gallerypicker.ServiceDataContract
import componentspec.ComponentLayoutSpec
import componentspec.ComponentTrackingSpec
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorFontSizeResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextBackgroundColorResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextFontColorResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.android.fennonia.editor.customspec.rules.SEBirdViewRules
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.customspec.rules.ChatPreviewData
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentToolbarRules
import com.navercorp.android.fennonia.editor.customspec.rules.DefaultAlignmentRules
import com.navercorp.android.fennonia.editor.customspec.rules.DefaultRules
import com.navercorp.android.fennonia.editor.customspec.rules.DefaultStyleRule
import com.navercorp.android.fennonia.editor.customspec.rules.DialogRules
import com.navercorp.android.fennonia.editor.customspec.rules.EditorCustomRules
import com.navercorp.android.fennonia.editor.customspec.rules.ExcludedNamesRules
import com.navercorp.android.fennonia.editor.customspec.rules.FragmentHostProvider
import com.navercorp.android.fennonia.editor.customspec.rules.MaterialRules
import com.navercorp.android.fennonia.editor.customspec.rules.RuleStabilityHolder
import com.navercorp.android.fennonia.editor.customspec.rules.SaveValidationRule
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentTitleRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorHorizontalLineRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorOgLinkRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorPlacesMapRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorTextRules
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.customspec.rules.SEGalleryPickerRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEImageEditorDelegator
import com.navercorp.android.fennonia.editor.customspec.rules.SELocationAuthorizationRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorFileRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEQuotationRules
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEVideoEditorDelegator
import com.navercorp.android.fennonia.editor.customspec.rules.StickerRules
import com.navercorp.android.fennonia.editor.customspec.rules.TextRuleStabilityHolder
import com.navercorp.android.fennonia.editor.customspec.rules.ToolbarCustomRules
import com.navercorp.android.fennonia.editor.customspec.rules.WebtoonRules
import com.navercorp.android.fennonia.editor.uploader.SEDefaultUploadConverter
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import com.navercorp.fennonia.uploader.fennonia.FennoNiaUploadListener
import custom.CustomHandler
import custom.CustomItem
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import app.editor.decoration.SpacingItemDecoration
import app.editor.decoration.ViewHolderDecoration
import gallerypicker.BaseGalleryContract
import gallerypicker.BasePickerContract
import gallerypicker.PickerConfig

/**
 * in this class, custom spec can be handled
 */
open class SEEditorCustomSpecs(
    override val fontFamilyResource: EditorFontFamilyResource,
    override val fontSizeResource: SEEditorFontSizeResource,
    open val textResource: SEEditorTextResource,                    // 에디터 지원 폰트
    open val fontColorResource: SEEditorTextFontColorResource,                // 에디터 지원 폰트 색상
    open val backgroundColorResource: SEEditorTextBackgroundColorResource,    // 에디터 지원 배경 색상
    override val documentRules: SEEditorDocumentRules,                                // 에디터 문서에 대한 규칙
    open val spacingItemDecoration: SpacingItemDecoration,
    open val viewHolderDecoration: ViewHolderDecoration,
    override val textRules: SEEditorTextRules,
    override val imageRules: ImageSpec,
    override val horizontalLineRules: SEEditorHorizontalLineRules,
    override val videoRules: ContentModeRule,
    override val documentTitleRules: SEEditorDocumentTitleRules,
    override val placeMapRules: SEEditorPlacesMapRules,
    override val ogLinkRules: SEEditorOgLinkRules,
    open val seGalleryPickerRules: SEGalleryPickerRules,
    open val imageEditorDelegator: SEImageEditorDelegator? = null,
    open val videoEditorDelegator: SEVideoEditorDelegator? = null,
    open val componentRules: ComponentRules? = null,
    open val fileRules: SEEditorFileRules? = null,
    open val webtoonRules: WebtoonRules? = null,
    open val dialogRules: DialogRules,
    open val componentToolbarRules: ComponentToolbarRules,
    open val toolbarItemRules: SEToolbarItemRules,
    open val textOptionBarItemRules: SETextOptionBarItemRules,
    open val toolbarCustomRules: ToolbarCustomRules,
    open val styleRule: DefaultStyleRule,
    val materialRules: MaterialRules? = null,
    open val quotationRules: SEQuotationRules,
    val stickerRules: StickerRules? = null,
    open val attachmentLimits: AttachmentLimits,
    open val fragmentHostProvider: FragmentHostProvider?,
    val chatPreviewData: ChatPreviewData? = null,
    val saveValidationRule: SaveValidationRule? = null,
    open val defaultAlignmentRules: DefaultAlignmentRules,
    open val excludedNamesRules: ExcludedNamesRules? = null,
    val textRuleStabilityHolder: TextRuleStabilityHolder? = null,
    val ruleStabilityHolder: RuleStabilityHolder? = null,
    val defaultRules: DefaultRules? = null,
    open val editorCustomRules: EditorCustomRules? = null,
    open val basePickerContract: BasePickerContract?,
    open val baseGalleryContract: BaseGalleryContract?,
    open val pickerConfig: PickerConfig?,
    open val customHandler: CustomHandler?,
    open val customItems: List<CustomItem>,
    open val componentUploaderFactory: () -> SEComponentUploader,
    open val uploadListener: FennoNiaUploadListener?,
    open val locationAuthorizationRules: SELocationAuthorizationRules? = null,
) : SECustomSpecs(
    fontFamilyResource = fontFamilyResource,
    fontSizeResource = fontSizeResource,
    textRules = textRules,
    imageRules = imageRules,
    horizontalLineRules = horizontalLineRules,
    documentRules = documentRules,
    videoRules = videoRules,
    documentTitleRules = documentTitleRules,
    placeMapRules = placeMapRules,
    ogLinkRules = ogLinkRules,
) {
    /** The layout and tracking the adapter hands the initial components that ask for them. */
    open val layoutSpec: ComponentLayoutSpec = ComponentLayoutSpec()
    // Each specs instance gets its own fresh layout and tracking spec objects. The Builder has no
    // setter for these two, nor for dragAndDropRules or clipboardHandler. Because all four are
    // open, a subclass is the only way to give them other values.
    open val trackingSpec: ComponentTrackingSpec = ComponentTrackingSpec()
    /** The long-press drag's bird view (the shrunk document) and whether components can be dragged at all. */
    open val dragAndDropRules: SEBirdViewRules = SEBirdViewRules()
    /** The host's service-data screen for the focused component (CropLiterals); none by default. */
    open val clipboardHandler: ServiceDataContract? = null

    // Keeps one nullable slot per spec value plus an append-only custom item list. Setters return
    // the builder through apply, so calls chain, and a later call to the same setter replaces the
    // earlier value. Every setter takes a non-null argument, so once a slot is set it cannot be
    // cleared on this builder. build() may be called more than once: each call makes new default
    // objects, and only the values handed to setters are shared between the results.
    class Builder(private val editorKey: EditorKey) {
        /**
         * A null slot means "not set". For constructor parameters that are non-null, build() swaps
         * in a default; for nullable ones the null is passed through unchanged.
         */
        private var fontFamilyResource: EditorFontFamilyResource? = null
        private var textResource: SEEditorTextResource? = null
        private var fontColorResource: SEEditorTextFontColorResource? = null
        private var backgroundColorResource: SEEditorTextBackgroundColorResource? = null
        /**
         * Left null, build() makes a DefaultStyleRule from the same textResource and
         * fontFamilyResource objects that the specs itself receives.
         */
        private var styleRule: DefaultStyleRule? = null
        private var fontSizeResource: SEEditorFontSizeResource? = null
        /**
         * Left null, build() makes SEEditorTextRules from the exact fontSizeResource and
         * fontFamilyResource instances handed to the specs, so both see the same objects.
         */
        private var textRules: SEEditorTextRules? = null
        private var imageRules: ImageSpec? = null
        private var horizontalLineRules: SEEditorHorizontalLineRules? = null
        private var videoRules: ContentModeRule? = null
        private var documentTitleRules: SEEditorDocumentTitleRules? = null
        private var placeMapRules: SEEditorPlacesMapRules? = null
        private var ogLinkRules: SEEditorOgLinkRules? = null
        private var seGalleryPickerRules: SEGalleryPickerRules? = null
        private var imageEditorDelegator: SEImageEditorDelegator? = null
        private var videoEditorDelegator: SEVideoEditorDelegator? = null
        private var documentRules: SEEditorDocumentRules? = null
        private var spacingItemDecoration: SpacingItemDecoration? = null
        private var viewHolderDecoration: ViewHolderDecoration? = null
        private var dialogRules: DialogRules? = null
        private var componentRules: ComponentRules? = null
        private var componentToolbarRules: ComponentToolbarRules? = null
        private var toolbarItemRules: SEToolbarItemRules? = null
        private var textOptionBarItemRules: SETextOptionBarItemRules? = null
        private var toolbarCustomRules: ToolbarCustomRules? = null
        private var materialRules: MaterialRules? = null
        private var quotationRules: SEQuotationRules? = null
        private var stickerRules: StickerRules? = null
        private var attachmentLimits: AttachmentLimits? = null
        /**
         * The constructor gives fragmentHostProvider no default value. build() therefore always
         * passes this slot explicitly, and passes null when it was never set.
         */
        private var fragmentHostProvider: FragmentHostProvider? = null
        private var webtoonRules: WebtoonRules? = null
        private var chatPreviewData: ChatPreviewData? = null
        private var saveValidationRule: SaveValidationRule? = null
        private var defaultAlignmentRules: DefaultAlignmentRules? = null
        private var fileRules: SEEditorFileRules? = null
        private var basePickerContract: BasePickerContract? = null
        private var baseGalleryContract: BaseGalleryContract? = null
        private var pickerConfig: PickerConfig? = null
        private var customHandler: CustomHandler? = null
        /**
         * A val list that is only appended to. It keeps duplicates and the order of addCustomItem
         * calls. build() copies it with toList(), so items added after a build do not show up in
         * specs that were already built.
         */
        private val customItems: MutableList<CustomItem> = ArrayList()
        /**
         * A factory is stored rather than an uploader. The specs can then create uploaders on
         * demand, and the default lambda in build() constructs a new SEComponentUploader on each
         * invocation.
         */
        private var componentUploaderFactory: (() -> SEComponentUploader)? = null
        private var uploadListener: FennoNiaUploadListener? = null
        private var excludedNamesRules: ExcludedNamesRules? = null
        private var textRuleStabilityHolder: TextRuleStabilityHolder? = null
        private var ruleStabilityHolder: RuleStabilityHolder? = null
        private var defaultRules: DefaultRules? = null
        private var editorCustomRules: EditorCustomRules? = null
        private var locationAuthorizationRules: SELocationAuthorizationRules? = null


        /**
         * Passed through as is; build() has no fallback for this value, so it stays null unless
         * set here.
         */
        fun setRuleStabilityHolder(ruleStabilityHolder: RuleStabilityHolder) = apply {
            this.ruleStabilityHolder = ruleStabilityHolder
        }

        fun setTextRuleStabilityHolder(textRuleStabilityHolder: TextRuleStabilityHolder) = apply {
            this.textRuleStabilityHolder = textRuleStabilityHolder
        }

        /**
         * No fallback exists, so a specs built without this call carries a null
         * saveValidationRule.
         */
        fun setSaveValidationRule(saveValidationRule: SaveValidationRule) = apply {
            this.saveValidationRule = saveValidationRule
        }

        /**
         * Left unset, build() creates SETextOptionBarItemRules from this builder's editorKey.
         */
        fun setTextOptionBarItemRules(textOptionBarItemRules: SETextOptionBarItemRules) = apply {
            this.textOptionBarItemRules = textOptionBarItemRules
        }

        /**
         * Left unset, the fallback is a plain ToolbarCustomRules() with no editor key.
         */
        fun setToolbarCustomRules(toolbarCustomRules: ToolbarCustomRules) = apply {
            this.toolbarCustomRules = toolbarCustomRules
        }

        /**
         * Left unset, build() creates SEToolbarItemRules from this builder's editorKey.
         */
        fun setToolbarItemRules(toolbarItemRules: SEToolbarItemRules) = apply {
            this.toolbarItemRules = toolbarItemRules
        }

        fun setExcludedNamesRules(excludedNamesRules: ExcludedNamesRules) = apply {
            this.excludedNamesRules = excludedNamesRules
        }

        /**
         * No fallback; the specs' uploadListener is null unless set here.
         */
        fun setUploadListener(uploadListener: FennoNiaUploadListener) = apply {
            this.uploadListener = uploadListener
        }

        fun setFragmentHostProvider(fragmentHostProvider: FragmentHostProvider) = apply {
            this.fragmentHostProvider = fragmentHostProvider
        }

        /**
         * The picker contract, gallery contract and picker config have no fallbacks. Each one
         * reaches the specs as null unless its setter was called.
         */
        fun setBasePickerContract(basePickerContract: BasePickerContract) =
            apply { this.basePickerContract = basePickerContract }

        fun setPickerConfig(pickerConfig: PickerConfig) =
            apply { this.pickerConfig = pickerConfig }

        fun setBaseGalleryContract(baseGalleryContract: BaseGalleryContract) =
            apply { this.baseGalleryContract = baseGalleryContract }

        /**
         * Left unset, build() gives each specs a new SpacingItemDecoration().
         */
        fun setSpacingItemDecoration(spacingItemDecoration: SpacingItemDecoration) =
            apply { this.spacingItemDecoration = spacingItemDecoration }

        /**
         * Left unset, build() gives each specs a new ViewHolderDecoration().
         */
        fun setViewHolderDecoration(viewHolderDecoration: ViewHolderDecoration) =
            apply { this.viewHolderDecoration = viewHolderDecoration }

        /**
         * The factory is only stored here and is never invoked by the builder. Setting it replaces
         * the default lambda, which would otherwise wrap an SEDefaultUploadConverter keyed to this
         * builder's editorKey.
         */
        fun setComponentUploaderFactory(factory: () -> SEComponentUploader) = apply {
            this.componentUploaderFactory = factory
        }

        /**
         * No fallback; the specs' customHandler is null unless set here.
         */
        fun setCustomHandler(customHandler: CustomHandler) =
            apply { this.customHandler = customHandler }

        /**
         * Appends rather than replaces, unlike every other setter. Adding the same item twice
         * leaves it in the list twice.
         */
        fun addCustomItem(customItem: CustomItem) = apply { this.customItems.add(customItem) }

        /**
         * Beyond the specs' own fontFamilyResource, this instance also feeds the default textRules
         * and the default styleRule when those were not set. Setting it therefore changes those
         * defaults too.
         */
        fun setFontFamilyResource(fontFamilyResource: EditorFontFamilyResource) =
            apply { this.fontFamilyResource = fontFamilyResource }

        /**
         * Also feeds the default styleRule when setStyleRule was not called.
         */
        fun setTextResource(textResource: SEEditorTextResource) =
            apply {
                this.textResource = textResource
            }

        /**
         * Left unset, build() gives each specs a new SEEditorTextBackgroundColorResource().
         */
        fun setBackgroundColorResource(backgroundColorResource: SEEditorTextBackgroundColorResource) =
            apply {
                this.backgroundColorResource = backgroundColorResource
            }

        /**
         * Left unset, build() gives each specs a new SEEditorTextFontColorResource().
         */
        fun setFontColorResource(fontColorResource: SEEditorTextFontColorResource) =
            apply {
                this.fontColorResource = fontColorResource
            }

        /**
         * No fallback; defaultRules stays null unless set here.
         */
        fun setDefaultRules(defaultRules: DefaultRules) = apply {
            this.defaultRules = defaultRules
        }

        /**
         * No fallback; editorCustomRules stays null unless set here.
         */
        fun setEditorCustomRules(editorCustomRules: EditorCustomRules) = apply {
            this.editorCustomRules = editorCustomRules
        }

        /**
         * No fallback; chatPreviewData stays null unless set here.
         */
        fun setChatPreviewData(chatPreviewData: ChatPreviewData) =
            apply { this.chatPreviewData = chatPreviewData }

        /**
         * Left unset, build() creates ComponentToolbarRules from this builder's editorKey.
         */
        fun setComponentToolbarRules(componentToolbarRules: ComponentToolbarRules) =
            apply {
                this.componentToolbarRules = componentToolbarRules
            }

        /**
         * Left unset, the fallback is a plain DialogRules().
         */
        fun setDialogRules(dialogRules: DialogRules) = apply {
            this.dialogRules = dialogRules
        }

        /**
         * Left unset, build() creates SEEditorDocumentRules from this builder's editorKey. The
         * value reaches both SECustomSpecs and this class's override.
         */
        fun setDocumentRules(documentRules: SEEditorDocumentRules) = apply {
            this.documentRules = documentRules
        }

        /**
         * Left unset, build() creates ImageSpec from this builder's editorKey.
         */
        fun setImageRules(imageRules: ImageSpec) = apply {
            this.imageRules = imageRules
        }

        /**
         * Also feeds the default textRules. For example, setting only this to x gives textRules =
         * SEEditorTextRules(x, f), where f is the same default font family object stored in the
         * specs.
         */
        fun setFontSizeResource(fontSizeResource: SEEditorFontSizeResource) = apply {
            this.fontSizeResource = fontSizeResource
        }

        /**
         * A value set here is used as is. The builder does not tie it to any font size or font
         * family resource set separately.
         */
        fun setTextRules(textRules: SEEditorTextRules) = apply {
            this.textRules = textRules
        }

        /**
         * Left unset, the fallback is a plain SEEditorHorizontalLineRules().
         */
        fun setHorizontalLineRules(horizontalLineRules: SEEditorHorizontalLineRules) = apply {
            this.horizontalLineRules = horizontalLineRules
        }

        /**
         * Left unset, build() creates ContentModeRule from this builder's editorKey.
         */
        fun setVideoRules(videoRules: ContentModeRule) = apply {
            this.videoRules = videoRules
        }

        /**
         * When this is not set, build() creates SEEditorDocumentTitleRules from the builder's
         * editorKey.
         */
        fun setDocumentTitleRules(documentTitleRules: SEEditorDocumentTitleRules) = apply {
            this.documentTitleRules = documentTitleRules
        }

        /**
         * Left unset, the fallback is a plain SEEditorOgLinkRules().
         */
        fun setOgLinkRules(ogLinkRules: SEEditorOgLinkRules) = apply {
            this.ogLinkRules = ogLinkRules
        }

        /**
         * When this is not set, build() creates SEGalleryPickerRules from the builder's editorKey.
         */
        fun setGalleryPickerRules(galleryPickerRules: SEGalleryPickerRules) = apply {
            this.seGalleryPickerRules = galleryPickerRules
        }

        /**
         * No fallback; the image and video editor delegators reach the specs as null unless set.
         */
        fun setImageEditorDelegator(imageEditorDelegator: SEImageEditorDelegator) = apply {
            this.imageEditorDelegator = imageEditorDelegator
        }

        fun setVideoEditorDelegator(videoEditorDelegator: SEVideoEditorDelegator) = apply {
            this.videoEditorDelegator = videoEditorDelegator
        }

        /**
         * No fallback; fileRules stays null unless set here.
         */
        fun setFileRules(fileRules: SEEditorFileRules) = apply {
            this.fileRules = fileRules
        }

        /**
         * No fallback; materialRules stays null unless set here.
         */
        fun setMaterialRules(materialRules: MaterialRules) = apply {
            this.materialRules = materialRules
        }

        /**
         * No fallback; componentRules stays null unless set here.
         */
        fun setComponentRules(componentRules: ComponentRules) = apply {
            this.componentRules = componentRules
        }

        /**
         * Stored in the placeMapRules slot, which build() passes to the base class as
         * placeMapRules. Left unset, it becomes a plain SEEditorPlacesMapRules().
         */
        fun setPlacesMapRules(placesMapRules: SEEditorPlacesMapRules) = apply {
            this.placeMapRules = placesMapRules
        }

        /**
         * Left unset, the fallback is a plain DefaultAlignmentRules().
         */
        fun setDefaultAlignmentRules(defaultAlignmentRules: DefaultAlignmentRules) = apply {
            this.defaultAlignmentRules = defaultAlignmentRules
        }

        /**
         * No fallback; stickerRules stays null unless set here.
         */
        fun setStickerRules(stickerRules: StickerRules) = apply {
            this.stickerRules = stickerRules
        }

        /**
         * A value set here is used as is. The textResource and fontFamilyResource are then not
         * applied to the style rule.
         */
        fun setStyleRule(styleRule: DefaultStyleRule) = apply {
            this.styleRule = styleRule
        }

        /**
         * No fallback; webtoonRules stays null unless set here.
         */
        fun setWebtoonRules(webtoonRules: WebtoonRules) = apply {
            this.webtoonRules = webtoonRules
        }

        /**
         * Left unset, the fallback is a plain AttachmentLimits().
         */
        fun setAttachmentLimits(attachmentLimits: AttachmentLimits) = apply {
            this.attachmentLimits = attachmentLimits
        }

        /**
         * Left unset, the fallback is a plain SEQuotationRules().
         */
        fun setQuotationRules(quotationRules: SEQuotationRules) = apply {
            this.quotationRules = quotationRules
        }

        /**
         * Required when the editor configs use geolocation info; stays null when not set.
         */
        fun setLocationAuthorizationRules(locationAuthorizationRules: SELocationAuthorizationRules) = apply {
            this.locationAuthorizationRules = locationAuthorizationRules
        }

        /**
         * Every field left unset falls back here. Rules that depend on the editor key (document,
         * document title, image, video, gallery picker, component toolbar, toolbar item and text
         * option bar rules, and the upload converter) get this builder's editorKey. Nullable fields such as
         * componentRules, fileRules, webtoonRules, materialRules, stickerRules,
         * fragmentHostProvider, the editor delegators and the picker and gallery contracts have no
         * fallback and stay null.
         */
        fun build(): SEEditorCustomSpecs {
            // the default style rule is built from the same resources that are handed to the specs
            val fontFamilyResource = this.fontFamilyResource ?: EditorFontFamilyResource()
            // Resolved once into a local so that the same object is stored as the specs'
            // textResource and used by the default styleRule. Writing the elvis inline twice would
            // produce two separate instances.
            val textResource = this.textResource ?: SEEditorTextResource()
            // Resolved once into a local so that the base class's fontSizeResource and the default
            // textRules share one object.
            val fontSizeResource = this.fontSizeResource ?: SEEditorFontSizeResource()
            // Every argument is passed by name, and each non-null parameter gets either the set
            // value or a fresh default. A build() call therefore never fails for a missing value,
            // even on a builder where no setter was called.
            return SEEditorCustomSpecs(
                fontFamilyResource = fontFamilyResource,
                fontSizeResource = fontSizeResource,
                textResource = textResource,
                fontColorResource = this.fontColorResource ?: SEEditorTextFontColorResource(),
                backgroundColorResource = this.backgroundColorResource
                    ?: SEEditorTextBackgroundColorResource(),
                documentRules = this.documentRules ?: SEEditorDocumentRules(editorKey),
                spacingItemDecoration = this.spacingItemDecoration ?: SpacingItemDecoration(),
                viewHolderDecoration = this.viewHolderDecoration ?: ViewHolderDecoration(),
                textRules = this.textRules ?: SEEditorTextRules(fontSizeResource, fontFamilyResource),
                imageRules = this.imageRules ?: ImageSpec(editorKey),
                horizontalLineRules = this.horizontalLineRules ?: SEEditorHorizontalLineRules(),
                videoRules = this.videoRules ?: ContentModeRule(editorKey),
                documentTitleRules = this.documentTitleRules ?: SEEditorDocumentTitleRules(editorKey),
                placeMapRules = this.placeMapRules ?: SEEditorPlacesMapRules(),
                ogLinkRules = this.ogLinkRules ?: SEEditorOgLinkRules(),
                seGalleryPickerRules = this.seGalleryPickerRules ?: SEGalleryPickerRules(editorKey),
                imageEditorDelegator = this.imageEditorDelegator,
                videoEditorDelegator = this.videoEditorDelegator,
                componentRules = this.componentRules,
                fileRules = this.fileRules,
                webtoonRules = this.webtoonRules,
                dialogRules = this.dialogRules ?: DialogRules(),
                componentToolbarRules = this.componentToolbarRules ?: ComponentToolbarRules(editorKey),
                toolbarItemRules = this.toolbarItemRules ?: SEToolbarItemRules(editorKey),
                textOptionBarItemRules = this.textOptionBarItemRules ?: SETextOptionBarItemRules(editorKey),
                toolbarCustomRules = this.toolbarCustomRules ?: ToolbarCustomRules(),
                styleRule = this.styleRule ?: DefaultStyleRule(textResource, fontFamilyResource),
                materialRules = this.materialRules,
                quotationRules = this.quotationRules ?: SEQuotationRules(),
                stickerRules = this.stickerRules,
                attachmentLimits = this.attachmentLimits ?: AttachmentLimits(),
                fragmentHostProvider = this.fragmentHostProvider,
                chatPreviewData = this.chatPreviewData,
                saveValidationRule = this.saveValidationRule,
                defaultAlignmentRules = this.defaultAlignmentRules ?: DefaultAlignmentRules(),
                excludedNamesRules = this.excludedNamesRules,
                textRuleStabilityHolder = this.textRuleStabilityHolder,
                ruleStabilityHolder = this.ruleStabilityHolder,
                defaultRules = this.defaultRules,
                editorCustomRules = this.editorCustomRules,
                basePickerContract = this.basePickerContract,
                baseGalleryContract = this.baseGalleryContract,
                pickerConfig = this.pickerConfig,
                customHandler = this.customHandler,
                customItems = this.customItems.toList(),
                componentUploaderFactory = this.componentUploaderFactory
                    ?: { SEComponentUploader(uploader = SEDefaultUploadConverter(key = editorKey)) },
                uploadListener = this.uploadListener,
                locationAuthorizationRules = this.locationAuthorizationRules,
            )
        }
    }
}
