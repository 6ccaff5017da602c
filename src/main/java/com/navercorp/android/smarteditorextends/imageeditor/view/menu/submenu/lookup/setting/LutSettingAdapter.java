/*
 * Backs the LUT order list: each row shows a filter's thumbnail, name and drag handle, taken from
 * a mutable list of LutSettings that drags reorder in place. Thumbnails come from the
 * ThumbnailSource as an Observable subscribed on the io scheduler and delivered on the main
 * thread. The subscription is kept in the thumbnail view's tag so a recycled row can cancel the
 * earlier load. Pressing the handle hands the row to the shared ItemTouchHelper, whose callback
 * calls moveItem.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutSettings;

import app.editor.util.ImageViewKtKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

public class LutSettingAdapter extends RecyclerView.Adapter<LutSettingAdapter.LutFilterViewHolder> {

    /**
     * Shared with the caller: moveItem reorders it, and getItems hands this same list back for
     * saving.
     */
    public ArrayList<LutSettings> items;
    public ItemTouchHelper touchHelper;
    public LutSettingContract.ThumbnailSource thumbnailSource;

    public LutSettingAdapter(
            ArrayList<LutSettings> items, ItemTouchHelper touchHelper,
            LutSettingContract.ThumbnailSource thumbnailSource) {

        this.items = items;
        this.touchHelper = touchHelper;
        this.thumbnailSource = thumbnailSource;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<LutSettings> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(LutFilterViewHolder holder, int position) {
        // Only each setting's LUT type is used for display.
        final LutType type = items.get(position).getLutType();
        holder.bind(thumbnailSource.loadThumbnail(type), type.getNameRes());
    }

    @Override
    public LutFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LutFilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lut_filter_setting_item, parent, false));
    }

    /**
     * ItemTouchHelper reports a move each time the dragged row crosses a neighbour, so swapping
     * two adjacent entries equals a move. For example, positions 2 and 3 swap their entries, and
     * notifyItemMoved(2, 3) animates it.
     */
    public void moveItem(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public class LutFilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameView;
        public ImageView handleView;

        public LutFilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.filter_thumbnail);
            nameView = itemView.findViewById(R.id.filter_name);
            handleView = itemView.findViewById(R.id.filter_handler);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(Observable<Bitmap> thumbnailObservable, int nameId) {
            // A recycled holder may still have a pending load for the row it showed before.
            // Disposing it keeps that late bitmap from appearing on this row.
            Disposable disposable = (Disposable) thumbnail.getTag();
            if(disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

            disposable = thumbnailObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setThumbnail, this::onThumbnailError);
            // Stored so the next bind of this holder can find and cancel this load.
            thumbnail.setTag(disposable);

            nameView.setText(nameId);
            // The listener refers to this holder rather than a position, so it stays valid after
            // moves.
            handleView.setOnTouchListener(this::onHandleTouch);
        }

        public final void setThumbnail(Bitmap t) throws Exception {
            thumbnail.setImageBitmap(t);
        }

        /**
         * On failure the view gets a placeholder background colour instead of an image.
         */
        public final void onThumbnailError(Throwable throwable) throws Exception {
            ImageViewKtKt.setBackgroundColorRes(thumbnail,
                    itemView.getContext(), R.color.se_imageeditor_image_place_holder);
        }

        public final boolean onHandleTouch(View v, MotionEvent event) {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // hands this row to the touch helper when the handle is pressed
                touchHelper.startDrag(this);
            }
            // Returning false leaves the touch unconsumed, so the handle's own touch handling
            // still runs; the drag itself comes from startDrag.
            return false;
        }

        public void setSelectedState() {
            handleView.setSelected(true);
        }

        public void clearSelectedState() {
            handleView.setSelected(false);
        }
    }
}
