/*
 * Shows a keyboard open/close toggle and a letters/symbols switch, and tracks them in two bits of
 * keyboardState. On Korean devices the controls are looked up and wired. On other devices only the
 * non-Korean layout is shown, and no listeners are set. Each click flips one bit, sends a
 * click-log event and calls updateViews, which maps the state to icons, texts and the arrow. The
 * code shown changes only this view's own widgets.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.login.core.nclicks.NidNClicks;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;

/**
 * 키보드 관련 UI를 처리하는 UI 컴포넌트
 */
public class NLoginGlobalKeyboardView extends LinearLayout implements View.OnClickListener {
	
    public class CurrentKeyboard  {
    }
    
    /**
     * 현재 키보드 상태<br />
     * 0x10 비트는 키보드 열림, 0x01 비트는 기호판을 나타낸다.
     */
    private int keyboardState = 0;
    /**
     * 키보드 열기 닫기 버튼
     */
    private LinearLayout openButton = null;
    /**
     * 키보드 열기 닫기 텍스트 뷰
     */
    private TextView openText = null;
    /**
     * Arrow
     */
    private ImageView arrowView = null;
    /**
     * 글씨 입력 도움말
     */
    private TextView helpView = null;
    /**
     * 글씨판 & 기호판 전환 버튼
     */
    private LinearLayout switchButton = null;
    /**
     * 글씨판 전환 텍스트 뷰
     */
    private TextView switchText = null;
    /**
     * 글씨판 아이콘
     */
    private ImageView koImage = null;
    /**
     * 기호판 아이콘 
     */
    private ImageView spImage = null;

    /**
     * 키보드가 오픈된 상태인지를 체크하는 값
     */
    private boolean keyboardOpen = false;
    
    private Context context;

	public NLoginGlobalKeyboardView(Context context) {
		
		super(context);
		this.context = context;
		initView(context);
	}

	public NLoginGlobalKeyboardView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	@Override
	public void onFinishInflate() {

		super.onFinishInflate();
	}

	@Override
	public void onClick(View v) {
		
		if(openButton == v) {
			
			// XOR toggles only the open bit, so the symbols bit survives closing. For example, 17
			// closes to 1 and reopens to 17, so the symbol board comes back.
			keyboardState ^= 0x0010;
			
			// keyboardOpen changes in step with the 0x10 bit, since both start closed and both
			// flip on every open-button click.
			if(keyboardOpen) {
				keyboardOpen = false;
				NidNClicks.getInstance().send("log.kbdclose");
			} else {
				keyboardOpen = true;
			    NidNClicks.getInstance().send("log.kbdopen");
			}
			
			updateViews();
			
		} else if(switchButton == v) {
			
			// The switch is only visible while the keyboard is open. A click therefore moves 16 to
			// 17, which logs symbols, or 17 to 16, which logs characters.
			keyboardState ^= 0x0001;
			
			if (keyboardState == 16) {
				NidNClicks.getInstance().send("log.character");
				
			} else if(keyboardState == 17) {
				NidNClicks.getInstance().send("log.symbols");
			}
			
			updateViews();
			
		} else if(helpView == v) {
			
			// The help URL resource takes a single argument, the locale.
			String url = String.format(getResources().getString(R.string.nid_url_help_groupid), DeviceUtil.getLocale(context));
            NLoginGlobalUIManager.startWebviewActivity(context, url, false);
		}
	}

	private void updateViews() {
		
		// Both icons are hidden first so that each branch can show at most one of them.
		koImage.setVisibility(View.GONE);
		spImage.setVisibility(View.GONE);

		// State 1 means closed with the symbols bit kept, so it uses the same closed UI as 0.
		if (keyboardState == 0 || keyboardState == 1) {
			// 키보드 닫힘
			switchButton.setVisibility(View.GONE);
			switchText.setText("");
			
			arrowView.setSelected(false);
			openText.setText(R.string.nloginresource_signin_keyboard_open);
		} else if (keyboardState == 16) {
			// 키보드 열림, 글씨판
			switchButton.setVisibility(View.VISIBLE);
			switchText.setText(R.string.nloginresource_signin_keyboard_switch_sp);
			koImage.setVisibility(View.VISIBLE);
			
			arrowView.setSelected(true);
			openText.setText(R.string.nloginresource_signin_keyboard_close);
		} else if(keyboardState == 17) {
			// 키보드 열림, 기호판
			switchButton.setVisibility(View.VISIBLE);
			switchText.setText(R.string.nloginresource_signin_keyboard_switch_ko);
			spImage.setVisibility(View.VISIBLE);
			
			arrowView.setSelected(true);
			openText.setText(R.string.nloginresource_signin_keyboard_close);
		}
	}

	private void initView(Context context) {

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.nloginresource_view_keyboard, this, false));
		
		// Only this branch assigns the control fields. updateViews and the click handlers depend
		// on them, and no listener is set on the non-Korean path.
		if(DeviceUtil.isKorean(context)) {
			LinearLayout koreanLayout = (LinearLayout)findViewById(R.id.nloginresource_keyboard_layout_korean);
			koreanLayout.setVisibility(View.VISIBLE);
			
			openButton = (LinearLayout)findViewById(R.id.nloginresource_keyboard_bt_open);
			openText = (TextView)findViewById(R.id.nloginresource_keyboard_tv_open);
			arrowView = (ImageView)findViewById(R.id.nloginresource_keyboard_bt_arrow);
			switchButton = (LinearLayout)findViewById(R.id.nloginresource_keyboard_bt_switch);
			switchText = (TextView)findViewById(R.id.nloginresource_keyboard_tv_switch);
			koImage = (ImageView)findViewById(R.id.nloginresource_keyboard_img_keyboard_ko);
			spImage = (ImageView)findViewById(R.id.nloginresource_keyboard_img_keyboard_sp);
			helpView = (TextView)findViewById(R.id.nloginresource_bt_help_groupid);
			
			openButton.setOnClickListener(this);
			// 도움말 버튼은 숨긴다.
			helpView.setVisibility(INVISIBLE);
			switchButton.setOnClickListener(this);
			
			// keyboardState starts at 0, so the view first shows the closed UI.
			updateViews();
		} else {
			LinearLayout nonKoreanLayout = (LinearLayout)findViewById(R.id.nloginresource_keyboard_layout_nonkorean);
			nonKoreanLayout.setVisibility(View.VISIBLE);
		}
	}
}
