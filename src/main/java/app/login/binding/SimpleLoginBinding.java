/*
 * Binds the nid_activity_simple_login layout by the same steps as the other bindings here. inflate
 * loads the layout and calls bind, bind looks up five child views by id and throws naming the
 * first missing one, and the constructor keeps them with the NestedScrollView root in final
 * fields. Its ids, fields and types are the same as LoginInfoBinding's; only the inflated layout
 * differs.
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

public final class SimpleLoginBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout addLayout;
    @NonNull
    public final LinearLayout confidentIdInfoLayout;
    @NonNull
    public final NidFooterView footerView;

    public SimpleLoginBinding(@NonNull NestedScrollView rootView,
                               @NonNull ImageView buttonBack,
                               @NonNull RecyclerView recyclerView, @NonNull RelativeLayout viewAdd,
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
    public static SimpleLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView fails.
     */
    @NonNull
    public static SimpleLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, comes back for bind, while
        // parent still provides its layout parameters.
        View root = inflater.inflate(R.layout.nid_activity_simple_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a NestedScrollView root, which is cast only after all five lookups succeed.
     */
    @NonNull
    public static SimpleLoginBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so it names the missing view on failure.
        int id;
        // Any null lookup breaks out with id still set to that lookup's id. With recycler_view and
        // view_add both absent, recycler_view is reported because it is checked first.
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

            return new SimpleLoginBinding((NestedScrollView) rootView, buttonBack, recyclerView,
                    viewAdd, viewConfidentIdInfo, viewFooter);
        }
        // getResourceName turns the int id back into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
