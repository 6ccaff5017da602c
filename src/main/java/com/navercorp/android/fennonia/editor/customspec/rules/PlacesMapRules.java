/*
 * Places map rules that fix the search providers and choose the marker icons shown on a TextView.
 * The marker methods do not return a drawable. They look one up and set it as the TextView's start
 * compound drawable. Multiple-marker mode picks a lettered icon by position, single-marker mode
 * uses one shared icon, and solo places are not switched to the single marker.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.res.ResourcesCompat;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 1)
public class PlacesMapRules extends SEEditorPlacesMapRules {
    public static final int $stable = 0;


    @NonNull
    @Override
    public List<PlacesMapSearchActivity.PlaceSearchProvider> getDefaultProvider() {
        // The provider order is NAVER first, then GOOGLE. The result is a new mutable list on each
        // call.
        return CollectionsKt.arrayListOf(PlacesMapSearchActivity.PlaceSearchProvider.NAVER,
                PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE);
    }

    @Override
    public void getStaticMapMultipleMarkerDrawable(@NonNull Context context, @NonNull TextView textView, int markerPosition) {
        Resources resources = context.getResources();
        final int drawableId;

        // Positions 0 to 4 map to the lettered markers a to e.
        switch (markerPosition) {
            case 0:
                drawableId = R.drawable.se_map_marker_normal_a;
                break;
            case 1:
                drawableId = R.drawable.se_map_marker_normal_b;
                break;
            case 2:
                drawableId = R.drawable.se_map_marker_normal_c;
                break;
            case 3:
                drawableId = R.drawable.se_map_marker_normal_d;
                break;
            case 4:
                drawableId = R.drawable.se_map_marker_normal_e;
                break;
            default:
                // Any other position, negative or 5 and above, falls back to marker a. For
                // example, position 7 shows the same icon as position 0.
                drawableId = R.drawable.se_map_marker_normal_a;
        }

        // A null theme means the drawable is resolved without theme attributes.
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableId, null);
        // The drawable goes in the left slot. Passing null for top, right and bottom clears any
        // drawables that were set there.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void getStaticMapSingleMarkerDrawable(@NonNull Context context, @NonNull TextView textView) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(),
                com.navercorp.fennonia.core.R.drawable.se_icon_placesmap_marker_single, null);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public boolean getUseSinglePlaceMarkerIfSolo() {
        // Returns false, so a place that stands alone still gets the lettered multiple-marker
        // icon.
        return false;
    }

    @Override
    public boolean useNearbySearch() {
        // Nearby search is always turned on by these rules.
        return true;
    }
}
