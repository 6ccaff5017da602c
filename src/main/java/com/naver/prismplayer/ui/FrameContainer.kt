/*
 * FrameLayout marked as a PlayerContainer, with overloaded view constructors for XML inflation and
 * code.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FrameContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerContainer
