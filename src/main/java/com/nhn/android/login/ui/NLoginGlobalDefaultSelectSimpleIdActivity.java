/*
 * Shows the stored accounts so that one can be picked; the picked id goes through
 * NaverAccount.getRidOfNaverEmail and is returned as "selected_id" with RESULT_OK. The add button,
 * or an empty account list, opens NLoginGlobalDefaultAddIdActivity with request code 128 and
 * passes along this screen's own extras. When that screen comes back, its "selected_id" is passed
 * on to this screen's caller. initData must run before initView, because initView uses the
 * description text and the button label resource that initData sets.
 */
package com.nhn.android.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.util.AppUtils;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.account.NaverAccount;
import com.nhn.android.login.ui.handler.NLoginTabletListViewClickHandler;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdAddButtonView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdDescriptionView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;

import java.util.ArrayList;
import java.util.Objects;

public class NLoginGlobalDefaultSelectSimpleIdActivity extends NLoginGlobalDefaultActivity {

	private static final String logTag = NLoginGlobalDefaultSelectSimpleIdActivity.class.getSimpleName();

	private NLoginTabletSimpleIdDescriptionView simpleIdDescriptionView; // 간편로그인 설명 뷰

	private NLoginTabletSimpleIdAddButtonView addIdButtonView; // 버튼 - 아이디 추가


	public Spanned mDescriptionOfListView; // 아이디 리스트 설명 문구
	/**
	 * Stays 0 until initData sets the label resource that initView gives to the add button.
	 */
	public int mResourceDescriptionOfBtnAddId = 0; // 아이디 추가 버튼 문구 리소스

	/**
	 * Both flags go to setConfig inside initView, so any change must happen before initView runs.
	 */
	public boolean isShowLoggedIdElementChecker = false;
	public boolean isWorkingWhenShowingChecker = false;

	public NLoginTabletSimpleIdListView mSimpleIdListView; // 아이디 리스트 뷰

	/**
	 * Separate from request code 2, so onActivityResult can tell the add-account result apart from
	 * the error result.
	 */
	public static final int REQUEST_CODE_FOR_ADD_ID = 128; // 아이디 추가 액티비티 요청 코드

	public void initData(Bundle savedInstanceState) {

		// String.format with only a format string still handles % sequences, and Html.fromHtml
		// turns the markup into a Spanned for the list header.
		mDescriptionOfListView = Html.fromHtml(String.format(mContext
				.getString(R.string.nloginresource_login2regotp_simple_login_desc)));
		mResourceDescriptionOfBtnAddId = R.string.nloginresource_login2regotp_btn_otherid;

	}

	private TextView dpiCheckerView;

	// 화면 뷰 초기화
	public void initView() {

		// 아이디 리스트 뷰
		mSimpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
		mSimpleIdListView.setConfig(this, mDescriptionOfListView, null, isShowLoggedIdElementChecker,
				isWorkingWhenShowingChecker, false);

		mSimpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {

			@Override
			public void run(String id) {
				// 선택된 아이디를 리턴한다.
				Intent it = new Intent();
				String returnID = NaverAccount.getRidOfNaverEmail(id);
				it.putExtra("selected_id", returnID);
				setResult(RESULT_OK, it);
				finish();
			}
		}, new NLoginTabletListViewClickHandler() {

			@Override
			public void run(String id) {
				updateView();
			}
		});

		// 아이디 추가 버튼
		addIdButtonView = (NLoginTabletSimpleIdAddButtonView) findViewById(R.id.nloginresource_simpleid_add_btn);
		addIdButtonView.setDescriptionText(mResourceDescriptionOfBtnAddId);

