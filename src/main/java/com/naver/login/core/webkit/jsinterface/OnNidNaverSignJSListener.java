/*
 * Declares the callbacks of a JavaScript interface named NaverSign, covering authentication,
 * cancellation and registration steps. Each annotation names the script-side function tied to its
 * method.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.js.OnNidJavaScriptInterface;
import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

/**
 * Javascript Interface listener.
 */
@Keep
public interface OnNidNaverSignJSListener extends OnNidJavaScriptInterface {
    String INTERFACE_NAME = "NaverSign";

    @NidAbsJSInterface(name = "singleSignAuthentication")
    void onClickSingleSignAuthentication();

    @NidAbsJSInterface(name = "authentication")
    void onAuthentication();

    @NidAbsJSInterface(name = "cancel")
    void onCancel();

    @NidAbsJSInterface(name = "initRegistration")
    void onInitRegistration();

    @NidAbsJSInterface(name = "registrationTask")
    void onRegistrationTask();
}
