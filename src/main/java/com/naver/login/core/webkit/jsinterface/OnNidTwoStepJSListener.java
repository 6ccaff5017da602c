package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import jsbridge.JSMethod;

@Keep
public interface OnNidTwoStepJSListener {
    /**
     * 2Step Auth JS Interface.
     */
    String INTERFACE_NAME = "TwoFactorInterface";

    /**
     * Script calls these by their JSMethod names, e.g. twoFactorComplete, under
     * TwoFactorInterface.
     */
    @JSMethod(name = "acceptInCertify")
    void onAcceptInCertify();

    @JSMethod(name = "cancelInCertify")
    void onCancelInCertify();

    @JSMethod(name = "twoFactorComplete")
    void onTwoFactorComplete();

    @JSMethod(name = "twoFactorCancel")
    void onTwoFactorCancel();
}
