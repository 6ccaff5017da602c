package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.EditorResources.EditorIds;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * View binding for the search result layout, whose root must be a ConstraintLayout holding
 * result_list.
 */
public final class SearchResultBinding implements ViewBinding {
  @NonNull2
  public final ConstraintLayout rootView;

  @NonNull2
  public final RecyclerView resultList;

  public SearchResultBinding(@NonNull2 ConstraintLayout rootView,
      @NonNull2 RecyclerView resultList) {
    this.rootView = rootView;
    this.resultList = resultList;
  }

  @Override
  @NonNull2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static SearchResultBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static SearchResultBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view manually. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(EditorResources.layout.se_image_tag_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static SearchResultBinding bind(@NonNull2 View rootView) {
    int id;
    // Breaking out of this block means the required child was not found. Falls through to the
    // exception with the resource name.
    missingId: {
      id = EditorIds.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new SearchResultBinding((ConstraintLayout) rootView, resultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
