/*
 * Looks up and holds the views of the default editor fragment layout: the document view, the
 * bottom sheet and hashtag frames, a padding view, and two included sub-layouts wrapped in their
 * own binding objects. inflate creates the layout and passes it to bind. bind resolves each
 * required child by id and builds the nested bindings for the toolbar and the upload status bar.
 * It throws a NullPointerException naming the first id it cannot find. The root ConstraintLayout
 * is exposed both through getRoot and as editorBaseContainer.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.SEEditorDocumentView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeEditorDefaultFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout editorBaseContainer;

    @NonNull
    public final SEEditorDocumentView documentView;

    @NonNull
    public final FrameLayout seBottomSheetContainer;

    @NonNull
    public final FrameLayout seHashTagContainer;

    /**
     * This is a binding for the included toolbar layout, not the toolbar view itself; the
     * toolbar's inner views are reached through this object.
     */
    @NonNull
    public final SeToolbarContainerBinding seToolbar;

    /**
     * Also a binding for an included layout, built from the view found under
     * se_video_upload_status_bar_container.
     */
    @NonNull
    public final SeVideoUploadStatusBarBinding seVideoUploadStatusBarContainer;

    @NonNull
    public final View viewForPadding;

    private SeEditorDefaultFragmentBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ConstraintLayout editorBaseContainer,
                                           @NonNull SEEditorDocumentView documentView,
                                           @NonNull FrameLayout seBottomSheetContainer,
                                           @NonNull FrameLayout seHashTagContainer,
                                           @NonNull SeToolbarContainerBinding seToolbar,
                                           @NonNull SeVideoUploadStatusBarBinding seVideoUploadStatusBarContainer,
                                           @NonNull View viewForPadding) {
        this.rootView = rootView;
        this.editorBaseContainer = editorBaseContainer;
        this.documentView = documentView;
        this.seBottomSheetContainer = seBottomSheetContainer;
        this.seHashTagContainer = seHashTagContainer;
        this.seToolbar = seToolbar;
        this.seVideoUploadStatusBarContainer = seVideoUploadStatusBarContainer;
        this.viewForPadding = viewForPadding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeEditorDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeEditorDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so a given parent only supplies layout params. The root is added to
        // the parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.se_editor_default_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeEditorDefaultFragmentBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // The document view is checked first, before the root is cast. Each step sets id
            // before searching, so a break reports the right view.
            id = R.id.document_view;
            SEEditorDocumentView documentView = ViewBindings.findChildViewById(rootView, id);
            if (documentView == null) {
                break missingId;
            }
            // editorBaseContainer is the root itself, not the result of a separate child lookup.
            ConstraintLayout editorBaseContainer = (ConstraintLayout) rootView;
            id = R.id.se_bottom_sheet_container;
            FrameLayout seBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
            if (seBottomSheetContainer == null) {
                break missingId;
            }
            id = R.id.se_hash_tag_container;
            FrameLayout seHashTagContainer = ViewBindings.findChildViewById(rootView, id);
            if (seHashTagContainer == null) {
                break missingId;
            }
            id = R.id.se_toolbar;
            View seToolbar = ViewBindings.findChildViewById(rootView, id);
            if (seToolbar == null) {
                break missingId;
            }
            // The nested bind resolves the toolbar's own child views and can throw with one of
            // their ids, so an error may name a view inside the included layout rather than in
            // this one.
            SeToolbarContainerBinding binding_seToolbar = SeToolbarContainerBinding.bind(seToolbar);
            id = R.id.se_video_upload_status_bar_container;
            View seVideoUploadStatusBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (seVideoUploadStatusBarContainer == null) {
                break missingId;
            }
            // The same applies to the upload status bar; its nested bind runs only after the
            // toolbar's bind has succeeded.
            SeVideoUploadStatusBarBinding binding_seVideoUploadStatusBarContainer = SeVideoUploadStatusBarBinding.bind(seVideoUploadStatusBarContainer);
            id = R.id.view_for_padding;
            View viewForPadding = ViewBindings.findChildViewById(rootView, id);
            if (viewForPadding == null) {
                break missingId;
            }
            return new SeEditorDefaultFragmentBinding((ConstraintLayout) rootView, editorBaseContainer,
                    documentView, seBottomSheetContainer, seHashTagContainer, binding_seToolbar,
                    binding_seVideoUploadStatusBarContainer, viewForPadding);
        }
        // Reached only through a break, with id holding the last id searched; for example, an
        // absent padding view reports the resource name for view_for_padding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
