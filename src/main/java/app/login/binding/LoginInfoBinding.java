/*
 * Binds the nid_activity_login_info layout. inflate loads it, bind looks up five child views by id
 * and throws naming the first missing one, and the constructor stores them with the
 * NestedScrollView root in final fields. Its ids, field names and types match
 * SimpleLoginBinding's, but it inflates a different layout.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.widget.NidFooterView;

public final class LoginInfoBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Filled from view_add; confidentIdInfoLayout below comes from view_confident_id_info.
     */
    @NonNull
    public final RelativeLayout addLayout;
    @NonNull
    public final LinearLayout confidentIdInfoLayout;
    @NonNull
    public final NidFooterView footerView;

    public LoginInfoBinding(@NonNull NestedScrollView rootView,
                             @NonNull ImageView buttonBack,
                             @NonNull RecyclerView recyclerView,
                             @NonNull RelativeLayout viewAdd,
                             @NonNull LinearLayout viewConfidentIdInfo,
                             @NonNull NidFooterView viewFooter) {
        this.scrollView = rootView;
        this.backButton = buttonBack;
        this.recyclerView = recyclerView;
        this.addLayout = viewAdd;
        this.confidentIdInfoLayout = viewConfidentIdInfo;
        this.footerView = viewFooter;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return scrollView;
    }

    @NonNull
    public static LoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the inflated root, which bind needs,
        // while parent still supplies the root's layout parameters. Attaching is done by hand on
        // the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.nid_activity_login_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a NestedScrollView, which only the cast at the end checks, after all five
     * lookups succeed.
     */
    @NonNull
    public static LoginInfoBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so it names the missing view on failure.
        int id;
        // A null lookup breaks out of the block with id left at the failing id. For a tree lacking
        // both view_add and viewFooter, view_add is checked first and is the one reported.
        missingId: {
            id = R.id.button_back;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_add;
            RelativeLayout viewAdd = ViewBindings.findChildViewById(rootView, id);
            if (viewAdd == null) {
                break missingId;
            }

            id = R.id.view_confident_id_info;
            LinearLayout viewConfidentIdInfo = ViewBindings.findChildViewById(rootView, id);
            if (viewConfidentIdInfo == null) {
                break missingId;
            }

            id = R.id.viewFooter;
            NidFooterView viewFooter = ViewBindings.findChildViewById(rootView, id);
            if (viewFooter == null) {
                break missingId;
            }

            return new LoginInfoBinding((NestedScrollView) rootView, buttonBack, recyclerView,
                    viewAdd, viewConfidentIdInfo, viewFooter);
        }
        // The int id is turned back into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
