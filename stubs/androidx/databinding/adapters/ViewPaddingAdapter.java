// Stand-in for the AndroidX data binding runtime (not served by the registry).
// Some generated bindings in this tree call the padding adapters under this class name; they
// behave as ViewBindingAdapter.setPaddingTop/setPaddingBottom.
package androidx.databinding.adapters;

import android.view.View;

/** android:paddingTop / android:paddingBottom. */
public class ViewPaddingAdapter {

    private ViewPaddingAdapter() {
    }

    public static void setPaddingTop(View view, float paddingTop) {
        ViewBindingAdapter.setPaddingTop(view, paddingTop);
    }

    public static void setPaddingBottom(View view, float paddingBottom) {
        ViewBindingAdapter.setPaddingBottom(view, paddingBottom);
    }
}
