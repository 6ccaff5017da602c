/*
 * Shows the accounts stored on the device as a tappable list in a tablet layout, so the user can
 * log in with one or delete it. Building the view inflates its layout and, when any account
 * exists, starts a confident-ID check whose callback rebuilds the list. Callers configure it with
 * setConfig or setConfigForMyInfo and later call onResume, and both paths end in refreshView. Row
 * buttons carry tags of the form "cmd|position". A login tap posts the ID to the login handler. A
 * delete tap asks for confirmation, removes the account on a worker thread and reports back
 * through finishDelete to the delete handler.
 */
package com.nhn.android.login.ui.view;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.navercorp.nid.utils.ViewUtil;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import confidentid.CheckConfidentIdCallback;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.network.model.CheckConfidentIdDto;
import com.nhn.android.login.data.ResponseData;
import com.nhn.android.login.data.SimpleIdAdapter;
import com.nhn.android.login.data.SimpleIdData;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;
import com.nhn.android.login.ui.handler.NLoginTabletListViewClickHandler;

import java.util.ArrayList;

public class NLoginTabletSimpleIdListView extends LinearLayout {
    public static final String TAG = NLoginTabletSimpleIdListView.class.getSimpleName();

    private Activity activity;
    private ListView listView;

    private LinearLayout okLayout;

    private SimpleIdAdapter adapter;
    private View marginView;

    private TextView descriptionView;
    /**
     * Set only by the String setConfig overloads; when it is non-empty, refreshView shows it in
     * place of descriptionText.
     */
    private String titleText;
    /**
     * Set by the CharSequence setConfig overloads and by updateListDescription; it is shown only
     * while titleText is empty.
     */
    private CharSequence descriptionText;
    /**
     * The ID handed to getAccountListWithoutTarget, so the list leaves it out; it stays null in
     * my-info mode.
     */
    private String targetId;
    private boolean useCheckbox;
    private boolean showEffectiveId = false;
    /**
     * Turned on by setConfigForMyInfo and never turned off, so every later refresh shows only the
     * logged-in ID.
     */
    private boolean myInfoMode = false;
    private boolean showMarginView = false;

    /**
     * Both handlers stay null until setListViewClickHandler is called; with a null handler, taps
     * are logged but nothing else is notified.
     */
    private NLoginTabletListViewClickHandler loginHandler;
    private NLoginTabletListViewClickHandler deleteHandler;

    public NLoginTabletSimpleIdListView(Context context) {
        super(context);
        checkConfidentIds(context);
        initViews();
    }

    public NLoginTabletSimpleIdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkConfidentIds(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.nloginresource_commonlayout_simple_id_list, this, false);
        addView(v);

        okLayout = (LinearLayout)findViewById(R.id.nloginglobal_simple_id_managing_list_ok);
        listView = (ListView)findViewById(R.id.nloginglobal_simple_id_managing_list);
        // bindAccountList sizes the list to fit all its rows, so the list is not marked as a
        // scroll container.
        listView.setScrollContainer(false);

        marginView = findViewById(R.id.nloginresource_simple_signin_margin_view);

