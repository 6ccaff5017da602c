/*
 * Exposes the sign_text_fragment layout: a ConstraintLayout root with a SignEditText and a
 * TextToolbar. bind finds signEditText first and textEditorToolbar second, exposing the latter as
 * the toolbar field. It throws a NullPointerException naming whichever id is missing first. The
 * inflate overloads create the tree and go through bind.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.SignEditText;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextToolbar;

public final class SignTextFragmentBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SignEditText signEditText;

  @NonNull
  public final TextToolbar toolbar;

  public SignTextFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final SignEditText signEditText, @NonNull final TextToolbar toolbar) {
    this.rootView = rootView;
    this.signEditText = signEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignTextFragmentBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // If signEditText is missing, the break happens with id still at R.id.signEditText and the
    // toolbar is never looked up.
    missingId: {
      id = R.id.signEditText;
      final SignEditText signEditText = ViewBindings.findChildViewById(rootView, id);
      if (signEditText == null) {
        break missingId;
      }

      // The toolbar field is filled from the textEditorToolbar id, so any change to that id in the
      // layout must be mirrored here.
      id = R.id.textEditorToolbar;
      final TextToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SignTextFragmentBinding((ConstraintLayout) rootView, signEditText, toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SignTextFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignTextFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root gets layout parameters from parent without being attached; attaching with
    // attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.sign_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
