/*
 * Member tile layouts; the member view picks its video scaling from them.
 */
package com.nhn.android.kin.call.ui.group.widget

enum class LayoutType {
    EXPANDED, THUMBNAIL, TILE, ONE2ONE, ENTRY, PIP, PIP_SMALL
}
