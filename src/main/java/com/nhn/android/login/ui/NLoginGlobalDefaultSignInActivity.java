/*
 * Base sign-in screen that later subclasses build on. initView finds the id and password fields,
 * the login button and the optional error views. doAddId checks the input and then hands the id
 * and password to onClickForAddId, a hook that is empty here and is overridden below it. On
 * creation, a started handler registered in the shared NLoginGlobalStatus runs when it reports
 * ready, and the soft keyboard starts hidden. After each login event the password field is cleared
 * and the keyboard is hidden.
 */
package com.nhn.android.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.naver.login.core.account.NidAccountManager;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.account.NaverAccount;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandler;
import com.nhn.android.login.ui.view.NLoginGlobalEditView;
import com.nhn.android.login.ui.view.NLoginGlobalSignInErrorView;

public class NLoginGlobalDefaultSignInActivity extends NLoginGlobalDefaultActivity {

	public NLoginGlobalEditView mEditViewId; // 아이디 텍스트 에디트 컨트롤러
	public NLoginGlobalEditView mEditViewPw; // 비밀번호 텍스트 입력 에디트 컨트롤러
	public Button mBtnLogin; // 로그인 버튼

	/**
	 * Subclasses read this when filling in a passed id, to decide whether the id field can still
	 * be edited.
	 */
	public boolean mIDFieldChangable; // 아이디 텍스트 필드 - 값이 있을 경우 수정 가능을 활성/비활성 한다.

	/**
	 * Empty hook; subclasses fill it with reading their launch extras.
	 */
	public void initData() {
	}

	// 화면 뷰 초기화
	public void initView(View.OnClickListener listener) {
		// 화면 EditView 처리
		mEditViewId = (NLoginGlobalEditView) findViewById(R.id.nloginglobal_normal_signin_textview_id);

		mEditViewPw = (NLoginGlobalEditView) findViewById(R.id.nloginglobal_normal_signin_textview_pw);

		// 화면 버튼 처리
		mBtnLogin = (Button) findViewById(R.id.nloginglobal_normal_signin_bt_signin); // 로그인
		// 버튼

		mBtnLogin.setTransformationMethod(null);
		mBtnLogin.setOnClickListener(listener);

		// Default Error Field 처리
		try {
			mErrorTextView = (NLoginGlobalSignInErrorView) findViewById(R.id.nloginglobal_normal_signin_error_msg);
		}
		catch (Exception e) {
			mErrorTextView = null;
		}

		// No ID Error Field 처리
		try {
			mNoIdErrorTextView = (NLoginGlobalSignInErrorView) findViewById(R.id.nloginglobal_normal_signin_error_msg_noid);
		}
		catch (Exception e) {
			mNoIdErrorTextView = null;
		}

	}

	/**
	 * Empty hook that receives checked input from doAddId; subclasses carry out the actual login.
	 */
	public void onClickForAddId(String id, String pw) {
	}

	public void doAddId() {
		// The id is normalized, but the password is used exactly as typed.
		String id = NaverAccount.normalizeId(mEditViewId.getText().toString());
		final String password = mEditViewPw.getText().toString();

		// 입력값이 없는 경우 - 기본 에러메세지 처리
		if (id.length() == 0) {
			mEditViewId.setFocus(true);
			showErrorNoIdMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME);
			return;
		}
		if (password.length() == 0) {
			mEditViewPw.setFocus(true);
			showErrorMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD);
			return;
		}

		// 더 추가할 수 있는 아이디인지 확인
		if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id) == false) {
			showCannotAddSimpleIdPopup(true);
			return;
		}

		// The password field is cleared before the login goes ahead; the value still lives in the
		// local password variable.
		removeErrorMsg();
		if (mEditViewPw != null) {
			mEditViewPw.setText("");
		}

		// No-group ids, and devices with an authenticator in internal memory, go on at once;
		// otherwise the login goes on only through the dialog's okListener.
		if (NaverAccount.isNoGroupId(id)) {
			onClickForAddId(id, password);
			return;
		}

		if (NidAccountManager.isAnyAuthenticatorOnInternalMem(mContext)) {
			onClickForAddId(id, password);
			return;
		}

		// 내부 저장소에 인증 앱이 없으면 앱 이동 안내 후 진행한다.
		showMoveAppDialog(mContext.getPackageName(), id, password, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onClickForAddId(id, password);
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		NLoginGlobalUIHandler handler = NLoginGlobalStatus.activityStartedHandler;

		// Runs only when a handler is registered in the shared static status and reports ready.
		if (handler != null && handler.getReadyStatus()) {
			NLoginGlobalStatus.activityStartedHandler.run(mContext);
		}

		// SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard hidden when the window gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void onLoginEventDefaultHandlerForSignInActivity(boolean fromOnCreate, LoginType type, String identType,
			LoginResult loginResult) {
		super.onLoginEventDefaultHandlerForSignInActivity(fromOnCreate, type, identType, loginResult);

		// 비밀번호 입력란을 비우고 키보드를 숨긴다.
		mEditViewPw.setText("");
		NLoginGlobalUIManager.hideKeyboard(mContext, mEditViewPw);

	}

	/** 해당 앱의 설정창을 보여준다. */
	public void showInstalledAppDetails(String packageName) {
		final Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The "package:" data URI makes the system open the details settings page for that one
		// app.
		intent.setData(Uri.parse("package:" + packageName));
		startActivity(intent);
	}

	/**
	 * Shows the message from nloginglobal_simple_id_disappeared_when_reboot with two buttons:
	 * okListener goes on with the login, and the other button opens the settings page for
	 * packageName.
	 */
	public void showMoveAppDialog(final String packageName, final String id, final String password,
			final DialogInterface.OnClickListener okListener) {

		String strMsg = mContext.getString(R.string.nloginglobal_simple_id_disappeared_when_reboot);

		showConfirmDlg(mContext, null, strMsg, R.string.nloginglobal_common_just_login, okListener,
				R.string.nloginglobal_simple_use_simple_signin, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showInstalledAppDetails(packageName);
					}
				});

	}

}
