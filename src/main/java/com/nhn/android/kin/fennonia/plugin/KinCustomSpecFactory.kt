/*
 * Builds the editor's custom specs for each editor key by filling a builder with the app's own
 * rule classes. Rule classes that take the key are created anew on every call, so each editor key
 * gets its own instances. The attachment limits and both editor delegators are singleton objects
 * shared across every key. FennoNiaChannel.initFennoNia hands this factory, with the context it
 * was given, to the editor config holder.
 */
package com.nhn.android.kin.fennonia.plugin

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.customspec.rules.MaterialRules
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import com.nhn.android.kin.fennonia.configure.KinGalleryPickerRules
import com.nhn.android.kin.fennonia.configure.KinImageEditorDelegator
import com.nhn.android.kin.fennonia.configure.KinMediaAttachRules
import com.nhn.android.kin.fennonia.configure.KinVideoEditorDelegator
import com.nhn.android.kin.fennonia.rules.KinComponentToolbarRules
import com.nhn.android.kin.fennonia.rules.KinDocumentRules
import com.nhn.android.kin.fennonia.rules.KinFontFamilyResource
import com.nhn.android.kin.fennonia.rules.KinImageComponentRules
import com.nhn.android.kin.fennonia.rules.KinTextOptionBarItemRules
import com.nhn.android.kin.fennonia.rules.KinToolbarItemRules
import com.nhn.android.kin.fennonia.rules.KinVideoComponentRules

class KinCustomSpecFactory(
    private val context: Context
) : SECustomSpecs.Factory<SEEditorCustomSpecs> {
    override fun createSECustomSpecs(editorKey: EditorKey): SEEditorCustomSpecs {
        val builder = SEEditorCustomSpecs.Builder(editorKey)
        // The held context is used only for the font family resource.
        builder.setFontFamilyResource(KinFontFamilyResource(context))
        builder.setDocumentRules(KinDocumentRules(editorKey))
        builder.setComponentToolbarRules(KinComponentToolbarRules(editorKey))
        builder.setToolbarItemRules(KinToolbarItemRules(editorKey))
        builder.setTextOptionBarItemRules(KinTextOptionBarItemRules(editorKey))
        builder.setVideoRules(KinVideoComponentRules(editorKey))
        builder.setImageRules(KinImageComponentRules(editorKey))
        builder.setGalleryPickerRules(KinGalleryPickerRules(editorKey))
        // An object, not an instance, so every editor key shares the same limits, as it does the
        // two delegators below.
        builder.setAttachmentLimits(KinMediaAttachRules)
        builder.setImageEditorDelegator(KinImageEditorDelegator)
        builder.setVideoEditorDelegator(KinVideoEditorDelegator)
        // The toolbar's material item opens the browser with these tabs; its link item's dialog
        // makes its component by these rules.
        builder.setMaterialRules(MaterialRules())
        // Both rule sets are built with their default constructors, with no app-specific options.
        builder.setComponentRules(ComponentRules())
        // Called once per key, after every setter, so the specs carry all of the rules above.
        return builder.build()
    }
}
