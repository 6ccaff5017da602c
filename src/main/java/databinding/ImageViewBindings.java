package databinding;

import androidx.annotation.NonNull;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Binding adapters that set image and text resources; a resource id of 0 leaves the view unchanged.
 */
public final class ImageViewBindings {
    
    /**
     * Specify which resource image for an {@link ImageView} to display.
     *
     * @param imageView The ImageView to show.
     * @param resource  The {@link DrawableRes} identifier of which image resource to use.
     */
    @BindingAdapter("android:src")
    public static final void setImageSrc(@NonNull ImageView imageView, @DrawableRes int resource) {
        // 0 is never a valid resource id, so it means nothing is bound; the view keeps its current
        // image instead of failing on lookup.
        if (resource == 0) {
            return;
        }
        
        imageView.setImageResource(resource);
    }
    
    /**
     * Specify which resource String for an {@link TextView} to display.
     *
     * @param textView The TextView to show.
     * @param resource  The {@link StringRes} identifier of which text resource to use.
     */
    @BindingAdapter("android:text")
    public static final void setTextRes(@NonNull TextView textView, @StringRes int resource) {
        // Same rule as for images: 0 leaves the current text in place.
        if (resource == 0) {
            return;
        }
        
        // The string is resolved through the view's own context, so that context's configuration
        // applies.
        textView.setText(textView.getContext().getString(resource));
    }
}
