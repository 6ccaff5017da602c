/*
 * Wraps one filter entry: a LinearLayout holding a cover view, a favorite mark, a name label and a
 * thumbnail. The inflate overloads build it from the layout resource and hand it to bind. bind
 * looks up the four children in a fixed order and returns a binding only when every one is
 * present. Callers then use the final fields instead of searching the tree again.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LutFilterItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Typed only as View, so bind accepts any view class under this ID without a cast.
     */
    @NonNull
    public final View adjustCover;

    @NonNull
    public final ImageView filterFavoriteMark;

    @NonNull
    public final TextView filterName;

    @NonNull
    public final ImageView filterThumb;

    public LutFilterItemBinding(
            @NonNull LinearLayout root,
            @NonNull View adjustCover,
            @NonNull ImageView filterFavoriteMark,
            @NonNull TextView filterName,
            @NonNull ImageView filterThumb
    ) {
        this.root = root;
        this.adjustCover = adjustCover;
        this.filterFavoriteMark = filterFavoriteMark;
        this.filterName = filterName;
        this.filterThumb = filterThumb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LutFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LutFilterItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach the view; parent, if given, only supplies layout
        // parameters. addView below attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.lut_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LutFilterItemBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the exception below names the first absent child. For
        // instance, with adjust_cover and filter_favorite_mark found but filter_name missing, the
        // message names filter_name and filter_thumb is never searched.
        int id;
        id = R.id.adjust_cover;
        View adjustCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (adjustCover != null) {
            id = R.id.filter_favorite_mark;
            ImageView filterFavoriteMark = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filterFavoriteMark != null) {
                id = R.id.filter_name;
                TextView filterName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (filterName != null) {
                    id = R.id.filter_thumb;
                    ImageView filterThumb = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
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
        // Reached only after some lookup returned null; getResourceName makes the ID readable in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
