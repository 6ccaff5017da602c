/*
 * Base screen for the login flow. It owns one progress dialog and one alert dialog per instance,
 * each guarded by its own lock object, so showing a new dialog always replaces the one it tracks.
 * onCreate builds a default login callback that shows a progress spinner when a request starts,
 * then hides it and sends the result to onLoginEventDefaultHandlerForSignInActivity. The try*
 * methods first check connectivity and re-run themselves with the same arguments if the user
 * chooses to retry; only then do they start a normal, SNS or token login. Errors go to the error
 * views when a subclass has set them, or to a Toast otherwise, and onActivityResult passes results
 * from child screens back to the caller.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.idp.IDPType;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.utils.NetworkState;
import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.account.NaverAccount;
import com.nhn.android.login.data.ResponseData;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;
import com.nhn.android.login.ui.view.NLoginGlobalSignInErrorView;

public class NLoginGlobalDefaultActivity extends NLoginGlobalAppActiveCheckActivity {
    /**
     * Each lock object guards one dialog field (progress and alert). They are public, so
     * subclasses that touch the dialogs can take the same locks.
     */
    public Object mProgressDialogSync = new Object();
    public Object mAlertDialogSync = new Object();

    private ProgressDialog progressDialog = null;
    private AlertDialog alertDialog = null;
    private final static String logTag = "NLoginGlobalDefaultActivity";
    /**
     * Assigned in onCreate; every helper here reads it, so they must not be called before onCreate
     * has run.
     */
    public Context mContext = null;
    /**
     * Default callback created in onCreate; subclasses usually pass it to the try* methods so
     * progress and result handling stay the same.
     */
    public NaverLoginConnectionDefaultCallBack mNaverLoginConnectionCallBack = null;
    /**
     * When true, an OK result from a child screen is passed straight to this screen's caller and
     * ends the flow; when false, OK results go on to the request-code handling below.
     */
    public boolean mPassActivityResultCode = true;
    /**
     * Optional in-screen error views. When one is set, messages are written into it instead of
     * shown as a Toast; the no-id view is used only by showErrorNoIdMsg.
     */
    public NLoginGlobalSignInErrorView mErrorTextView = null;
    public NLoginGlobalSignInErrorView mNoIdErrorTextView = null;

    /**
     * Does nothing unless a login cookie is stored. Otherwise it refreshes the cookie with a
     * blocking progress dialog and, if the response carries an in-app view URL, opens that page in
     * the web view screen. The timeout is given in seconds and converted to milliseconds, so a
     * value of 10 becomes 10000.
     */
    public void checkExistLoginCookieOnActivityStarted(final Activity activity) {
        if (NidCookieManager.getInstance().isExistNidCookie()) {
            NaverNidConnection.refreshCookie(activity, null, false, "start_actvity", new CommonConnectionCallBack() {
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    NLoginTabletDialog.showProgressDlg(activity, null, null, false);
                }

                @Override
                public void onResult(ResponseData responseData) {
                    super.onResult(responseData);
                    NLoginTabletDialog.hideProgressDlg();
                    // The raw response is wrapped in a LoginResult only to get at the parsed
                    // result info and its in-app view URL.
                    LoginResult loginResult = new LoginResult();
                    loginResult.setResponseData(responseData);
                    if (loginResult.mLoginResultInfo != null) {
                        String inAppViewUrl = loginResult.mLoginResultInfo.mInAppViewUrl;
                        if (!TextUtils.isEmpty(inAppViewUrl)) {
                            NLoginGlobalUIManager.startWebviewActivity(activity, inAppViewUrl, false);
                        }
                    }
                }
            }, LoginDefine.timeout * 1000);
        }
    }

	/**
	 * Clears both error views; a view that was never set is skipped.
	 */
	public void removeErrorMsg()
	{
		if (null != mNoIdErrorTextView)
		{
			mNoIdErrorTextView.removeErrorMsg();
		}
		if (null != mErrorTextView)
		{
			mErrorTextView.removeErrorMsg();
		}
	}

	public void showCannotAddSimpleIdPopup(boolean addSimpleIdButton) 
    {
        // The limit message gets the number 3 in its format placeholder and is shown in a
        // one-button dialog with no title.
        String exMsg = String.format(mContext.getString(R.string.nloginglobal_simple_add_id_limited_max_num), 3);
        showConfirmDlgNoTitleOneBtn(mContext, exMsg);
    }


    @Override
	public void onPause() {
	    // Hides the spinner before the screen pauses so it does not stay on top of a paused
	    // screen; a later hide then finds the field null and returns false.
	    hideProgressDlg();
	    super.onPause();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mContext = this;
        // A GET_TOKEN_NOCOOKIE request shows the token-adding text while it runs; every other
        // login type shows the signing-in text.
        mNaverLoginConnectionCallBack = new NaverLoginConnectionDefaultCallBack(this) {
            @Override
            public void onRequestStart(LoginType loginType, String id) {
                super.onRequestStart(loginType, id);
                if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
        		    NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_adding_token, null);
                } 
                else
                {
                	NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_signin_signing_in, null);
                }
            }

            @Override
            public void onResult(LoginType loginType, String id, LoginResult loginResult) {
            	// A result with no full account id is reported as an XID login, both to the base
            	// callback and to the handler below. This means mAccountInfo must not be null.
            	if (loginResult.mAccountInfo.mNaverFullId == null)
            	{
            		loginType = LoginType.XID;
            	}
                super.onResult(loginType, id, loginResult);
                NLoginGlobalDefaultActivity.this.hideProgressDlg();
                // The token-added toast appears only when a GET_TOKEN_NOCOOKIE login succeeds;
                // every result, successful or not, is then passed to the default handler.
                if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType) && loginResult.isLoginSuccess()) {
                    Toast.makeText(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_token_added, Toast.LENGTH_SHORT).show();
                }
                NLoginGlobalDefaultActivity.this.onLoginEventDefaultHandlerForSignInActivity(true, loginType, id, loginResult);
            }

            @Override
            public void onExceptionOccured(Exception ex) {
                super.onExceptionOccured(ex);
                // On an exception the spinner is only hidden; no error message is shown here.
                NLoginGlobalDefaultActivity.this.hideProgressDlg();
            }

        };
        
    }
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // For an OK result, the reply to this screen's caller depends on which screen called it.
	    // Simple-ID account screens, recognised by class-name suffix, have their selected id
	    // passed on. For example, selected_id "abc" becomes RESULT_OK with selected_id and fullId
	    // both set to "abc" and isLoginSuccess true, and an empty selection becomes
	    // RESULT_CANCELED.
	    if (mPassActivityResultCode && resultCode == Activity.RESULT_OK) {
	        try {
	        	// getCallingActivity returns null when this screen was not started for a result,
	        	// and data may also be null; either case lands in the catch, which passes
	        	// resultCode on unchanged.
	        	String callingActivityClassName = ((Activity)mContext).getCallingActivity().getClassName();
	            if (callingActivityClassName.endsWith(".OAuthLoginAddSimpleIdActivity") ||
	                    callingActivityClassName.endsWith(".OAuthLoginSelectSimpleIdActivity") ||
	                (!TextUtils.isEmpty(callingActivityClassName) && callingActivityClassName.endsWith(".SelectSimpleSignInAccountActivity"))) {
	        	
	                String selectedId = data.getStringExtra("selected_id");
	        
	                if (!TextUtils.isEmpty(selectedId)) {
	                    Intent intent = new Intent();
	                    intent.putExtra("selected_id", selectedId);
	                    intent.putExtra("isLoginSuccess", true);
	                    intent.putExtra("fullId", selectedId);
	                    setResult(Activity.RESULT_OK, intent);
	                } else {
	                    setResult(Activity.RESULT_CANCELED);
	                }
	            } else {
	                setResult(resultCode);
	            }
	        } catch (Exception e) {
	            setResult(resultCode);
	            
	        }

            // Once the result is set, a registered success handler that reports itself ready takes
            // over the flow; otherwise this screen closes. The return skips the request-code
            // handling.
            if (NLoginGlobalStatus.loginSuccessHandler != null && NLoginGlobalStatus.loginSuccessHandler.getReadyStatus()) {
                NLoginGlobalStatus.loginSuccessHandler.run(mContext);
            } else {
                finish();
            }
            return;
	    }
	    
	    if (LoginDefine.DEBUG) {			
	    }     	
	   	
	    // For request code 2, result 720 closes this screen and result 500 shows the title and
	    // text from the returned extras as an error; other codes are ignored.
	    if (requestCode == 2) {
    		if (resultCode == 720) {
    			finish();
    			return;
    		} else if (resultCode == 500) {
        		String resultCodeStr = data.getStringExtra("RESULT_CODE");
        		String resultTitle = data.getStringExtra("RESULT_TITLE");
        		String resultText = data.getStringExtra("RESULT_TEXT");
        		if (LoginDefine.DEBUG) {
        		}
        		showErrorMsg(resultTitle, resultText);
        	} 
    	}
	    
	    
	}

	/**
	 * If there is no connection, checkConnectivity asks the user, and a retry calls this method
	 * again with identical arguments; nothing is sent until connectivity passes.
	 */
	public void tryDoNormalLogin(final String account,final String pw, final String token, final String tokenSecret, final boolean saveResult, final boolean addSimpleId, final boolean simpleId, final NaverLoginConnectionDefaultCallBack callback) {
	    if (NetworkState.checkConnectivity(mContext, true, new NetworkState.RetryListener() {
	        @Override
	        public void onResult(boolean retry) {
	            if (retry == true) {
	            	tryDoNormalLogin(account, pw, token, tokenSecret, saveResult, addSimpleId, simpleId, callback);
	            }
	        }
	    }) == true) {
	        // A group id can sign in only through a normal, non-simple login and only when group
	        // ids are enabled; in every other case a dialog explains why.
	        if (NaverAccount.isGroupId(account) == true)
	        {
	            if (!simpleId && LoginDefine.useGroupId) 
	            {
	                NaverLoginConnection.requestNormalLogin(mContext, account, pw, token, tokenSecret, saveResult, false, callback);
	            } 
	            else 
	            {
	                int errorMessage = R.string.nloginglobal_signin_group_id_not_available_msg;
	                // With group ids enabled, this branch means a simple login was requested, so
	                // the simple-ID wording replaces the general one.
	                if (LoginDefine.useGroupId){
	                    errorMessage = R.string.nid_group_id_not_available_simple_id;
	                }
	                showConfirmDlgNoTitleOneBtn(mContext, errorMessage);
	            }
	        } 
	        else if (addSimpleId || simpleId) 
	        {
	            // A simple-ID request falls back to a normal login when the account manager will
	            // not take this account as a simple login account.
	            if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, account)) 
	            {
	                NaverLoginConnection.requestSimpleIdLogin(mContext, account, pw, token, tokenSecret, simpleId, saveResult, false, callback, null);
	            } 
	            else 
	            {
	                NaverLoginConnection.requestNormalLogin(mContext, account, pw, token, tokenSecret, saveResult, false, callback);
	            }
	        }
	        else
	        {
	            NaverLoginConnection.requestNormalLogin(mContext, account, pw, token, tokenSecret, saveResult, false, callback);
	        }
	    }
	}

	/**
	 * Connectivity is checked and retried the same way as tryDoNormalLogin.
	 */
	public void trySnsLogin(final IDPType idp, final String snsLoginServiceName, final String idpToken, final String naverLocalCode, final boolean saveResult, final NaverLoginConnectionDefaultCallBack callback) {
        if (NetworkState.checkConnectivity(mContext, true, new NetworkState.RetryListener() {
            @Override
            public void onResult(boolean retry) {
                if (retry == true) {
                    trySnsLogin(idp, snsLoginServiceName, idpToken, naverLocalCode, saveResult, callback);
                }
            }
        }) == true) {
            // An empty IdP token sends no request; only a short toast is shown.
            if (TextUtils.isEmpty(idpToken)) 
            {
                Toast.makeText(mContext, R.string.nid_idp_token_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            else 
            {
                NaverLoginConnection.requestSnsLogin(mContext, idp, snsLoginServiceName, idpToken, naverLocalCode, saveResult, false, callback);
            }
        }
    }

	/**
	 * Signs in again with the token and token secret stored for an account already on the device.
	 * Connectivity is checked and retried the same way as the other try* methods.
	 */
	public void tryAddSharedAccount(final String account, final boolean simpleId, final NaverLoginConnectionDefaultCallBack callback) {
	    if (NetworkState.checkConnectivity(mContext, true, new NetworkState.RetryListener() {
            @Override
            public void onResult(boolean retry) {
                if (retry == true) {
                    tryAddSharedAccount(account, simpleId, callback);
                }
            }
        }) == true) {
	        try {
	        	NaverLoginConnection.requestTokenLogin(mContext, account, NidAccountManager.getToken(account), NidAccountManager.getTokenSecret(account), false, callback, null);
	        } catch (SecurityException ex) {
	            // A SecurityException from reading the stored account becomes a long toast that
	            // names the authenticator app. It is posted to the UI thread and shown only when
	            // the context is an Activity.
	            if (mContext instanceof Activity) {
	                ((Activity)mContext).runOnUiThread(new Runnable() {
	                    @Override
	                    public void run() {
	                        Toast.makeText(mContext, String.format(mContext.getString(R.string.nid_simple_id_security_exception),
	                                NidAccountManager.getAuthenticatorAppName(mContext)), Toast.LENGTH_LONG).show();
	                    }
	                });
	            }
	        }
	    }
	}    
	/**
	 * Handles a finished login only when handleResult is true. A success sets RESULT_OK. A page
	 * the server asks to show takes priority over everything else; otherwise each failure type
	 * gets its own error path. loginResult and its mLoginResultInfo must not be null.
	 */
	public void onLoginEventDefaultHandlerForSignInActivity(boolean handleResult, LoginType loginType, String localId, LoginResult loginResult) {

	    if (handleResult == true) {
            // The normal sign-in screen and the sign-in info screen can be replaced through
            // LoginDefine; the checks below test whether this screen is an instance of the
            // configured class.
            Class<?> needChkCls = NLoginGlobalNormalSignInActivity.class;
            Class<?> needChkSignInInfoClass = NLoginGlobalSignInInfoActivity.class;
            
            if (LoginDefine.normalSignInActivity != null) {
                needChkCls = LoginDefine.normalSignInActivity;
            }
            
            if (LoginDefine.signInInfoActivity != null) {
                needChkSignInInfoClass = LoginDefine.signInInfoActivity;
            }
                            
            if (loginResult.isLoginSuccess()) 
            {
                setResult(Activity.RESULT_OK);
            }   
            
            // The web view opens whenever a URL is present and flagged, even after a successful
            // login, and gets the local id and login type to continue the flow.
            if (loginResult.mLoginResultInfo.mInAppViewUrl != null && loginResult.mLoginResultInfo.isNeedShowWebView() == true)
            {
            	NLoginGlobalUIManager.startWebviewActivity(mContext, loginResult.mLoginResultInfo.mInAppViewUrl, true, true, localId, loginType);
            } 
            else 
            {
            	// A failed token login can be closed by the user only when its login type does not
            	// save the result. If the server text is empty, the message comes from the error
            	// code.
            	if (loginResult.isLoginSuccess() == false && LoginType.TOKEN.equals(loginType)) {
                    boolean isCancelable = (loginType.isSaveResult()) ? false : true;
                    
                    String errorTitle = loginResult.mLoginResultInfo.mResultTitle;
                    String errorMsg = loginResult.mLoginResultInfo.mResultText;
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = loginResult.mLoginResultInfo.mErrorMsgCode.getValue(mContext);
                    }
                    
                    // On the normal sign-in screen only a user-cancel error is shown here. On any
                    // other screen a user-cancel error is shown in place, and any other error
                    // opens the normal sign-in screen prefilled with the id and the error.
                    if (needChkCls.isInstance(mContext) == true) {
                        // 일반 로그인
                        if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(loginResult.mLoginResultInfo.mErrorMsgCode)) {
                            showErrorMsg(errorTitle, errorMsg);
                        }
                    } else {
                        // 간편 → 일반 로그인
                        if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(loginResult.mLoginResultInfo.mErrorMsgCode)) {
                            showErrorMsg(errorTitle, errorMsg);
                        } else {
                            NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, localId, errorTitle, errorMsg, true, isCancelable);
                        }
                    }
           
            	} else if (loginResult.isLoginSuccess() == false && needChkSignInInfoClass.isInstance(mContext) == true) {
                    if (loginType.isSimpleLogin()) {
                        boolean isCancelable = (loginType.isSaveResult()) ? false : true;
                        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, localId, loginResult.mLoginResultInfo.mResultTitle, loginResult.mLoginResultInfo.mResultText, true, isCancelable);
                    } else {

                            if (LoginDefine.DEBUG) 
                            {
                                if (loginResult != null) 
                                {
                                }
                                if (loginResult.mLoginResultInfo.mErrorMsgCode != null) 
                                {
                                }
            
                            }                   
                        
                        showErrorMsg(R.string.nloginglobal_signin_upgrade_to_simple_id_failed);
                    }
        			
        		} 
        		else if (loginResult.isLoginFail() == true) 
        		{
                    showErrorMsg(loginResult.mLoginResultInfo.mResultTitle, loginResult.mLoginResultInfo.mResultText);
        			
        		} 
        		else if (loginResult.isLoginSuccess() == false && loginResult.isLoginFail() == false) 
        		{
        			if (LoginDefine.DEBUG) 
                    {
                        if (loginResult != null) 
                        {
                        }
                        if (loginResult.mLoginResultInfo.mErrorMsgCode != null) 
                        {
                        }
    
                    }        			
        			showErrorMsg(loginResult.mLoginResultInfo.mErrorMsgCode);
        		}       		        

            }
        }
	}
	
	/**
	 * Clears the tracked progress dialog of the given activity and returns null so the caller can
	 * assign the result in one step.
	 */
	public static ProgressDialog clearProgressDialog(NLoginGlobalDefaultActivity nLoginDefaultActivity,
			ProgressDialog progressDialog) {
		nLoginDefaultActivity.progressDialog = null;
		return null;
	}






    /**
     * Looks up the string resource and passes it to the String overload.
     */
    public boolean showProgressDlg(final Context context, int msgID, DialogInterface.OnCancelListener listener) {
        return showProgressDlg(context, context.getString(msgID), listener);
    }

	/**
	 * Any earlier dialog is dismissed and replaced, so each screen tracks at most one spinner. The
	 * context is cast to Activity, and any exception, including a failed cast, returns false. true
	 * is returned even when the dialog was built but not shown because the activity was ending.
	 */
	public boolean showProgressDlg(final Context context, String msg, DialogInterface.OnCancelListener listener) {
        synchronized (mProgressDialogSync) {
            try {
                if (progressDialog != null) 
                {
                    progressDialog.hide();
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(msg);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (listener != null) 
                {
                    progressDialog.setOnCancelListener(listener);
                } 
                else 
                {
                    // With no listener given, cancelling the spinner cancels the pending
                    // connection on a new thread so the UI thread is not blocked.
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (LoginDefine.DEBUG) {
                                        }
                                        CommonConnection.cancelConnection();
                                        CommonConnection.cancelConnection();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    });
                }
                progressDialog.setCanceledOnTouchOutside(false);
                // The field is cleared only if the dismissed dialog is still the tracked one, so
                // dismissing a replaced older dialog does not drop the newer one.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (progressDialog == dialog) {
                            progressDialog = clearProgressDialog(NLoginGlobalDefaultActivity.this, null);
                        }
                        
                    }
                });
                
                // Showing a dialog on a finishing or destroyed activity throws a bad-token error.
                // isDestroyed exists only from API 17, so older devices check finishing alone.
                boolean isFinishing = ((Activity)context).isFinishing();
                
                boolean isLollipopSDK = false;
                if (Build.VERSION.SDK_INT >= 17) {
                    isLollipopSDK = ((Activity)context).isDestroyed();
                }
                
                if (isFinishing == false) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (isLollipopSDK == false) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }
                }
            } catch (Exception ignore) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns false when no dialog is tracked or dismissing throws; on success the field is
     * cleared here as well as by the dismiss listener.
     */
    public synchronized boolean hideProgressDlg() {
        synchronized (mProgressDialogSync) {
            if (progressDialog == null) {
                return false;
            }
            try {
                progressDialog.hide();
                progressDialog.dismiss();
                progressDialog = null;
            } 
            catch (Exception ignore) {
                return false;
            }
        }
        return true;
    }


    
    /**
     * Takes the title from a resource and uses the standard OK and cancel labels.
     */
    public void showConfirmDlg(final Context context, int titleID, String msg, android.content.DialogInterface.OnClickListener onPositiveButtonListener,
            android.content.DialogInterface.OnClickListener onNegativeButtonListener) {
        showConfirmDlg(context, context.getString(titleID), msg, R.string.nloginglobal_common_ok, onPositiveButtonListener, R.string.nloginglobal_common_cancel,
                onNegativeButtonListener);
    }

    public void showConfirmDlg(final Context context, String title, String msg, int buttonNormal, android.content.DialogInterface.OnClickListener onPositiveButtonListener,
            int buttonNegative, android.content.DialogInterface.OnClickListener onNegativeButtonListener) {
        showConfirmDlg(context, title, msg, buttonNormal, onPositiveButtonListener, buttonNegative, onNegativeButtonListener, -1, null);
    }

    /**
     * Replaces any earlier alert, so only the newest one is tracked. A null or empty title is left
     * out, and -1 for the negative or neutral label leaves out that button. Exceptions are
     * swallowed, so a failure simply means no dialog appears.
     */
    public synchronized void showConfirmDlg(final Context context, String title, String msg, int buttonNormal, android.content.DialogInterface.OnClickListener onPositiveButtonListener,
            int buttonNegative, android.content.DialogInterface.OnClickListener onNegativeButtonListener, int buttonNeutral, android.content.DialogInterface.OnClickListener onNeutralButtonListener) {
        synchronized (mAlertDialogSync) {
            try {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(context);
                if (title != null && title.length() > 0) {
                    alertDlgBuilder.setTitle(title);
                }

                alertDlgBuilder.setMessage(msg);
                alertDlgBuilder.setPositiveButton(buttonNormal, onPositiveButtonListener);

                if (buttonNegative != -1) {
                    alertDlgBuilder.setNegativeButton(buttonNegative, onNegativeButtonListener);
                }

                if (buttonNeutral != -1) {
                    alertDlgBuilder.setNeutralButton(buttonNeutral, onNeutralButtonListener);
                }
                alertDialog = alertDlgBuilder.create();

                alertDialog.show();
            } 
            catch (Exception ignore) {
            }
        }
    }
    
    /**
     * Two-button dialog with no title, using the standard OK and cancel labels.
     */
    public void showConfirmDlgNoTitle2Btn(final Context context, int msgId, android.content.DialogInterface.OnClickListener onPositiveButtonListener,
            android.content.DialogInterface.OnClickListener onNegativeButtonListener) {
        showConfirmDlgNoTitle2Btn(context, context.getString(msgId), onPositiveButtonListener, onNegativeButtonListener);
    }

    public void showConfirmDlgNoTitle2Btn(final Context context, String msg, android.content.DialogInterface.OnClickListener onPositiveButtonListener,
            android.content.DialogInterface.OnClickListener onNegativeButtonListener) {
        showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, onPositiveButtonListener, R.string.nloginglobal_common_cancel, onNegativeButtonListener);
    }

    /**
     * okBtnId replaces the positive label; the cancel button has no listener, so it only closes
     * the dialog.
     */
    public void showConfirmDlgNoTitle2Btn(final Context context, int msgId, int okBtnId, android.content.DialogInterface.OnClickListener onPositiveButtonListener) {
        showConfirmDlg(context, null, context.getString(msgId), okBtnId, onPositiveButtonListener, R.string.nloginglobal_common_cancel, null);
    }

    /**
     * Title and message come from resources; there is a single OK button with no listener.
     */
    public void showConfirmDlgOneBtn(final Context context, int titleID, int msgID) {
        showConfirmDlg(context, context.getString(titleID), context.getString(msgID), R.string.nloginglobal_common_ok, null, -1, null);
    }

    public void showConfirmDlgNoTitleOneBtn(final Context context, int msgID) {
        showConfirmDlgNoTitleOneBtn(context, context.getString(msgID));
    }

    public void showConfirmDlgTitleOneBtn(final Context context, int titleID, String msg) {
        showConfirmDlgTitleOneBtn(context, context.getString(titleID), msg);
    }

    public void showConfirmDlgTitleOneBtn(final Context context, String title, String msg) {
        showConfirmDlg(context, title, msg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    public void showConfirmDlgNoTitleOneBtn(final Context context, String msg) {
        showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    /**
     * One-button variants with no title; okBtnId and the listener set the only button.
     */
    public void showConfirmDlgNoTitleOneBtn(final Context context, int msgId, int okBtnId, android.content.DialogInterface.OnClickListener onPositiveButtonListener) {
        showConfirmDlgNoTitleOneBtn(context, context.getString(msgId), okBtnId, onPositiveButtonListener);
    }

    public void showConfirmDlgNoTitleOneBtn(final Context context, String msg, int okBtnId, android.content.DialogInterface.OnClickListener onPositiveButtonListener) {
        showConfirmDlg(context, null, msg, okBtnId, onPositiveButtonListener, -1, null);
    }
    
    public void showConfirmDlgNoTitleOneBtn(Context context, String msg, android.content.DialogInterface.OnClickListener onPositiveButtonListener) {
        showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, onPositiveButtonListener, -1, null);
    }

	/**
	 * Resolves the resource and shows it with no title through the String overload.
	 */
	public void showErrorMsg(int msgId) {
		showErrorMsg(null, mContext.getResources().getString(msgId));
	}

	/**
	 * Clears both views first, then writes to the no-id view if one is set; otherwise a non-empty
	 * message becomes a short toast.
	 */
	public void showErrorNoIdMsg(LoginErrorCode errorCode) {
		String errorMsg = errorCode.getValue(mContext);
        removeErrorMsg();
        if (null != mNoIdErrorTextView) {
        	mNoIdErrorTextView.setErrorCode(null, errorMsg);
            return;
        }
        
        if (errorMsg.length() > 0) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
	}

	public void showErrorMsg(LoginErrorCode errorCode) {
		showErrorMsg(null, errorCode.getValue(mContext));
	}
	
	/**
	 * A null info shows the general exceptional error. Any non-null result text, even an empty
	 * one, is shown with its title; otherwise the text mapped from the error code is used.
	 */
	public void showErrorMsg(LoginResultInfo loginResultInfo) {
		if (loginResultInfo == null) {
		    showErrorMsg(LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR);
		    return;
		}
		
		String resultText = loginResultInfo.mResultText;
		if (resultText != null) {
		    showErrorMsg(loginResultInfo.mResultTitle, resultText);
		} else {
			showErrorMsg(loginResultInfo.mErrorMsgCode);
		}
	}
	

	
	/**
	 * The error view takes priority. Without one, only a non-empty message produces a toast, so a
	 * null or empty message shows nothing.
	 */
	public void showErrorMsg(String errorTitle, String errorMsg) {
        removeErrorMsg();
        if (null != mErrorTextView) {
        	mErrorTextView.setErrorCode(errorTitle, errorMsg);
            return;
        }

        if (errorMsg != null && errorMsg.length() > 0) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
	}
	

    
    /**
     * Dismisses the current alert under the same lock that showConfirmDlg uses, swallowing any
     * exception; the field keeps its reference until the next dialog replaces it.
     */
    public void hideConfirmDlg() {
        synchronized (mAlertDialogSync) {
            try {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            } catch (Exception ignore) {
            }
        }
    }


}
