/*
 * A check box row with a text label, inflated from a layout, whose checked and enabled state live
 * in this class's own fields, not in the CheckBox. A click on the container toggles the state
 * through applyChecked, which calls the change listener only on a real change and then repaints
 * through updateAppearance. A disabled row instead passes the click to the listener given to
 * setOnClickListener. After each click the container's accessibility description is rewritten.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;

/**
 * 체크 박스 + 오른쪽에 삽입할 컴포넌트
 */
public class NLoginGlobalCheckBoxView extends LinearLayout implements android.view.View.OnClickListener {
	/**
	 * Kept by initView for the pre-API-23 setTextAppearance call and for the accessibility
	 * strings.
	 */
	private Context context = null;

	/**
	 * The stored checked and enabled values are the source of truth; updateAppearance copies them
	 * onto the inner CheckBox.
	 */
	private boolean checked = false;

	private boolean enabled = true;
	/**
	 * Chooses which pair of accessibility strings setAccessibilityText uses.
	 */
	private boolean allId = false;

	/**
	 * Called only from onClick, and only while the row is disabled.
	 */
	private View.OnClickListener clickListener = null;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = null;

	private LinearLayout checkBoxContainer = null;
	private TextView textView = null;
	private CheckBox checkBox = null;

	/**
	 * The two-argument constructor replaces this with the XML attribute, which is null if the
	 * attribute is absent.
	 */
	private String text = "";

	/**
	 * The listener receives the inner CheckBox and the new value, and only on a change:
	 * setChecked(true) while already checked calls no listener but still repaints.
	 */
	private void applyChecked(boolean checked_p) {
		boolean previous_checked = checked;
		checked = checked_p;

		if ((null != checkedChangeListener) && (previous_checked != checked_p)) {
			checkedChangeListener.onCheckedChanged(checkBox, checked_p);
		}
		updateAppearance();
	}

	/**
	 * A disabled row always gets the disabled style whatever its checked value; below API 23 the
	 * Context-taking setTextAppearance overload is used.
	 */
	private void updateAppearance() {
		checkBox.setChecked(checked);
		checkBox.setEnabled(enabled);

		if (enabled) {
			if (Build.VERSION.SDK_INT < 23) {
				textView.setTextAppearance(context, (checked ? R.style.nloginglobal_signin_font_style_checked : R.style.nloginglobal_signin_font_style_unchecked));
			} else {
				textView.setTextAppearance((checked ? R.style.nloginglobal_signin_font_style_checked : R.style.nloginglobal_signin_font_style_unchecked));
			}
		} else {
			if (Build.VERSION.SDK_INT < 23) {
				textView.setTextAppearance(context, R.style.nloginglobal_signin_font_style_unchecked_disabled);
			} else {
				textView.setTextAppearance(R.style.nloginglobal_signin_font_style_unchecked_disabled);
			}
		}
	}

	/**
	 * Must run before any method that touches textView or checkBox. Only the container gets the
	 * click listener, and the final updateAppearance brings the children in line with the initial
	 * unchecked, enabled fields.
	 */
	private void initView(Context ctx) {
		context = ctx;
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.nloginresource_view_checkbox_with_textview, this, false));

		checkBoxContainer = (LinearLayout) findViewById(R.id.nloginglobal_view_checkbox_with_textview);
		textView = (TextView) findViewById(R.id.nloginglobal_view_checkbox_textview);
		checkBox = (CheckBox) findViewById(R.id.nloginglobal_view_checkbox_checkbox);

		checkBoxContainer.setOnClickListener(this);
		textView.setText(text);

		updateAppearance();
	}

	public NLoginGlobalCheckBoxView(Context context) {
		super(context);
		initView(context);
	}

	public NLoginGlobalCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attribute is read before initView because initView writes the text field into the
		// label.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NLoginGlobalCheckBoxView);
		text = a.getString(R.styleable.NLoginGlobalCheckBoxView_nloginattr_text);
		a.recycle();
		initView(context);
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (checkBoxContainer == v) {
			if (enabled) {
				// Flips the stored value, for example false becomes true.
				applyChecked((checked == true) ? false : true);
			} else {
				if (null != clickListener) {
					clickListener.onClick(v);
				}
			}
		}
		// Runs on every click; it reads checkBox.isChecked, which applyChecked has already synced.
		setAccessibilityText();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setClickable(true);
	}

	/**
	 * For a single id the format strings take NLoginManager.getEffectiveId() as their argument.
	 */
	public void setAccessibilityText() {
		String accText;
		if (allId) {
			accText = checkBox.isChecked() ? context.getString(R.string.nid_logout_dialog_all_id_check_accessibility_checked) : context.getString(R.string.nid_logout_dialog_all_id_check_accessibility_unchecked);
		} else {
			accText = checkBox.isChecked() ? String.format(context.getString(R.string.nid_logout_dialog_check_accessibility_checked), NLoginManager.getEffectiveId()) : String.format(context.getString(R.string.nid_logout_dialog_check_accessibility_unchecked), NLoginManager.getEffectiveId());
		}

		checkBoxContainer.setContentDescription(accText);
	}

	public void setAllId(boolean isAllID) {
		allId = isAllID;
	}

	/**
	 * Goes through applyChecked, so a call from code also fires the change listener, but the
	 * accessibility text is not refreshed.
	 */
	public void setChecked(boolean checked_p) {
		applyChecked(checked_p);
	}

	@Override
	public void setEnabled(boolean enabled_p) {
		// Overrides View.setEnabled without calling super, so only the stored flag and the child
		// views change.
		enabled = enabled_p;
		updateAppearance();
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
		checkedChangeListener = l;
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is stored, not attached to this view, and is reached only through onClick
		// while disabled.
		clickListener = l;
	}

	/**
	 * Changes only the label, not the text field.
	 */
	public void setText(Spanned text) {
		textView.setText(text);
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
