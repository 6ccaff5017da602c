/*
 * Binds a row layout that pairs a CheckBox with a TextView inside a LinearLayout root. Inflation
 * loads the layout and feeds its root to bind. bind looks up the checkbox first and the text view
 * second and builds the binding only if both are present. The root is kept twice, as root and as
 * container, so both fields refer to one view.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCheckboxWithTextviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout container;

  public ViewCheckboxWithTextviewBinding(@NonNull LinearLayout root,
      @NonNull CheckBox checkBox, @NonNull TextView textView,
      @NonNull LinearLayout container) {
    this.root = root;
    this.checkBox = checkBox;
    this.textView = textView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCheckboxWithTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckboxWithTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent used only for layout params; attachToParent decides whether
    // the view is added afterward.
    View root = inflater.inflate(R.layout.nloginresource_view_checkbox_with_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckboxWithTextviewBinding bind(@NonNull View rootView) {
    int id;
    // If the checkbox is missing, the text view is never looked up and the exception names the
    // checkbox id. The text view id is reported only when the checkbox was found.
    missingId: {
      id = R.id.nloginglobal_view_checkbox_checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.nloginglobal_view_checkbox_textview;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // No separate container view is looked up; the cast root doubles as container and throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new ViewCheckboxWithTextviewBinding((LinearLayout) rootView, checkBox, textView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
