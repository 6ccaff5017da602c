/*
 * Wraps the se_activity_single_web_page layout with plain view binding; its root is a
 * SwipeRefreshLayout that holds a WebView. bind treats the root itself as the refresh layout, so
 * rootView and refresh are the same object, and looks up only the WebView by id. inflate inflates
 * without attaching, adds the view to the parent when asked, and then binds.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.fennonia.editor.R;

/**
 * {@link R.layout#se_activity_single_web_page}
 */

public final class SingleWebPageBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final WebView webview;

    public SingleWebPageBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout refresh, @NonNull WebView webview) {
        super();
        this.rootView = rootView;
        this.refresh = refresh;
        this.webview = webview;
    }

    @NonNull
    public static SingleWebPageBinding bind(@NonNull View rootView) {
        // The cast comes before the lookup, so a root that is not a SwipeRefreshLayout fails with
        // ClassCastException rather than with the missing-view error.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)rootView;
        int id = R.id.webview;
        WebView web_view = (WebView)ViewBindings.findChildViewById(rootView, id);
        if(web_view == null) {
            // The NullPointerException message carries the resource name of the WebView id that
            // was not found.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The same SwipeRefreshLayout is passed twice, so getRoot and refresh return one object.
        return new SingleWebPageBinding(swipeRefreshLayout, swipeRefreshLayout, web_view);
    }

    @NonNull
    public static SingleWebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return SingleWebPageBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SingleWebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root and not the parent;
        // attaching is done separately by addView.
        View view = inflater.inflate(R.layout.se_activity_single_web_page, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return SingleWebPageBinding.bind(view);
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }
}
