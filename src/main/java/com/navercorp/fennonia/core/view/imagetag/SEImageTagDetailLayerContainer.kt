/*
 * A ConstraintLayout that hosts tag detail layers over an image. bindTags rebuilds one layer per
 * tag and updateLayout realigns the existing layers to the image. Both then start a coroutine that
 * waits through layout passes and resizes the container to the furthest right and bottom child
 * edges. The single job field is cancelled before each new run, so only the latest resize applies.
 */
package com.navercorp.fennonia.core.view.imagetag

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.annotation3.MainThreadOnly
import com.navercorp.android.fennonia.commons.SeDispatchers
import document.subcomponent.MediaTagSubComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SEImageTagDetailLayerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface TagClickListener {
        fun onTagClick(layer: SEImageTagDetailLayer)
    }

    private var job: Job? = null

    private fun setSizeToShowChildren(tagCount: Int) {
        // Prefers the view tree's lifecycle scope. Without a lifecycle owner it creates a
        // standalone scope on the immediate main dispatcher that no lifecycle cancels.
        val coroutineScope = this.findViewTreeLifecycleOwner()?.lifecycleScope
            ?: CoroutineScope(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate)

        job?.cancel()
        job = coroutineScope.launch {
            // Wait for further layout passes until enough children are attached
            while (childCount <= tagCount) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    addOnLayoutChangeListener(ResumeLayoutListener(continuation))
                }

                // Stops here if the job was cancelled while waiting, instead of measuring children
                // that are being replaced.
                ensureActive()
            }

            ensureActive()

            with(children.toList()) {
                layoutParams.apply {
                    // Takes the largest child right edge, for example 340 from edges of 120 and
                    // 340. It keeps the current width when there are no children. Reassigning
                    // layoutParams below triggers a new layout.
                    width = maxByOrNull { it.right }?.right ?: width
                    height = maxByOrNull { it.bottom }?.bottom ?: height
                    layoutParams = this
                }
            }
        }
    }

    @MainThreadOnly
    fun updateLayout(image: ImageView) {
        val layers = children.filterIsInstance<SEImageTagDetailLayer>()

        var layerCount = 0
        for (layer in layers) {
            layerCount++
            layer.updateFromImage(image)
        }

        setSizeToShowChildren(layerCount)

        // Posting defers the image relayout until after the layers have been updated in this pass.
        image.post { image.requestLayout() }
    }

    @MainThreadOnly
    fun bindTags(
        image: ImageView,
        tagComponents: List<MediaTagSubComponent>?,
        tagClickListener: TagClickListener? = null,
    ) {
        // Cancels any pending resize before the old children are removed.
        job?.cancel()
        removeAllViews()

        // A null list leaves the container empty and starts no resize job.
        if (tagComponents == null) return

        tagComponents.forEach {
            val layer = SEImageTagDetailLayer(this.context).apply {
                addTo(this@SEImageTagDetailLayerContainer, image, it)
            }
            tagClickListener?.let { listener ->
                layer.setOnClickListener { listener.onTagClick(layer) }
            }
        }

        setSizeToShowChildren(tagComponents.size)
    }
}
