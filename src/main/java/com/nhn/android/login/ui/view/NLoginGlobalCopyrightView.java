/*
 * A footer with a help link and a my-info link, inflated from a layout; each click formats a URL
 * string resource and opens it through NLoginGlobalUIManager.startWebviewActivity. The my-info
 * link and its separator start hidden, and showAccountInfo switches both together.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;

/**
 * 1. 기능: 도움말, 내 정보 보여주는 버튼 처리하는 View Class
 */
public class NLoginGlobalCopyrightView extends LinearLayout implements View.OnClickListener {
	private Context context = null;
	private TextView helpView = null;
	private TextView myInfoView = null;
	private LinearLayout myInfoSeparator = null;

	public NLoginGlobalCopyrightView(Context context) {
		super(context);
		initView(context);
	}

	public NLoginGlobalCopyrightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The views must be found before showAccountInfo(false), which needs myInfoView and
	 * myInfoSeparator.
	 */
	private void initView(Context ctx) {
		context = ctx;
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.nloginresource_view_copyright, this, false));

		helpView = (TextView) findViewById(R.id.nloginresource_footer_bt_help);
		helpView.setClickable(true);
		helpView.setOnClickListener(this);

		myInfoView = (TextView) findViewById(R.id.nloginresource_footer_bt_myinfo);
		myInfoView.setClickable(true);
		myInfoView.setOnClickListener(this);

		myInfoSeparator = (LinearLayout) findViewById(R.id.nloginresource_footer_seperator_myinfo);

		showAccountInfo(false);
	}

	/**
	 * Both buttons open a web view at a URL built from a format string resource. Both take
	 * the locale and the device id.
	 */
	@Override
	public void onClick(View v) {
		Resources resources = getResources();
		if (helpView == v) {
			// The format string takes the locale first and the device id second.
			String pageUrlHelp = String.format(resources.getString(R.string.nid_url_help_nid), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
			NLoginGlobalUIManager.startWebviewActivity(context, pageUrlHelp, false);
		} else if (myInfoView == v) {
			String pageUrlHelp = String.format(resources.getString(R.string.nid_url_account_info), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
			NLoginGlobalUIManager.startWebviewActivity(context, pageUrlHelp, false);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Makes the whole footer layout clickable once inflation completes.
		setClickable(true);
	}

	/**
	 * 내계정 정보 보기 버튼 표시 여부 처리
	 *
	 * @param show
	 */
	public void showAccountInfo(boolean show) {
		// GONE removes the link and its separator from the layout entirely, so hiding them leaves
		// no gap.
		myInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
		myInfoSeparator.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
