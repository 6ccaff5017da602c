/*
 * Renders a places map block by inflating each place into its own row and appending it to the
 * marker container, with an optional marker icon. The thumbnail and error text views are found
 * once at construction and given to the inherited holder as the thumbnail and fallback views. The
 * container is looked up again on each call.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;
import com.navercorp.fennonia.core.viewholder.SEPlacesMapViewHolder;

import document.subcomponent.PlaceSubComponent;

import editor.binding.PlaceItemBinding;

import androidx.core.content.ContextCompat;

@StabilityInferred(parameters = 0)
public class PlacesMapViewHolder extends SEPlacesMapViewHolder<SEEditorPlacesMapViewModel> {
    @Nullable private final SETextView errorTextView;
    @Nullable private final ImageView thumbnailView;

    public PlacesMapViewHolder(@NonNull View itemView) {
        super(itemView);
        errorTextView = itemView.findViewById(R.id.error_text);
        thumbnailView = itemView.findViewById(R.id.thumbnail);
    }

    @Override
    @NonNull
    public LinearLayout getMarkerContainer() {
        return itemView.findViewById(R.id.se_placesmap_item_layout);
    }

    @Override
    @Nullable
    public ImageView getThumbnailView() { return thumbnailView; }

    @Override
    @Nullable
    public SETextView getFallbackView() {
        return errorTextView;
    }

    @Override
    public void bindPlace(@NonNull PlaceSubComponent place, @Nullable Integer markerId) {
        // The row is inflated with no parent and is not attached, because its root is added to the
        // container explicitly at the end.
        final PlaceItemBinding binding = PlaceItemBinding.inflate(LayoutInflater.from(itemView.getContext()), null, false);
        binding.setPlace(place);
        binding.setAddress(getViewModel().getLayout());
        // A null marker id hides the icon; any other value is used as a drawable resource id.
        if (markerId == null) {
            binding.marker.setVisibility(View.GONE);
        } else {
            binding.marker.setVisibility(View.VISIBLE);
            binding.marker.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), markerId));
        }
        // Rows are only ever appended here, so each call grows the container by one row.
        getMarkerContainer().addView(binding.getRoot());
    }
}
