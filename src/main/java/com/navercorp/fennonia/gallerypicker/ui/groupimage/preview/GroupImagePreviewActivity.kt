/*
 * Full-screen pager preview of a list of image sources, started through newIntent, which packs the
 * sources, a focused index and an optional layout type into extras. onCreate reads those extras,
 * fills the adapter, sets one-based "current" and "total" page counters and jumps to the focused
 * page. A page callback keeps the current counter in step with swipes until onDestroy unregisters
 * it. The back button sends a click code chosen by layout type, only when one was given, and then
 * closes the screen.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpActivityGroupImagePreviewBinding
import com.navercorp.fennonia.gallerypicker.ui.groupimage.nclick.sendNClick

internal class GroupImagePreviewActivity : AppCompatActivity() {

    /**
     * The binding is created on first access, and that access also calls setContentView, so the
     * first read of binding is what inflates and attaches the layout.
     */
    private val bindingLazy = lazy {
        DataBindingUtil.setContentView<SeGpActivityGroupImagePreviewBinding>(
            this,
            R.layout.se_gp_activity_group_image_preview,
        )
    }

    private val binding: SeGpActivityGroupImagePreviewBinding
        get() = bindingLazy.value

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Pager positions are zero-based, but the counter is one-based, so position 0 shows
            // "1".
            binding.currentPage.text = (position + 1).toString()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onGnbBackClicked(layoutType: Int?, activity: GroupImagePreviewActivity, view: View) {
        layoutType?.let {
            sendNClick(
                it,
                "rlg*i.fullscreenback",
                "rlg*c.fullscreenback",
                "rlg*s.fullscreenback",
            )
        }

        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntExtra cannot report a missing value, so the key is checked first. When newIntent
        // received no layout type, the stored value is null, this yields null, and back sends no
        // click.
        val layoutType = if (intent.extras?.get(EXTRA_LAYOUT_TYPE) != null) {
            intent.getIntExtra(EXTRA_LAYOUT_TYPE, -1)
        } else {
            null
        }

        binding.groupGnbBack.setOnClickListener {
            onGnbBackClicked(layoutType, this@GroupImagePreviewActivity, it)
        }

        val groupImagePreviewAdapter = GroupImagePreviewAdapter()
        val imageSources =
            intent.getParcelableArrayListExtra<ImageSource>(EXTRA_IMAGE_SOURCES).orEmpty()
        val focusedIndex = intent.getIntExtra(EXTRA_FOCUSED_INDEX, 0)

        groupImagePreviewAdapter.imageSources = imageSources
        binding.apply {
            totalPage.text = imageSources.size.toString()
            // The initial counter is set here because the callback below is registered after the
            // jump; focusedIndex 2 shows "3".
            currentPage.text = (focusedIndex + 1).toString()
        }
        binding.groupPreviewPager.apply {
            adapter = groupImagePreviewAdapter
            // The jump happens without animation, so the preview opens directly on the focused
            // image.
            setCurrentItem(focusedIndex, false)
            registerOnPageChangeCallback(pageChangeListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.groupPreviewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    companion object {
        private const val EXTRA_IMAGE_SOURCES = "image_sources"
        private const val EXTRA_FOCUSED_INDEX = "focused_index"
        private const val EXTRA_LAYOUT_TYPE = "layout_type"

        fun newIntent(
            context: Context,
            imageSources: List<ImageSource>,
            focusedIndex: Int,
            layoutType: Int? = null,
        ) = Intent(context, GroupImagePreviewActivity::class.java).apply {
            putExtras(
                bundleOf(
                    EXTRA_IMAGE_SOURCES to imageSources,
                    EXTRA_FOCUSED_INDEX to focusedIndex,
                    EXTRA_LAYOUT_TYPE to layoutType,
                )
            )
        }
    }
}
