/*
 * Shows a list of image paths in a RecyclerView and lets the user toggle each one on or off.
 * setItems wraps every non-null path in a PictureItem that remembers its index in the caller's
 * list. onBindViewHolder pushes the path and the selection state into the row view and wires a
 * click that flips the item through onItemClicked. getSelectedPositions then reports the chosen
 * items by those original indices, so the caller can map them back to its own list even when null
 * entries were dropped.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureAdapter extends RecyclerView.Adapter<SelectPictureAdapter.SelectPictureViewHolder> {

    // <editor-fold defaultstate="collapsed" desc="Static Classes">
    public static class PictureItem {

        /**
         * Index in the list given to setItems, not the adapter position; the two differ once a
         * null entry has been skipped.
         */
        public final int position;

        public final String imagePath;

        /**
         * Read on every bind, so a recycled row shows the state of the item it now displays.
         */
        public boolean selected;

        public PictureItem(int position, String imagePath) {
            this.position = position;
            this.imagePath = imagePath;
        }

        // @formatter:off
		public int getPosition() { return position; }

		public String getImagePath() { return imagePath; }

		public boolean isSelected() { return selected; }

		public void setSelected(boolean selected) { this.selected = selected; }

		// @formatter:on
    }

    public static class SelectPictureViewHolder extends RecyclerView.ViewHolder {

        public SelectPictureView picture;

        public SelectPictureViewHolder(View itemView) {
            super(itemView);

            picture = itemView.findViewById(R.id.picture);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Member Variables">
    public final List<PictureItem> items = new ArrayList<>();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Public Methods">
    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<String> items) {
        // Null entries are skipped but still advance the original position
        int position = 0;
        // For ["a", null, "b"] this creates items with positions 0 and 2, held at adapter indices
        // 0 and 1.
        for (String item : items) {
            if (item != null) {
                this.items.add(new PictureItem(position, item));
            }
            position++;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns original indices rather than adapter indices, e.g. [2] when only the second shown
     * item of the example above is selected; the list is empty when nothing is selected.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            PictureItem item = items.get(i);
            if (item.isSelected()) {
                positions.add(item.getPosition());
            }
        }
        return positions;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="EventHandlers">
    public final void onItemClicked(final int position, SelectPictureViewHolder holder, View view) {
        // Updates the model and the bound view together, so the change shows without a rebind.
        boolean preSelected = items.get(position).isSelected();
        items.get(position).setSelected(!preSelected);
        holder.picture.setSelected(!preSelected);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void onBindViewHolder(@NonNull SelectPictureAdapter.SelectPictureViewHolder holder, int position) {
        try {
            holder.picture.setImage(items.get(position).getImagePath());
        } catch (Exception e) {
        }
        // Selection is reapplied on each bind because holders are reused for other rows.
        holder.picture.setSelected(items.get(position).isSelected());
        holder.itemView.setOnClickListener(view -> onItemClicked(position, holder, view));
    }

    @NonNull
    @Override
    public SelectPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectPictureViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.select_picture_item, parent,
                                                                 false));
    }
    // </editor-fold>

}
