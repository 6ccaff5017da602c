/*
 * Enumerates four detail-track choices, each with an integer value from 0 to 3 and its own
 * overrides that resolve a title and a label from string resources through the given Context.
 * createDetailTrackOption puts the title in the main text and the label in label1 of an
 * OptionDisplayName.
 */
package com.naver.prismplayer.ui.option

import android.content.Context
import com.naver.prismplayer.ui.R as ResourceIds

/**
 * value holds each constant's fixed integer, separate from its ordinal.
 */
enum class DetailTrackOption(val value : Int) {
    RECOMMEND(0) {
        override fun getTitle(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_recommend)
        }

        override fun getLabel(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_recommend_label)
        }
    },
    HIGH(1) {
        override fun getTitle(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_high_resolution)
        }

        override fun getLabel(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_high_resolution_label)
        }
    },
    SAVE_DATA(2) {
        override fun getTitle(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_save_data)
        }

        override fun getLabel(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_save_data_label)
        }
    },
    USER(3) {
        override fun getTitle(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_user_selection)
        }

        override fun getLabel(context: Context): String {
            return context.getString(ResourceIds.string.prismplayer_settings_user_selection_label)
        }
    }
    ;
    /**
     * Every constant must override this; the title string becomes the option's main text.
     */
    abstract fun getTitle(context: Context) : String
    /**
     * Every constant must override this; the label string is shown as the secondary label beside
     * the title.
     */
    abstract fun getLabel(context: Context) : String

}
