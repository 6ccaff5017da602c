/*
 * Binds the link-preview error dialog layout, whose only bound view is its LinearLayout root.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

public final class OglinkDialogErrorBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  public OglinkDialogErrorBinding(@androidx.annotation.NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OglinkDialogErrorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static OglinkDialogErrorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true it is added here, which throws on a null
    // parent.
    View root = inflater.inflate(R.layout.se_oglink_dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static OglinkDialogErrorBinding bind(@androidx.annotation.NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard; it names
    // "rootView" in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or the cast throws.
    return new OglinkDialogErrorBinding((LinearLayout) rootView);
  }
}
