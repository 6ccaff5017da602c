/*
 * Declares the callbacks of a two-factor JavaScript interface named TwoFactorInterface for
 * accepting, cancelling and completing. Unlike the other listeners here, it does not extend
 * OnNidJavaScriptInterface.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

@Keep
public interface OnNidTwoStepJSListener {
    /**
     * 2Step Auth JS Interface.
     */
    String INTERFACE_NAME = "TwoFactorInterface";

    @NidAbsJSInterface(name = "acceptInCertify")
    void onAcceptInCertify();

    @NidAbsJSInterface(name = "cancelInCertify")
    void onCancelInCertify();

    @NidAbsJSInterface(name = "twoFactorComplete")
    void onTwoFactorComplete();

    @NidAbsJSInterface(name = "twoFactorCancel")
    void onTwoFactorCancel();
}
