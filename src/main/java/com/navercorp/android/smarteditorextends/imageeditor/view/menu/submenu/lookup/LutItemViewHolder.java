/*
 * Binds one filter tile: a thumbnail with its name, a favorite mark, and a cover shown for the
 * applied filter. The constructor looks up all four child views once, so the layout must contain
 * every id.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class LutItemViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView thumbView;
    @NonNull
    public final View coverView;
    @NonNull
    public final ImageView favoriteMark;

    public LutItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.filter_name);
        thumbView = itemView.findViewById(R.id.filter_thumb);
        coverView = itemView.findViewById(R.id.adjust_cover);
        favoriteMark = itemView.findViewById(R.id.filter_favorite_mark);
    }


    public void setThumbnail(@NonNull Bitmap thumbnail, @StringRes int textRes) {
        thumbView.setImageBitmap(thumbnail);
        // The name is set only together with the thumbnail, so a tile stays unnamed until its
        // bitmap arrives.
        nameView.setText(textRes);
    }

    public void setFavoriteVisible(boolean visible) {
        favoriteMark.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCoverVisible(boolean visible) {
        // Unlike the favorite mark, the cover uses INVISIBLE and keeps its layout space when
        // hidden.
        coverView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
