/*
 * Title bar for the tablet login screens: it inflates a header with a back button and a logo. The
 * logo can be swapped for an image whose resource IDs are kept in NLoginConfigurator. Tapping back
 * logs the event, hides the soft keyboard and finishes the host activity.
 */
package com.nhn.android.login.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.naver.login.core.nclicks.NidNClicks;
import com.nhn.android.login.NLoginConfigurator;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;

public class NLoginTabletTitleView extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView backButton = null;
    private TextView titleText = null;
    private AppCompatImageView logoView = null;

    public NLoginTabletTitleView(Context context) {
        super(context);
        initViews();
    }

    public NLoginTabletTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.nloginresource_commonlayout_title, this, false);
        addView(v);

        backButton = (AppCompatImageView)findViewById(R.id.nid_login_button_back);
        backButton.setOnClickListener(this);

        logoView = (AppCompatImageView)findViewById(R.id.nid_login_naver_logo);

        applyTitleImage();
    }

    /**
     * -1 means no custom image, so the layout's logo is kept. Otherwise width and height are read
     * from dimension resources and applied before requesting a new layout.
     */
    private void applyTitleImage() {
        if (-1 != NLoginConfigurator.getTitleImgResId()) {
            logoView.setImageResource(NLoginConfigurator.getTitleImgResId());
            ViewGroup.LayoutParams params = logoView.getLayoutParams();
            params.height = (int)getResources().getDimension(NLoginConfigurator.getTitleImgHeightResId());
            params.width = (int)getResources().getDimension(NLoginConfigurator.getTitleImgWidthResId());
            logoView.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // The host context must be an Activity; otherwise the cast in finish would throw
        // ClassCastException.
        if (backButton == v) {
            NidNClicks.getInstance().send("log.goback");
            NLoginGlobalUIManager.hideKeyboard(getContext(), backButton);
            ((Activity)getContext()).finish();

        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        setClickable(true);

    }

    /**
     * The IDs are stored through NLoginConfigurator's static setter, so title views built later
     * also read them in initViews. This instance applies them at once.
     */
    public void setTitleImgResId(int defaultImgResId, int widthResId, int heightResId) {
        NLoginConfigurator.setTitleImgResId(defaultImgResId, widthResId, heightResId);

        applyTitleImage();
    }

    /**
     * GONE also removes the button's space from the layout, unlike INVISIBLE.
     */
    public void showBackButton(boolean on) {
        backButton.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
