/*
 * Holds named string codes, each a prefix, a dot and an action name, grouped by prefix: ssi, sso,
 * modallog, modalsso, log and len. Nothing here computes; callers only read the values. Most are
 * @JvmField vals, which Java sees as static fields, while the modallog and modalsso groups are
 * const vals. No two constants share a value, so a code maps back to exactly one constant.
 */
package com.navercorp.nid.nclicks

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
object NClickCode {

    /* SSI */
    @JvmField
    val SSI_ACCOUNT_LIST = "ssi.acclist" // 계정 리스트
    @JvmField
    val SSI_ACCOUNT_DELETE = "ssi.acclistdel" // 계정 삭제
    @JvmField
    val SSI_NEW_ACCOUNT = "ssi.newaccount" // 계정 추가
    @JvmField
    val SSI_SIMPLE_ACCOUNT_DELETE_ACCEPT = "ssi.accdel" // 최근 로그인 계정 삭제 확인
    @JvmField
    val SSI_SIMPLE_ACCOUNT_DELETE_CANCEL = "ssi.canceldel" // 최근 로그인 계정 삭제 취소
    @JvmField
    val SSI_HELP = "ssi.help" // 도움 받기

    /* SSO 쪽*/
    @JvmField
    val SSO_SIGN_OUT = "sso.signout" // 로그아웃
    @JvmField
    val SSO_ONE_TIME_NUMBER = "sso.otncheck" // 일회용번호
    @JvmField
    val SSO_ACCOUNT_LIST = "sso.acclist" // 계정 리스트
    @JvmField
    val SSO_ACCOUNT_DELETE = "sso.acclistdel" // 계정 삭제
    @JvmField
    val SSO_NEW_ACCOUNT = "sso.newaccount" // 계정 추가
    /**
     * The accdel code here is separate from acclistdel above, so SSO_ACCOUNT_DELETE and
     * SSO_SIMPLE_ACCOUNT_DELETE_ACCEPT are never reported as the same thing.
     */
    @JvmField
    val SSO_SIMPLE_ACCOUNT_DELETE_ACCEPT = "sso.accdel" // 최근 로그인 계정 삭제 확인
    @JvmField
    val SSO_SIMPLE_ACCOUNT_DELETE_CANCEL = "sso.canceldel" // 최근 로그인 계정 삭제 취소
    @JvmField
    val SSO_MORE = "sso.more" // 더보기
    @JvmField
    val SSO_JOIN = "sso.join" // 회원가입
    @JvmField
    val SSO_NAVERCORP = "sso.navercorp" // 회사 정보
    @JvmField
    val SSO_HELP = "sso.help" // 도움 받기
    @JvmField
    val SSO_GO_BACK = "sso.goback"  // 뒤로가기

    /* Login Modal */
    const val LOGIN_MODAL_INPUT_ID = "modallog.inputID"
    const val LOGIN_MODAL_INPUT_PW = "modallog.inputPW"
    const val LOGIN_MODAL_LOGIN_BUTTON = "modallog.login"
    const val LOGIN_MODAL_SEARCH_ID = "modallog.searchid"
    const val LOGIN_MODAL_FIND_ID = "modallog.passwordless"
    const val LOGIN_MODAL_SEARCH_PW = "modallog.searchpass"
    const val LOGIN_MODAL_SIGN_UP = "modallog.signup"
    const val LOGIN_MODAL_MENU_OPEN = "modallog.menuopen"


