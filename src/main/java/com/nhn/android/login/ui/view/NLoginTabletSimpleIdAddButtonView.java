/*
 * Inflates a button layout for adding an ID, plus a description text. Until
 * setOnAddBtnClickListener installs the caller's listener, this view's own onClick handles button
 * clicks. setDescriptionText swaps the description text by resource id.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nhn.android.login.R;

public class NLoginTabletSimpleIdAddButtonView extends LinearLayout implements View.OnClickListener{

	/**
	 * 간편아이디 추가 버튼 View
	 */
		
	public LinearLayout  mBtnAddId;
	private TextView descriptionView;

	public NLoginTabletSimpleIdAddButtonView(Context context) {
		super(context);
		
		initView();
		
	}

	public NLoginTabletSimpleIdAddButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
		
	}

	public void initView() {
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.nloginresource_view_btn_login_otherid, this, false));
		
        mBtnAddId = (LinearLayout) findViewById(R.id.nloginglobal_simple_id_managing_btn_add_id);
        // This view is the button's default listener, and setOnAddBtnClickListener replaces it.
        mBtnAddId.setOnClickListener(this);
        
		descriptionView  = (TextView)findViewById(R.id.nloginglobal_signin_info_tv_add_to_simple_id);
	}

	@Override
	public void onClick(View v) {
		// setOnAddBtnClickListener( 리스너 ) 로 설정해줘야함 
		Toast.makeText(getContext(), "setOnAddBtnClickLIstener() 구현 필요!", Toast.LENGTH_SHORT).show();
	}
	
	public void setOnAddBtnClickListener(View.OnClickListener listener) {
		// setOnClickListener holds only one listener, so after this call this view's onClick no
		// longer runs for the button.
		mBtnAddId.setOnClickListener(listener);
	}

	public void onResume() {
		
	}
	
	/**
	 * resId must name a string resource, since it is passed to TextView.setText(int).
	 */
	public void setDescriptionText(int resId){
		descriptionView.setText(resId);
	}

}
