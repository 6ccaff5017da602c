/*
 * RelativeLayout that also implements PlayerContainer, adding nothing beyond the constructors
 * generated by @JvmOverloads.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class RelativeContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PlayerContainer
