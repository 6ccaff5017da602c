/*
 * Wraps the layout se_template_fragment with plain view binding, which has no bindable variables.
 * inflate creates the layout and hands it to bind. bind casts the root to ConstraintLayout and
 * looks up three required children by ID. If any child is absent, bind throws before a binding
 * exists, so the fields of any instance are never null. The root is kept twice, as rootView and as
 * constraintLayout, and getRoot returns rootView.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.viewbinding.ViewBinding;

public final class TemplateFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /** The root view itself, typed as its layout. */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final SELoadingContainerView loadingProgress;

    @NonNull
    public final SETextView messageText;

    @NonNull
    public final RecyclerView recycler;

    public TemplateFragmentBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ConstraintLayout constraintLayout,
                                    @NonNull SELoadingContainerView loadingProgress,
                                    @NonNull SETextView messageText, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.loadingProgress = loadingProgress;
        this.messageText = messageText;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes LayoutInflater return the new view instead of
        // parent, while still taking layout parameters from parent. attachToParent set to true
        // then requires a non-null parent, because addView is called on it.
        View root = inflater.inflate(EditorResources.layout.se_template_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateFragmentBinding bind(@NonNull View rootView) {
        // Holds the most recent ID looked up, so the error after the block can name the view that
        // was missing.
        int id;
        missingId: {
            // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = EditorResources.EditorIds.loading_progress;
            // A null result breaks out of the labeled block instead of building a binding with a
            // missing view. The later lookups follow the same rule.
            SELoadingContainerView loadingProgress = (SELoadingContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = EditorResources.EditorIds.message_text;
            SETextView messageText = (SETextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = EditorResources.EditorIds.recycler;
            RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new TemplateFragmentBinding((ConstraintLayout) rootView, constraintLayout,
                    loadingProgress, messageText, recycler);
        }
        // Reached only through a break. For example, if recycler is absent, id equals
        // EditorIds.recycler and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
