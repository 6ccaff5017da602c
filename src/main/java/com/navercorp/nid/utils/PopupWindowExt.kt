package com.navercorp.nid.utils

import android.view.View
import android.widget.PopupWindow

/** Shows the popup below the anchor, moved by xOff/yOff pixels; a popup already showing stays as it is. */
fun PopupWindow.show(anchor: View, xOff: Int, yOff: Int) {
    if (!isShowing) {
        showAsDropDown(anchor, xOff, yOff)
    }
}
