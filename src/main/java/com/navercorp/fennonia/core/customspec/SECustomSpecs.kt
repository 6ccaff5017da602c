/*
 * Groups the font resources and the rule objects for each component type that one editor is set up
 * with. Every property is open, so a subclass can replace any of them. Instances are made per
 * EditorKey through the nested Factory, and by default imageSpec exposes the image rules under the
 * ThumbnailSettings type.
 */
package com.navercorp.fennonia.core.customspec

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.customspec.resource.SEFontSizeResource
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.customspec.rules.SEDocumentTitleRules
import com.navercorp.fennonia.core.customspec.rules.SEHorizontalLineRules
import com.navercorp.fennonia.core.customspec.rules.SEImageRules
import com.navercorp.fennonia.core.customspec.rules.SEOgLinkRules
import com.navercorp.fennonia.core.customspec.rules.SEPlaceMapRules
import com.navercorp.fennonia.core.customspec.rules.SETextRules
import com.navercorp.fennonia.core.customspec.rules.ThumbnailSettings
import com.navercorp.fennonia.core.customspec.rules.SEVideoRules

/**
 * All ten resources and rule objects are passed to the constructor, and a subclass may override
 * any of these properties.
 */
open class SECustomSpecs(
    open val fontFamilyResource: SEFontFamilyResource,
    open val fontSizeResource: SEFontSizeResource,
    open val textRules: SETextRules,
    open val imageRules: SEImageRules,
    open val horizontalLineRules: SEHorizontalLineRules,
    open val documentRules: SEDocumentRules,
    open val videoRules: SEVideoRules,
    open val documentTitleRules: SEDocumentTitleRules,
    open val placeMapRules: SEPlaceMapRules,
    open val ogLinkRules: SEOgLinkRules,
) {

    /**
     * The thumbnail settings of image components: the image rules.
     */
    open val imageSpec: ThumbnailSettings?
        get() = imageRules

    /**
     * Builds the specs for one editor key, and the type parameter lets a factory return its own
     * SECustomSpecs subclass.
     */
    interface Factory<T : SECustomSpecs> {
        fun createSECustomSpecs(editorKey: EditorKey) : T
    }
}
