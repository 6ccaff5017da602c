/*
 * Wraps an inflated layout holding an EditText and a clear button so it works as one input field.
 * The view registers itself as the EditText's text watcher and focus listener and as the clear
 * button's click listener. Each text or focus change therefore runs updateClearButton, which shows
 * the button only while there is text and refreshes its accessibility description. One outside
 * TextWatcher, set through addTextChangedListener, receives every forwarded callback. Text and
 * focus are kept across state saves in a Bundle, and restored focus does not open the keyboard.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;

/**
 * 텍스트를 입력받는 EditText와 같은 UI컴포넌트. 여기의 UI컴포넌트는 로그인 UI 모듈다른곳에서 공통적으로 사용된다.
 */
public class NLoginGlobalEditView extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher {
	
	/**
	 * Log 출력을 하기위한 tag
	 */
	private static final String TAG = NLoginGlobalEditView.class.getSimpleName();
	
	/**
	 * 부모 액티비티
	 */
	private Context context = null;
	/**
	 * 컨테이너 화면
	 */
	private RelativeLayout container = null;
	/**
	 * 입력 받을 EditText
	 */
	private EditText editText = null;
	/**
	 * 입력 내용 지우기 버튼
	 */
	private ImageButton clearButton = null;
	
	/**
	 * Set from the is_password XML attribute in the attribute constructor. initView reads it to
	 * pick the input type, and updateClearButton reads it to keep typed text out of the button
	 * description.
	 */
	private boolean isPassword = false;
	
	/**
	 * Holds a single forwarding target, so a second call to addTextChangedListener replaces the
	 * first watcher instead of adding to it.
	 */
	private TextWatcher textWatcher = null;
	
	/**
	 * Created on the thread that constructs the view; setFocus uses it to post the delayed
	 * keyboard request.
	 */
	private Handler handler = new Handler();

	public NLoginGlobalEditView(Context context) {
		
		super(context);
		// Defaults match the attribute constructor's fallbacks: an empty hint, not a password, the
		// english keyboard and at most 26 characters.
		initView(context, "", false, "english", 26);
	}

