/*
 * Wraps the settings row view; the adapter only attaches a click listener that forwards to the
 * presenter.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LutSettingViewHolder extends RecyclerView.ViewHolder {

    public LutSettingViewHolder(View itemView) {
        super(itemView);
    }
}
