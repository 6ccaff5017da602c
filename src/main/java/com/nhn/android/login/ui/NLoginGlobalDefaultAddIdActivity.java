/*
 * Runs the add-account screen: the user enters an id and password, or picks an id from the
 * simple-id list, and the chosen id is returned to the caller as "selected_id" with RESULT_OK.
 * onCreate must call initView before initData, because initData toggles otherIdLoginLayout and
 * reads the fields that initView looks up. initData reads the launch extras: whether the id field
 * stays editable, whether the other-id layout shows, a prefilled id and an optional error message.
 * onResume refreshes the list on every resume, but fills in the id and sets focus only once.
 * isLoginActivityStarted is kept in the saved state, so that one-time step is not repeated when
 * the screen is rebuilt.
 */
package com.nhn.android.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.login.core.util.AppUtils;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.account.NaverAccount;
import com.nhn.android.login.ui.handler.NLoginTabletListViewClickHandler;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;

public class NLoginGlobalDefaultAddIdActivity extends NLoginGlobalDefaultSignInActivity implements
		View.OnClickListener {

	private static final String logTag = NLoginGlobalDefaultAddIdActivity.class.getSimpleName();

	/**
	 * Read from SHOW_SIMPLEID_LISTVIEW, with false as the default; it decides whether
	 * otherIdLoginLayout is VISIBLE or GONE.
	 */
	private boolean showSimpleIdListOnStart = false;

	private boolean isLoginActivityStarted = false; // 화면이 다시 만들어져도 초기 포커스 처리는 한 번만 한다.

	/**
	 * Taken from the ID extra and may be null; onResume uses it to fill the id field, and
	 * updateView passes it to the list view.
	 */
	public String mPassedId;

	/**
	 * Extra keys for launching this screen; initData reads IS_ID_FIELD_ENABLE,
	 * SHOW_SIMPLEID_LISTVIEW, ID and the two error-message keys.
	 */
	public class AddSimpleIdIntentData {
		public static final String IS_ID_FIELD_ENABLE = "is_id_field_enable";
		public static final String APP_NAME = "app_name";
		public static final String APP_NAME_FROM_SERVER = "app_name_from_server";
		public static final String ID = "id";
		public static final String SHOW_SIMPLEID_LISTVIEW = "show_simpleid_listview";

		public static final String ERROR_MSG_TITLE = "error_msg_title";
		public static final String ERROR_MSG_TEXT = "error_msg_text";

		public static final String CONSUMER_KEY = "consumer_key";

	}

	public LinearLayout mLayoutSimpleIdDesc;
	public TextView mTvSimpleIdDesc;
	public NLoginTabletSimpleIdListView mSimpleIdListView; // 아이디 리스트 뷰

	@Override
	public void initData() {
		super.initData();

		String errorMsgTitle = null;
		String errorMsgText = null;

		Intent intent = getIntent();
		if (null != intent) {
			// The default true replaces the false that onCreate set, so the id field stays
			// editable unless the caller passes false.
			mIDFieldChangable = getIntent().getBooleanExtra(AddSimpleIdIntentData.IS_ID_FIELD_ENABLE, true);
			showSimpleIdListOnStart = getIntent().getBooleanExtra(AddSimpleIdIntentData.SHOW_SIMPLEID_LISTVIEW, false);
			mPassedId = getIntent().getStringExtra(AddSimpleIdIntentData.ID);

			errorMsgTitle = getIntent().getStringExtra(AddSimpleIdIntentData.ERROR_MSG_TITLE);
			errorMsgText = getIntent().getStringExtra(AddSimpleIdIntentData.ERROR_MSG_TEXT);
		}

		// otherIdLoginLayout is null until initView has run, which is why onCreate calls initView
		// before initData.
		if (showSimpleIdListOnStart) {
			otherIdLoginLayout.setVisibility(View.VISIBLE);
		}
		else {
			otherIdLoginLayout.setVisibility(View.GONE);
		}

		// The message shows only when a text is passed; the title may be null.
		if (null != errorMsgText) {
			showErrorMsg(errorMsgTitle, errorMsgText);
		}

		mSimpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
		mSimpleIdListView.setConfig(this, getResources().getString(R.string.nid_simple_id_description), mPassedId,
				false, true);

		// The first handler returns the picked id and closes the screen; the second only refreshes
		// the screen through updateView.
		mSimpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {

			@Override
			public void run(String id) {
				// 선택된 아이디를 결과로 돌려준다.
				Intent intent = new Intent();
				intent.putExtra("selected_id", id);
				setResult(RESULT_OK, intent);
				finish();
			}
		}, new NLoginTabletListViewClickHandler() {

			@Override
			public void run(String id) {
				updateView();
			}
		});

	}

	private LinearLayout otherIdLoginLayout;

	// 화면 뷰 초기화
	@Override
	public void initView(View.OnClickListener listener) {
		super.initView(listener);

		// Pressing the keyboard's Done action in the password field takes the same path as the
		// login button, through doAddId.
		mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					doAddId();
					return true;
				}
				return false;
			}
		});

		// 아이디 리스트 설명
		mLayoutSimpleIdDesc = (LinearLayout) findViewById(R.id.naveroauthlogin_layout_login_desc);
		mTvSimpleIdDesc = (TextView) findViewById(R.id.naveroauthlogin_textview_login_desc);

		otherIdLoginLayout = (LinearLayout) findViewById(R.id.nloginglobal_simple_signin_other_id_login);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// When mPassActivityResultCode is set, an OK result from a child screen is passed straight
		// on; a null intent makes getStringExtra throw, and then only the result code is returned.
		if (mPassActivityResultCode && resultCode == RESULT_OK) {

			try {
				Intent it = new Intent();
				String id = intent.getStringExtra("selected_id");
				it.putExtra("selected_id", id);
				setResult(resultCode, it);
			}
			catch (Exception e) {
				e.printStackTrace();
				setResult(resultCode);
			}
			finish();

			return;
		}

		if (LoginDefine.DEBUG) {
		}

		// Only request code 2 with result code 500 shows the error carried in RESULT_TITLE and
		// RESULT_TEXT; every other result is ignored here.
		if (requestCode == 2) {

			if (resultCode == 500) {
				// ResultCode값이 500일 때만 에러메세지 처리. 그 외에는 처리 X
				final String stringExtra_ResultErrorCode = intent.getStringExtra("RESULT_CODE");
				final String stringExtra_ErrorTitle = intent.getStringExtra("RESULT_TITLE");
				final String stringExtra_ErrorText = intent.getStringExtra("RESULT_TEXT");

				if (LoginDefine.DEBUG) {
				}
				showErrorMsg(stringExtra_ErrorTitle, stringExtra_ErrorText);

				return;
			}
		}

	}

	// 공통 버튼 클릭 - 로그인 버튼 등...
	@Override
	public void onClick(View v) {

		// 아이디 추가 로그인 버튼
		if (v == mBtnLogin) {
			doAddId();

			return;
		}
	}

	@Override
	public void onClickForAddId(String id, String pw) {
		// 아이디추가 로그인
		if (NaverAccount.isNoGroupId(id)) {
			showConfirmDlgNoTitleOneBtn(mContext, "no group id - 적절한 메시지를 넣어주세요");
			return;
		}

		// No login runs for a no-group id; any other id goes to a normal login whose outcome comes
		// back through mNaverLoginConnectionCallBack.
		tryDoNormalLogin(id, pw, "", "", false, false, true, mNaverLoginConnectionCallBack);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android only accepts a window feature request before content is added, so this has to
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀 바 없이 표시

		setContentView(R.layout.nloginresource_activity_simple_id_add);

		// Set before initView and initData, because the later code paths such as doAddId use
		// mContext.
		mContext = this;

		// initData then replaces this with the IS_ID_FIELD_ENABLE extra whenever an intent is
		// present.
		mIDFieldChangable = false;

		initView(this);

		initData();

		// 디버그 모드에서만 화면 dpi 정보를 표시한다.
		if (LoginDefine.DEBUG) {
			dpiCheckerView = (TextView) findViewById(R.id.nloginresource_common_dpi_checker);
			dpiCheckerView.setText(dpiCheckerView.getText() + "|" + AppUtils.getDpiInfo(mContext));
		}
	}

	@Override
	public void onLoginEventDefaultHandlerForSignInActivity(boolean fromOnCreate, LoginType type, String identType,
			LoginResult loginResult) {
		if (LoginDefine.DEBUG) {
		}

		// 아이디입력창 외의 동작은 super를 호출한다.
		super.onLoginEventDefaultHandlerForSignInActivity(fromOnCreate, type, identType, loginResult);

		// 자료를 찍어본다.
		if (LoginDefine.DEBUG) {
			loginResult.isLoginSuccess();

			String id_Index = loginResult.mAccountInfo.mEffectiveId;

			String id_Cookie = loginResult.mAccountInfo.mNaverFullId;

		}

		// A failed login leaves the screen open; a successful one returns mEffectiveId as
		// "selected_id".
		if (loginResult.isLoginSuccess()) {
			Intent it = new Intent();
			String id = loginResult.mAccountInfo.mEffectiveId;
			it.putExtra("selected_id", id);
			setResult(RESULT_OK, it);
			finish();
			return;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {

			// Restoring the flag keeps onResume from filling in the id and moving focus again
			// after the screen is rebuilt.
			isLoginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		updateView();

		if (isLoginActivityStarted == false) {
			isLoginActivityStarted = true;

			// For example, ID "abc" with IS_ID_FIELD_ENABLE false gives a locked id field holding
			// "abc" with focus in the password field; with no id, focus goes to the id field.
			if (mPassedId != null && mPassedId.length() > 0) {
				mEditViewId.setText(mPassedId);
				mEditViewId.setEnabledGlobalEditView(mIDFieldChangable); // 아이디
																			// 텍스트
																			// 필드
																			// -
																			// 값이
																			// 있을
																			// 경우
																			// 수정
																			// 가능을
																			// 활성/비활성
																			// 한다.
				mEditViewPw.setFocus(true);
			}
			else {
				mEditViewId.setFocus(true);
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("IsLoginActivityStarted", isLoginActivityStarted);
	}

	/**
	 * Called on every resume and by the list's refresh handler; it reloads the list with mPassedId
	 * and shows the description area.
	 */
	public void updateView() {

		mSimpleIdListView.onResume(mPassedId);

		mLayoutSimpleIdDesc.setVisibility(View.VISIBLE);
		mTvSimpleIdDesc.setText("적절히 구현해주세요");

	}

	/** Dpi Checker */
	private TextView dpiCheckerView;

}
