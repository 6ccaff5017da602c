package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.customspec.rules.MaterialRules
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.configure.KinGalleryPickerRules
import com.nhn.android.kin.fennonia.configure.KinImageEditorDelegator
import com.nhn.android.kin.fennonia.configure.KinMediaAttachRules
import com.nhn.android.kin.fennonia.configure.KinVideoEditorDelegator
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import com.nhn.android.kin.fennonia.rules.KinComponentToolbarRules
import com.nhn.android.kin.fennonia.rules.KinDocumentRules
import com.nhn.android.kin.fennonia.rules.KinFontFamilyResource
import com.nhn.android.kin.fennonia.rules.KinImageComponentRules
import com.nhn.android.kin.fennonia.rules.KinToolbarItemRules
import com.nhn.android.kin.fennonia.rules.KinVideoComponentRules

/**
 * The running editor as a host that also offers a feature kin's specs leave out (templates, chat): the rules
 * kin's KinCustomSpecFactory sets, plus those [more] sets, handed in through the configs holder the registry reads.
 */
fun EditorProgram.withHostRules(more: SEEditorCustomSpecs.Builder.() -> Unit) {
    val holder = SEEditorRegistry.getConfigsHolder(FennoNiaChannel.CONFIG_KEY_VALUE)
    val context = editor.applicationContext
    holder.customSpecFactory = object : SECustomSpecs.Factory<SEEditorCustomSpecs> {
        override fun createSECustomSpecs(editorKey: EditorKey) = SEEditorCustomSpecs.Builder(editorKey).apply {
            setFontFamilyResource(KinFontFamilyResource(context))
            setDocumentRules(KinDocumentRules(editorKey))
            setComponentToolbarRules(KinComponentToolbarRules(editorKey))
            setToolbarItemRules(KinToolbarItemRules(editorKey))
            setVideoRules(KinVideoComponentRules(editorKey))
            setImageRules(KinImageComponentRules(editorKey))
            setGalleryPickerRules(KinGalleryPickerRules(editorKey))
            setAttachmentLimits(KinMediaAttachRules)
            setImageEditorDelegator(KinImageEditorDelegator)
            setVideoEditorDelegator(KinVideoEditorDelegator)
            setMaterialRules(MaterialRules())
            setComponentRules(ComponentRules())
            more()
        }.build()
    }
    SEEditorRegistry.removeCustomSpecs(fragment.editorKey)
}
