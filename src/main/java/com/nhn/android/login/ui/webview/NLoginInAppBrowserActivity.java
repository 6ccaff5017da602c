package com.nhn.android.login.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.navercorp.nid.login.NidActivityManager;
import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.core.util.AppUtils;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.navercorp.nid.login.callback.LogoutEventCallback;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.ui.NLoginGlobalDefaultActivity;

import java.util.Objects;

import login.url.AppSchemeHandler;
import login.url.LoginUrlHelper;
import java.util.StringTokenizer;

public class NLoginInAppBrowserActivity extends NLoginGlobalDefaultActivity  implements View.OnClickListener{

	/**
	 * Root layout; its global-layout listener toggles naviBar, and onDestroy removes the WebView
	 * from it.
	 */
	private LinearLayout wholeView;
	private LinearLayout naviBar;

	/**
	 * refreshNaviButtons swaps the back and forward icons, gotoKey opens the current page in
	 * another app, and endKey closes the browser.
	 */
	private ImageView backKey, forwardKey, gotoKey, endKey;

	private WebView webView;
	private ProgressBar progressBar;

	/**
	 * Read once in onCreate, defaulting to false; in login mode, login and OAuth URLs become login
	 * requests instead of page loads, and downloads are ignored.
	 */
	private boolean isForLogin;
	/**
	 * Starts as the INAPP_URL extra and is overwritten in onPageStarted by each page that starts
	 * loading, so gotoKey opens the page currently shown.
	 */
	private String linkUrl;
	private String userAgent;
	/**
	 * Set only in login mode; loginType falls back to LoginType.NONE when parsing the extra
	 * throws.
	 */
	private LoginType loginType;
	private String loginId;

	private NaverLoginConnectionDefaultCallBack loginCallback;

	/**
	 * Pending upload callbacks, one per chooser path; each is held until onActivityResult answers
	 * it and is then cleared, so a callback gets at most one value.
	 */
	private ValueCallback<Uri> fileCallback;
	private ValueCallback<Uri[]> fileCallbackLollipop;
	/**
	 * True when getLoginUrlType last returned 1 or 2, false for other positive types;
	 * onActivityResult consumes and resets it.
	 */
	private boolean needsLoginCheck = false;
	/**
	 * Latched true once a page finishes on the join-complete URL and never reset; it makes endKey
	 * finish through finishActivityIDPJoinSuccess instead of a plain finish.
	 */
	private boolean joinSuccess = false;

	/**
	 * Passed to processUrl2 only for URL type 3; after the logout result, whatever its outcome,
	 * the dialog is hidden and the page reloaded so it shows the new session state.
	 */
	private LogoutEventCallback logoutCallback = new LogoutEventCallback() {
		@Override
		public void onLogoutStart() {
			NLoginInAppBrowserActivity.this.showProgressDlg(NLoginInAppBrowserActivity.this.mContext, R.string.nloginglobal_signin_logging_out, null);
		}

		@Override
		public void onLogoutResult(boolean result) {
			NLoginInAppBrowserActivity.this.hideProgressDlg();
			NLoginInAppBrowserActivity.this.webView.reload();
		}
	};

