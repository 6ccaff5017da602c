/*
 * Feeds a RecyclerView of group-class members, turning each GroupClassUserInfo into one row's
 * badges, media icons, name and avatar. The ListAdapter diff callback decides which rows rebind.
 * onBindViewHolder then sets each view state explicitly, since holders are reused. The rules hinge
 * on two flags: whether the row is the logged-in user (isMe) and whether that user is an expert,
 * fixed at construction.
 */
package com.nhn.android.kin.call.ui.group

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.ItemGroupMemberRoomBinding
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.ui.dialog.CommandBottomTapDialog
import com.nhn.android.kin.call.ui.group.widget.PageType
import com.nhn.android.kin.call.ui.util.randomBackgroundProfile

class MemberListAdapter(val activity: FragmentActivity?, val roomId: Long, private val isLoginUserExpert: Boolean) :
    ListAdapter<
        GroupClassUserInfo,
        MemberListItemViewHolder
    >(MemberInfoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberListItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemGroupMemberRoomBinding.inflate(inflater, parent, false)

        return MemberListItemViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: MemberListItemViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.binding.userInfo = item
        // The more icon shows on the user's own row, or on every row when the viewer is an expert;
        // a student sees it only on their own row.
        holder.binding.memberListIconMore.isVisible = (item.isMe || isLoginUserExpert)
        holder.binding.memberListIconMore.setOnClickListener {
            // With no activity the click does nothing; otherwise the dialog opens for this member
            // and roomId on the activity's fragment manager.
            if (activity != null && activity.supportFragmentManager != null)
                CommandBottomTapDialog(PageType.MEMBER_ROOM, item, roomId)
                    .show(
                        activity.supportFragmentManager,
                        "custom_dialog"
                    )
        }
        if (item.isMe) {
            holder.binding.memberBadge.visibility = View.VISIBLE
            // A blocked user's own row dims the more icon and stops its clicks; inside this branch
            // isMe is true, so the block badge is always visible here.
            if (item.disableCounselingYn) {
                holder.binding.memberListIconMore.isClickable = false
                holder.binding.memberListIconMore.setImageResource(R.drawable.list_icon_more_diem)
                holder.binding.memberBlockBadge.visibility =
                    if (item.isMe || isLoginUserExpert) View.VISIBLE else View.GONE
            } else {
                holder.binding.memberListIconMore.isClickable = true
                holder.binding.memberListIconMore.setImageResource(R.drawable.list_icon_more)
                holder.binding.memberBlockBadge.visibility = View.GONE
            }
        } else {
            holder.binding.memberBadge.visibility = View.GONE
            holder.binding.memberListIconMore.isClickable = true
            holder.binding.memberListIconMore.setImageResource(R.drawable.list_icon_more)
            holder.binding.memberBlockBadge.visibility = View.GONE
        }


        /* 강사에게는 상담 차단된 사용자 표시 */
        if (isLoginUserExpert) {
            holder.binding.memberBlockBadge.visibility =
                if (item.disableCounselingYn) View.VISIBLE else View.GONE
        }

        // 학생 상담 차단시 색상 변경
        if (item.isMe && item.disableCounselingYn) {
            holder.binding.memberCamera.setImageResource(R.drawable.icon_member_cam_diem)
            holder.binding.memberMic.setImageResource(R.drawable.icon_member_mic_diem)
        } else {
            holder.binding.memberCamera.setImageResource(R.drawable.icon_member_camera_selector)
            holder.binding.memberMic.setImageResource(R.drawable.icon_member_mic_selector)
        }
        holder.binding.memberCamera.isEnabled = item.isCameraEnabled
        holder.binding.memberMic.isEnabled = item.isMicEnabled

        /* 사용자 이름 */
        holder.binding.memberNickname.text = item.name

        // 기본 썸네일 처리
        holder.binding.memberThumbnailLabel.isVisible = item.isPrivateMode
        holder.binding.memberProfileImage.isVisible = !item.isPrivateMode
        // Private mode replaces the photo with the first character of the name, which must
        // therefore be non-empty, on a background chosen by randomBackgroundProfile from the user
        // id.
        if (item.isPrivateMode) {
            holder.binding.memberThumbnailLabel.text = item.name[0].toString()
            holder.binding.memberThumbnailLabel.setBackgroundResource((randomBackgroundProfile(item.id)))
        } else {
            /* 프로파일 이미지 */
            holder.binding.memberProfileImage.isSelected = item.isCounselor
            // Glide loads the URL cropped to a circle, showing the round placeholder until it
            // arrives, with the request tied to the holder's context.
            Glide.with(holder.context).load(item.profileImageUrl)
                .circleCrop()
                .placeholder(R.drawable.default_profile_image_round_holder)
                .into(holder.binding.memberProfileImage)

            // An oval background with clipToOutline also clips the view itself to a circle.
            holder.binding.memberProfileImage.background = ShapeDrawable(OvalShape())
            holder.binding.memberProfileImage.clipToOutline = true
        }
    }
}
