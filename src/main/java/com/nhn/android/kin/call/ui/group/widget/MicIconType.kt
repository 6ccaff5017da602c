/*
 * Microphone states for the label border, chosen from volume and mic flag.
 */
package com.nhn.android.kin.call.ui.group.widget

enum class MicIconType {
    ENABLED, SPEAKING, DISABLED
}
