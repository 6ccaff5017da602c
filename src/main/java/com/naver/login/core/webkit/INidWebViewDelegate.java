package com.naver.login.core.webkit;

import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import app.webview.LoadingStateListener;
import app.webview.UrlInterceptor;
import com.navercorp.nid.webkit.WebLoadingState;

import java.util.Map;

/**
 * Interface declaration of webview.
 */
@Keep
public interface INidWebViewDelegate {

    /**
     * Applies the given web settings.
     *
     * @param processor settings as a map from name to value
     */
    void setWebSettings(Map<String, Object> processor);

    /**
     * Registers an object as a JavaScript listener.
     *
     * @param obj The class instance object which is being added.
     */
    void addJSListener(Object obj);

    /**
     * Sets the listener to get notified on the current status of your web loading.
     */
    void setLoadingStateListener(LoadingStateListener listener);

    /**
     * Add a special action filter which take a fixed {@link UrlFilter}.
     *
     * @param filter   {@link UrlFilter} pattern to match.
     * @param operator operator which is executed when matching a filval uri form webview.
     */
    void addUrlFilter(UrlFilter filter, UrlInterceptor operator);

    /**
     * Add a special action filter which take a fixed {@link UrlFilter}.
     *
     * @param state    {@link WebLoadingState} state to match.
     * @param filter   {@link UrlFilter} pattern to match.
     * @param operator operator which is executed when matching a filval uri form webview.
     */
    void addUrlFilter(WebLoadingState state, UrlFilter filter, UrlInterceptor operator);

    /**
     * Add a special action filter which take a dynamic {@link app.webview.UrlFilter}.
     *
     * @param state    {@link WebLoadingState} state to match.
     * @param adapter  {@link app.webview.UrlFilter} to match.
     * @param operator operator which is executed when matching a filval uri form webview.
     */
    void addUrlFilter(WebLoadingState state, app.webview.UrlFilter adapter, UrlInterceptor operator);

    /**
     * Add a special action filter which take a dynamic {@link app.webview.UrlFilter}.
     *
     * @param adapter  {@link app.webview.UrlFilter} to match.
     * @param operator operator which is executed when matching a filval uri form webview.
     */
    void addUrlFilter(app.webview.UrlFilter adapter, UrlInterceptor operator);

    /**
     * Add a special special action filter.
     *
     * @param pattern  String pattern to match
     * @param operator operator which is executed when matching a filval uri form webview.
     */
    void addPatternFilter(String pattern, UrlInterceptor operator);

    /**
     * Loads the given URL.
     *
     * @param url the URL of the resource to load
     */
    void loadUrl(String url);

    /**
     * Loads the given URL with the specified additional HTTP headers.
     *
     * @param url                   the URL of the resource to load
     * @param additionalHttpHeaders the additional headers to be used in the
     *                              HTTP request for this URL, specified as a map from name to
     *                              value.
     */
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    /**
     * Loads the URL with postData using "POST" method into this WebView.
     *
     * @param url      the URL of the resource to load
     * @param postData the data will be passed to "POST" request.
     */
    void postUrl(String url, byte[] postData);

    /**
     * Reloads the current page.
     */
    void reload();

    /**
     * Drop the currently loading page.
     */
    void stopLoading();

    /**
     * @return current url.
     */
    String getUrl();

    /**
     * Executes the given JavaScript in the context of the currently displayed
     * page, If not null, "resultCallback" will be invoked with any result
     * returned from that execution.
     *
     * @param javascriptCommand The JavaScript command which will be executed.
     * @param resultCallback    A callback which notifies result of execution.
     */
    void evaluateJavascript(String javascriptCommand, ValueCallback<String> resultCallback);

    /**
     * Gets whether this WebView has a back history item.
     *
     * @return {@code true} iff this WebView has a back history item
     */
    boolean canGoBack();

    /**
     * Go back in the history of this WebView.
     */
    void goBack();

    /**
     * Go back in the history of this WebView.
     *
     * @return true if going back normally.
     */
    boolean goBackBy();

    /**
     * Clears the back history of this WebView.
     */
    void clearHistory();

    /**
     * Lifecycle hook for when the hosting screen resumes; onPause is its counterpart.
     */
    void onResume();

    /**
     * Counterpart of onResume, for when the hosting screen pauses.
     */
    void onPause();

    /**
     * Stores the cookie string for the given URL; getCookie reads cookies back by URL.
     */
    void setCookie(String url, String cookie);

    /**
     * Returns the cookies held for the given URL.
     */
    String getCookie(String url);

    /**
     * siblings is varargs, so callers may pass zero or more values after url.
     */
    void removeCookie(String url, String... siblings);

    /**
     * Ends the delegate's use; the implementing class decides what it releases.
     */
    void destroy();

    /**
     * Return webview.
     *
     * @return instance of webview.
     */
    View getView();

}