	public NLoginGlobalEditView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NLoginGlobalEditView);
		String paramHint = a.getString(R.styleable.NLoginGlobalEditView_nloginattr_hint);
		String paramKeyBoard = a.getString(R.styleable.NLoginGlobalEditView_nloginattr_keyboard);
		isPassword = a.getBoolean(R.styleable.NLoginGlobalEditView_nloginattr_is_password, false);
		String paramMaxLength = a.getString(R.styleable.NLoginGlobalEditView_nloginattr_max_length);
		int maxLen = 26;
		try {
			// A missing attribute (null) or a non-numeric one makes parseInt throw, and the
			// exception leaves maxLen at 26.
			maxLen = Integer.parseInt(paramMaxLength);
		} catch (Exception e) {
		}
		
		if(paramHint == null) {
			paramHint = "";
		}
		
		// Short codes are mapped to full names: null or "en" gives "english", "ko" gives "korean"
		// and "num" gives "numeric". Any other value passes through unchanged.
		if(paramKeyBoard == null || paramKeyBoard.equals("en")) {
			paramKeyBoard = "english";
		} else {
			if(paramKeyBoard.equals("ko")) {
				paramKeyBoard = "korean";
			} else if(paramKeyBoard.equals("num")) {
				paramKeyBoard = "numeric";
			}
		}
		
		// Every attribute has been copied into locals by now, so the TypedArray can be returned
		// before initView runs.
		a.recycle();
		
		initView(context, paramHint, isPassword, paramKeyBoard, maxLen);
	}

	/**
	 * Static accessor that the delayed keyboard runnable in setFocus uses to reach the inner
	 * EditText.
	 */
	public static EditText getEditText(NLoginGlobalEditView view) {
		return view.editText;
	}

	private void updateClearButton() {
		
		if(clearButton != null && editText != null) {
			
			// For password fields the second format argument is left empty, so the description
			// never contains the typed password.
			if(isPassword) {
				clearButton.setContentDescription(
						String.format(
								getContext().getString(R.string.nloginresource_description_textview_delete_edittext),
								editText.getHint().toString(),
								""
								)
						);
			} else {
				clearButton.setContentDescription(
						String.format(
								getContext().getString(R.string.nloginresource_description_textview_delete_edittext),
								editText.getHint().toString(),
								editText.getText().toString()
								)
						);
			}
			
			if(editText.getText().toString().length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
	}		

	private void initView(Context context, String paramHint, boolean paramIsPassword, String paramKeyBoard, int maxLengths) {
		
		this.context = context;
	
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView makes the layout root this
        // view's child at index 0, which is the child the container lookup reads.
        addView(inflater.inflate(R.layout.nloginresource_view_editview, this, false));	
        
        // 컨테이너 레이아웃 얻기
        container = (RelativeLayout)getChildAt(0);
        
        // UI 컴포넌트 준비
        clearButton = (ImageButton)findViewById(R.id.nloginresource_editview_clear_btn);        
        clearButton.setOnClickListener(this);
        // The EditText must be the first child of the container layout, because it is found by
        // position and not by id.
        editText = (EditText)container.getChildAt(0);
        
        editText.setHint(paramHint);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        // Passes the keyboard name to the input method as a private option, for example
        // "defaultInputmode=korean".
        editText.setPrivateImeOptions("defaultInputmode=" + paramKeyBoard);
        // The cursor stays hidden until the first touch, when the touch listener below turns it
        // on.
        editText.setCursorVisible(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        
        if(isPassword) {
        	// setImeOptions replaces the whole value, so the done action is ORed onto the
        	// no-fullscreen flag set just before.
        	editText.setImeOptions(editText.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        	editText.setInputType((InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
        	editText.setTransformationMethod(new PasswordTransformationMethod());
        } else {
        	// Korean and any unmapped keyboard name get no setInputType call here, so they keep
        	// the input type from the layout.
        	if(paramKeyBoard.equalsIgnoreCase("english")) {        		
        		editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);           		        		
        	} else if(paramKeyBoard.equalsIgnoreCase("numeric")) {
        		editText.setInputType(InputType.TYPE_CLASS_NUMBER);        		
        	}
        }
        
        // The filter array replaces any filters from the layout. With the default of 26, pasted
        // text longer than 26 characters is cut to 26.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLengths)});
        
        editText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editText.setCursorVisible(true);
				// Returning false lets the EditText still handle the touch itself, so focus and
				// cursor placement work as usual.
				return false;
			}
		});
        
        // Sets the starting state: the text is empty at this point, so the clear button is hidden.
        updateClearButton();
	}

	public void addTextChangedListener(TextWatcher textWatcher) {
		
		this.textWatcher = textWatcher;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// The outside watcher is notified first, and the clear button is refreshed after it.
		if(textWatcher != null)
			textWatcher.afterTextChanged(s);

		updateClearButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		if(textWatcher != null)
			textWatcher.beforeTextChanged(s, start, count, after);
	}

	/**
	 * EditView에 입력된 텍스트를 가져온다.
	 * 
	 * @return 입력된 텍스트
	 */
	public Editable getText() {
		
		return editText.getText();
	}

	/**
	 * 지우기 버튼이 클릭된 경우 입력창의 텍스트를 지운다.
	 */
	@Override
	public void onClick(View v) {
		
		if(clearButton == v) {
			// setText already runs this view's own watcher callbacks. The explicit call below then
			// gives the outside watcher one more afterTextChanged with the empty text.
			editText.setText("");
			editText.requestFocus();
			if(textWatcher != null)
				textWatcher.afterTextChanged(editText.getText());
		}
	}

	@Override
	public void onFinishInflate() {
	}
	
	/**
	 * 입력창의 포커스가 바뀌면 지우기 버튼 상태를 갱신한다.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(v == editText) {
			updateClearButton();
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		
		try {
			// Only a Bundle written by onSaveInstanceState carries the custom keys; any other
			// state goes straight to the superclass.
			if(state instanceof Bundle) {
				Bundle customState = (Bundle)state;
				super.onRestoreInstanceState(customState.getParcelable("instanceState"));
				
				editText.setText(customState.getString("textview_str"));
				if(customState.getBoolean("isFocused")) {
					// false means focus is requested but the soft keyboard is not posted.
					setFocus(false);
				}
			} else {
				super.onRestoreInstanceState(state);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		
		// The superclass state is wrapped under "instanceState" so that restore can unwrap it
		// before reading the text and focus keys.
		Bundle state = new Bundle();
		state.putParcelable("instanceState", super.onSaveInstanceState());
		state.putString("textview_str", editText.getText().toString());
    	state.putBoolean("isFocused", editText.isFocused());
		
		return state;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if(textWatcher != null)
			textWatcher.onTextChanged(s, start, before, count);
	}
	
	/**
	 * 입력창과 지우기 버튼의 사용 유무를 결정한다.
	 */
	public void setEnabledGlobalEditView(boolean bEnabled) {
		
		editText.setClickable(bEnabled);
		editText.setEnabled(bEnabled);
		editText.setFocusable(bEnabled);
		editText.setFocusableInTouchMode(bEnabled);
		
		// Enabling shows the clear button even when the field is empty. It stays that way until
		// the next text or focus change runs updateClearButton.
		if(bEnabled) {
			clearButton.setVisibility(VISIBLE);
		} else {
			clearButton.setVisibility(GONE);
		}
	}

	/**
	 * 입력창에 포커스를 설정한다. isActivity가 true이면 잠시 후 소프트 키보드를 띄운다.
	 */	
	public void setFocus(final boolean isActivity) {

		editText.requestFocus();
		
		if(isActivity) {
			// Shows the keyboard 200 ms after the focus request, using the context stored at
			// construction.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {

					NLoginGlobalUIManager.showKeyboard(getViewContext(NLoginGlobalEditView.this), getEditText(NLoginGlobalEditView.this));
				}
			}, 200);
		}
	}

	/**
	 * Returns the context passed to the constructor, not necessarily the one returned by
	 * getContext.
	 */
	public static Context getViewContext(NLoginGlobalEditView editView) {
		return editView.context;
	}
	
	/**
	 * 입력창의 에디터 액션 리스너를 설정한다.
	 */
	public void setOnEditorActionListener(final TextView.OnEditorActionListener textViewListener) {
	
		// The listener goes directly on the inner EditText, so IME actions such as done on
		// password fields reach the caller.
		editText.setOnEditorActionListener(textViewListener);
	}
	
	/**
	 * NLoginGlobalEditView의 텍스트를 설정한다.
	 * @param text
	 */
	public void setText(String text) {
		
		// Setting text runs the watcher chain, so the clear button is updated and the outside
		// watcher is notified.
		this.editText.setText(text);
	}
}
