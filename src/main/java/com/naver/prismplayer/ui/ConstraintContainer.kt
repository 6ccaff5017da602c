/*
 * ConstraintLayout marked as a PlayerContainer, with the standard view constructors generated by
 * @JvmOverloads and no added behavior.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerContainer
