/*
 * Binds the nid_simple_login_modal_view layout: a handle, a header, an id-list container with its
 * recycler view, a spacer, a toast container and a ViewStub for a custom toast, plus an optional
 * content view. inflate builds the tree and bind looks up every child by id, requiring all of them
 * except contentView and throwing for the first one missing. The toast stub is stored uninflated;
 * this class never inflates it.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidModalHandleView;
import com.navercorp.nid.login.ui.widget.NidModalHeaderView;
import com.navercorp.nid.login.ui.widget.NidSimpleLoginRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View 바인딩
 */
public final class NidModalLoginBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nullable because bind stores it whether or not the layout contains the contentView id;
     * callers must check it before use.
     */
    @Nullable
    public final ConstraintLayout contentView;

    /**
     * Holds the stub for R.id.customToast; once the stub is inflated it removes itself from the
     * hierarchy, so this reference then points at a detached view.
     */
    @NonNull
    public final ViewStub toastStub;

    @NonNull
    public final NidModalHandleView handle;

    @NonNull
    public final NidModalHeaderView header;

    @NonNull
    public final LinearLayoutCompat idListContainer;

    @NonNull
    public final NidSimpleLoginRecyclerView recyclerView;

    @NonNull
    public final View space;

    @NonNull
    public final LinearLayoutCompat toastContainer;

    /**
     * Stores the views as they are; only contentView may be null here.
     */
    public NidModalLoginBinding(@NonNull ConstraintLayout rootView,
                                @Nullable ConstraintLayout contentView,
                                @NonNull ViewStub toastStub,
                                @NonNull NidModalHandleView handle,
                                @NonNull NidModalHeaderView header,
                                @NonNull LinearLayoutCompat idListContainer,
                                @NonNull NidSimpleLoginRecyclerView recyclerView,
                                @NonNull View space,
                                @NonNull LinearLayoutCompat toastContainer) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.toastStub = toastStub;
        this.handle = handle;
        this.header = header;
        this.idListContainer = idListContainer;
        this.recyclerView = recyclerView;
        this.space = space;
        this.toastContainer = toastContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NidModalLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NidModalLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching happens next, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.nid_simple_login_modal_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidModalLoginBinding bind(@NonNull View rootView) {
        int id;
        // contentView is looked up without a null check, so its absence never stops binding; id is
        // overwritten next, so this id never appears in the error message.
        id = R.id.contentView;
        ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
        // From here on, id tracks each required lookup, so the message names the first view
        // absent; e.g. R.id.header when handle exists but header does not.
        id = R.id.customToast;
        ViewStub toastStub = ViewBindings.findChildViewById(rootView, id);
        if (toastStub != null) {
            id = R.id.handle;
            NidModalHandleView handle = ViewBindings.findChildViewById(rootView, id);
            if (handle != null) {
                id = R.id.header;
                NidModalHeaderView header = ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    id = R.id.idListContainer;
                    LinearLayoutCompat idListContainer = ViewBindings.findChildViewById(rootView, id);
                    if (idListContainer != null) {
                        id = R.id.recyclerView;
                        NidSimpleLoginRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.space;
                            View space = ViewBindings.findChildViewById(rootView, id);
                            if (space != null) {
                                id = R.id.toastContainer;
                                LinearLayoutCompat toastContainer = ViewBindings.findChildViewById(rootView, id);
                                if (toastContainer != null) {
                                    // All required views were found; the root cast still throws
                                    // ClassCastException if the root is not a ConstraintLayout.
                                    return new NidModalLoginBinding((ConstraintLayout) rootView, contentView, toastStub, handle, header, idListContainer, recyclerView, space, toastContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; the resource name of that id goes
        // into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
