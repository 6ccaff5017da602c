/*
 * Shows find-ID, find-password and sign-up links from an inflated layout; an XML attribute can
 * hide the group that holds the two find links. A click on any of the three links sends a
 * click-log event whose code depends on whether the device is Korean. It then formats that link's
 * URL string resource with the locale and device id and opens the result through a webview
 * activity. Clicks on any other view do nothing.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.login.core.nclicks.NidNClicks;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;

/**
 * 비밀번호 찾기, 아이디 찾기, 회원 가입을 포함하는 화면이다.<br />
 * 아이디 찾기, 비밀번호 찾기는 숨길 수도 있다.<br />
 * <br />
 * 각 버튼을 누르면 해당 웹 페이지를 연다.
 */
public class NLoginGlobalFoundAndJoinView extends LinearLayout implements View.OnClickListener {
	
	/**
	 * 부모 액티비티
	 */
	private Context context = null;
	/**
	 * 아이디 찾기 / 비밀번호 찾기 레이아웃
	 */
	private LinearLayout foundLayout = null;
	/**
	 * 아이디 찾기 버튼
	 */
	private TextView findIdView = null;
	/**
	 * 비밀번호 찾기 버튼
	 */
	private TextView findPwView = null;
	/**
	 * 회원 가입 버튼
	 */
	private TextView signUpView = null;

	/**
	 * 아이디 찾기, 비밀번호 찾기 버튼 뷰 보여주기 유무<br />
	 * 기본값은 보여주기로 되어있다.
	 */
	private boolean showForgot = true;

	public NLoginGlobalFoundAndJoinView(Context context) {
		
		super(context);
		initView(context);
	}

	public NLoginGlobalFoundAndJoinView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NLoginGlobalFoundAndJoinView);
		// Falls back to the field's default of true when the attribute is absent. It must be read
		// before initView, which applies it to the layout's visibility.
		showForgot = a.getBoolean(R.styleable.NLoginGlobalFoundAndJoinView_nloginattr_is_show_forgot, showForgot);
		a.recycle();
		initView(context);
	}

	private void initView(Context context) {
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.nloginresource_view_found_and_join, this, false));
		
		foundLayout = (LinearLayout)findViewById(R.id.nloginresource_view_found);
		
		// Only the find-ID and find-password group is hidden; the sign-up link always stays
		// visible.
		if(showForgot) {
			foundLayout.setVisibility(VISIBLE);
		} else {
			foundLayout.setVisibility(GONE);
		}
		
		findIdView = (TextView)findViewById(R.id.nloginresource_signin_bt_id_found);
		// Html.fromHtml lets the string resources carry markup that is rendered in the TextViews.
		findIdView.setText(Html.fromHtml(String.format(this.context.getString(R.string.nloginresource_signin_id_forgot))));
		findPwView = (TextView)findViewById(R.id.nloginresource_signin_bt_pw_found);
		findPwView.setText(Html.fromHtml(String.format(this.context.getString(R.string.nloginresource_signin_pw_forgot))));
		signUpView = (TextView)findViewById(R.id.nloginresource_signin_bt_signup);
		signUpView.setText(Html.fromHtml(String.format(this.context.getString(R.string.nloginresource_signin_signup))));
		
		findIdView.setOnClickListener(this);
		findPwView.setOnClickListener(this);
		signUpView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Stays -1 when the clicked view is none of the three links, in which case no branch runs.
		int resUrl = -1;
		Resources res = getResources();
		if(findIdView == v) {
			// Korean devices send the "log." form of the event code and all others send the "len."
			// form.
			if(DeviceUtil.isKorean(context)) {
				NidNClicks.getInstance().send("log.searchid");
			} else {
				NidNClicks.getInstance().send("len.searchid");
			}
			resUrl = R.string.nid_url_found_id;
			
			// Each URL resource takes two format arguments, the locale then the device id, in that
			// order.
			String url = String.format(res.getString(resUrl),
                    DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
            // The activity is started from the context given at construction.
            NLoginGlobalUIManager.startWebviewActivity(context, url, false);
            
		} else if(findPwView == v) {
			if(DeviceUtil.isKorean(context)) {
				NidNClicks.getInstance().send("log.searchpass");
			} else {
				NidNClicks.getInstance().send("len.searchpass");
			}
			resUrl = R.string.nid_url_found_pw;
			
			String url = String.format(res.getString(resUrl),
                    DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
            NLoginGlobalUIManager.startWebviewActivity(context, url, false);
            
		} else if(signUpView == v) {
			if(DeviceUtil.isKorean(context)) {
				NidNClicks.getInstance().send("log.signup");
			} else {
				NidNClicks.getInstance().send("len.signup");
			}
			resUrl = R.string.nid_url_sign_up;
			
			String url = String.format(res.getString(resUrl),
                    DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
            NLoginGlobalUIManager.startWebviewActivity(context, url, false);
		}
	}

	@Override
	public void onFinishInflate() {
		
		// Making the whole view clickable lets it take taps on its empty areas instead of passing
		// them to views behind it.
		setClickable(true);
	}
}
