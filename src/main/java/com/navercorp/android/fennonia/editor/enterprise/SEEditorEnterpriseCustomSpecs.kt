/*
 * Builds the editor configuration for an enterprise setup: one data class whose constructor takes
 * an EditorKey plus optional overrides for every resource, rule, decoration, picker contract and
 * upload hook, then hands nearly all of them to SEEditorCustomSpecs. Several defaults are built
 * from editorKey, and textRules and styleRule are built from the resource parameters declared
 * before them, so overriding a resource changes those defaults unless they are passed as well.
 * Uploading is wired through uploadConverter, which is not forwarded itself but is captured in the
 * componentUploaderFactory lambda given to the superclass.
 */
package com.navercorp.android.fennonia.editor.enterprise

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorFontSizeResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextBackgroundColorResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextFontColorResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentToolbarRules
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.customspec.rules.DefaultAlignmentRules
import com.navercorp.android.fennonia.editor.customspec.rules.DefaultStyleRule
import com.navercorp.android.fennonia.editor.customspec.rules.DialogRules
import com.navercorp.android.fennonia.editor.customspec.rules.EditorCustomRules
import com.navercorp.android.fennonia.editor.customspec.rules.FragmentHostProvider
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentTitleRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorFileRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorHorizontalLineRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorOgLinkRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorPlacesMapRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorSectionTitleRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorTextRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEGalleryPickerRules
import com.navercorp.android.fennonia.editor.customspec.rules.SELocationAuthorizationRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEQuotationRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEServiceDataLaunchDelegator
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.customspec.rules.ToolbarCustomRules
import com.navercorp.android.smarteditor.editor.enterprise.EnterpriseUploadConverter
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import com.navercorp.fennonia.uploader.fennonia.FennoNiaUploadListener
import custom.CustomHandler
import custom.CustomItem
import app.editor.decoration.SpacingItemDecoration
import app.editor.decoration.ViewHolderDecoration
import gallerypicker.BaseGalleryContract
import gallerypicker.BasePickerContract
import gallerypicker.PickerConfig

/**
 * Kotlin default arguments see earlier parameters, so passing only a custom fontSizeResource makes
 * the default textRules use it, while styleRule still uses the default textResource. copy() does
 * not re-run these defaults: copy(fontSizeResource = x) keeps the old textRules. editorKey,
 * sectionTitleRules, translatorRules, serviceDataResultContract and uploadConverter stay on this
 * class and are not passed to the superclass; translatorRules and editorCustomRules share a type,
 * but only editorCustomRules is forwarded. Each call to componentUploaderFactory makes a new
 * SEComponentUploader, and every one of them wraps this instance's uploadConverter.
 */
