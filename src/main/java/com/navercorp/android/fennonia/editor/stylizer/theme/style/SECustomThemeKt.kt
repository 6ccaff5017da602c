/*
 * Holds the three ctype-to-manager tables that the SECustomTheme constants take as
 * componentMetaManagerMap, one table per theme. Each table keys the same fifteen component types.
 * SECustomTheme.applyTheme and getLayoutRes look a component up by its exact ctype string, so both
 * layout choice and styling for a type come from the one manager instance stored here. As
 * top-level values they are created once, when this file's class is first initialized, and are
 * then shared by every component rendered with that theme. The JvmName fixes the Java-visible
 * class name, so Java callers reach the tables through SECustomThemeKt.
 */
@file:JvmName("SECustomThemeKt")

package com.navercorp.android.fennonia.editor.stylizer.theme.style

import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleAudio
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleChat
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleDocumentTitle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleFile
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleHorizontalLine
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleImage
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleImageGroup
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleOembed
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleOglink
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CirclePlacesMap
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleQuotation
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleSectionTitle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleText
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleVideo
import com.navercorp.android.fennonia.editor.stylizer.theme.base.circle.CircleWebtoon
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultAudio
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultChat
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultDocumentTitle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultFile
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultHorizontalLine
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultImage
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultImageGroup
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultOembed
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultOglink
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultPlacesMap
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultQuotation
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultSectionTitle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultText
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultVideo
import com.navercorp.android.fennonia.editor.stylizer.theme.base.default_.DefaultWebtoon
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueAudio
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueChat
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueDocumentTitle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueFile
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueHorizontalLine
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueImage
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueImageGroup
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueOembed
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueOglink
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliquePlacesMap
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueQuotation
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueSectionTitle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueText
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueVideo
import com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique.ObliqueWebtoon

/**
 * Managers for DEFAULT, which is also where SECustomTheme.find sends unknown style names. Keys are
 * compared with case: ctype "image" reaches DefaultImage, while "Image" or an unlisted type finds
 * nothing, so getLayoutRes returns se_ct_component_unknown and applyTheme changes nothing. A new
 * component type needs an entry here and in both maps below to render under every theme. For
 * "placesMap" the manager gets style declarations read under "image" or "text", not the raw layout
 * name, because of the remapping in SEBaseTheme.getStyleByLayoutName.
 */
val defaultThemeMetaMap: Map<String, ComponentMetaManager> = mapOf(
    "audio" to DefaultAudio(),
    "documentTitle" to DefaultDocumentTitle(),
    "placesMap" to DefaultPlacesMap(),
    "file" to DefaultFile(),
    "imageGroup" to DefaultImageGroup(),
    "horizontalLine" to DefaultHorizontalLine(),
    "image" to DefaultImage(),
    "oembed" to DefaultOembed(),
    "oglink" to DefaultOglink(),
    "quotation" to DefaultQuotation(),
    "sectionTitle" to DefaultSectionTitle(),
    "text" to DefaultText(),
    "video" to DefaultVideo(),
    "chat" to DefaultChat(),
    "webtoon" to DefaultWebtoon(),
)

/**
 * Managers for OBLIQUE, keyed by the same fifteen ctypes as the default table. An Oblique manager
 * is used only when a component's theme resolves to OBLIQUE, for instance from the style name
 * "oblique" in any letter case. Because the key sets match across tables, switching theme never
 * drops a component type to the unknown layout.
 */
val obliqueThemeMetaMap: Map<String, ComponentMetaManager> = mapOf(
    "audio" to ObliqueAudio(),
    "documentTitle" to ObliqueDocumentTitle(),
    "placesMap" to ObliquePlacesMap(),
    "file" to ObliqueFile(),
    "imageGroup" to ObliqueImageGroup(),
    "horizontalLine" to ObliqueHorizontalLine(),
    "image" to ObliqueImage(),
    "oembed" to ObliqueOembed(),
    "oglink" to ObliqueOglink(),
    "quotation" to ObliqueQuotation(),
    "sectionTitle" to ObliqueSectionTitle(),
    "text" to ObliqueText(),
    "video" to ObliqueVideo(),
    "chat" to ObliqueChat(),
    "webtoon" to ObliqueWebtoon(),
)

/**
 * Managers for CIRCLE, with the same key set. A ctype left out of this table alone would render as
 * unknown only under this theme and still work under the others. Since mapOf keeps the last value
 * for a repeated key, a duplicated ctype line would silently replace the earlier manager instead
 * of failing.
 */
val circleThemeMetaMap: Map<String, ComponentMetaManager> = mapOf(
    "audio" to CircleAudio(),
    "documentTitle" to CircleDocumentTitle(),
    "placesMap" to CirclePlacesMap(),
    "file" to CircleFile(),
    "imageGroup" to CircleImageGroup(),
    "horizontalLine" to CircleHorizontalLine(),
    "image" to CircleImage(),
    "oembed" to CircleOembed(),
    "oglink" to CircleOglink(),
    "quotation" to CircleQuotation(),
    "sectionTitle" to CircleSectionTitle(),
    "text" to CircleText(),
    "video" to CircleVideo(),
    "chat" to CircleChat(),
    "webtoon" to CircleWebtoon(),
)
