/*
 * Lazily created singleton that forwards opening and closing a mini browser, and creating a web
 * view delegate, to a WebService handed in through create. Since webService starts as null, create
 * must run before any of these forwarding calls.
 */
package com.naver.login.core.webkit;

import android.content.Context;

import androidx.annotation.Keep;

import webservice.WebService;

@Keep
public class NidWebService implements WebService {

    public static NidWebService instance;

    public static NidWebService getInstance() {
        if (instance == null) {
            instance = new NidWebService();
        }
        return instance;
    }

    /**
     * Stores the given delegate on this instance and returns the instance so calls can chain. A
     * later call replaces the earlier delegate.
     */
    public NidWebService create(Context context, WebService webService) {

        this.webService = webService;
        return this;
    }

    @Override
    public INidWebViewDelegate openMiniBrowser(Context context, int resultCode, String url) {
        return this.webService.openMiniBrowser(context, resultCode, url);
    }

    @Override
    public void finishMiniBrowser(INidWebViewDelegate wv) {
        this.webService.finishMiniBrowser(wv);
    }

    @Override
    public INidWebViewDelegate createWebViewDelegte(Context context) {
        return this.webService.createWebViewDelegte(context);
    }

    public WebService webService = null;
}
