/*
 * Inflates two description blocks and sets the first block's text from an HTML string resource.
 * The first block is shown only when NidAccountManager.hasConfidentId() returns true, and the
 * second is always hidden. Visibility is decided once during construction and again on each
 * onResume call made by the host.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.login.core.account.NidAccountManager;
import com.nhn.android.login.R;

public class NLoginTabletSimpleIdDescriptionView extends LinearLayout  {
	
	/**
	 * 간편아이디 설명 뷰
	 */
	
	private LinearLayout desc1Layout = null;
	private LinearLayout desc2Layout = null;
	private TextView desc1Text = null;
	
	public NLoginTabletSimpleIdDescriptionView(Context context) {
		super(context);
		initView(context);
	}

	public NLoginTabletSimpleIdDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs); 
		initView(context);
	}


	private void updateVisibility(){		
		// The account check runs again every time this method is called, so the result follows
		// account changes made between resumes.
		if(NidAccountManager.hasConfidentId()) {			
			desc1Layout.setVisibility( View.VISIBLE);			
		}else {
			desc1Layout.setVisibility( View.GONE);
		}
		
		// The second block is hidden in every case, whatever the account state.
		desc2Layout.setVisibility( View.GONE);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.nloginresource_view_simpleid_description, this, false));
		
        desc1Layout  = ( LinearLayout)findViewById( R.id.nloginglobal_simpleid_description_view_layout_desc1 );
        desc2Layout  = ( LinearLayout)findViewById( R.id.nloginglobal_simpleid_description_view_layout_desc2 );
        
        desc1Text  = ( TextView)findViewById( R.id.nloginglobal_simpleid_description_view_tv_desc1 );
        // Html.fromHtml renders the markup in the string resource.
        desc1Text.setText(Html.fromHtml(context.getString(R.string.nloginglobal_simple_id_str_desc1)));
        
        updateVisibility();
	}
	
	/**
	 * The host must call this itself to refresh visibility, since a view receives no resume
	 * callback on its own.
	 */
	public void onResume() {
		updateVisibility();
	}

}
