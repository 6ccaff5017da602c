/*
 * Maps English category names to localized display strings through string resources, one enum
 * constant per known category.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.content.Context
import com.navercorp.cineditor.R
import androidx.annotation.StringRes

enum class MusicCategoryMapper(@StringRes val strResId: Int) {
    PLAYFUL(R.string.cineditor_music_category_playful),
    ACTION(R.string.cineditor_music_category_ACTION),
    BEATDROP(R.string.cineditor_music_category_BEATDROP),
    SENTIMENTAL(R.string.cineditor_music_category_SENTIMENTAL),
    RETRO(R.string.cineditor_music_category_RETRO);

    companion object {
        /**
         * Returns the localized name of the category matching [eng], or [eng] itself when none matches.
         */
        fun localize(context: Context, eng: String): String {
            // The match ignores case, so "action" and "Action" both resolve to ACTION.
            val categoryObj = values().find {
                it.name.equals(eng, true)
            }
            // Unknown names fall back to the input text unchanged.
            return categoryObj?.let { context.resources.getString(it.strResId) } ?: eng
        }
    }
}
