package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * filter_name is also bound by LutFilterSettingBinding and must be a TextView in both layouts.
 */
public final class LutFilterItemBinding implements views.RootBinding {
    @NonNull2
    public final LinearLayout root;

    @NonNull2
    public final View adjustCover;

    @NonNull2
    public final ImageView filterFavoriteMark;

    @NonNull2
    public final TextView filterName;

    @NonNull2
    public final ImageView filterThumb;

    public LutFilterItemBinding(
            @NonNull2 LinearLayout root,
            @NonNull2 View adjustCover,
            @NonNull2 ImageView filterFavoriteMark,
            @NonNull2 TextView filterName,
            @NonNull2 ImageView filterThumb
    ) {
        this.root = root;
        this.adjustCover = adjustCover;
        this.filterFavoriteMark = filterFavoriteMark;
        this.filterName = filterName;
        this.filterThumb = filterThumb;
    }

    @Override
    @NonNull2
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull2
    public static LutFilterItemBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static LutFilterItemBinding inflate(
            @NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout params only; a true attachToParent with a null parent fails on
        // addView.
        View root = inflater.inflate(R.layout.lut_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static LutFilterItemBinding bind(@NonNull2 View rootView) {
        // Checks adjust_cover, filter_favorite_mark, filter_name and filter_thumb in order, and
        // reports the first null result.
        int id;
        id = R.id.adjust_cover;
        // Kept as a plain View with no cast, so any view type under adjust_cover is accepted.
        View adjustCover = views.ViewFinder.findChild(rootView, id);
        if (adjustCover != null) {
            id = R.id.filter_favorite_mark;
            ImageView filterFavoriteMark = (ImageView) views.ViewFinder.findChild(rootView, id);
            if (filterFavoriteMark != null) {
                id = R.id.filter_name;
                TextView filterName = (TextView) views.ViewFinder.findChild(rootView, id);
                if (filterName != null) {
                    id = R.id.filter_thumb;
                    ImageView filterThumb = (ImageView) views.ViewFinder.findChild(rootView, id);
                    if (filterThumb != null) {
                        return new LutFilterItemBinding(
                                (LinearLayout) rootView,
                                adjustCover,
                                filterFavoriteMark,
                                filterName,
                                filterThumb);
                    }
                }
            }
        }
        // id holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
