/*
 * Holds the save_progress_dialog layout's LinearLayout root with a cancel label, a progress bar
 * and the tv_current and tv_total text views. bind looks them up in that order and throws a
 * NullPointerException naming the first missing id. The inflate overloads route the new tree
 * through bind, so any returned holder has all four fields set. currentText and totalText come
 * from the ids tv_current and tv_total.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class SaveProgressDialogBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ProgressBar saveProgress;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView totalText;

  public SaveProgressDialogBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView cancel, @NonNull final ProgressBar saveProgress,
      @NonNull final TextView currentText, @NonNull final TextView totalText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.saveProgress = saveProgress;
    this.currentText = currentText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveProgressDialogBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Because id is reassigned before every search, a break leaves the failing one; with cancel
    // and save_progress present but tv_current absent, the message names tv_current and tv_total
    // is never checked.
    missingId: {
      id = R.id.cancel;
      final TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.save_progress;
      final ProgressBar saveProgress = ViewBindings.findChildViewById(rootView, id);
      if (saveProgress == null) {
        break missingId;
      }

      id = R.id.tv_current;
      final TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      final TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new SaveProgressDialogBinding((LinearLayout) rootView, cancel, saveProgress,
          currentText, totalText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SaveProgressDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveProgressDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while not attaching gives the root proper layout parameters; an explicit
    // addView follows only for attachToParent true, which then needs a non-null parent.
    final View root = inflater.inflate(R.layout.save_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
