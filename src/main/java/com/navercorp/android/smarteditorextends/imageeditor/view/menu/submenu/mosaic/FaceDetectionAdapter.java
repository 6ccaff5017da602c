/*
 * Lists detected faces for the mosaic menu with single selection. Each bound row sends clicks on
 * its style image to onItemClick, which tells the listener, clears the previous item's flag, marks
 * the clicked one and rebinds every row. Selection is kept both as a flag on FaceDetectionItem and
 * in selectedItem. selectFirst picks the first face without telling the listener.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageeditor.ui.FaceDetectionViewHolder;

import java.util.List;

public class FaceDetectionAdapter extends RecyclerView.Adapter<FaceDetectionViewHolder> {

    @NonNull
    public Context context;

    @NonNull
    public FaceDetectionListener listener;

    @NonNull
    public List<FaceDetectionItem> items;

    /**
     * The last item marked selected, or null before any selection. clearSelection unsets its flag
     * but keeps the reference.
     */
    @Nullable
    public FaceDetectionItem selectedItem;

    public FaceDetectionAdapter(
            @NonNull Context context,
            @NonNull List<FaceDetectionItem> items ,
            @NonNull FaceDetectionListener listener ){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FaceDetectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.style_list_item, null);
        return new FaceDetectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaceDetectionViewHolder holder, int position) {
        final FaceDetectionItem item = items.get(position);
        holder.bind(item);
        // The click captures the item rather than the position, so it acts on the item bound here.
        holder.getStyleImage().setOnClickListener(v -> onItemClick(item, v));
    }

    /**
     * The listener hears of the click before the flags change, so the earlier selection is still
     * flagged when it runs.
     */
    public final void onItemClick(FaceDetectionItem item, View v ) {
        listener.onFaceSelected(item);
        clearSelection();
        item.setSelected(true);
        if( item.isSelected() ){
            selectedItem = item;
        }
        notifyDataSetChanged();
    }

    public void clearSelection(){
        if(selectedItem != null){
            selectedItem.setSelected(false);
        }
    }

    public void selectFirst(){
        // An empty list leaves selection unchanged.
        if( items.isEmpty() ){
            return;
        }
        clearSelection();
        selectedItem = items.get(0);
        selectedItem.setSelected(true);
        // Every row is rebound because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }

    public interface FaceDetectionListener {
        void onFaceSelected(@NonNull FaceDetectionItem item);
    }
}
