/*
 * Lists mosaic style choices as tappable images with single selection. Binding wires each row's
 * style image to onItemClick. That method tells the listener first, unsets the previously selected
 * item, flags the clicked one, records it in selectedItem and rebinds all rows. Unlike
 * FaceDetectionAdapter, nothing here selects an item without a click.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageeditor.ui.ImageStyleViewHolder;

import java.util.List;

public class ImageStyleAdapter  extends RecyclerView.Adapter<ImageStyleViewHolder>{

    @NonNull
    public Context context;

    @NonNull
    public ImageStyleListener listener;

    @NonNull
    public List<ImageStyleItem> items;

    /**
     * Null until the first click. clearSelection only clears its flag and keeps the reference.
     */
    @Nullable
    public ImageStyleItem selectedItem;

    public ImageStyleAdapter(
            @NonNull Context context,
            @NonNull List<ImageStyleItem> items ,
            @NonNull ImageStyleListener listener ){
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
    public ImageStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.style_list_item, null);
        return new ImageStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageStyleViewHolder holder, int position) {
        final ImageStyleItem styleItem = items.get(position);
        holder.bind(styleItem);
        // Captures the bound item so the click acts on it rather than on a position.
        holder.getStyleImage().setOnClickListener(v -> onItemClick(styleItem, v));
    }

    public final void onItemClick(ImageStyleItem styleItem, View v ) {
        listener.onStyleSelected(styleItem);
        clearSelection();
        styleItem.setSelected(true);
        if( styleItem.isSelected() ){
            selectedItem = styleItem;
        }

        // A full rebind redraws both the row losing selection and the row gaining it.
        notifyDataSetChanged();
    }

    public void clearSelection(){
        if(selectedItem != null){
            selectedItem.setSelected(false);
        }
    }

    public interface ImageStyleListener {
        void onStyleSelected(@NonNull ImageStyleItem item);
    }
}
