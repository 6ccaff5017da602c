package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import jsbridge.JSListener;
import jsbridge.JSMethod;

/**
 * Javascript Interface listener.
 */
@Keep
public interface OnNidNaverSignJSListener extends JSListener {
    /**
     * This is the name the page calls these methods under; script uses the JSMethod names, not the
     * Java method names.
     */
    String INTERFACE_NAME = "NaverSign";

    @JSMethod(name = "singleSignAuthentication")
    void onClickSingleSignAuthentication();

    @JSMethod(name = "authentication")
    void onAuthentication();

    @JSMethod(name = "cancel")
    void onCancel();

    @JSMethod(name = "initRegistration")
    void onInitRegistration();

    @JSMethod(name = "registrationTask")
    void onRegistrationTask();
}
