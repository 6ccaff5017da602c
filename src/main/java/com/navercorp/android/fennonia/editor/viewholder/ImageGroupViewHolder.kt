/*
 * Binds an image-group view model into a horizontally scrolling group-image view and centres the
 * map-info view under it. During onBind, the holder installs its single-tap listener once, binds
 * the group view with the layout type and placeholder config, and runs the base bind. It then
 * applies the representative-image binding and realigns the map info. alignMapInfo reads the
 * widths at once if layout is settled; otherwise it defers the margin calculation to a one-shot
 * ImageGroupLayoutChangeListener. The key listener is attached once, in init.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.editor.binding.ViewModelBinder
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView
import com.navercorp.fennonia.core.viewholder.GroupImageViewHolder
import app.editor.input.KeyEventBinder
import app.editor.input.TouchHitTester
import kotlin.math.roundToInt

open class ImageGroupViewHolder(
    editorKey: EditorKey,
    itemView: View,
    tag: String?,
) : GroupImageViewHolder<SEEditorImageGroupViewModel>(itemView, tag), TouchHitTester, KeyEventBinder {

    override var bindListener: ViewModelBinder<SEEditorImageGroupViewModel>? = SERemotePresenceBehavior()

    override var imageGroupView: SEEditorGroupImageView = itemView.findViewById(com.navercorp.fennonia.core.R.id.group_image)
    override val captionWrapper: View = itemView.findViewById(R.id.caption_wrapper)
    internal val caption: EditText? = itemView.findViewById(R.id.caption)
    override val tabScrollView: SingleTabHorizontalScrollView? = itemView.findViewById(R.id.horizontal_scroll)
    private val imageGroupMapInfo: View? = itemView.findViewById(R.id.image_group_map_info)

    init {
        super<KeyEventBinder>.attachKeyListener(editorKey, itemView)
    }

    override fun onBind(data: SEEditorImageGroupViewModel) {

        // Holders are rebound as the list scrolls, so the null check keeps one listener per scroll
        // view instead of replacing it on every bind.
        if(tabScrollView?.onSingleTabListener == null) {
            tabScrollView?.onSingleTabListener = object : SingleTabHorizontalScrollView.OnSingleTabListener {
                override fun onSingleTabTouch(view: View, event: MotionEvent) = onTouchAction(view, event)
            }
        }
        // A null layoutType is passed as an empty string. The placeholder config is null when
        // componentMeta, the layout entry for data.layout, or its "placeholder" object is missing.
        imageGroupView.bindData(data, data.layoutType ?: "", data.componentMeta?.layouts?.get(data.layout)?.getObjectOrNull("placeholder"))
        super.onBind(data)
        // A null representObservable value counts as not representative, since only an exact true
        // passes.
        GroupImageBindings.bindGroupRepImage(imageGroupView, data.representObservable.get() == true, data)
        // Runs last in onBind, after the group view has been bound with the new data.
        alignMapInfo()

    }

    // 스크롤 영역이 이미지 그룹보다 넓으면 지도 정보 뷰를 좌우 여백으로 가운데 정렬
    fun alignMapInfo() {
        val tabScrollView = tabScrollView ?: return
        val imageGroupMapInfo = imageGroupMapInfo ?: return
        // Before the first layout, or while a layout is pending, the widths may be zero or stale,
        // so the margin work waits for the next layout pass.
        if (!tabScrollView.isLaidOut || tabScrollView.isLayoutRequested) {
            tabScrollView.addOnLayoutChangeListener(
                ImageGroupLayoutChangeListener(
                    tabScrollView,
                    this,
                    imageGroupMapInfo
                )
            )
        } else {
            var gap = 0
            // The margins are only added when the scroll view is wider; otherwise gap stays 0 and
            // the map info sits flush. For example, with scroll 1080 and group 899, (181 / 2.0) =
            // 90.5 rounds to 91 on each side.
            if (tabScrollView.width > imageGroupView.width) {
                gap = ((tabScrollView.width - imageGroupView.width) / 2.0f).roundToInt()
            }
            (imageGroupMapInfo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.setMargins(
                    gap,
                    topMargin,
                    gap,
                    bottomMargin,
                )
            }.also { imageGroupMapInfo.layoutParams = it }
        }
    }

    fun getCaption(): EditText? {
        return caption
    }

    /**
     * Applies the same centring margins as alignMapInfo, but after the scroll view's next layout
     * change.
     */
    class ImageGroupLayoutChangeListener(
        private val tabScrollView: SingleTabHorizontalScrollView,
        private val vh: ImageGroupViewHolder,
        private val imageGroupMapInfo: View,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Removing itself first makes the listener fire only once per registration.
            v.removeOnLayoutChangeListener(this)
            var gap = 0
            // The group view's width is read through the holder when the callback runs, so it
            // reflects that holder's current imageGroupView.
            if (tabScrollView.width > vh.imageGroupView.width) {
                gap =
                    ((tabScrollView.width - vh.imageGroupView.width) / 2.0f).roundToInt()
            }
            (imageGroupMapInfo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.setMargins(
                    gap,
                    topMargin,
                    gap,
                    bottomMargin,
                )
            }.also { imageGroupMapInfo.layoutParams = it }

        }
    }

    /**
     * Routes explicitly to KeyEventBinder's implementation of attachKeyListener.
     */
    override fun attachKeyListener(key: EditorKey, view: View) {
        super<KeyEventBinder>.attachKeyListener(key, view)
    }

    override fun onTouchAction(v: View, event: MotionEvent?) {
        // The touch is handed to dispatchTouch with the bound view model before the base touch
        // handling runs.
        dispatchTouch(viewModel, event)
        super.onTouchAction(v, event)
    }
}
