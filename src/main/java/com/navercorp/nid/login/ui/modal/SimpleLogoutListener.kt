/*
 * Acts on the choices made in the logout popup of the simple-login list; every choice first sends
 * its click events. Delete-all passes every stored account to logoutAndDeleteToken, or an empty
 * list when the account list is null. Delete-current passes only the current full id, together
 * with the device id. Logout calls logout with the modal's loginCallback as the broadcast sender.
 */
package com.navercorp.nid.login.ui.modal

import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.nclicks.NidNClicks
import login.popup.LogoutPopup

/**
 * 간편로그인리스트에서 로그아웃을 선택했을 때 나오는 팝업의 선택 처리를 위한 callback
 */
internal class SimpleLogoutListener(
    private val simpleLoginModalView: NidSimpleLoginModalView,
) : LogoutPopup.Callback {
    override fun onNegativeClick() {
        NidNClicks.send("modalsso.logoutpopcnl")
    }

    override fun onDeleteAll() {
        NidNClicks.send("modalsso.popacclistdel")
        NidNClicks.send("modalsso.logoutpopconfirm")

        simpleLoginModalView.simpleLoginViewModel.logoutAndDeleteToken(
            NidAccountManager.getAccountList() ?: emptyList(),
            DeviceUtil.getUniqueDeviceId(simpleLoginModalView.requireContext())
        )
    }

    override fun onDeleteCurrentId() {
        NidNClicks.send("modalsso.popacclistdel")
        NidNClicks.send("modalsso.logoutpopconfirm")

        // When there is no current full id, the click events have already been sent but no logout
        // is requested.
        val naverFullId = NidLoginManager.getNaverFullId() ?: return

        simpleLoginModalView.simpleLoginViewModel.logoutAndDeleteToken(
            listOf(naverFullId),
            DeviceUtil.getUniqueDeviceId(simpleLoginModalView.requireContext())
        )
    }

    override fun onClickLogout() {
        NidNClicks.send("modalsso.popsignout")
        NidNClicks.send("modalsso.logoutpopconfirm")

        simpleLoginModalView.simpleLoginViewModel.logout(broadcastSender = simpleLoginModalView.loginCallback)
    }
}
