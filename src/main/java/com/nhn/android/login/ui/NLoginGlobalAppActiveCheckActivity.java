/*
 * Gives every login screen that extends it the same window behaviour. On creation it can lock the
 * screen orientation to a configured value. When the screen finishes or the back key is pressed,
 * it replaces the default transition with one configured pair of enter and exit animations. The
 * in-app browser screen checks the webview animation switch, and every other screen checks the
 * general switch.
 */
package com.nhn.android.login.ui;

import android.os.Bundle;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.ui.webview.NLoginInAppBrowserActivity;

public class NLoginGlobalAppActiveCheckActivity extends NaverAppActiveCheckerActivity {

    @Override
    public void finish() {
        // overridePendingTransition only takes effect when it runs right after finish() or the
        // back-press handling, so the animation swap must stay after the super call.
        super.finish();
        if (this instanceof NLoginInAppBrowserActivity == true) {
            if (LoginDefine.useTransitionAnimationForWebview == true) {
                overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
            }
        }
        else
        {
            if (LoginDefine.useTransitionAnimation == true) {
                overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this instanceof NLoginInAppBrowserActivity == true) {
            if (LoginDefine.useTransitionAnimationForWebview == true) {
                overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
            }
        }
        else
        {
            if (LoginDefine.useTransitionAnimation == true) {
                overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// The orientation is locked only when the flag is set; otherwise the screen follows the
    	// system orientation.
    	if (true==LoginDefine.orientationLocked)
    	{
    		setRequestedOrientation(LoginDefine.lockedOrientation);
    	}
    	
    }
}
