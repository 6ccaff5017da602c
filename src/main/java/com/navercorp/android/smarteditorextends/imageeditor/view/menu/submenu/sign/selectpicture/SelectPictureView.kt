/*
 * Shows one grid cell: a downscaled, EXIF-rotated thumbnail of an image file, a corner indicator,
 * and a border shown only while selected. setImage decodes the file on Dispatchers.Default inside
 * the lifecycleScope of the view tree's lifecycle owner. A companion semaphore limits how many
 * decodes run at once. currentPath remembers which path was last started, so a repeat call with
 * that path does nothing. loadJob holds the running decode so that a newer path can cancel it. If
 * the view is not yet attached, the load waits until the first attach.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditorextends.imageeditor.R
import app.editor.util.DisplayUtils
import app.editor.util.ImageUtils
import app.editor.util.setBackgroundColorRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.io.File

@SuppressLint("RtlHardcoded")
internal class SelectPictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bottom layer, with CENTER_CROP filling the cell whatever the bitmap's aspect ratio.
     */
    private val imageView: ImageView = ImageView(context)
    private val indicatorView: ImageView
    private val borderView: View = View(context)
    /**
     * Path of the most recently started load; cleared after a failure so the same path can be
     * tried again.
     */
    private var currentPath: String = ""
    /**
     * Decode coroutine for currentPath; cancelled when a different path arrives so its result
     * cannot replace the newer image.
     */
    private var loadJob: Job? = null

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        indicatorView = ImageView(context)
        indicatorView.setImageResource(R.drawable.select_picture_indicator)
        val lpIndicator = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lpIndicator.gravity = Gravity.TOP or Gravity.RIGHT
        lpIndicator.rightMargin = DisplayUtils.dpToPx(6f)
        lpIndicator.topMargin = DisplayUtils.dpToPx(8f)
        addView(indicatorView, lpIndicator)

        // The border is added after the image and the indicator, so it draws on top of both.
        borderView.setBackgroundResource(R.drawable.select_picture_border)
        addView(borderView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        borderView.visibility = View.INVISIBLE
    }

    fun setImage(imagePath: String?) {
        // Before attachment findViewTreeLifecycleOwner may find no owner, and then ?.launch would
        // do nothing; so a detached view postpones the load to its first attach.
        if (ViewCompat.isAttachedToWindow(this)) {
            // A null path, or the path already loading or shown, leaves the current image
            // untouched.
            if (imagePath != null && currentPath != imagePath) {
                loadJob?.cancel()
                // Clears the previous thumbnail so it is not shown under the new path while
                // decoding runs.
                imageView.setImageBitmap(null)
                loadJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    currentPath = imagePath
                    try {
                        val bitmap = withContext(Dispatchers.Default) {
                            val file = File(imagePath)
                            if (file.exists().not()) {
                                null
                            } else {
                                // The semaphore lives in the companion object, so the limit is
                                // shared by every SelectPictureView; extra loads suspend here
                                // until a permit frees.
                                semaphore.withPermit {
                                    val rotate = ImageUtils.readExifOrientation(file.absolutePath)
                                    // Stops a load cancelled during the EXIF read before the
                                    // costlier decode starts.
                                    ensureActive()
                                    val options = BitmapFactory.Options()
                                    // The decoder returns an image at 1/4 of the width and height;
                                    // a 4000x3000 file becomes 1000x750, which is 1/16 of the
                                    // pixels.
                                    options.inSampleSize = 4
                                    val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                                    ensureActive()
                                    // Turns the pixels to match the EXIF orientation so that the
                                    // thumbnail appears upright.
                                    ImageUtils.applyExifRotation(bitmap!!, rotate)
                                }
                            }
                        }
                        // A null result means the file does not exist; the placeholder colour is
                        // shown as the background instead.
                        if (bitmap == null) {
                            imageView.setBackgroundColorRes(
                                context,
                                R.color.se_imageeditor_image_place_holder
                            )
                        } else {
                            // Checks again after the switch back from the background dispatcher,
                            // so a load cancelled meanwhile does not set its bitmap.
                            ensureActive()
                            imageView.setImageBitmap(bitmap)
                        }
                    } catch (throwable: Throwable) {
                        // Clears the path only if it still belongs to this load, so a failed old
                        // load never erases the path of a newer one.
                        if (currentPath == imagePath) currentPath = ""
                        imageView.setBackgroundColorRes(
                            context,
                            R.color.se_imageeditor_image_place_holder
                        )
                    }
                }
            }
        } else {
            // Runs the same loading steps as above once attached, using the imagePath captured by
            // this call.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself so that the load starts only on the first
                    // attach, not on every later re-attach.
                    this@SelectPictureView.removeOnAttachStateChangeListener(this)
                    if (imagePath != null && currentPath != imagePath) {
                        loadJob?.cancel()
                        imageView.setImageBitmap(null)
                        loadJob = findViewTreeLifecycleOwner()
                            ?.lifecycleScope?.launch {
                                currentPath = imagePath
                                try {
                                    val bitmap = withContext(Dispatchers.Default) {
                                        val file = File(imagePath)
                                        if (file.exists().not()) {
                                            null
                                        } else {
                                            semaphore.withPermit {
                                                val rotate = ImageUtils.readExifOrientation(
                                                    file.absolutePath
                                                )
                                                ensureActive()
                                                val options = BitmapFactory.Options()
                                                options.inSampleSize = 4
                                                val bitmap = BitmapFactory.decodeFile(
                                                    file.absolutePath,
                                                    options
                                                )
                                                ensureActive()
                                                ImageUtils.applyExifRotation(bitmap!!, rotate)
                                            }
                                        }
                                    }
                                    if (bitmap == null) {
                                        imageView.setBackgroundColorRes(
                                            context,
                                            R.color.se_imageeditor_image_place_holder
                                        )
                                    } else {
                                        ensureActive()
                                        imageView.setImageBitmap(bitmap)
                                    }
                                } catch (throwable: Throwable) {
                                    if (currentPath == imagePath) currentPath = ""
                                    imageView.setBackgroundColorRes(
                                        context,
                                        R.color.se_imageeditor_image_place_holder
                                    )
                                }
                            }
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {
                }
            })
        }
    }

    /**
     * Drives the indicator's selected state and shows the border only while selected; the border
     * starts INVISIBLE in init.
     */
    override fun setSelected(selected: Boolean) {
        indicatorView.isSelected = selected
        borderView.visibility = if (selected.not()) INVISIBLE else VISIBLE
    }

    companion object {
        // Limits how many pictures are decoded at the same time
        private val semaphore by lazy { Semaphore(4) }
    }
}
