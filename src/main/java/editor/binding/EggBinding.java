/*
 * Binds the egg layout without data binding: a LinearLayout root that holds one ImageView, found
 * by id and kept in final fields. Inflation always ends in bindView, which throws at once if the
 * image view is absent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.fennonia.editor.R;

public final class EggBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView eggImage;

  public EggBinding(@NonNull LinearLayout rootView, @NonNull ImageView seEggImg) {
    this.root = rootView;
    this.eggImage = seEggImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EggBinding bindView(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out to the single error path below, which reports the
    // resource name of the id that failed.
    missingId: {
      id = R.id.se_egg_img;
      ImageView seEggImg = ViewBindings.findChildViewById(rootView, id);
      if (seEggImg == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new EggBinding((LinearLayout) rootView, seEggImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EggBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static EggBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, because inflate with attach true
    // returns the parent, and bindView must search the new root.
    View root = inflater.inflate(R.layout.se_egg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }
}
