/*
 * Draws a call participant's no-camera tile. It shows either a round profile photo over a
 * full-size background image, or, in private mode, the name's first letter on a colored backdrop.
 * Setting layoutType resizes and moves the thumbnail container and sets the letter's text size for
 * that LayoutType. The init block applies ENTRY, so the lateinit backing field is set before any
 * read. setPrivateMode picks which views show and what fills them, and setUsername fills the
 * letter and name labels; neither depends on the other having run.
 */
package com.nhn.android.kin.call.ui.group.widget

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.ViewGroupClassMemberPauseBinding
import com.nhn.android.kin.call.ui.util.dp
import com.nhn.android.kin.call.ui.util.randomBackgroundColor
import com.nhn.android.kin.call.ui.util.randomBackgroundProfile
import com.nhn.android.kin.call.ui.util.toPx

class GroupClassMemberPauseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates with this view as the parent, so the views sit directly in this FrameLayout and
     * their layoutParams are FrameLayout.LayoutParams, which the casts in layoutType rely on.
     */
    private val binding = ViewGroupClassMemberPauseBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Reading layoutType before this is assigned would throw; the init block assigns it during
     * construction.
     */
    private lateinit var _layoutType: LayoutType

    var layoutType: LayoutType
        get() = _layoutType
        set(value) {
            _layoutType = value
            binding.thumbnailContainer.run {
                // Mutates the existing params and assigns them back, because assigning
                // layoutParams requests a new layout where changing fields alone would not.
                layoutParams = (layoutParams as LayoutParams).apply {
                    // Reset on every call, so switching from EXPANDED to another type drops its
                    // 100dp bottom margin.
                    bottomMargin = 0
                    when (value) {
                        LayoutType.ENTRY -> {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = 156.dp.toPx()
                            width = 120.dp.toPx()
                            height = 120.dp.toPx()
                        }
                        // THUMBNAIL and PIP keep a top margin with horizontal centering only.
                        // ONE2ONE, EXPANDED, TILE and PIP_SMALL center both ways with zero top
                        // margin.
                        LayoutType.THUMBNAIL -> {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = 25.dp.toPx()
                            width = 40.dp.toPx()
                            height = 40.dp.toPx()
                        }
                        LayoutType.ONE2ONE -> {
                            gravity = Gravity.CENTER
                            topMargin = 0
                            width = 120.dp.toPx()
                            height = 120.dp.toPx()
                        }
                        // Only EXPANDED sets a nonzero bottomMargin. The other branches keep
                        // the bottomMargin of 0 set above.
                        LayoutType.EXPANDED -> {
                            gravity = Gravity.CENTER
                            topMargin = 0
                            bottomMargin = 100.dp.toPx()
                            width = 120.dp.toPx()
                            height = 120.dp.toPx()
                        }
                        LayoutType.TILE -> {
                            gravity = Gravity.CENTER
                            topMargin = 0
                            width = 80.dp.toPx()
                            height = 80.dp.toPx()
                        }
                        LayoutType.PIP -> {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = 35.dp.toPx()
                            width = 60.dp.toPx()
                            height = 60.dp.toPx()
                        }
                        LayoutType.PIP_SMALL -> {
                            gravity = Gravity.CENTER
                            topMargin = 0
                            width = 26.dp.toPx()
                            height = 26.dp.toPx()
                        }
                        else -> Unit
                    }
                }
            }
            // Only ENTRY moves callingNameLabel. At 295dp from the top, it sits below the ENTRY
            // container, which spans 156dp to 276dp, leaving a 19dp gap.
            when (value) {
                LayoutType.ENTRY -> {
                    binding.callingNameLabel.run {
                        layoutParams = (layoutParams as LayoutParams).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = 295.dp.toPx()
                        }
                    }
                    // Sizes in dip ignore the user's font scale. The letter tracks the container
                    // size: 62 for the 120dp containers, 35 for 80dp, 24 for 60dp, 15 for 40dp and
                    // 12 for 26dp.
                    binding.thumbnailLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        62f
                    )
                }
                LayoutType.THUMBNAIL -> {
                    binding.thumbnailLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15f
                    )
                }
                LayoutType.ONE2ONE -> {
                    binding.thumbnailLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        62f
                    )
                }
                LayoutType.EXPANDED -> {
                    binding.thumbnailLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        62f
                    )
                }
                LayoutType.TILE -> {
                    binding.thumbnailLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        35f
                    )
                }
                LayoutType.PIP -> {
                    binding.thumbnailLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f
                    )
                }
                LayoutType.PIP_SMALL -> {
                    binding.thumbnailLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f
                    )
                }
                else -> Unit
            }
        }

    init {
        // Runs after binding is created, since initializers and init blocks run in declaration
        // order. This lets the setter reach the child views.
        layoutType = LayoutType.ENTRY
    }

    /**
     * Fills the background view with the center-cropped image and caches it on disk with
     * DiskCacheStrategy.ALL; the placeholder shows until the load finishes.
     */
    private fun setImageBackground(url: String?) {
        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.default_profile_image_holder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(binding.noCamBackground)
    }

    private fun setImageUrl(url: String?) {
        Glide.with(this)
            .load(url)
            .circleCrop()
            .placeholder(R.drawable.default_profile_image_round_holder)
            .into(binding.thumbnail)
        // circleCrop shapes only the loaded bitmap. The oval background with clipToOutline also
        // clips the placeholder and anything else drawn in the view to a circle.
        binding.thumbnail.run {
            background = ShapeDrawable(OvalShape())
            clipToOutline = true
        }
    }

    /**
     * There are three cases. With isEntry, the background becomes a solid color, and the photo
     * loads only outside private mode. Without isEntry but in private mode, a color chosen from id
     * fills the private backdrop. Otherwise the same url loads into both the background and the
     * round thumbnail.
     */
    fun setPrivateMode(
        isPrivateMode: Boolean,
        url: String?,
        id: String,
        isEntry: Boolean,
        isExpert: Boolean,
    ) {
        binding.thumbnailLabel.isVisible = isPrivateMode
        binding.thumbnail.isVisible = !isPrivateMode
        // The selected state is set on both image views from isExpert, for drawables that react to
        // it.
        binding.thumbnail.isSelected = isExpert
        binding.noCamBackground.isSelected = isExpert
        binding.privateBackground.isVisible = isPrivateMode
        binding.noCamBackground.isVisible = !isPrivateMode
        if (isEntry) {
            // Clears any image left in the background view so the solid color below is what shows.
            binding.noCamBackground.setImageDrawable(null)
            binding.noCamBackground.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.private45Background
                )
            )
            if (!isPrivateMode) {
                setImageUrl(url)
            }
        } else if (isPrivateMode) {
            binding.privateBackground.setBackgroundResource(randomBackgroundColor(id))
        } else {
            setImageBackground(url)
            setImageUrl(url)
        }
    }

    fun setUsername(
        username: String,
        id: String,
        isEntry: Boolean,
    ) {
        // An empty name returns early, leaving the labels as they were, because username[0] would
        // throw on an empty string.
        if (username.isEmpty()) {
            return
        }

        binding.thumbnailLabel.run {
            // Only the first character shows in the circle; for example "Kim" gives "K".
            text = username[0].toString()
            setBackgroundResource(randomBackgroundProfile(id))
        }
        binding.callingNameLabel.run {
            text = username
            // The full name shows only for entry, matching the label position that only ENTRY
            // sets.
            isVisible = isEntry
        }
    }
}