    /* Simple Login Modal */
    const val SIMPLE_LOGIN_MODAL_MENU = "modalsso.kebabmenu"
    const val SIMPLE_LOGIN_MODAL_MENU_OTN = "modalsso.otncheck"
    const val SIMPLE_LOGIN_MODAL_MENU_DELETE_TOKEN = "modalsso.acclistdel"
    const val SIMPLE_LOGIN_MODAL_MENU_SIGN_OUT = "modalsso.signout"
    const val SIMPLE_LOGIN_MODAL_DELETE_TOKEN_POPUP_POSITIVE = "modalsso.popaccdel"
    const val SIMPLE_LOGIN_MODAL_DELETE_TOKEN_POPUP_NEGATIVE = "modalsso.popcnl"
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_POSITIVE = "modalsso.logoutpopconfirm"
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_NEGATIVE = "modalsso.logoutpopcnl"
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_ONLY_LOGOUT = "modalsso.popsignout"
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_DELETE_TOKEN = "modalsso.popacclistdel"
    /**
     * Its name lacks the SIMPLE_LOGIN_MODAL prefix, yet its value uses the same modalsso prefix as
     * its neighbours.
     */
    const val OTN_MODAL_REFRESH = "modalsso.otnrefresh"
    /**
     * ID1 to ID3 are three separate fixed codes; none exists for a fourth number.
     */
    const val SIMPLE_LOGIN_MODAL_ID1 = "modalsso.ID1"
    const val SIMPLE_LOGIN_MODAL_ID2 = "modalsso.ID2"
    const val SIMPLE_LOGIN_MODAL_ID3 = "modalsso.ID3"
    const val SIMPLE_LOGIN_MODAL_ADD_ID = "modalsso.newaccount"

    /* Login log */
    @JvmField
    val LOG_KEYBOARD_OPEN = "log.kbdopen"
    @JvmField
    val LOG_KEYBOARD_CLOSE = "log.kbdclose"
    @JvmField
    val LOG_KEYBOARD_SHOW_KOREAN = "log.character"
    @JvmField
    val LOG_KEYBOARD_SHOW_SYMBOL = "log.symbols"
    /**
     * The log codes and the len codes below reuse action names and differ only in prefix, e.g.
     * LOG_LOGIN_BUTTON is log.login while LEN_LOGIN_BUTTON is len.login.
     */
    @JvmField
    val LOG_LOGIN_BUTTON = "log.login"
    @JvmField
    val LOG_SEARCH_ID = "log.searchid"
    @JvmField
    val LOG_SEARCH_PASSWORD = "log.searchpass"
    @JvmField
    val LOG_SIGN_UP = "log.signup"
    @JvmField
    val LOG_BACK_PRESS = "log.goback"
    @JvmField
    val LOG_INPUT_ID = "log.inputID"
    @JvmField
    val LOG_INPUT_PW = "log.inputPW"

    /* Login Length */
    @JvmField
    val LEN_LOGIN_BUTTON = "len.login"
    @JvmField
    val LEN_SEARCH_ID = "len.searchid"
    @JvmField
    val LEN_SEARCH_PASSWORD = "len.searchpass"
    @JvmField
    val LEN_SIGN_UP = "len.signup"
    @JvmField
    val LEN_FACEBOOK = "len.fblogin"
    @JvmField
    val LEN_LINE = "len.linelogin"

    /* SSO 쪽*/
    @JvmField
    val SSO_MODAL_ACCOUNT_LIST = "sso.modalacclist" // 계정 리스트
    /**
     * This group's sso.modal codes stay apart from the earlier sso codes: SSO_ACCOUNT_LIST is
     * sso.acclist but SSO_MODAL_ACCOUNT_LIST is sso.modalacclist, so the two never collide.
     */
    @JvmField
    val SSO_MODAL_ACCOUNT_DELETE = "sso.modalacclistdel" // 계정 삭제
    @JvmField
    val SSO_MODAL_MORE = "sso.modalmore" // 더보기
    @JvmField
    val SSO_MODAL_SIGN_OUT = "sso.modalsignout" // 로그아웃
    @JvmField
    val SSO_MODAL_OTN = "sso.modalotncheck" // 일회용 번호
    @JvmField
    val SSO_MODAL_NEW_ACCOUNT = "sso.modalnewaccount" // 계정 추가
}
