/*
 * Inflates a fixed layout of four provider slots and a more button, then shows and styles the
 * first NidIDPDefine.idpCount slots from the provider codes in NidIDPDefine.idpTypes. A tap on a
 * slot passes that slot's code to startIdpLogin. startIdpLogin first asks NidAccountManager
 * whether another simple-login account may be added, then launches the token activity for Facebook
 * or LINE. A tap on the more button toggles secondContainer. bindViews must run before
 * updateButtons, because it fills the view arrays that updateButtons and onClick read; only the
 * AttributeSet constructor wires the more button.
 */
package com.naver.login.idp;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.login.core.account.NidAccountManager;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

import androidx.annotation.Nullable;

/**
 * Row of up to four identity-provider login buttons; slot i shows the provider code at
 * NidIDPDefine.idpTypes[i].
 */
public class NidIDPContainer extends LinearLayout
        implements View.OnClickListener {
    private static final String TAG = NidIDPContainer.class.getSimpleName();
    private Context context;
    /**
     * Indexed by slot in the same order as idpTypes; bindViews fills all four entries, as it does
     * for titles and images.
     */
    private RelativeLayout[] layouts = new RelativeLayout[4];
    private LinearLayout moreButton;
    private LinearLayout secondContainer;
    private ImageView arrowImage;
    private TextView[] titles = new TextView[4];
    private ImageView[] images = new ImageView[4];
    /**
     * Starts collapsed and is changed only by more-button taps in onClick.
     */
    private boolean expanded = false;

    public NidIDPContainer(Context context) {
        super(context);
        bindViews(context);
        updateButtons();
    }

    public NidIDPContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
        // The more button is shown and wired only when more than two providers are configured, for
        // example idpCount 3; otherwise it keeps the layout's own visibility and has no listener.
        if (NidIDPDefine.idpCount > 2) {
            moreButton.setVisibility(VISIBLE);
            moreButton.setClickable(true);
            moreButton.setOnClickListener(this);
        }
        updateButtons();
    }

    private void updateButtons() {
        // idpCount must not exceed 4, the length of the view arrays, or layouts[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < NidIDPDefine.idpCount; ++i) {
            layouts[i].setVisibility(VISIBLE);
            layouts[i].setClickable(true);
            layouts[i].setOnClickListener(this);
            // Code 1 styles the slot for Facebook and code 2 for LINE; any other code leaves the
            // slot visible and clickable but with the layout's default look.
            switch (NidIDPDefine.idpTypes[i]) {
                case 1:
                    layouts[i].setBackgroundResource(R.drawable.nloginresource_btn_facebook_bg);
                    images[i].setImageResource(R.drawable.nloginresource_img_facebook_2x);
                    titles[i].setText(R.string.nid_idp_name_facebook);
                    break;
                case 2:
                    layouts[i].setBackgroundResource(R.drawable.nloginresource_btn_line_bg);
                    images[i].setImageResource(R.drawable.nloginresource_img_line_2x);
                    titles[i].setText(R.string.nid_idp_name_line);
                    break;
                default:
                    continue;
            }
        }
    }

    private void startIdpLogin(int idpSelected) {
        // Refuses with a one-button dialog when no further simple-login account can be added; the
        // message is formatted with the value 3.
        if (!NidAccountManager.isAbleAddingSimpleLoginAccount(this.context)) {
            String notice = String.format(this.context.getString(R.string.nloginglobal_simple_add_id_limited_max_num), Integer.valueOf(3));
            NLoginTabletDialog.showConfirmDlgNoTitleOneBtn(this.context, notice);
            return;
        }
        // Codes other than 1 and 2 start nothing. The cast requires the context given to the
        // constructor to be an Activity, or it throws ClassCastException.
        switch (idpSelected) {
            case 1:
                NLoginGlobalUIManager.startGetTokenActivityForResult(((Activity)this.context), IDPType.FACEBOOK, 600);
                break;
            case 2:
                NLoginGlobalUIManager.startGetTokenActivityForResult(((Activity)this.context), IDPType.LINE, 600);
                break;
        }
    }

    private void bindViews(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the layout's views become children of this container
        // and are found through the returned root.
        LayoutInflater li = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
        View view = li.inflate(R.layout.nid_view_idp_container, this, true);
        moreButton = view.findViewById(R.id.nloginresource_bt_snslogin_more);
        arrowImage = view.findViewById(R.id.nloginresource_bt_snslogin_arrow);
        secondContainer = view.findViewById(R.id.nloginresource_idp_second_container);
        layouts[0] =  view.findViewById(R.id.nloginresource_idp_first_layout);
        layouts[1] =  view.findViewById(R.id.nloginresource_idp_second_layout);
        layouts[2] =  view.findViewById(R.id.nloginresource_idp_third_layout);
        layouts[3] =  view.findViewById(R.id.nloginresource_idp_fourth_layout);
        titles[0] =  view.findViewById(R.id.nloginresource_idp_first_title);
        titles[1] =  view.findViewById(R.id.nloginresource_idp_second_title);
        titles[2] =  view.findViewById(R.id.nloginresource_idp_third_title);
        titles[3] =  view.findViewById(R.id.nloginresource_idp_fourth_title);
        images[0] =  view.findViewById(R.id.nloginresource_idp_first_image);
        images[1] =  view.findViewById(R.id.nloginresource_idp_second_image);
        images[2] =  view.findViewById(R.id.nloginresource_idp_third_image);
        images[3] =  view.findViewById(R.id.nloginresource_idp_fourth_image);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and slot i starts the provider at idpTypes[i]; for
        // example, if idpTypes[0] is 2, the first slot starts LINE.
        if (v == this.layouts[0]) {
            this.startIdpLogin(NidIDPDefine.idpTypes[0]);
        } else if (v == this.layouts[1]) {
            this.startIdpLogin(NidIDPDefine.idpTypes[1]);
        } else if (v == this.layouts[2]) {
            this.startIdpLogin(NidIDPDefine.idpTypes[2]);
        } else if (v == this.layouts[3]) {
            this.startIdpLogin(NidIDPDefine.idpTypes[3]);
        } else if (v == this.moreButton) {
            if (!this.expanded) {
                this.expanded = true;
                this.secondContainer.setVisibility(View.VISIBLE);
                this.arrowImage.setSelected(true);
            } else {
                this.expanded = false;
                // INVISIBLE hides the second container but keeps its space in the layout, unlike
                // GONE.
                this.secondContainer.setVisibility(View.INVISIBLE);
                this.arrowImage.setSelected(false);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Makes the container itself clickable once XML inflation has finished.
        this.setClickable(true);
    }

}
