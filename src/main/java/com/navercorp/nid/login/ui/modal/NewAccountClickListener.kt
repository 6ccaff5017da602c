/*
 * Handles the "add new account" header click on the simple-login modal. It always sends a click
 * event first. If another simple-login account may be added, it asks the activity view model to
 * switch to the LOGIN modal. Otherwise it shows a toast saying the account limit is reached.
 */
package com.navercorp.nid.login.ui.modal

import android.view.View
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.widget.NidModalHeaderView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.toast.NidCustomToast

/**
 * 새 계정 추가 클릭 처리 리스너
 */
internal class NewAccountClickListener(
    private val simpleLoginModalView: NidSimpleLoginModalView
) : NidModalHeaderView.HeaderClickListener {
    override fun onClick(view: View) {
        NidNClicks.send("modalsso.newaccount")

        if (NidAccountManager.isAbleAddingSimpleLoginAccount(simpleLoginModalView.requireContext())) {
            simpleLoginModalView.activityViewModel.onTransaction(NidModalViewType.LOGIN)
        } else {
            simpleLoginModalView.apply {
                toast.show(
                    binding.root.context.getString(R.string.nid_modal_toast_simple_account_max)
                )
            }
        }
    }
}
