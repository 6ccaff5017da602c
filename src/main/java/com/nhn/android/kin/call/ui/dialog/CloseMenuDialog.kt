/*
 * Bottom sheet that offers ways to leave a class. Its texts and visible items depend on whether
 * the user is the expert, whether the class is more than half over, and the counseling state. The
 * finish and out items pass one of the companion codes to action and then dismiss the sheet, while
 * the close item only dismisses it.
 */
package com.nhn.android.kin.call.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.network.model.CounselingStateDTO

class CloseMenuDialog(
    private val isExpert: Boolean,
    private val isClassHalfPassed: Boolean,
    private val classStatus: CounselingStateDTO,
    val action: (Int) -> Unit,
) : BottomSheetDialogFragment() {
    companion object {
        /**
         * These are the only values passed to action, and the caller chooses what each one does.
         */
        const val FINISH_AND_OUT_CLASS = 0
        const val JUST_OUT_CLASS = 1
        const val CALL_FINISH = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.close_menu_dialog_layout, container, false)

        val finishOutClass = rootView.findViewById<TextView>(R.id.class_finish_out_class)
        val closeOutMenu = rootView.findViewById<TextView>(R.id.close_out_class_menu)
        val out = rootView.findViewById<TextView>(R.id.out_class)
        val infoText = rootView.findViewById<TextView>(R.id.out_class_info_text)

        // The finish item starts visible only for experts, and the expert branch below sets its
        // visibility again.
        finishOutClass.isVisible = isExpert
        out.isActivated = !isExpert

        if (isExpert) {
            when {
                // The when takes the first match, so FINISH or CANCEL wins over isClassHalfPassed.
                classStatus == CounselingStateDTO.FINISH || classStatus == CounselingStateDTO.CANCEL -> {
                    infoText.text = "수업을 종료하면 모든 참여자가 퇴실됩니다.\n나가기 후에는 이전 채팅을 다시 볼 수 없습니다."
                    finishOutClass.text = "수업 종료 후 나가기"
                }

                isClassHalfPassed -> {
                    infoText.text = "수업이 끝났다면 '수업 완료하기'를 해 주세요.\n나가기 후에는 이전 채팅을 다시 볼 수 없습니다."
                    finishOutClass.text = "수업 완료하기"
                }

                else -> {
                    infoText.text = "'판매한 대화목록'에서 다시 입장할 수 있습니다.\n나가기 후에는 이전 채팅을 다시 볼 수 없습니다."
                }
            }

            // For experts the item shows only when isClassHalfPassed is true or the state is
            // FINISH. For example, CANCEL with isClassHalfPassed false gets the label set above
            // but stays hidden.
            finishOutClass.isVisible = isClassHalfPassed || classStatus == CounselingStateDTO.FINISH
        } else {
            // Non-experts get one fixed message, and only the out and close items are visible to
            // them.
            infoText.text = "수업이 종료되면 다시 입장할 수 없습니다.\n나가기 후에는 이전 채팅을 다시 볼 수 없습니다."
        }

        closeOutMenu.setOnClickListener {
            dismiss()
        }

        finishOutClass.setOnClickListener {
            // This uses the same FINISH or CANCEL test as the label, so the code that is sent
            // matches the text the user saw.
            if (classStatus == CounselingStateDTO.FINISH || classStatus == CounselingStateDTO.CANCEL) {
                action(FINISH_AND_OUT_CLASS)
            } else {
                action(CALL_FINISH)
            }
            dismiss()
        }

        out.setOnClickListener {
            action(JUST_OUT_CLASS)
            dismiss()
        }

        return rootView
    }
}
