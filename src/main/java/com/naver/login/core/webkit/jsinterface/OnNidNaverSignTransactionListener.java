package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import jsbridge.JSListener;
import jsbridge.JSMethod;

/**
 * Javascript Interface listener.
 */
@Keep
public interface OnNidNaverSignTransactionListener extends JSListener {
    /**
     * "cancel" also appears in the NaverSign interface; the separate interface name keeps the two
     * apart.
     */
    String INTERFACE_NAME = "NaverSignTransaction";

    @JSMethod(name = "accept")
    void onClickAccept();

    @JSMethod(name = "cancel")
    void onClickCancel();
}
