/*
 * Builds the editor's custom specs for one editor key by filling an SEEditorCustomSpecs.Builder
 * with the Kin-specific rules, contracts and resources, then building it. One font family resource
 * is shared by the builder and the default style rule. Most rule objects are created fresh for
 * each call and take the editor key. The image and video contracts and the attachment limits are
 * passed as the same objects on every call.
 */
package com.nhn.android.kin.fennonia

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.customspec.rules.DefaultStyleRule
import com.navercorp.android.fennonia.editor.customspec.rules.MaterialRules
import com.navercorp.android.fennonia.editor.customspec.rules.PlacesMapRules
import com.nhn.android.kin.fennonia.configure.KinImageEditorResultContract
import com.nhn.android.kin.fennonia.configure.KinMediaAttachRules
import com.nhn.android.kin.fennonia.configure.KinVideoEditorResultContract
import com.nhn.android.kin.fennonia.rules.KinComponentToolbarRules
import com.nhn.android.kin.fennonia.rules.KinDocumentRules
import com.nhn.android.kin.fennonia.rules.KinFontFamilyResource
import com.nhn.android.kin.fennonia.rules.KinImageComponentRules
import com.nhn.android.kin.fennonia.rules.KinTextOptionBarItemRules
import com.nhn.android.kin.fennonia.rules.KinToolbarItemRules
import com.nhn.android.kin.fennonia.rules.KinVideoComponentRules
import com.navercorp.fennonia.core.customspec.SECustomSpecs

class KinCustomSpecFactory(private val context: Context): SECustomSpecs.Factory<SEEditorCustomSpecs> {
    override fun createSECustomSpecs(editorKey: EditorKey): SEEditorCustomSpecs {
        val customSpecsBuilder = SEEditorCustomSpecs.Builder(editorKey)

        // This same instance goes to DefaultStyleRule below, so the default "system" family is
        // looked up in the resource the builder uses.
        val fontFamilyResource = KinFontFamilyResource(context)
        customSpecsBuilder.setFontFamilyResource(fontFamilyResource)

        // Default text style: font size "fs16" and the system font family
        val textResource = SEEditorTextResource()
        val textStyleRule = DefaultStyleRule(textResource, fontFamilyResource)
        textStyleRule.setDefaultStyle(null, null, "fs16", null, "system")
        customSpecsBuilder.setStyleRule(textStyleRule)

        customSpecsBuilder.setComponentToolbarRules(KinComponentToolbarRules(editorKey))
        customSpecsBuilder.setDocumentRules(KinDocumentRules(editorKey))

        customSpecsBuilder.setImageRules(KinImageComponentRules(editorKey))
        // The image editor result contract is set as the base picker contract, which links image
        // picking to the Kin image editor result.
        customSpecsBuilder.setBasePickerContract(KinImageEditorResultContract)
        // The same KinMediaAttachRules object serves as the attachment limits for every editor
        // key.
        customSpecsBuilder.setAttachmentLimits(KinMediaAttachRules)

        customSpecsBuilder.setTextOptionBarItemRules(KinTextOptionBarItemRules(editorKey))
        customSpecsBuilder.setToolbarItemRules(KinToolbarItemRules(editorKey))

        customSpecsBuilder.setVideoRules(KinVideoComponentRules(editorKey))
        // The video editor result contract is set as the base gallery contract, which pairs the
        // video rules above with the Kin video editor result.
        customSpecsBuilder.setBaseGalleryContract(KinVideoEditorResultContract)

        // The material, component and places-map rules are built with no arguments and get no
        // Kin-specific setup.
        customSpecsBuilder.setMaterialRules(MaterialRules())
        customSpecsBuilder.setComponentRules(ComponentRules())
        customSpecsBuilder.setPlacesMapRules(PlacesMapRules())

        // Each call returns new specs, so editors with different keys share only the context and
        // the object-valued contracts.
        return customSpecsBuilder.build()
    }
}
