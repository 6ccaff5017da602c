/*
 * A ConstraintLayout that inflates its view binding and attaches it to itself in either
 * constructor. Callers then set a click listener on the binding root and set an icon drawable as
 * the logo image's background.
 */
package com.navercorp.nid.idp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.annotation.DrawableRes
import app.login.binding.SocialLoginRoundButtonBinding
import androidx.appcompat.content.res.AppCompatResources

class NidSocialLoginRoundButton : ConstraintLayout {
    /**
     * Nullable, but both constructors assign it before returning, which is what the !! in the
     * setters relies on.
     */
    @JvmField
    var binding: SocialLoginRoundButtonBinding? = null

    constructor(context: Context) : super(context) {
        binding = SocialLoginRoundButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = SocialLoginRoundButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setClickListener(listener: View.OnClickListener) {
        binding!!.root.setOnClickListener(listener)
    }

    fun setIcon(@DrawableRes resourceId: Int) {
        // Resolves the drawable through AppCompatResources with the root view's context and sets
        // it as the background, not as the image content.
        binding!!.logoImage.background = AppCompatResources.getDrawable(binding!!.root.context, resourceId)
    }
}
