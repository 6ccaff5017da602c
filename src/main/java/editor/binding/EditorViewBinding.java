/*
 * Holds direct references to the views of the editor layout, whose root constraint layout also
 * serves as the editor base container. inflate inflates that layout and hands the root to bind,
 * which looks up each required child by id and stops at the first one that is absent by throwing
 * with its resource name.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.SEEditorDocumentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SEEditorDocumentView documentView;

  @NonNull
  public final ConstraintLayout editorBaseContainer;

  @NonNull
  public final ComposeView newToolbarView;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final FrameLayout stickerContainer;

  @NonNull
  public final Space paddingSpace;

  public EditorViewBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView,
      @NonNull SEEditorDocumentView documentView, @NonNull ConstraintLayout editorBaseContainer,
      @NonNull ComposeView newToolbarView, @NonNull FrameLayout seBottomSheetContainer,
      @NonNull FrameLayout seStickerContainer, @NonNull Space viewForPadding) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.documentView = documentView;
    this.editorBaseContainer = editorBaseContainer;
    this.newToolbarView = newToolbarView;
    this.bottomSheetContainer = seBottomSheetContainer;
    this.stickerContainer = seStickerContainer;
    this.paddingSpace = viewForPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.se_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.document_view;
      SEEditorDocumentView documentView = ViewBindings.findChildViewById(rootView, id);
      if (documentView == null) {
        break missingId;
      }

      // the root view itself is the editor base container
      ConstraintLayout editorBaseContainer = (ConstraintLayout) rootView;

      id = R.id.new_toolbar_view;
      ComposeView newToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (newToolbarView == null) {
        break missingId;
      }

      id = R.id.se_bottom_sheet_container;
      FrameLayout seBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (seBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.se_sticker_container;
      FrameLayout seStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (seStickerContainer == null) {
        break missingId;
      }

      id = R.id.view_for_padding;
      Space viewForPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewForPadding == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView and editorBaseContainer fields refer to the
      // same object.
      return new EditorViewBinding((ConstraintLayout) rootView, composeView, documentView,
          editorBaseContainer, newToolbarView, seBottomSheetContainer, seStickerContainer,
          viewForPadding);
    }
    // Turns the missing id into its resource name for the message; for example a layout without
    // the padding space reports the name of R.id.view_for_padding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
