/*
 * Concrete search bar binding that keeps the edit text and the view model's searchQuery StateFlow
 * in two-way sync. From model to view: setViewModel marks bit 0x2, and a StateFlow emission
 * reaches onQueryChange through observer slot 0 and marks 0x1. executeBindings then re-reads the
 * flow and passes its value to BindingAdapters.bindText. From view to model: queryTextWatcher,
 * attached on a full rebind, copies typed text back into the same flow, whose emission flags 0x1
 * again.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchViewModel;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import kotlinx.coroutines.flow.MutableStateFlow;

public class PlacesMapBinding4 extends PlacesMapSearchBarBinding {

  @Nullable
  public static final IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Six views reached by id alone at indices 2 to 7; together with the root and the tagged edit
    // text they give the count of 8 used by mapBindings.
    sViewsWithIds.put(EditorResources.EditorIds.places_map_search_location_type_parent, 2);
    sViewsWithIds.put(EditorResources.EditorIds.places_map_query_delete_icon, 3);
    sViewsWithIds.put(EditorResources.EditorIds.places_map_search_location_icon, 4);
    sViewsWithIds.put(EditorResources.EditorIds.places_map_search_provider_type_layout, 5);
    sViewsWithIds.put(EditorResources.EditorIds.places_map_search_provider_type, 6);
    sViewsWithIds.put(EditorResources.EditorIds.places_map_search_location_type_divider, 7);
  }
  // writes the edit text's content back into the view model's query
  public InverseBindingListener queryTextWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text as a String; the write is skipped when either the model or its flow
      // is null, so text typed before a model is set is not stored.
      java.lang.String queryText = TextViewBindingAdapter.getTextString(mPlacesMapSearchEdittext);
      boolean viewModelJavaLangObjectNull = false;
      PlacesMapSearchViewModel viewModel = mPlacesMapViewModel;
      MutableStateFlow<java.lang.String> viewModelQuery = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelQuery = viewModel.getSearchQuery();
        if (viewModelQuery != null) {
          viewModelQuery.setValue(queryText);
        }
      }
    }
  };
  // bit 0x1: query changed, 0x2: view model set, 0x4: full rebind
  public long mDirtyFlags = -1L;
  @NonNull
  public final RelativeLayout searchContainer;

  public PlacesMapBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public PlacesMapBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, holding the searchQuery StateFlow; the arguments follow the base
    // constructor's order, not index order.
    super(bindingComponent, root, 1
      , (ImageView) bindings[3]
      , (SEEditText) bindings[1]
      , (ImageView) bindings[4]
      , (View) bindings[7]
      , (RelativeLayout) bindings[2]
      , (SETextView) bindings[6]
      , (LinearLayout) bindings[5]
      );
    this.searchContainer = (RelativeLayout) bindings[0];
    this.searchContainer.setTag(null);
    // Clears the layout-time binding tags now that the views are mapped.
    this.mPlacesMapSearchEdittext.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((PlacesMapSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PlacesMapSearchViewModel ViewModel) {
    this.mPlacesMapViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onQueryChange((MutableStateFlow<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onQueryChange(MutableStateFlow<java.lang.String> ViewModelQuery, int fieldId) {
    // Only a whole-value change flags a rebind; returning true lets the base schedule it.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot-and-clear under the lock, so a change arriving during the pass sets fresh bits
      // for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelQueryGetValue = null;
    PlacesMapSearchViewModel viewModel = this.mPlacesMapViewModel;
    MutableStateFlow<java.lang.String> viewModelQuery = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.query
          viewModelQuery = viewModel.getSearchQuery();
        }
        // Called with null too, which drops the observer from an earlier flow; after
        // setViewModel(null), for example, slot 0 is cleared and bindText below receives null.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelQuery);

        if (viewModelQuery != null) {
          // read viewModel.query.getValue()
          viewModelQueryGetValue = viewModelQuery.getValue();
        }
    }
    // Full rebind only: the listener goes in the text-attribute-changed slot, so it fires on each
    // edit. setTextWatcher replaces any watcher it installed before, so repeated full rebinds do
    // not stack listeners.
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.mPlacesMapSearchEdittext, null, null, null, queryTextWatcher);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Runs on any flag, including a full rebind with no model, in which case null is passed.
      BindingAdapters.bindText(this.mPlacesMapSearchEdittext, viewModelQueryGetValue, null);
    }
  }
}
