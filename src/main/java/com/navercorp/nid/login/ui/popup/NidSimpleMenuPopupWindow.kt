/*
 * Builds a small anchored popup menu for one saved login ID, choosing its layout from Type and
 * passing each button tap to Callback. The init block sets up the PopupWindow (176dp wide,
 * focusable, touchable), inflates the layout for the type, wires the buttons and sets a
 * transparent background. Every button handler dismisses the popup before calling its callback
 * method. showAsDropDown then places the popup at the anchor's screen position plus dp offsets; on
 * API 24 and lower, a popup that would run past the bottom of the screen is pinned to the bottom
 * edge instead.
 */
package com.navercorp.nid.login.ui.popup

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.Keep
import app.login.binding.NidMenuLoginPopupBinding
import app.login.binding.NidMenuLogoutPopupBinding
import app.login.binding.NidMenuNonTokenPopupBinding
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.R
import com.navercorp.nid.utils.DimensionUtil
import androidx.core.content.ContextCompat
import app.login.SimpleLoginId

/**
 * All four constructor values are used up in init, so the layout and handlers are fixed per
 * instance; showing a different menu type needs a new instance.
 */
@Keep
class NidSimpleMenuPopupWindow(
    val context: Context,
    val type: Type,
    val simpleLoginId: SimpleLoginId,
    val callback: Callback
) {

    /**
     * LOGIN shows logout, delete and option buttons, NON_TOKEN shows logout and option, and LOGOUT
     * shows only delete.
     */
    enum class Type() {
        LOGIN, NON_TOKEN, LOGOUT
    }

    @Keep
    interface Callback {
        fun onClickAccount(simpleLoginId: SimpleLoginId)
        fun onClickOTN()
        fun onClickDelete(simpleLoginId: SimpleLoginId)
        fun onClickLogout()
        fun onDismiss()
    }

    // 네이버 앱 여부
    private fun isNaverApp() = NaverLoginSdk.serviceCode == "naverapp"

    /**
     * contentView is assigned only in init, and showAsDropDown reads it to measure the popup.
     */
    private val popupWindow = PopupWindow(context)

    init {
        // The width is fixed in pixels converted from 176dp, so it does not follow the content's
        // width.
        popupWindow.width = DimensionUtil.dpToPx(176f)
        // Being focusable lets the popup receive key events such as back, which can dismiss it.
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        // Registered once here and shared by all three layouts, so dismissals from outside input
        // and from the button handlers both end up in onDismiss.
        popupWindow.setOnDismissListener { callback.onDismiss() }

        when (type) {
            Type.LOGIN -> {
                val binding = NidMenuLoginPopupBinding.inflate(LayoutInflater.from(context))

                binding.logoutButton.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickLogout()
                }
                binding.deleteButton.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickDelete(simpleLoginId)
                }
                // The option button is shared by both modes: the service code decides which label
                // is made visible and whether the tap reports onClickOTN or onClickAccount with
                // the ID.
                if (isNaverApp()) {
                    binding.otnText.visibility = View.VISIBLE
                    binding.optionButton.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickOTN()
                    }
                } else {
                    binding.accountText.visibility = View.VISIBLE
                    binding.optionButton.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickAccount(simpleLoginId)
                    }
                }
                // The window background is replaced with a transparent drawable taken from a color
                // resource, so only the inflated layout's own drawing is visible.
                popupWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.color.transparent
                    )
                )

                popupWindow.contentView = binding.root
            }

            // Same wiring as LOGIN, but this layout has no delete button.
            Type.NON_TOKEN -> {
                val binding = NidMenuNonTokenPopupBinding.inflate(LayoutInflater.from(context))

                binding.logoutButton.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickLogout()
                }
                if (isNaverApp()) {
                    binding.otnText.visibility = View.VISIBLE
                    binding.optionButton.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickOTN()
                    }
                } else {
                    binding.accountText.visibility = View.VISIBLE
                    binding.optionButton.setOnClickListener {
                        popupWindow.dismiss()
                        callback.onClickAccount(simpleLoginId)
                    }
                }
                popupWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.color.transparent
                    )
                )

                popupWindow.contentView = binding.root
            }

            // Only the delete button is wired here; this layout has no logout or option handling.
            Type.LOGOUT -> {
                val binding = NidMenuLogoutPopupBinding.inflate(LayoutInflater.from(context))

                binding.deleteButton.setOnClickListener {
                    popupWindow.dismiss()
                    callback.onClickDelete(simpleLoginId)
                }
                popupWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.color.transparent
                    )
                )

                popupWindow.contentView = binding.root
            }
        }
    }

    /**
     * Despite the name, this uses showAtLocation with screen coordinates. x and y are offsets in
     * dp, and the anchor's height is added to y so the popup starts at the anchor's bottom edge;
     * for example, an anchor at top 1000px, 48px tall, with y = 0, places the popup's top at
     * 1048px.
     */
    fun showAsDropDown(
        anchor: View, x: Float = 0f, y: Float = 0f
    ) {
        val offsetX = DimensionUtil.dpToPx(x)
        val offsetY = DimensionUtil.dpToPx(y) + anchor.height

        val location = IntArray(2) { 0 }
        anchor.getLocationOnScreen(location)

        // The overflow check runs only up to VERSION_CODES.N (API 24); newer versions always take
        // the plain placement below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // 유즈케이스 : 더 보기 버튼 앵커가 가장 아래에 있을때
            // 화면을 넘어갈 경우 팝업이 위로 렌더링 될 수 있게 함
            val height = context.resources.displayMetrics.heightPixels

            // The popup has not been shown yet, so it is measured without limits to learn its
            // natural height before choosing a position.
            popupWindow.contentView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val popupHeight: Int = popupWindow.contentView.measuredHeight

            // This is the popup's bottom edge in screen pixels. For example, anchor top 1700,
            // offsetY 48 and popupHeight 300 give 2048; with a screen height of 1920 that is
            // larger, so the bottom-pinned branch is taken.
            val y = location[1] + offsetY + popupHeight

            if (y > height) {
                // With BOTTOM gravity and y = 0, the popup's bottom sits on the bottom of the
                // window; x still follows the anchor.
                popupWindow.showAtLocation(
                    anchor,
                    Gravity.BOTTOM or Gravity.LEFT,
                    location[0] + offsetX,
                    0
                )
            } else {
                popupWindow.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    location[0] + offsetX,
                    location[1] + offsetY
                )
            }
        } else {
            popupWindow.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0] + offsetX,
                location[1] + offsetY
            )
        }
    }

}
