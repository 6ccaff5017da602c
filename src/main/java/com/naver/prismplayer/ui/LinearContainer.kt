/*
 * LinearLayout marked as a PlayerContainer; @JvmOverloads generates the usual Java view
 * constructors for it.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LinearContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PlayerContainer