        descriptionView = (TextView)findViewById(R.id.nloginglobal_simple_signin_tv_signin_desc);

    }

    /**
     * Skipped when there are no accounts. Otherwise the full account list is sent, and the
     * callback rebuilds the rows so each one picks up its confident-ID flag from
     * NidAccountManager.hasConfidentId.
     */
    private void checkConfidentIds(Context ctx) {
        if (NidAccountManager.getAccountCount() > 0) {
            NaverNidConnection nidConn = new NaverNidConnection();
            nidConn.requestCheckConfidentId(ctx, NidAccountManager.getAccountList(), false, new CheckConfidentIdCallback() {
                @Override
                public final void onResult(CheckConfidentIdDto in_responseData) {
                    super.onResult(in_responseData);
                    // The refresh reuses the stored targetId, text and flags, and passes false for
                    // forcedAuth.
                    refreshAfterCheck(NLoginTabletSimpleIdListView.this,false);
                }
            });
        }
    }

    /**
     * The boolean argument has no effect; the refresh always runs with forcedAuth false.
     */
    public static void refreshAfterCheck(NLoginTabletSimpleIdListView sSimpleidlistview, boolean z) {
        sSimpleidlistview.refreshView(false);
    }

    /**
     * Builds a fresh adapter with one row per ID, in input order, and sets it on the list. For
     * example, if the user is logged in as "b" and the list is [a, b], the effective flags come
     * out false and true. needRefresh is handed to the adapter unchanged.
     */
    private void bindAccountList(ArrayList<String> sourceIdList, boolean needRefresh){
        ArrayList<SimpleIdData> accountList = new ArrayList<SimpleIdData>();
        SimpleIdData item;

        for(String id : sourceIdList) {
            // isLoggedIn is checked first, so getEffectiveId is only compared while a user is
            // logged in.
            boolean effectiveIdFlg = NLoginManager.isLoggedIn() && NLoginManager.getEffectiveId().equals(id);
            boolean hasConfidentId = NidAccountManager.hasConfidentId(id);

            item = new SimpleIdData(id, hasConfidentId, effectiveIdFlg);
            accountList.add(item);
        }
        adapter = new SimpleIdAdapter(getContext(), accountList, useCheckbox, showEffectiveId, needRefresh, loginClickListener, deleteClickListener);
        listView.setAdapter(adapter);

        try {
            // Sets the list height to the total height of its rows; if this throws, the list keeps
            // the height from its layout.
            ViewUtil.setListViewHeightBasedOnChildren(listView);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void refreshView(boolean forcedAuth) {
        ArrayList<String> accountIdList = null;

        try{
            // Any exception leaves the list null, which later hides okLayout the same way an empty
            // list does.
            accountIdList = NidAccountManager.getAccountListWithoutTarget(targetId);
        } catch (Exception e) {
        }

        // In my-info mode the account list is replaced with just the effective ID, or with nothing
        // when logged out or the ID is empty.
        if (myInfoMode) {
            String effectiveId = NLoginManager.getEffectiveId();

            accountIdList = new ArrayList<String>();

            if (NLoginManager.isLoggedIn() && !TextUtils.isEmpty(effectiveId)) {
                accountIdList.add(effectiveId);
            }
        }

        // The adapter is rebuilt only when there are IDs; with none, the old adapter stays in
        // place but its container is hidden.
        if (accountIdList != null && accountIdList.size() > 0) {
            okLayout.setVisibility(View.VISIBLE);

            bindAccountList(accountIdList, forcedAuth);
        } else {
            okLayout.setVisibility(View.GONE);
        }

        // The title wins over the description. For example, title "A" and description "B" shows
        // "A"; if both are empty, the text view is hidden.
        if(TextUtils.isEmpty(titleText)){
            if(TextUtils.isEmpty(descriptionText)){
                descriptionView.setVisibility(View.GONE);
            } else{
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(descriptionText);
            }
        } else{
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(titleText);
        }

        if(showMarginView){
            marginView.setVisibility(View.VISIBLE);
        } else{
            marginView.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the whole view clickable so that taps on blank areas are consumed by this view.
     */
    @Override
    public void onFinishInflate() {
        setClickable(true);
    }

    public void onResume(String _targetId) {
        onResume(_targetId, false);
    }
    /**
     * The new target ID is stored before the refresh, so it is left out of the rebuilt list.
     */
    public void onResume(String _targetId, boolean forcedAuth) {
        targetId = _targetId;
        refreshView(forcedAuth);
    }

    public void setConfig(Activity activity, CharSequence descriptionText, String _targetId, boolean _useCheckbox, boolean _showMarginView) {
        setConfig(activity, descriptionText, _targetId, _useCheckbox, false, _showMarginView);
    }
    /**
     * Stores the rich description and passes a null title, so refreshView shows this description.
     */
    public void setConfig(Activity activity, CharSequence descriptionText, String _targetId, boolean _useCheckbox, boolean _showEffectiveId, boolean _showMarginView) {
        this.descriptionText = descriptionText;

        setConfig(activity, null, _targetId, _useCheckbox, _showEffectiveId, _showMarginView);
    }

    public void setConfig(Activity activity, String descriptionString, String _targetId, boolean _useCheckbox, boolean _showMarginView) {
        setConfig(activity, descriptionString, _targetId, _useCheckbox, false, _showMarginView);
    }
    /**
     * Every setConfig variant ends here; it stores all the options and refreshes at once.
     */
    public void setConfig(Activity activity, String descriptionString, String _targetId, boolean _useCheckbox, boolean _showEffectiveId, boolean _showMarginView) {
        this.activity = activity;
        targetId = _targetId;
        useCheckbox = _useCheckbox;
        showEffectiveId = _showEffectiveId;
        showMarginView = _showMarginView;
        this.titleText = descriptionString;

        refreshView(false);
    }
    /**
     * My-info mode uses checkboxes, no effective-ID marker, no margin view and no excluded target.
     */
    public void setConfigForMyInfo(Activity activity, String descriptionString) {
        this.myInfoMode = true;

        setConfig(activity, descriptionString, null, true, false, false);
    }

    /**
     * Expects row tags of the form "login|position". For example, "login|2" selects adapter row 2.
     */
    private OnClickListener loginClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String)(v.getTag());
            String[] info = tag.split("\\|");
            // A tag without exactly one '|' is ignored. A non-numeric position would make
            // Integer.valueOf throw.
            if (info == null || info.length != 2) {
                return;
            }

            int position = Integer.valueOf(info[1]);
            SimpleIdData item = adapter.getItem(position);

            String cmd = info[0];
            if ("login".equals(cmd)) {
                // 간편ID관리 > 리스트에서 계정 선택
                NidNClicks.getInstance().send(NLoginManager.isLoggedIn() ? "sso.acclist" : "ssi.acclist");

                // Ignores the tap while another login is running; only debug builds show a toast.
                if (NLoginManager.isBusy()) {
                    if (LoginDefine.DEBUG) Toast.makeText(getContext(), "이미 로그인 진행 중 (개발버젼만나오는메시지)", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (getLoginHandler(NLoginTabletSimpleIdListView.this) != null) {
                    // what is always 0 and obj carries the chosen account ID, so the handler tells
                    // taps apart only by ID.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = item.id;
                    getLoginHandler(NLoginTabletSimpleIdListView.this).sendMessage(msg);
                }
            }

        }
    };

    /**
     * Handles tags of the form "del|position"; any other command is ignored after parsing.
     */
    private OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String)(v.getTag());
            String[] info = tag.split("\\|");
            if (info == null || info.length != 2) {
                return;
            }

            int position = Integer.valueOf(info[1]);
            SimpleIdData item = adapter.getItem(position);

            String cmd = info[0];
            if ("del".equals(cmd)) {
                // 간편ID관리 > 리스트에서 계정 삭제
                NidNClicks.getInstance().send(NLoginManager.isLoggedIn() ? "sso.acclistdel" : "ssi.acclistdel");

                // The row's effective-ID flag becomes useCookie, so deleting the logged-in ID also
                // sends a logout in finishDelete.
                showDiglogForListViewElement(item.id, item.isEffectiveId);
            }

        }
    };

    public void setListViewClickHandler(NLoginTabletListViewClickHandler loginHandler, NLoginTabletListViewClickHandler deleteHandler) {
        this.loginHandler = loginHandler;
        this.deleteHandler = deleteHandler;
    }

    public static NLoginTabletListViewClickHandler getLoginHandler(NLoginTabletSimpleIdListView sSimpleidlistview) {
        return sSimpleidlistview.loginHandler;
    }

    public static NLoginTabletListViewClickHandler getDeleteHandler(NLoginTabletSimpleIdListView sSimpleidlistview) {
        return sSimpleidlistview.deleteHandler;
    }


    /**
     * Confirming logs the tap, shows a progress dialog and starts the removal thread. Cancelling
     * only logs the tap.
     */
    public void showDiglogForListViewElement(final String id, final boolean useCookie) {
        NLoginTabletDialog.showConfirmDlgNoTitle2Btn(getContext(),
                R.string.nloginglobal_simple_delete_id_str_desc_logout, R.string.nloginglobal_common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 해당 리스트 삭제
                        String cellID = id;

                        NidNClicks.getInstance().send(NLoginManager.isLoggedIn() ? "sso.accdel" : "ssi.accdel");

                        NLoginTabletDialog.showProgressDlg(getContext(), R.string.nloginglobal_deleting_token, null);

                        // The account is removed on a new thread rather than inside the dialog
                        // click handler.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AccountManagerCallback<Boolean> callback;

                                callback = new AccountManagerCallback<Boolean>() {
                                    @Override
                                    public void run(AccountManagerFuture<Boolean> future) {
                                        // Any exception from getResult counts as a failed removal.
                                        boolean result = false;

                                        try {
                                            result = future.getResult();
                                        } catch (Exception e) {
                                            result = false;
                                        }

                                        finishDelete(NLoginTabletSimpleIdListView.this, id, useCookie, result);
                                    }
                                };

                                AccountManagerCallback<Bundle> b_callback;

                                // On API 22 and above, a Bundle callback is passed as well. It
                                // reads "booleanResult" from the bundle; a missing key or an
                                // exception counts as failure.
                                if (Build.VERSION.SDK_INT >= 22) {
                                    b_callback = new AccountManagerCallback<Bundle>() {
                                        @Override
                                        public void run(AccountManagerFuture<Bundle> future) {
                                            boolean result = false;

                                            try {
                                                Bundle bundle = future.getResult();

                                                if (bundle.containsKey("booleanResult")) {
                                                    result = bundle.getBoolean("booleanResult");
                                                }
                                            } catch (Exception e) {
                                            }

                                            finishDelete(NLoginTabletSimpleIdListView.this, id, useCookie, result);
                                        }
                                    };

                                    // Uses the activity stored by setConfig, which is null if
                                    // setConfig was never called.
                                    NidAccountManager.removeAccount(NLoginTabletSimpleIdListView.getActivity(NLoginTabletSimpleIdListView.this),
                                            cellID, true, callback, b_callback, null);
                                } else {
                                    NidAccountManager.removeAccount(NLoginTabletSimpleIdListView.getActivity(NLoginTabletSimpleIdListView.this),
                                            cellID, true, callback, null, null);
                                }
                            }
                        });

                        t.start();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 취소 버튼

                        NidNClicks.getInstance().send(NLoginManager.isLoggedIn() ? "sso.canceldel" : "ssi.canceldel");
                    }
                });
    }

    /**
     * The first parameter is the list view, not an activity. The handler is notified first, even
     * when removal failed, and then the progress dialog is hidden.
     */
    private static void finishDelete(NLoginTabletSimpleIdListView activity, String id, boolean useCookie, boolean removeResult) {
        if (getDeleteHandler(activity) != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = id;
            getDeleteHandler(activity).sendMessage(msg);
        }

        NLoginTabletDialog.hideProgressDlg();

        if (!removeResult) {
            Toast.makeText(activity.getContext(), R.string.nloginglobal_logout_toast_id_delete_fail, Toast.LENGTH_SHORT).show();
        }

        // The logout request is sent whenever useCookie is true, whatever removeResult is.
        if (useCookie) {
            NaverLoginConnection.requestLogout(activity.getContext(), NidCookieManager.getInstance().getAllNidCookie(), id, false, true, null, null);
        }
    }

    public static Activity getActivity(NLoginTabletSimpleIdListView sSimpleidlistview) {
        return sSimpleidlistview.activity;
    }

    /**
     * An empty span keeps the previous description. Visibility here depends only on
     * descriptionText and ignores titleText, but a later refreshView still lets a non-empty title
     * win.
     */
    public void updateListDescription(Spanned sp) {
        if (TextUtils.isEmpty(sp) == false) {
            descriptionText = sp;
        }

        if (TextUtils.isEmpty(descriptionText)) {
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(descriptionText);
        }
    }
}
