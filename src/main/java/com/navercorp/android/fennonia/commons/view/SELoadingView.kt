/*
 * Image view that shows an animated loading image. If XML supplied no drawable, init enqueues a
 * request for se_loading_gif through the animated image loader. That request targets this view and
 * its size is resolved by LimitedViewSizeResolver with 4096. If XML did supply a drawable, it is
 * started when it is an AnimationDrawable.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import java.io.File

class SELoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        if (drawable == null) {
            val data: Any = R.drawable.se_loading_gif
            val source = when (data) {
                is String -> {
                    if (LocalFileMapper.instance.isNotUrl(data)) File(data)
                    else data
                }
                else -> data
            }

            ImageRequest.Builder(context)
                .data(source)
                .target(this)
                .size(
                    LimitedViewSizeResolver(
                        4096,
                        this
                    )
                )
                .build()
                .also {
                    // Enqueued asynchronously; the loaded image is set on this view through
                    // target(this) later, not during construction.
                    context.getAnimatedImageLoader().enqueue(it)
                }
        } else {
            (drawable as? AnimationDrawable)?.start()
        }
    }
}
