package com.navercorp.nid.idp

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.navercorp.nid.idp.ui.widget.NidSocialLoginRoundButton

/**
 * One provider's round sign-in button, showing the provider's icon and named by it for
 * accessibility.
 */
class IDPLoginLayout(context: Context, info: IDPInfo) : FrameLayout(context) {
    private val button = NidSocialLoginRoundButton(context)

    init {
        button.setIcon(info.idp.iconResourceIdForRoundedButton)
        button.contentDescription = info.idp.name
        addView(button)
    }

    fun setIconOnClickListener(listener: View.OnClickListener) {
        button.setClickListener(listener)
    }
}
