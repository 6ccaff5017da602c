package webservice;

import android.content.Context;

import com.naver.login.core.webkit.INidWebViewDelegate;

/**
 * The web engine's service that NidWebService forwards to: it opens and finishes the mini browser
 * and makes web views.
 */
public interface WebService {
    INidWebViewDelegate openMiniBrowser(Context context, int resultCode, String url);

    void finishMiniBrowser(INidWebViewDelegate wv);

    INidWebViewDelegate createWebViewDelegte(Context context);
}
