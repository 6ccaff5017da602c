/*
 * Styles audio items with one default layout whatever the type, layout name or meta. The play
 * button's background and icon are tinted with fixed colors, not taken from the style map.
 * File-related styling is then handed to CircleFile.applyFileMeta with the same arguments.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ComponentMeta

class CircleAudio : ComponentMetaManager {

    override fun getLayoutResId(ctype: String, layout: String, componentMeta : ComponentMeta?): Int {
        return R.layout.se_ct_component_audio_default
    }

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        // Set tint for audio_play_bg
        val backgroundTintList = ColorStateList.valueOf(Color.parseColor("#c2f3ff"))
        // The safe call skips the tint when the layout has no such view; the icon tint below is
        // handled the same way.
        itemView.findViewById<ImageView>(R.id.audio_play_bg)?.imageTintList = backgroundTintList

        // Set tint for audio_play_icon
        val foregroundTintList = ColorStateList.valueOf(Color.parseColor("#222222"))
        itemView.findViewById<ImageView>(R.id.audio_play_icon)?.imageTintList = foregroundTintList

        // Delegate file-related styles to CircleFile
        CircleFile.applyFileMeta(editorKey, itemView, style, layoutName)

    }

}
