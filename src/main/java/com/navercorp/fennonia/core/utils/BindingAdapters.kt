/*
 * Data-binding adapters that push text, editor keys, permitted spans, layout attributes and images
 * into views; the generated binding code calls each one when a bound value changes. Text binding
 * is two-way: bindText writes incoming text only when it differs from what the EditText holds, and
 * getText hands the content back. The margin, bias and height adapters edit the view's current
 * layout params and assign them back. The image adapters build Coil requests, turn local paths
 * into File data with a memory-cache key from path and modification time, and enqueue them on the
 * shared loader.
 */
package com.navercorp.fennonia.core.utils

import android.text.Spannable
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorKeyHolder
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.view.SETextView
import java.io.File
import document.subcomponent.ThumbnailSubComponent

object BindingAdapters {
    //region BIND TEXT
    @JvmStatic
    @BindingAdapter(
        value = ["android:text","skipTextBind"],
        requireAll = false,
    )
    fun EditText.bindText(
        newText: CharSequence?,
        isFromCallback: Boolean?,
    ) {
        val currentText = text

        // While the field has focus and skipTextBind is true, incoming text is ignored, so a value
        // echoed back from the user's own typing does not replace the text being edited.
        if (isFocused && (isFromCallback == true)) {
            return
        }

        // Do nothing if the text is the same or both are empty
        if (newText === currentText || newText == null && currentText.isEmpty()) {
            return
        }

        // Spanned values are compared with equals; other values go through isTextChanged, because
        // a String never equals the Editable. For example, current "abc" and new String "abc" are
        // the same char by char, so setText is skipped.
        if ((newText is Spanned && newText != currentText) ||
            (newText !is Spanned && isTextChanged(newText, currentText))
        ) {
            setText(newText)
        }
    }

    // Check whether the char sequence of two differ
    fun isTextChanged(cs1: CharSequence?, cs2: CharSequence?): Boolean {
        // Exactly one null counts as changed; both null count as unchanged.
        if (cs1 == null != (cs2 == null)) return true else if (cs1 == null) return false

        val length1 = cs1.length
        // cs2 cannot be null here, because the both-null case has already returned.
        val length2 = cs2!!.length
        // A length difference decides at once, without walking the characters.
        if (length1 != length2) return true

        for (i in 0 until length1) {
            if (cs1[i] != cs2[i]) return true
        }
        return false
    }

    @JvmStatic
    @InverseBindingAdapter(
        attribute = "android:text",
    )
    /**
     * Gives two-way binding the EditText's current Editable as the value for android:text.
     */
    fun getText(text: EditText): Spannable = text.text
    //endregion

    @JvmStatic
    @BindingAdapter(value = ["editorKey"])
    fun View.bindEditorKey(editorKey: EditorKey?) {
        // Views that are not EditorKeyHolder ignore the key without error.
        if (this is EditorKeyHolder) {
            this.editorKey = editorKey
        }
    }

    @JvmStatic
    @BindingAdapter("permittedSpans")
    fun SETextView.bindPermittedSpans(permittedSpans: Set<Class<out SpanValue<*>>>?) {
        // A null set leaves the current spans in place, and an equal set is not assigned again.
        if (permittedSpans != null && this.permittedSpans != permittedSpans) {
            this.permittedSpans = permittedSpans
        }
    }

    @BindingAdapter("android:maxWidth")
    @JvmStatic
    fun TextView.bindMaxWidth(width: Number) {
        maxWidth = width.toInt()
    }

    @BindingAdapter("selected")
    @JvmStatic
    fun View.bindSelected(selected: Boolean) {
        isSelected = selected
    }

    @BindingAdapter("onFocusChange")
    @JvmStatic
    fun View.bindOnFocusChange(onFocusChangeListener: View.OnFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    @BindingAdapter("layout_constraintHorizontal_bias")
    @JvmStatic
    fun View.bindHorizontalBias(bias: Float) {
        val layoutParams = this.layoutParams
        // Only ConstraintLayout params have a bias, so under any other parent nothing happens.
        // Assigning the params back lets the view lay itself out again.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.horizontalBias = bias
            this.layoutParams = layoutParams
        }
    }

