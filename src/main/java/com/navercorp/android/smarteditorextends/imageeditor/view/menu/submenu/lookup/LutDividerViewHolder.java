/*
 * Wraps the divider row view; the adapter creates it for divider items and never binds data to it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LutDividerViewHolder extends RecyclerView.ViewHolder {

    public LutDividerViewHolder(View itemView) {
        super(itemView);
    }
}
