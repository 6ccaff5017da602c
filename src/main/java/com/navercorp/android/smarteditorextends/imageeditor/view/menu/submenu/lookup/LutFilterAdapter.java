/*
 * Feeds the horizontal filter list from the presenter's full item list. Each LutSettings becomes
 * one of three rows, chosen by its getType(): a filter tile, a settings button or a divider.
 * Binding a filter tile shows its favorite mark and applied cover, fills the thumbnail from the
 * presenter's cache or from an asynchronous render, and routes clicks back to the presenter.
 * reloadItems and updateItem replace the items list wholesale and then call notifyDataSetChanged,
 * so positions are valid only against the latest list.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.util.ClickLogger;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;

import java.util.List;

public class LutFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LutFilterContract.AdapterContract {

    /**
     * Row type codes. getItemViewType returns LutSettings.getType() unchanged, so those values
     * must match these constants; onCreateViewHolder inflates any other value as a filter row.
     */
    public static final int TYPE_FILTER = 0;
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_DIVIDER = 2;

    public List<LutSettings> items;
    public LutFilterContract.PresenterContract presenter;

    public LutFilterAdapter(@NonNull LutFilterContract.PresenterContract presenter) {
        this.presenter = presenter;
        // Items load during construction, so the presenter must already answer getAllItems;
        // otherwise getItemCount would read a null list.
        reloadItems();
    }

    @Override
    public void reloadItems() {
        items =  presenter.getAllItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }


    @Override
    public int findItemPosition(@NonNull LutType type, boolean isEnabled) {

        // Linear scan for the first item whose LutType and enabled flag both match the arguments.
        for (int i = 0, size = items.size(); i < size; ++i) {
            LutSettings item = items.get(i);
            if (item.getLutType() == type && item.getEnabled() == isEnabled) {
                return i;
            }
        }

        // With no match the result falls back to position 0, so a caller scrolling to it lands on
        // the first row.
        return 0;
    }


    @SuppressLint("CheckResult")
    public final void bindThumbnail(@NonNull LutItemViewHolder holder, @NonNull LutType lutType, int position) {
        // A cached bitmap is set synchronously. Otherwise the render result is delivered on the
        // main thread, and an error is dropped, leaving the tile as it was.
        Bitmap cachedThumbnail = presenter.getCachedThumbnail(lutType, position);
        if (cachedThumbnail != null) {
            holder.setThumbnail(cachedThumbnail, lutType.getNameRes());
        } else {
            presenter.createThumbnail(lutType, position)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> holder.setThumbnail(pair.getSecond(), lutType.getNameRes()),
                            throwable -> { });
        }
    }

    public final void onSettingClick(RecyclerView.ViewHolder holder, View view) {
        presenter.onSettingsRequested();
        ClickLogger.sendClick(holder.itemView.getContext(), "3fi.order");
    }

    public final void onItemClick(LutSettings settings, LutType lutType, RecyclerView.ViewHolder holder, View view) {
        presenter.setItemSelected(settings, true);
        String nclickCode = lutType.getNclickCode();
        // The click is logged only when the LutType carries a non-empty click code. Selection
        // happens either way and is committed, because the second argument is true.
        if (!(nclickCode == null || nclickCode.isEmpty())) {
            ClickLogger.sendClick(holder.itemView.getContext(), nclickCode);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Divider rows match neither branch, so they get no binding.
        int viewType = holder.getItemViewType();
        if (viewType != TYPE_SETTING) {
            if (viewType == TYPE_FILTER) {
                final LutItemViewHolder itemViewHolder = (LutItemViewHolder) holder;
                final LutSettings settings = items.get(position);
                itemViewHolder.setFavoriteVisible(settings.getEnabled());
                final LutType lutType = settings.getLutType();
                bindThumbnail(itemViewHolder, lutType, position);
                // The listener is set again on every bind and captures this position's settings,
                // so a reused holder reports its current item.
                itemViewHolder.itemView.setOnClickListener(view -> onItemClick(settings, lutType, holder, view));
                // Only an applied filter shows its cover. Others keep it INVISIBLE, so the tile
                // layout does not shift.
                itemViewHolder.setCoverVisible(settings.getApplied());
            }
        } else {
            ((LutSettingViewHolder) holder).itemView.setOnClickListener(view -> onSettingClick(holder, view));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SETTING:
                View settingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lut_filter_setting, parent, false);
                return new LutSettingViewHolder(settingView);

            case TYPE_DIVIDER:
                View dividerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lut_filter_divider, parent, false);
                return new LutDividerViewHolder(dividerView);

            case TYPE_FILTER:
            // TYPE_FILTER and any unrecognised type share the filter layout.
            default:
                View filterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lut_filter_item, parent, false);
                return new LutItemViewHolder(filterView);
        }
    }

    /**
     * Reloads the list from the presenter, then writes the applied flag into the first entry whose
     * LutType matches. The break leaves any later entry of the same type untouched.
     */
    public void updateItem(LutSettings applied) {
        List<LutSettings> allItems = presenter.getAllItems();
        this.items = allItems;

        for (LutSettings settings : allItems) {
            if (settings.getLutType() == applied.getLutType()) {
                settings.setApplied(applied.getApplied());
                break;
            }
        }

        notifyDataSetChanged();
    }
}
