/*
 * Error panel with an optional title and a message. It starts hidden, setErrorCode shows it and
 * removeErrorMsg hides it again. Top and bottom padding come from XML attributes written as dp
 * strings, are converted to pixels and applied to the inflated layout.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.utils.ViewUtil;
import com.nhn.android.login.R;

/**
 * 아이디, 비밀번호와 같은 입력창에서 오류가 발생할 경우 나타나는 레이아웃의 구현 클래스.
 */
public class NLoginGlobalSignInErrorView extends LinearLayout {

	/**
	 * 부모 액티비티
	 */
	private Context context = null;
	/**
	 * 레이아웃
	 */
	private View errorView = null;
	/**
	 * 메시지 제목
	 */
	private TextView titleView = null;
	/**
	 * 메시지
	 */
	private TextView msgView = null;

	/**
	 * padding top
	 */
	private float paddingTop = 0;
	/**
	 * padding bottom
	 */
	private float paddingBottom = 0;

	public NLoginGlobalSignInErrorView(Context context) {

		super(context);
		initView(context);
	}

	public NLoginGlobalSignInErrorView(Context context, AttributeSet attrs) {

		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.NLoginResourceSignInErrorView);
		// Both paddings are read as raw strings. "12dp" or "12dip" parses to 12.0, while a missing
		// attribute (null) or any unparsable text throws and gives 0.
		String paddingTopStr = a
				.getString(R.styleable.NLoginResourceSignInErrorView_nloginattr_padding_top);
		String paddingBottomStr = a
				.getString(R.styleable.NLoginResourceSignInErrorView_nloginattr_padding_bottom);

		try {
			paddingTop = Float.parseFloat(paddingTopStr.replace("dip", "")
					.replace("dp", ""));
		} catch (Exception e) {
			paddingTop = 0;
		}

		try {
			paddingBottom = Float.parseFloat(paddingBottomStr
					.replace("dip", "").replace("dp", ""));
		} catch (Exception e) {
			paddingBottom = 0;
		}

		a.recycle();
		initView(context);
	}

	private void initView(Context context) {

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View errorView = inflater.inflate(R.layout.nloginresource_view_sign_in_error, this,
				false);

		// Only top and bottom are set. Left and right become 0, replacing any padding from the
		// layout.
		errorView.setPadding(0, ViewUtil.dpToPx(context, paddingTop), 0,
				ViewUtil.dpToPx(context, paddingBottom));
		addView(errorView);

		// 레이아웃 변수 저장
		this.errorView = errorView;

		titleView = (TextView) findViewById(R.id.nloginresource_view_sign_in_error_title);
		msgView = (TextView) findViewById(R.id.nloginresource_view_sign_in_error_msg);

		// The panel starts hidden until the first setErrorCode call.
		errorView.setVisibility(View.GONE);
	}

	@Override
	public void onFinishInflate() {

		// Clickable, so taps on the panel are taken by it and do not reach views behind it.
		setClickable(true);
	}

	public void removeErrorMsg() {

		errorView.setVisibility(View.GONE);
	}
	
	/**
	 * 에러코드에 해당하는 에러 메시지를 노출한다.
	 * @param title 타이틀 메시지
	 * @param msg 내용
	 */
	public void setErrorCode(String title, String msg) {
		// A null or empty title hides the title line. The message is always set and the panel is
		// always shown.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		errorView.setVisibility(View.VISIBLE);
		msgView.setText(msg);
	}

}
