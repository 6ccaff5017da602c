/*
 * Bottom sheet menu that offers picture-in-picture and a close button. Tapping the PiP entry first
 * checks device support: if supported and not already in PiP it switches the host activity into
 * PiP with a fixed portrait aspect ratio, otherwise it shows an alert, and the sheet is dismissed
 * either way.
 */
package com.nhn.android.kin.call.ui.dialog

import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.prismplayer.ui.pip.PipParamsFactory
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.ui.util.PipUtil
import com.nhn.android.kin.call.ui.util.dp
import com.nhn.android.kin.call.ui.util.isInPictureInPictureModeCompat
import com.nhn.android.kin.call.ui.util.toPx

/**
 * More Menu Dialog
 */
class MoreMenuDialog : BottomSheetDialogFragment() {

    private fun enterPip() {
        if (PipUtil.isSupportPictureInPictureMode(requireActivity())) {
            if (!isInPictureInPictureMode()) {
                // PIP 진입 시작
                val rational = Rational(129.dp.toPx(), 190.dp.toPx())
                // The 129:190 ratio is width below height, so the PiP window is portrait; both
                // sides go through the same dp-to-px conversion.
                requireActivity().enterPictureInPictureMode(
                    PipParamsFactory
                        .createParamsBuilder()
                        .setAspectRatio(rational)
                        .build()
                )
            }
        } else {
            // The alert is shown only when createAlert returns a non-null dialog.
            KinDialog.createAlert(
                requireActivity(),
                "미지원 단말입니다."
            )?.show()
        }
    }

    private fun isInPictureInPictureMode(): Boolean {
        val activity = requireActivity()
        return activity.isInPictureInPictureModeCompat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate, before the dialog is built, so the custom bottom sheet
        // theme takes effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.more_menu_dialog_layout, container, false)

        val menuPip = view.findViewById<TextView>(R.id.menu_pip)
        val menuClose = view.findViewById<ImageView>(R.id.bottom_up_user_setting_cancel)

        menuPip.setOnClickListener {
            enterPip()
            dismiss()
        }

        menuClose.setOnClickListener {
            dismiss()
        }

        return view
    }
}