    @BindingAdapter("android:layout_marginTop")
    @JvmStatic
    fun View.bindMarginTop(value: Float) {
        val layoutParams = this.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The float is cut to whole pixels, so 12.7f becomes 12. The margin adapters below
            // work the same way and do nothing when the params carry no margins.
            layoutParams.topMargin = value.toInt()
            this.layoutParams = layoutParams
        }
    }

    @BindingAdapter("android:layout_marginBottom")
    @JvmStatic
    fun View.bindMarginBottom(value: Float) {
        val layoutParams = this.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin = value.toInt()
            this.layoutParams = layoutParams
        }
    }

    @BindingAdapter("android:layout_marginStart")
    @JvmStatic
    fun View.bindMarginStart(value: Float) {
        val layoutParams = this.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = value.toInt()
            this.layoutParams = layoutParams
        }
    }

    @BindingAdapter("android:layout_marginEnd")
    @JvmStatic
    fun View.bindMarginEnd(value: Float) {
        val layoutParams = this.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginEnd = value.toInt()
            this.layoutParams = layoutParams
        }
    }

    @BindingAdapter("android:layout_marginLeft")
    @JvmStatic
    fun View.bindMarginLeft(value: Float) {
        val layoutParams = this.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.leftMargin = value.toInt()
            this.layoutParams = layoutParams
        }
    }

    @BindingAdapter("android:layout_marginRight")
    @JvmStatic
    fun View.bindMarginRight(value: Float) {
        val layoutParams = this.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.rightMargin = value.toInt()
            this.layoutParams = layoutParams
        }
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun View.bindVisibility(value: Boolean) {
        // false maps to GONE, not INVISIBLE, so the hidden view takes up no space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

    @BindingAdapter("expandability")
    @JvmStatic
    fun View.bindExpandability(value: Boolean) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

    @BindingAdapter("optionalSingleLine")
    @JvmStatic
    fun TextView.bindOptionalSingleLine(singleLine: Boolean) {
        if (singleLine) {
            // false does nothing, so a view made single-line earlier stays single-line.
            setSingleLine()
        }
    }

    @BindingAdapter("textSize")
    @JvmStatic
    fun TextView.bindTextSize(textSize: Int) {
        // The number is read as sp, so it scales with the user's font size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
    }

    @BindingAdapter("android:layout_height")
    @JvmStatic
    fun View.bindLayoutHeight(value: Number) {
        val params = this.layoutParams
        // The value is cut to an int, so the negative params constants such as MATCH_PARENT (-1)
        // pass through as they are.
        params.height = value.toInt()
        layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("imagePath")
    fun ImageView.loadImagePath(path: String?) = loadImagePath(path, null)

    /**
     * Sets CENTER_CROP on every call, then enqueues one Coil request sized through
     * LimitedViewSizeResolver. The listener, which may be null, gets that request's events.
     */
    private fun ImageView.loadImagePath(path: String?, listener: ImageRequest.Listener?) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        if (path == null) {
            // A null path still enqueues a request on this view, with 0 as data.
            val request = ImageRequest.Builder(context)
                .data(0)
                .target(this)
                .size(LimitedViewSizeResolver(4096, this))
                .listener(listener)
                .build()

            context.getImageLoader().enqueue(request)
        } else {
            var src: Any = path
            // A path the mapper reports as not a URL is loaded as a File; anything else goes to
            // Coil as the raw string.
            if (LocalFileMapper.instance.isNotUrl(path)) {
                src = File(path)
            }
            val builder = ImageRequest.Builder(context)
                .data(src)
                .target(this)
                .size(LimitedViewSizeResolver(4096, this))
                .listener(listener)
            if (src is File) {
                // The key carries the modification time, so a file rewritten at the same path gets
                // its own memory-cache entry.
                builder.memoryCacheKey(buildCacheKey(src.path, src.lastModified()))
            }
            // Scale.FILL is set only on this branch, not for a null path.
            builder.scale(Scale.FILL)

            val request = builder.build()
            context.getImageLoader().enqueue(request)
        }
    }

    /**
     * A material card's thumbnail: imagePath's request, with the loading text shown until the
     * image has arrived. isBigImage is taken as the callers pass it; nothing here reads it.
     */
    @JvmStatic
    @JvmOverloads
    @BindingAdapter(value = ["materialImagePath", "loadingText", "isBigImage"], requireAll = false)
    fun loadMaterialImage(imageView: ImageView, path: String?, loadingText: TextView?, isBigImage: Boolean = false) {
        // The loading text is shown before every request and hidden only in onSuccess, so after an
        // error or cancel it stays visible.
        loadingText?.visibility = View.VISIBLE
        imageView.loadImagePath(path, object : ImageRequest.Listener {
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                loadingText?.visibility = View.GONE
            }
        })
    }

    /**
     * Receives a null error when there was nothing to load and no request was made.
     */
    interface ImageLoadCallback {
        fun onError(error: Throwable?)
    }

    @JvmStatic
    @BindingAdapter(value = ["path", "onImageLoadFailed"], requireAll = false)
    fun ImageView.loadImageWithCallback(
        thumbnail: ThumbnailSubComponent?,
        callback: ImageLoadCallback? = null,
    ) {
        // A null thumbnail or a blank src reports onError(null) and returns before any request, so
        // the ImageView keeps whatever it showed before.
        if (thumbnail == null || thumbnail.src.isBlank()) {
            callback?.onError(null)
            return
        }

        val path = thumbnail.src
        var src: Any? = path
        // Only strings the mapper reports as not URLs become File data; URLs go to Coil unchanged.
        if (src is String && LocalFileMapper.instance.isNotUrl(path)) {
            src = File(path)
        }

        val builder = ImageRequest.Builder(context)
            .data(src ?: 0)
            .target(this)
            .size(LimitedViewSizeResolver(4096, this))

        if (src is File) {
            builder.memoryCacheKey(buildCacheKey(src.path, src.lastModified()))
        }

        // Without a callback no listener is set. With one, only errors are forwarded, carrying
        // Coil's throwable.
        if (callback != null) {
            builder.listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {}
                override fun onCancel(request: ImageRequest) {}
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    callback.onError(result.throwable)
                }
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
            })
        }
        context.getImageLoader().enqueue(builder.build())
    }
}
