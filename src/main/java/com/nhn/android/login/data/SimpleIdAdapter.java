package com.nhn.android.login.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.login.binding.ListviewRowSimpleIdBinding;

import java.util.List;

/**
 * Rows of the saved-id list (nloginresource_listview_row_simple_id): a tap on the row is tagged
 * "login|position", on its delete button "del|position". With showEffectiveId the signed-in id's
 * row shows its check icon; with useCheckbox every row shows the managing check, set on the
 * signed-in id.
 */
public class SimpleIdAdapter extends ArrayAdapter<SimpleIdData> {
    private final boolean useCheckbox;
    private final boolean showEffectiveId;
    private final View.OnClickListener loginClickListener;
    private final View.OnClickListener deleteClickListener;

    public SimpleIdAdapter(Context context, List<SimpleIdData> items, boolean useCheckbox, boolean showEffectiveId,
                           boolean needRefresh, View.OnClickListener loginClickListener,
                           View.OnClickListener deleteClickListener) {
        super(context, 0, items);
        this.useCheckbox = useCheckbox;
        this.showEffectiveId = showEffectiveId;
        this.loginClickListener = loginClickListener;
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListviewRowSimpleIdBinding row = convertView != null ? ListviewRowSimpleIdBinding.bind(convertView)
                : ListviewRowSimpleIdBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        SimpleIdData item = getItem(position);

        row.idText.setText(item.id);
        row.rowContainer.setTag("login|" + position);
        row.rowContainer.setOnClickListener(loginClickListener);
        row.deleteButton.setTag("del|" + position);
        row.deleteButton.setOnClickListener(deleteClickListener);
        row.checkIcon.setVisibility(showEffectiveId && item.isEffectiveId ? View.VISIBLE : View.GONE);
        row.managingCheckIcon.setVisibility(useCheckbox ? View.VISIBLE : View.GONE);
        row.managingCheckIcon.setSelected(item.isEffectiveId);
        return row.getRoot();
    }
}