	/**
	 * Hands a download to another app with ACTION_VIEW on its URL and MIME type; in login mode
	 * nothing is done.
	 */
	public final DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), mimetype);

			if (!NLoginInAppBrowserActivity.this.isForLogin)
			{
				// If the retry also fails, the exception is swallowed, so a file no app can open
				// produces no visible response.
				try {
					NLoginInAppBrowserActivity.this.startActivity(intent);
				} catch (Throwable e) {
					e.printStackTrace();
					// retry without the mime type
					try {
						// setData also clears the type set earlier, which is how this retry drops
						// the MIME type and matches apps by URI alone.
						intent.setData(Uri.parse(url));
						NLoginInAppBrowserActivity.this.startActivity(intent);
					} catch (Exception ignored) {
					}
				}
			}
		}
	};

	/**
	 * Request codes that let onActivityResult tell the two chooser paths apart; any other code is
	 * handled by the superclass path.
	 */
	public class InAppBrowserRequestCode {
		public static final int FILE_CHOOSE_LOLLOPOP = 1101;
		public static final int FILE_CHOOSE = 1100;
	}

	/**
	 * Extra keys that onCreate reads from the launching intent.
	 */
	public class InAppBrowserInIntentData {
		public static final String LOGIN_TYPE = "LOGIN_TYPE";
		public static final String LOGIN_ID = "LOGIN_ID";

		public static final String INAPP_URL = "LINK_URL_STRING";
		public static final String USER_AGENT = "USER_AGENT";

		public static final String IS_FOR_LOGIN = "IS_FOR_LOGIN";
	}

	/**
	 * Extras placed on the result intent when a login fails with a server message; that result
	 * uses code 500.
	 */
	public class InAppBrowserOutIntentData {
		public static final String RESULT_CODE = "RESULT_CODE";
		public static final String RESULT_TITLE = "RESULT_TITLE";
		public static final String RESULT_TEXT = "RESULT_TEXT";
	}

	public class InAppWebChromeClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, null, null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg, null, null);
		}

		@SuppressLint("NewApi")
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			NLoginInAppBrowserActivity.this.fileCallback = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			NLoginInAppBrowserActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), InAppBrowserRequestCode.FILE_CHOOSE);
		}

		@Override
		public boolean onShowFileChooser(
				WebView webView, ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams)
		{
			// A chooser still pending is answered with null, which cancels it, before the new
			// callback replaces it; returning true tells the WebView this activity will answer it.
			if(fileCallbackLollipop != null) {
				fileCallbackLollipop.onReceiveValue(null);
				fileCallbackLollipop = null;
			}

			fileCallbackLollipop = filePathCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), InAppBrowserRequestCode.FILE_CHOOSE_LOLLOPOP);
			return true;
		}

		@Override
		public View getVideoLoadingProgressView()
		{
			return super.getVideoLoadingProgressView();
		}

		@Override
		public void onHideCustomView()
		{
			super.onHideCustomView();
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{

			// progressBar is assigned in onCreate only after loadUrl, so this and the other
			// progress callbacks check it for null.
			if (NLoginInAppBrowserActivity.this.progressBar != null)
				NLoginInAppBrowserActivity.this.progressBar.setProgress(newProgress);
		}
	}

	public class InAppWebViewClient extends WebViewClient {
		private AppSchemeHandler marketPlugIn = null;
		private LoginUrlHelper webViewPlugIn = null;

		/**
		 * Casts mContext to Activity, so this client must be built after onCreate sets mContext,
		 * as it is.
		 */
		public InAppWebViewClient() {
			this.marketPlugIn = new AppSchemeHandler((Activity) NLoginInAppBrowserActivity.this.mContext);
			this.webViewPlugIn = new LoginUrlHelper(NLoginInAppBrowserActivity.this.mContext);
		}

		// collects the "S.key=value" string extras that follow "#Intent" in an intent URL
		private static Intent parseIntentUrl(String intentUrl)
		{
			String prefix = "#Intent";
			if(TextUtils.isEmpty(intentUrl))return null;
			// Seven is the length of "#Intent", so start lands just past the prefix.
			int POSTFIX_LENGTH = 7;
			int start = intentUrl.indexOf(prefix) + POSTFIX_LENGTH;
			int end = intentUrl.length();
			intentUrl = intentUrl.substring(start, end);
			Intent in = new Intent();
			StringTokenizer st = new StringTokenizer(intentUrl, ";");
			while (st.hasMoreElements())
			{
				String token = st.nextToken();
				int eqIdx = token.indexOf('=');
				if (token.startsWith("S.") && eqIdx != -1)
				{
					String key = token.substring(2, eqIdx);
					String value = token.substring(eqIdx + 1);
					in.putExtra(key, value);
				}
			}
			return in;
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend)
		{
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);

			// Records a finished join so a later endKey tap reports join success.
			if(this.webViewPlugIn.isIdJoinCompleteUrl(url)){
				NLoginInAppBrowserActivity.this.joinSuccess = true;
			}

			if (NLoginInAppBrowserActivity.this.progressBar != null)
				NLoginInAppBrowserActivity.this.progressBar.setVisibility(View.GONE);

			// Runs after every finished page so the back and forward icons follow the history.
			NLoginInAppBrowserActivity.this.refreshNaviButtons();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// In either mode, a URL matched by isNaverWebUrl stops the load and closes the browser
			// before anything else.
			if (this.webViewPlugIn != null && this.webViewPlugIn.isNaverWebUrl(url))
			{
				NLoginInAppBrowserActivity.this.webView.stopLoading();
				NLoginInAppBrowserActivity.this.finish();
				return;
			}

			// Outside login mode, the type check from shouldOverrideUrlLoading is repeated for
			// pages that start loading. When processUrl2 handles the URL, loading stops here and
			// neither the progress bar nor linkUrl changes.
			if (!NLoginInAppBrowserActivity.this.isForLogin) {
				if (this.webViewPlugIn != null)
				{
					int  loginUrlType = this.webViewPlugIn.getLoginUrlType(url);
					if (loginUrlType > 0)
					{
						if((loginUrlType == 1)||(loginUrlType == 2))
							NLoginInAppBrowserActivity.this.needsLoginCheck = true;
						else
							NLoginInAppBrowserActivity.this.needsLoginCheck = false;

						if (this.webViewPlugIn.processUrl2(NLoginInAppBrowserActivity.this.isForLogin, view, url, (loginUrlType == 3) ? NLoginInAppBrowserActivity.this.logoutCallback : null)) {
							NLoginInAppBrowserActivity.this.webView.stopLoading();
							return;
						}
					}
				}
			}

			super.onPageStarted(view, url, favicon);
			if (NLoginInAppBrowserActivity.this.progressBar != null)
				NLoginInAppBrowserActivity.this.progressBar.setVisibility(View.VISIBLE);
			NLoginInAppBrowserActivity.this.linkUrl = url;

			// resumeTimers restarts the WebView's JavaScript timers in case they were paused
			// before this load.
			NLoginInAppBrowserActivity.this.webView.resumeTimers();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// An error also hides the bar, as onPageFinished does.
			if (NLoginInAppBrowserActivity.this.progressBar != null)
				NLoginInAppBrowserActivity.this.progressBar.setVisibility(View.GONE);

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			if (LoginDefine.DEBUG)
				if (Build.VERSION.SDK_INT >= 23){
					error.getErrorCode();
					error.toString();
					Objects.toString(request.getUrl());
				}

			if (NLoginInAppBrowserActivity.this.progressBar != null)
				NLoginInAppBrowserActivity.this.progressBar.setVisibility(View.GONE);

			super.onReceivedError(view, request, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url.startsWith("intent://"))
			{
				NLoginInAppBrowserActivity.this.webView.stopLoading();
				Intent in = parseIntentUrl(url);
				NLoginInAppBrowserActivity.this.setResult(Activity.RESULT_OK, in);
				NLoginInAppBrowserActivity.this.finish();

				return true;
			}

			// The handler's return value decides whether the WebView skips the URL.
			if ((this.marketPlugIn != null) && (this.marketPlugIn.isAppSchemeUrl(url)))
			{
				return this.marketPlugIn.handleAppScheme(url);
			}

			if (this.webViewPlugIn != null)
			{
				// The checks run in a fixed order and the first match wins: update success or
				// failure, join success, join needing update, sound captcha, confirm, then the
				// mode-specific checks.
				if (this.webViewPlugIn.isUserUpdateSuccessUrl(url))
				{
					NLoginInAppBrowserActivity.this.webView.stopLoading();
					NidActivityManager.finishActivityIDPUpdateSuccess((Activity)NLoginInAppBrowserActivity.this.mContext);
					return true;
				}
				else if (this.webViewPlugIn.isUserUpdateFailUrl(url))
				{
					NLoginInAppBrowserActivity.this.webView.stopLoading();
					NLoginInAppBrowserActivity.this.finish();
					return true;
				}
				else if (this.webViewPlugIn.isJoinSuccessUrl(url))
				{
					NLoginInAppBrowserActivity.this.webView.stopLoading();
					NidActivityManager.finishActivityIDPJoinSuccess((Activity)NLoginInAppBrowserActivity.this.mContext);
					return true;
				}
				else if (this.webViewPlugIn.isJoinRequestUpdateUrl(url))
				{
					NLoginInAppBrowserActivity.this.webView.stopLoading();
					NidActivityManager.finishActivityIDPJoinAndNeedUpdate((Activity)NLoginInAppBrowserActivity.this.mContext);
					return true;
				}
				else if (this.webViewPlugIn.isSoundCaptchaUrl(url)){
					// The captcha audio opens in an external player; if no app can play it,
					// nothing happens, but true is still returned so the WebView never loads the
					// URL.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "audio/*");
					try {
						NLoginInAppBrowserActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
				else if (this.webViewPlugIn.isConfirmUrl(url)){
					// Confirm closes with RESULT_OK and no data.
					NLoginInAppBrowserActivity.this.webView.stopLoading();
					NLoginInAppBrowserActivity.this.setResult(Activity.RESULT_OK);
					NLoginInAppBrowserActivity.this.finish();
					return true;
				}
				else if (NLoginInAppBrowserActivity.this.isForLogin)
				{
					if (this.webViewPlugIn.isNaverWebUrl(url))
					{
						NLoginInAppBrowserActivity.this.webView.stopLoading();
						NLoginInAppBrowserActivity.this.finish();
						return true;
					}

					// Type 2 is refused with a toast. A login or OAuth URL goes to
					// requestLoginByUrl with the stored id, type and loginCallback, and the
					// outcome arrives in loginCallback.onResult.
					if (this.webViewPlugIn.getLoginUrlType(url) == 2)
					{
						Toast.makeText(NLoginInAppBrowserActivity.this.mContext, R.string.nloginglobal_signin_not_support_otn, Toast.LENGTH_LONG).show();
						return true;
					}
					else if (this.webViewPlugIn.isLoginOrOAuthUrl(url))
					{
						if (LoginDefine.DEBUG)
						{
							Objects.toString(NLoginInAppBrowserActivity.this.loginType);
						}

						NaverLoginConnection.requestLoginByUrl(NLoginInAppBrowserActivity.this, url, NLoginInAppBrowserActivity.this.loginId, NLoginInAppBrowserActivity.this.loginType, false, NLoginInAppBrowserActivity.this.loginCallback);
						return true;
					}
				}
				else
				{
					// Same classification as in onPageStarted; when processUrl2 returns false,
					// control falls through to the extension check.
					int loginUrlType = this.webViewPlugIn.getLoginUrlType(url);
					if (loginUrlType > 0) {
						if((loginUrlType == 1)||(loginUrlType == 2))
							NLoginInAppBrowserActivity.this.needsLoginCheck = true;
						else
							NLoginInAppBrowserActivity.this.needsLoginCheck = false;

						if (this.webViewPlugIn.processUrl2(NLoginInAppBrowserActivity.this.isForLogin, view, url, (loginUrlType == 3) ? NLoginInAppBrowserActivity.this.logoutCallback : null)) {
							return true;
						}
					}
				}

				// Last handler, also reached in login mode when no login branch matched.
				if (this.webViewPlugIn.processExtensionUrl2(NLoginInAppBrowserActivity.this, url)) {
					return true;
				}
			}

			// Any URL left over is loaded explicitly, and true is returned because the load has
			// already been issued.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * closeWebView casts context to Activity and finishes it, so context must hold an Activity
	 * before page script calls it.
	 */
	public class InAppBrowserJavascriptInterface {
		public Context context;

		@JavascriptInterface
		public void closeWebView() {
			((Activity)this.context).finish();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Stays null on cancel or when no data comes back, and a null answer cancels the upload.
		Uri result = null;

		if (InAppBrowserRequestCode.FILE_CHOOSE == requestCode)
		{
			if (this.fileCallback == null)
				return;

			if ((intent != null) && (resultCode == RESULT_OK))
				result = intent.getData();

			this.fileCallback.onReceiveValue(result);
			this.fileCallback = null;
			return;
		}

		if (InAppBrowserRequestCode.FILE_CHOOSE_LOLLOPOP == requestCode)
		{
			if (this.fileCallbackLollipop == null)
				return;

			// parseResult turns the chooser result into a Uri array, or null when cancelled.
			Uri[] param= WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
			this.fileCallbackLollipop.onReceiveValue(param);
			this.fileCallbackLollipop = null;
			return;
		}

		// For any other request code the page reloads. If needsLoginCheck is set, it is cleared
		// and the reload happens only when the user is logged in.
		super.onActivityResult(requestCode, resultCode, intent);

		if (LoginDefine.DEBUG) {
			NLoginManager.isLoggedIn();
		}

		if (this.needsLoginCheck) {
			boolean isLoggedIn = NLoginManager.isLoggedIn();
			this.needsLoginCheck = false;

			if (!isLoggedIn)
				return;
		}

		this.webView.reload();
	}

	private void refreshNaviButtons()
	{
		// Only the icons change; the buttons stay enabled, and onClick checks history itself
		// before moving.
		if (this.webView != null)
		{
			if (this.webView.canGoBack())
				this.backKey.setImageResource(R.drawable.nloginglobal_ico_on_1);
			else {
				this.backKey.setImageResource(R.drawable.nloginglobal_ico_off_1);
			}

			if (this.webView.canGoForward()) {
				this.forwardKey.setImageResource(R.drawable.nloginglobal_ico_on_2);
			} else {
				this.forwardKey.setImageResource(R.drawable.nloginglobal_ico_off_2);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back walks the WebView history first and closes the activity only at its start.
		if(webView.canGoBack()){
			webView.goBack();
		}
		else{
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v)
	{
		if (v == this.backKey)
		{
			if(this.webView.canGoBack()) {
				this.webView.goBack();
			}
		}
		else if (v == this.forwardKey)
		{
			if (this.webView.canGoForward())
			{
				this.webView.goForward();
			}
		}
		else
		{
			if (v == this.gotoKey)
			{
				// Opens the page last recorded in onPageStarted, or the start URL, in an external
				// app.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(this.linkUrl));
				startActivity(intent);
				return;
			}

			if (v == this.endKey)
			{
				// After a completed join, closing goes through finishActivityIDPJoinSuccess so the
				// caller sees the join result.
				if(joinSuccess){
					NidActivityManager.finishActivityIDPJoinSuccess((Activity)mContext);
				}
				else
					finish();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	@SuppressLint({"NewApi", "JavascriptInterface", "SetJavaScriptEnabled"})
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mContext must be set here, before loginCallback and InAppWebViewClient are built,
		// because both use it.
		this.mContext = this;

		this.mPassActivityResultCode = false;
		this.linkUrl = getIntent().getStringExtra(InAppBrowserInIntentData.INAPP_URL);
		this.userAgent = getIntent().getStringExtra(InAppBrowserInIntentData.USER_AGENT);
		this.isForLogin = getIntent().getBooleanExtra(InAppBrowserInIntentData.IS_FOR_LOGIN, false);

		// Login type and id are read only in login mode and stay null otherwise.
		if (this.isForLogin) {
			String loginTypeString = getIntent().getStringExtra(InAppBrowserInIntentData.LOGIN_TYPE);

			try {
				this.loginType = LoginType.fromString(loginTypeString);
			} catch (Exception e) {
				this.loginType = LoginType.NONE;
			}

			this.loginId = getIntent().getStringExtra(InAppBrowserInIntentData.LOGIN_ID);

			if (LoginDefine.DEBUG)
			{
				Objects.toString(loginType);
			}
		}

		// onRequestStart shows the signing-in dialog; onResult hides it and decides how the
		// browser continues.
		this.loginCallback = new NaverLoginConnectionDefaultCallBack(this.mContext)
		{
			@Override
			public final void onRequestStart(LoginType type1, String type2)
			{
				super.onRequestStart(type1, type2);

				NLoginInAppBrowserActivity.this.showProgressDlg(NLoginInAppBrowserActivity.this.mContext, R.string.nloginglobal_signin_signing_in, null);
			}

			@Override
			public final void onResult(LoginType loginType, String url, LoginResult result)
			{
				super.onResult(loginType, url, result);

				NLoginInAppBrowserActivity.this.hideProgressDlg();
				String inAppViewUrl = result.mLoginResultInfo.mInAppViewUrl;

				// On success the result is set first, with the selected_id extra when called from
				// an ID-selection activity and plain RESULT_OK if that throws. Then a non-empty
				// inAppViewUrl loads in place; otherwise a ready global success handler runs, or
				// the browser finishes.
				if (result.isLoginSuccess())
				{
					try
					{
						if (NLoginGlobalUIManager.isCalledFromSelectingIdActivities(NLoginInAppBrowserActivity.this.mContext) == true)
						{
							NLoginInAppBrowserActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("selected_id", result.mAccountInfo.mEffectiveId));
						}
						else {
							NLoginInAppBrowserActivity.this.setResult(Activity.RESULT_OK);
						}
					}
					catch (Exception e) {
						NLoginInAppBrowserActivity.this.setResult(Activity.RESULT_OK);
					}

					if ((inAppViewUrl != null) && (inAppViewUrl.length() > 0)) {
						NLoginInAppBrowserActivity.this.webView.loadUrl(inAppViewUrl);
					} else {
						if ((NLoginGlobalStatus.loginSuccessHandler != null) && (NLoginGlobalStatus.loginSuccessHandler.getReadyStatus())) {
							NLoginGlobalStatus.loginSuccessHandler.run(NLoginInAppBrowserActivity.this.mContext);
						}
						else {
							NLoginInAppBrowserActivity.this.finish();
						}
					}

					return;
				}

				try
				{
					// A response that failed XML parsing but contains "html" is shown as a page,
					// using the current URL as base so relative links resolve. Any exception here,
					// such as null content, drops through to the checks below.
					if ((result.mLoginResultInfo.mResultCode == LoginResult.LoginResultType.XML_PARSING_FAIL) && (result.mContent.contains("html")))
					{
						String htmlData = result.mContent;
						NLoginInAppBrowserActivity.this.webView.loadDataWithBaseURL(NLoginInAppBrowserActivity.this.webView.getUrl(), htmlData, "text/html", null, null);
						return;
					}
				}
				catch (Exception localException) {
					localException.getMessage();
				}

				String serverMessage = result.mLoginResultInfo.mResultText;

				// Without a follow-up URL, a non-empty server message ends the browser with code
				// 500 and the three out extras. If neither exists, the browser stays on the
				// current page.
				if ((inAppViewUrl != null) && (inAppViewUrl.length() > 0)) {
					NLoginInAppBrowserActivity.this.webView.loadUrl(inAppViewUrl);
				}
				else if ((serverMessage != null) && (serverMessage.length() > 0)) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra(NLoginInAppBrowserActivity.InAppBrowserOutIntentData.RESULT_CODE, result.mLoginResultInfo.mResultCode);
					returnIntent.putExtra(NLoginInAppBrowserActivity.InAppBrowserOutIntentData.RESULT_TITLE, result.mLoginResultInfo.mResultTitle);
					returnIntent.putExtra(NLoginInAppBrowserActivity.InAppBrowserOutIntentData.RESULT_TEXT, serverMessage);
					NLoginInAppBrowserActivity.this.setResult(500, returnIntent);
					NLoginInAppBrowserActivity.this.finish();
				}
			}
		};
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nloginglobal_browser_view);

		this.backKey = ((ImageView)findViewById(R.id.webviewBackKey));
		this.backKey.setOnClickListener(this);

		this.forwardKey = ((ImageView)findViewById(R.id.webviewForwardKey));
		this.forwardKey.setOnClickListener(this);

		this.gotoKey = ((ImageView)findViewById(R.id.webviewGotoKey));
		this.gotoKey.setOnClickListener(this);

		this.endKey = ((ImageView)findViewById(R.id.webviewEndKey));
		this.endKey.setOnClickListener(this);

		this.webView = ((WebView)findViewById(R.id.webView));

		this.webView.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setDomStorageEnabled(true);

		// File access is off, while JavaScript and DOM storage stay on for the pages.
		settings.setAllowFileAccess(false);

		// With no user agent supplied, the default string gets a space and the AppUtils suffix
		// appended; a supplied one replaces it entirely.
		if (TextUtils.isEmpty(userAgent))
			settings.setUserAgentString(settings.getUserAgentString() + " "+AppUtils.getUserAgent(mContext));
		else {
			settings.setUserAgentString(userAgent);
		}

		if (LoginDefine.DEBUG)
		{
			settings.getUserAgentString();
		}

		// scrollbar overlay only below Android M
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			webView.setVerticalScrollbarOverlay(true);
			webView.setHorizontalScrollbarOverlay(true);
		}

		// The clients are installed before loadUrl so the first page already passes through them.
		this.webView.setWebViewClient(new InAppWebViewClient());
		this.webView.setWebChromeClient(new InAppWebChromeClient());
		this.webView.setDownloadListener(this.downloadListener);

		this.webView.loadUrl(this.linkUrl);
		// The bar stays hidden until onPageStarted shows it.
		this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
		this.progressBar.setVisibility(View.GONE);
		this.backKey.setEnabled(true);
		this.forwardKey.setEnabled(true);
		this.gotoKey.setEnabled(true);

		this.naviBar = ((LinearLayout)findViewById(R.id.webviewNaviBar));
		this.wholeView = ((LinearLayout)findViewById(R.id.wholeView));
		this.wholeView.getViewTreeObserver().addOnGlobalLayoutListener((new ViewTreeObserver.OnGlobalLayoutListener() {
			// hides the navigation bar while the soft keyboard is shown
			@Override
			public void onGlobalLayout()
			{
				// Example: a 1400-pixel root gives a threshold of 1400 / 7 = 200. With an
				// 800-pixel visible frame the difference is 600, above 200, so the bar hides. A
				// root of 1000 or less uses a fixed threshold of 100.
				int rootViewHeight = wholeView.getRootView().getHeight();
				int defaultKeyboardHeightDP = 100;
				int equivalentKeyboardHeight = rootViewHeight > 1000 ? rootViewHeight / 7 : defaultKeyboardHeightDP;

				Rect r = new Rect();
				wholeView.getWindowVisibleDisplayFrame(r);
				int heightDiff = rootViewHeight - (r.bottom - r.top);

				if (heightDiff > equivalentKeyboardHeight)
					naviBar.setVisibility(View.GONE);
				else
					naviBar.setVisibility(View.VISIBLE);
			}
		}));
	}

	@Override
	public void onDestroy()
	{
		// The WebView is stopped, detached from wholeView and destroyed before the activity itself
		// is torn down.
		if (this.webView != null)
		{
			this.webView.stopLoading();
			if(this.wholeView != null){
				this.wholeView.removeView(this.webView);
			}
			this.webView.removeAllViews();
			this.webView.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		if (this.webView != null)
		{
			this.webView.removeAllViews();
			this.webView.destroy();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (this.webView != null)
			this.webView.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The cookie copy runs only when AppUtils asks for it, and before the WebView resumes.
		if (AppUtils.needsXwalkCookieCopy(mContext))
		{
			NidCookieManager.getInstance().copyNidCookiesFromXwalkToNative();
		}

		if (this.webView != null)
		{
			this.webView.resumeTimers();
			this.webView.onResume();

			this.webView.getLayerType();
		}

		// Refreshes the icons in case history changed while paused.
		refreshNaviButtons();
	}
}