		// 아이디를 더 추가할 수 있을 때만 아이디 추가 화면을 띄운다.
		addIdButtonView.setOnAddBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The add screen opens only while another simple-login account fits; otherwise the
				// cannot-add popup is shown.
				if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext)) {
					startAddIdActivity();
				}
				else {
					showCannotAddSimpleIdPopup(true);
					return;
				}

			}

		});

		simpleIdDescriptionView = (NLoginTabletSimpleIdDescriptionView) findViewById(R.id.nloginresource_simpleid_description_view);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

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

		if (requestCode == REQUEST_CODE_FOR_ADD_ID) // 아이디 추가 액티비티에서 돌아온 경우
		{
			// 아이디 추가가 끝났다면 사용자가 선택한 아이디를 리턴해 준다(selected_id)
			try {
				// With accounts stored and extras present, the added id is passed on and the
				// screen closes; with accounts but no extras, the screen stays open; with an empty
				// or null list, it just closes; an exception leaves it open.
				ArrayList<String> list = NidAccountManager.getAccountList();

				if (list != null && list.size() > 0) {
					if (intent != null && null != intent.getExtras()) {
						String createdIDByAddIdActivity = intent.getExtras().getString("selected_id");

						if (LoginDefine.DEBUG) {
							Objects.toString(intent.getExtras());
						}

						// 부모 액티비티에서 리턴
						Intent it = new Intent();
						it.putExtra("selected_id", createdIDByAddIdActivity);
						setResult(RESULT_OK, it);
						finish();
					}// if(intent != null && null != intent.getExtras())
				}
				else {
					finish();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}

		// Any other request code closes the screen; code 2 with a result other than 500 leaves it
		// open.
		if (requestCode != 2) {
			finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀 바 없이 표시

		if (LoginDefine.DEBUG) {
		}

		setContentView(R.layout.nloginresource_activity_simple_signin);

		initData(savedInstanceState);

		initView();

		// 등록된 아이디가 없을 경우 바로 아이디 추가 액티비티로 연결한다.
		try {
			// An empty or null account list sends the user straight to the add screen; an
			// exception here is ignored and the list screen stays.
			ArrayList<String> list = NidAccountManager.getAccountList();

			if (list != null && list.size() > 0) {

			}
			else {
				startAddIdActivity();
			}

		}
		catch (Exception e) {

		}

		// 디버그 모드에서만 화면 dpi 정보를 표시한다.
		if (LoginDefine.DEBUG) {
			dpiCheckerView = (TextView) findViewById(R.id.nloginresource_common_dpi_checker);
			dpiCheckerView.setText(dpiCheckerView.getText() + "|" + AppUtils.getDpiInfo(mContext));
		}
	}

	@Override
	public void onLoginEventDefaultHandlerForSignInActivity(boolean fromOnCreate, LoginType type, String identType,
			LoginResult loginResult) {
		super.onLoginEventDefaultHandlerForSignInActivity(fromOnCreate, type, identType, loginResult);

		if (LoginDefine.DEBUG) {
		}
	}

	@Override
	public void onResume() {

		// updateView runs before super.onResume, and it may itself open the add screen when no
		// accounts are stored.
		updateView();

		super.onResume();
	}

	// 아이디 추가 버튼 클릭 처리
	public void startAddIdActivity() {
		Toast.makeText(mContext, "상속받아 구현하세요 : " + logTag, Toast.LENGTH_SHORT).show();

		// Copying this screen's extras lets the launch keys, such as the AddSimpleIdIntentData
		// keys, reach the add screen unchanged.
		Intent intent = new Intent(this, NLoginGlobalDefaultAddIdActivity.class);

		Intent it = getIntent();
		if (it != null && it.getExtras() != null) {
			intent.putExtras(it.getExtras());
		}

		startActivityForResult(intent, REQUEST_CODE_FOR_ADD_ID);
	}

	/**
	 * Opens the add screen when the account count is 0 or less, and then still refreshes the list,
	 * the add button and the description view.
	 */
	public void updateView() {

		// 등록된 아이디가 없으면 아이디 추가 화면을 띄운다.
		if (NidAccountManager.getAccountCount() <= 0) {
			startAddIdActivity();
		}
		mSimpleIdListView.onResume(null);

		addIdButtonView.onResume();

		simpleIdDescriptionView.onResume();

	}

}
