package com.navercorp.android.fennonia.editor.enterprise

import attachment.FileRules
import attachment.PlaceMapRules
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextBackgroundColorResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextFontColorResource
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.android.fennonia.editor.customspec.rules.AlignmentRules
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.customspec.rules.AudioRules
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentToolbarRules
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.customspec.rules.DefaultStyleRule
import com.navercorp.android.fennonia.editor.customspec.rules.DialogRules
import com.navercorp.android.fennonia.editor.customspec.rules.EditorCustomRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.LocationAuthorizationRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEQuotationRules
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.customspec.rules.SectionTitleRules
import com.navercorp.android.fennonia.editor.customspec.rules.ToolbarCustomRules
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import com.navercorp.fennonia.uploader.fennonia.FennoNiaUploadListener
import custom.CustomHandler
import customcomponent.ServiceComponentSpecInfo
import app.editor.decoration.SpacingItemDecoration
import app.editor.decoration.ViewHolderDecoration
import gallerypicker.BaseGalleryContract
import gallerypicker.BasePickerContract
import gallerypicker.ServiceDataResultContract

data class SEEditorEnterpriseCustomSpecs(
    val editorKey: EditorKey,
    override val fontFamilyResource: EditorFontFamilyResource = EditorFontFamilyResource(),
    override val fontSizeResource: SEEditorTextResource = SEEditorTextResource(),
    override val fontColorResource: SEEditorTextFontColorResource = SEEditorTextFontColorResource(),
    override val textBackgroundColorResource: SEEditorTextBackgroundColorResource = SEEditorTextBackgroundColorResource(),
    override val documentRules: SEEditorDocumentRules = SEEditorDocumentRules(editorKey),
    override val componentDragAndDropRules: SpacingItemDecoration = SpacingItemDecoration(),
    override val multiWindowDragAndDropRules: ViewHolderDecoration = ViewHolderDecoration(),
    override val imageRules: ImageSpec? = null,
    override val videoRules: ContentModeRule? = null,
    override val horizontalLineRules: AlignmentRules = AlignmentRules(),
    override val documentTitleRules: ImageRules = ImageRules(editorKey),
    override val fileRules: FileRules? = null,
    override val dialogRules: DialogRules = DialogRules(),
    override val componentToolbarRules: ComponentToolbarRules = ComponentToolbarRules(editorKey),
    override val toolbarItemRules: SEToolbarItemRules = SEToolbarItemRules(editorKey),
    override val textOptionBarItemRules: SETextOptionBarItemRules = SETextOptionBarItemRules(editorKey),
    override val textSelectionToolbarRules: ToolbarCustomRules = ToolbarCustomRules(),
    override val textRules: DefaultStyleRule = DefaultStyleRule(fontSizeResource, fontFamilyResource),
    override val placeMapRules: PlaceMapRules? = null,
    override val quotationRules: SEQuotationRules = SEQuotationRules(),
    override val mediaAttachRules: AttachmentLimits = AttachmentLimits(),
    override val locationAuthorizationRules: LocationAuthorizationRules? = null,
    override val sectionTitleRules: SectionTitleRules = SectionTitleRules(),
    override val translatorRules: EditorCustomRules? = null,
    override val audioRules: AudioRules? = null,
    override val imageEditorResultContract: BasePickerContract? = null,
    override val videoEditorResultContract: BaseGalleryContract? = null,
    override val serviceDataResultContract: ServiceDataResultContract? = null,
    override val customHandler: CustomHandler? = null,
    override val serviceComponentSpecInfo: List<ServiceComponentSpecInfo> = listOf(),
    val uploadConverter: EnterpriseUploadConverter = EnterpriseUploadConverter(editorKey),
    override val mediaUploadedListener: FennoNiaUploadListener? = null,
) : SEEditorCustomSpecs(
    fontFamilyResource = fontFamilyResource,
    fontSizeResource = fontSizeResource,
    fontColorResource = fontColorResource,
    textBackgroundColorResource = textBackgroundColorResource,
    documentRules = documentRules,
    componentDragAndDropRules = componentDragAndDropRules,
    multiWindowDragAndDropRules = multiWindowDragAndDropRules,
    imageRules = imageRules,
    videoRules = videoRules,
    horizontalLineRules = horizontalLineRules,
    documentTitleRules = documentTitleRules,
    fileRules = fileRules,
    dialogRules = dialogRules,
    componentToolbarRules = componentToolbarRules,
    toolbarItemRules = toolbarItemRules,
    textOptionBarItemRules = textOptionBarItemRules,
    textSelectionToolbarRules = textSelectionToolbarRules,
    textRules = textRules,
    placeMapRules = placeMapRules,
    quotationRules = quotationRules,
    mediaAttachRules = mediaAttachRules,
    locationAuthorizationRules = locationAuthorizationRules,
    sectionTitleRules = sectionTitleRules,
    translatorRules = translatorRules,
    audioRules = audioRules,
    imageEditorResultContract = imageEditorResultContract,
    videoEditorResultContract = videoEditorResultContract,
    serviceDataResultContract = serviceDataResultContract,
    customHandler = customHandler,
    serviceComponentSpecInfo = serviceComponentSpecInfo,
    componentUploader = { SEComponentUploader(uploadConverter = uploadConverter) },
    mediaUploadedListener = mediaUploadedListener,
)
