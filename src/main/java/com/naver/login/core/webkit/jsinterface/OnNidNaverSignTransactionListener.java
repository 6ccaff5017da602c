/*
 * Declares the accept and cancel callbacks of a JavaScript interface named NaverSignTransaction,
 * with each annotation naming the script-side function tied to its method.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.js.OnNidJavaScriptInterface;
import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

/**
 * Javascript Interface listener.
 */
@Keep
public interface OnNidNaverSignTransactionListener extends OnNidJavaScriptInterface {
    String INTERFACE_NAME = "NaverSignTransaction";

    @NidAbsJSInterface(name = "accept")
    void onClickAccept();

    @NidAbsJSInterface(name = "cancel")
    void onClickCancel();
}
