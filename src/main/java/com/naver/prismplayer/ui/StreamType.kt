/*
 * Maps each kind of stream to the Android resource ids that the UI uses to colour it: a primary
 * colour and the seek bar's progress and thumb drawables. The abstract properties force every
 * constant to supply all three ids. The values are R.color and R.drawable ids that must be
 * resolved through a Context, and they are not colours or drawables themselves.
 */
package com.naver.prismplayer.ui

enum class StreamType {
    CONTENT {
        override val primaryColor: Int
            get() = R.color.prismplayer_primary_color_green

        override val seekBarProgressDrawableId: Int
            get() = R.drawable.prismplayer_seek_bar_green_background

        override val seekBarThumbDrawableId: Int
            get() = R.drawable.prismplayer_seek_bar_green_thumb
    },
    AD {
        override val primaryColor: Int
            get() = R.color.prismplayer_primary_color_yellow

        override val seekBarProgressDrawableId: Int
            get() = R.drawable.prismplayer_seek_bar_yellow_background

        // AD is the only constant whose thumb drawable does not follow the same colour pattern as
        // its progress drawable.
        override val seekBarThumbDrawableId: Int
            get() = R.drawable.prismplayer_seek_bar_empty_thumb
    },
    OUT_STREAM_AD {
        override val primaryColor: Int
            get() = R.color.prismplayer_primary_color_blue

        override val seekBarProgressDrawableId: Int
            get() = R.drawable.prismplayer_seek_bar_blue_background

        override val seekBarThumbDrawableId: Int
            get() = R.drawable.prismplayer_seek_bar_blue_thumb
    };
    abstract val primaryColor: Int
    abstract val seekBarProgressDrawableId: Int
    abstract val seekBarThumbDrawableId: Int
}
