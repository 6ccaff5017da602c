/*
 * Declares the JavaScript bridge methods for certificate registration, authentication and result
 * callbacks. Each method's NidAbsJSInterface name equals its Java name. Most methods take one JSON
 * string from the page. reg, auth and cancel take no arguments, and startNaverCert takes an action
 * scheme.
 */
package com.navercorp.nid.webkit.js;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

@Keep
public interface OnNidNaverSignJSListener extends OnNidJavaScriptInterface {
    /**
     * Bridge name shared by every implementer. As an interface field it is implicitly public,
     * static and final.
     */
    String INTERFACE_NAME = "NaverSign";

    /**
     * 인증센터 플러그인을 브라우저로 실행합니다.
     */
    @NidAbsJSInterface(name = "startNaverCert")
    void startNaverCert(String actionScheme);

    /**
     * 결과값을 지정된 콜백 함수에 전달합니다.
     */
    @NidAbsJSInterface(name = "invoke")
    void invoke(String json);

    /**
     * 함수 호출 후 성공시 실행될 콜백 지정
     */
    @NidAbsJSInterface(name = "onSuccess")
    void onSuccess(String json);

    /**
     * 함수 호출 후 실패시 실행될 콜백 지정
     */
    @NidAbsJSInterface(name = "onFailure")
    void onFailure(String json);

    /**
     * 인증서등록인터페이스입니다.
     */
    @NidAbsJSInterface(name = "reg")
    void reg();

    /**
     * 인증서등록및인증인터페이스입니다.
     */
    @NidAbsJSInterface(name = "regAndAuth")
    void regAndAuth(String json);

    /**
     * 인증서인증인터페이스입니다.
     */
    @NidAbsJSInterface(name = "auth")
    void auth();

    /**
     * 등록인터페이스입니다.
     */
    @NidAbsJSInterface(name = "initReg")
    void initReg(String json);

    /**
     * 인증인터페이스입니다.
     */
    @NidAbsJSInterface(name = "initAuth")
    void initAuth(String json);

    /**
     * 인증서비스취소인터페이스입니다.
     */
    @NidAbsJSInterface(name = "cancel")
    void cancel();

    /**
     * 간편인증인터페이스입니다.
     */
    @NidAbsJSInterface(name = "singleSignAuth")
    void singleSignAuth(String json);

    /**
     * 공인인증서유무확인입니다.
     */
    @NidAbsJSInterface(name = "isExistCertificates")
    void isExistCertificates(String json);

    /**
     * 인증서검증인터페이스입니다.
     */
    @NidAbsJSInterface(name = "certificateVerify")
    void certificateVerify(String json);

    /**
     * 인증서리스트가져오기입니다.
     */
    @NidAbsJSInterface(name = "getCertTypeList")
    void getCertTypeList(String json);
}
