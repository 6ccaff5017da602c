/*
 * Provides a ConstraintLayout overlay that labels one call participant with a name, badge, mic
 * icon, share icon, more button and speaking border. Setting layoutType chooses which child views
 * are shown and rewrites constraints through a ConstraintSet cloned from the current layout. Later
 * calls depend on that choice: userBadgeType, setBorder and setScreenShareMark all read the stored
 * layout type to decide visibility and backgrounds, so layoutType should be set before them.
 * Backing fields hold the last layout type, badge type and selection, while username reads and
 * writes the text view directly.
 */
package com.nhn.android.kin.call.ui.group.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.ViewGroupClassMemberLabelBinding
import com.nhn.android.kin.call.ui.util.toPx

class GroupClassMemberLabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The ConstraintSet calls below clone this view and connect R.id.username_label_container and
     * R.id.mic_icon, so those views must be direct children of this layout.
     */
    private val binding: ViewGroupClassMemberLabelBinding =
        ViewGroupClassMemberLabelBinding.inflate(LayoutInflater.from(context), this)

    private var _isItemSelected = false

    /**
     * The default is EXPANDED, and in that layout the userBadgeType setter hides userBadge.
     */
    private var _layoutType: LayoutType = LayoutType.EXPANDED
    private var _userBadgeType: UserBadgeType = UserBadgeType.NONE

    var micIconType: MicIconType = MicIconType.ENABLED

    /**
     * Sets the same drawable on both badge views. Passing 0 leaves both without an image.
     */
    private fun setBadgeResource(resId: Int) = binding.run {
        userBadge.setImageResource(resId)
        thumbnailUserBadge.setImageResource(resId)
    }

    /**
     * Set this before calling the badge, border and share-mark methods, because they read the
     * stored value.
     */
    var layoutType: LayoutType
        get() = _layoutType
        set(value) {
            _layoutType = value

            binding.run {
                when (value) {
                    // These four types hide the badges, share icon, more button, mic, name and
                    // speaking layout, and they leave the constraints unchanged.
                    LayoutType.ENTRY, LayoutType.PIP, LayoutType.PIP_SMALL, LayoutType.EXPANDED -> {
                        userBadge.visibility = View.GONE
                        tileShareIcon.visibility = View.GONE
                        thumbnailUserBadge.visibility = View.GONE
                        thumbnailUserIconMore.visibility = View.GONE
                        micIcon.visibility = View.GONE
                        username.visibility = View.GONE
                        thumbnailSpeakLayout.visibility = View.GONE
                    }

                    // TILE shows the badge and more button and limits the name to 115 dp at 11
                    // dip. It does not change the visibility of micIcon, username or
                    // tileShareIcon, so those keep whatever an earlier layout type set.
                    LayoutType.TILE -> {
                        userBadge.visibility = View.VISIBLE

                        thumbnailUserBadge.visibility = View.GONE
                        thumbnailUserIconMore.visibility = View.VISIBLE

                        username.maxWidth = 115.toPx()
                        username.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                        // clone copies the current constraints of every child, so only the
                        // connections named here change, and applyTo writes the result back to
                        // this layout. The name container sits at the bottom-left and ends at the
                        // mic icon, which sits at the bottom-right.
                        ConstraintSet().run {
                            clone(this@GroupClassMemberLabelView)

                            connect(R.id.username_label_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            connect(R.id.username_label_container, ConstraintSet.END, R.id.mic_icon, ConstraintSet.START)
                            connect(R.id.username_label_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                            connect(R.id.mic_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            connect(R.id.mic_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                           applyTo(this@GroupClassMemberLabelView)
                        }
                    }

                    // THUMBNAIL shows the thumbnail badge and sets the name to 58 dp at 12 dip. It
                    // leaves userBadge, the more button, the mic and the name at their previous
                    // visibility.
                    LayoutType.THUMBNAIL -> {
                        tileShareIcon.visibility = View.GONE
                        thumbnailUserBadge.visibility = View.VISIBLE

                        username.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        username.maxWidth = 58.toPx()
                        ConstraintSet().run {
                            clone(this@GroupClassMemberLabelView)

                            connect(R.id.username_label_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            connect(R.id.username_label_container, ConstraintSet.END, R.id.mic_icon, ConstraintSet.START)
                            connect(R.id.username_label_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                            connect(R.id.mic_icon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            connect(R.id.mic_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                            applyTo(this@GroupClassMemberLabelView)
                        }
                    }

                    // ONE2ONE is the only type that sets both the mic and the name visible. The
                    // name container spans the parent's full width instead of ending at the mic.
                    LayoutType.ONE2ONE -> {
                        userBadge.visibility = View.VISIBLE

                        tileShareIcon.visibility = View.GONE
                        thumbnailUserBadge.visibility = View.GONE
                        thumbnailUserIconMore.visibility = View.GONE
                        micIcon.visibility = View.VISIBLE
                        username.visibility = View.VISIBLE
                        username.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        // The left padding of 11 and bottom padding of 12 are raw pixels and are
                        // not converted through toPx. one2oneLableMargin can change the bottom
                        // value later.
                        usernameLabelContainer.setPadding(11, usernameLabelContainer.paddingTop, usernameLabelContainer.paddingRight, 12)
                        ConstraintSet().run {
                            clone(this@GroupClassMemberLabelView)

                            connect(R.id.username_label_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            connect(
                                R.id.username_label_container,
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                            )
                            connect(R.id.username_label_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            // ConstraintSet margins are in pixels. Here the mic starts 8 px after
                            // the name container and sits 8 px above the parent's bottom.
                            connect(R.id.mic_icon, ConstraintSet.START, R.id.username_label_container, ConstraintSet.END, 8)
                            connect(R.id.mic_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 8)

                            applyTo(this@GroupClassMemberLabelView)
                        }
                    }
                }
            }
        }

    /**
     * Changes only the bottom padding of the name container, while resetting the left padding to
     * the same 11 px that ONE2ONE uses.
     */
    fun one2oneLableMargin(bottom: Int) {
        binding.usernameLabelContainer.setPadding(
            11,
            binding.usernameLabelContainer.paddingTop,
            binding.usernameLabelContainer.paddingRight,
            bottom
        )
    }

    /**
     * Each assignment first hides thumbnailUserBadge and shows userBadge unless the layout is
     * EXPANDED, and then picks the drawable.
     */
    var userBadgeType: UserBadgeType
        get() = _userBadgeType
        set(value) {
            _userBadgeType = value
            binding.thumbnailUserBadge.visibility = View.GONE
            binding.userBadge.setVisibility(if (_layoutType != LayoutType.EXPANDED) View.VISIBLE else View.GONE)
            when (value) {
                UserBadgeType.NONE -> {
                    setBadgeResource(0)
                    return
                }
                UserBadgeType.EXPERT -> {
                    setBadgeResource(R.drawable.ic_expert)
                    return
                }
                UserBadgeType.ME -> {
                    setBadgeResource(R.drawable.ic_me)
                    return
                }

                // BLOCK moves the icon to thumbnailUserBadge for TILE and ONE2ONE. For any other
                // layout it returns without setting a resource, so both badge images keep their
                // previous drawable.
                UserBadgeType.BLOCK -> when (_layoutType) {
                    LayoutType.TILE -> {
                        binding.thumbnailUserBadge.visibility = View.VISIBLE
                        binding.userBadge.visibility = View.GONE
                        setBadgeResource(R.drawable.icon_block_m)
                        return
                    }
                    LayoutType.ONE2ONE -> {
                        binding.thumbnailUserBadge.visibility = View.VISIBLE
                        binding.userBadge.visibility = View.GONE
                        setBadgeResource(R.drawable.icon_block_m)
                        return
                    }
                    else -> return
                }
            }
        }

    /**
     * Switches the speaking-layout background between the selected and disabled drawables. A later
     * setBorder call can overwrite that background.
     */
    var isItemSelected: Boolean
        get() = _isItemSelected
        set(value) {
            _isItemSelected = value
            if (value){
                binding.thumbnailSpeakLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_goupcall_selected_main)
            }
            else{
                binding.thumbnailSpeakLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_goupcall_selected_main_disable)
            }
        }
    /**
     * Has no backing field: the getter returns whatever text the view currently shows.
     */
    var username: String
        get() = binding.username.text.toString()
        set(value) {
            binding.username.text = value
        }

    /**
     * The micIconType parameter shadows the property of the same name. ENABLED and DISABLED use
     * the selected background only when isSelected is true and the layout is THUMBNAIL. For
     * example, DISABLED with isSelected true in TILE gets the disabled background. SPEAKING uses
     * its own background whatever the flag is.
     */
    fun setBorder(micIconType: MicIconType, isSelected:Boolean) {
        when (micIconType) {
            MicIconType.ENABLED -> {
                binding.run {

                    micIcon.setImageResource(0)
                    if (isSelected && layoutType == LayoutType.THUMBNAIL){
                        binding.thumbnailSpeakLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_goupcall_selected_main)
                    }
                    else{
                        binding.thumbnailSpeakLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_goupcall_selected_main_disable)
                    }

                }
            }

            MicIconType.SPEAKING -> {
                binding.run {
                    // Glide loads the raw animation resource into micIcon at 40 px. The ENABLED
                    // and DISABLED branches replace that image through setImageResource.
                    Glide.with(context)
                        .load(R.raw.speaking_ani)
                        .override(40)
                        .into(micIcon)
                    binding.thumbnailSpeakLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_goupcall_selected)
                }
            }

            MicIconType.DISABLED -> {
                binding.run {

                    micIcon.setImageResource(R.drawable.new_list_icon_mic_off)
                    if (isSelected && layoutType == LayoutType.THUMBNAIL){
                        binding.thumbnailSpeakLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_goupcall_selected_main)
                    }
                    else{
                        binding.thumbnailSpeakLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_goupcall_selected_main_disable)
                    }

                }
            }
        }
    }

    /**
     * For an expert item, the more button is hidden whatever isExpert is. Otherwise it is shown
     * only when isExpert is true. For example, (true, false) shows it, and (true, true) hides it.
     */
    fun setMoreBtnSetVisibility(isExpert: Boolean, isItemExpert:Boolean) {
        if (isItemExpert) binding.thumbnailUserIconMore.setVisibility(View.GONE)
        else binding.thumbnailUserIconMore.setVisibility(if (isExpert) View.VISIBLE else View.GONE)
    }

    /**
     * Replaces any listener already set on the more button.
     */
    fun setOnItemMoreListener(onItemClick: () -> Unit) {
        binding.thumbnailUserIconMore.setOnClickListener {
            onItemClick()
        }
    }

    /**
     * The share icon shows only in TILE. The badge is hidden while the user is sharing, when the
     * badge type is BLOCK, or outside TILE and ONE2ONE. For example, not sharing with an EXPERT
     * badge in ONE2ONE gives a visible badge. Because the badge type is read here, call this after
     * setting userBadgeType.
     */
    fun setScreenShareMark(isShareUser: Boolean) {
        binding.tileShareIcon
            .setVisibility(if (isShareUser && layoutType == LayoutType.TILE) View.VISIBLE else View.GONE)
        binding.userBadge
            .setVisibility(
                if (!isShareUser && _userBadgeType != UserBadgeType.BLOCK && (layoutType == LayoutType.TILE || layoutType == LayoutType.ONE2ONE))
                    View.VISIBLE
                else View.GONE
            )
    }
}