data class SEEditorEnterpriseCustomSpecs(
    val editorKey: EditorKey,
    override val fontFamilyResource: EditorFontFamilyResource = EditorFontFamilyResource(),
    override val fontSizeResource: SEEditorFontSizeResource = SEEditorFontSizeResource(),
    override val textResource: SEEditorTextResource = SEEditorTextResource(),
    override val fontColorResource: SEEditorTextFontColorResource = SEEditorTextFontColorResource(),
    override val backgroundColorResource: SEEditorTextBackgroundColorResource = SEEditorTextBackgroundColorResource(),
    override val documentRules: SEEditorDocumentRules = SEEditorDocumentRules(editorKey),
    override val spacingItemDecoration: SpacingItemDecoration = SpacingItemDecoration(),
    override val viewHolderDecoration: ViewHolderDecoration = ViewHolderDecoration(),
    override val imageRules: ImageSpec = ImageSpec(editorKey),
    override val videoRules: ContentModeRule = ContentModeRule(editorKey),
    override val horizontalLineRules: SEEditorHorizontalLineRules = SEEditorHorizontalLineRules(),
    override val documentTitleRules: SEEditorDocumentTitleRules = SEEditorDocumentTitleRules(editorKey),
    override val fileRules: SEEditorFileRules? = null,
    override val dialogRules: DialogRules = DialogRules(),
    override val componentToolbarRules: ComponentToolbarRules = ComponentToolbarRules(editorKey),
    override val toolbarItemRules: SEToolbarItemRules = SEToolbarItemRules(editorKey),
    override val textOptionBarItemRules: SETextOptionBarItemRules = SETextOptionBarItemRules(editorKey),
    override val toolbarCustomRules: ToolbarCustomRules = ToolbarCustomRules(),
    override val textRules: SEEditorTextRules = SEEditorTextRules(fontSizeResource, fontFamilyResource),
    override val styleRule: DefaultStyleRule = DefaultStyleRule(textResource, fontFamilyResource),
    override val placeMapRules: SEEditorPlacesMapRules = SEEditorPlacesMapRules(),
    override val ogLinkRules: SEEditorOgLinkRules = SEEditorOgLinkRules(),
    override val seGalleryPickerRules: SEGalleryPickerRules = SEGalleryPickerRules(editorKey),
    override val quotationRules: SEQuotationRules = SEQuotationRules(),
    override val attachmentLimits: AttachmentLimits = AttachmentLimits(),
    override val fragmentHostProvider: FragmentHostProvider? = null,
    override val defaultAlignmentRules: DefaultAlignmentRules = DefaultAlignmentRules(),
    override val locationAuthorizationRules: SELocationAuthorizationRules? = null,
    val sectionTitleRules: SEEditorSectionTitleRules = SEEditorSectionTitleRules(),
    val translatorRules: EditorCustomRules? = null,
    override val editorCustomRules: EditorCustomRules? = null,
    override val basePickerContract: BasePickerContract? = null,
    override val baseGalleryContract: BaseGalleryContract? = null,
    override val pickerConfig: PickerConfig? = null,
    val serviceDataResultContract: SEServiceDataLaunchDelegator? = null,
    override val customHandler: CustomHandler? = null,
    override val customItems: List<CustomItem> = listOf(),
    val uploadConverter: EnterpriseUploadConverter = EnterpriseUploadConverter(editorKey),
    override val uploadListener: FennoNiaUploadListener? = null,
) : SEEditorCustomSpecs(
    fontFamilyResource = fontFamilyResource,
    fontSizeResource = fontSizeResource,
    textResource = textResource,
    fontColorResource = fontColorResource,
    backgroundColorResource = backgroundColorResource,
    documentRules = documentRules,
    spacingItemDecoration = spacingItemDecoration,
    viewHolderDecoration = viewHolderDecoration,
    imageRules = imageRules,
    videoRules = videoRules,
    horizontalLineRules = horizontalLineRules,
    documentTitleRules = documentTitleRules,
    fileRules = fileRules,
    dialogRules = dialogRules,
    componentToolbarRules = componentToolbarRules,
    toolbarItemRules = toolbarItemRules,
    textOptionBarItemRules = textOptionBarItemRules,
    toolbarCustomRules = toolbarCustomRules,
    textRules = textRules,
    styleRule = styleRule,
    placeMapRules = placeMapRules,
    ogLinkRules = ogLinkRules,
    seGalleryPickerRules = seGalleryPickerRules,
    quotationRules = quotationRules,
    attachmentLimits = attachmentLimits,
    fragmentHostProvider = fragmentHostProvider,
    defaultAlignmentRules = defaultAlignmentRules,
    locationAuthorizationRules = locationAuthorizationRules,
    editorCustomRules = editorCustomRules,
    basePickerContract = basePickerContract,
    baseGalleryContract = baseGalleryContract,
    pickerConfig = pickerConfig,
    customHandler = customHandler,
    customItems = customItems,
    componentUploaderFactory = { SEComponentUploader(uploader = uploadConverter) },
    uploadListener = uploadListener,
)
