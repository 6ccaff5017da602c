/*
 * Concrete data binding for the image tag search fragment. It maps the inflated views, including
 * an included search bar binding, and keeps them in step with an ImageTagSearchViewModel. Setting
 * the model, calling invalidateAll, or a change in one of two observed StateFlows sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views that depend on them. The query-blank flow drives the empty
 * guide, the page-query flow drives the category tab group, and the web search container shows
 * only when both are false.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchViewModel;
import com.navercorp.android.fennonia.editor.imagetag.search.SearchBindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SeImageTagSearchFragmentBinding extends ImageTagSearchFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Bits: 0x1 search bar, 0x2 query-blank flow, 0x4 page-query flow, 0x8 view model, 0x10 full
   * invalidate. Higher bits are set only inside executeBindings to record which branch a value
   * took. The field starts at -1, so every bit is set until the constructor's invalidateAll
   * replaces it with 16.
   */
  public long mDirtyFlags = -1L;

  static {
    // Ten binding slots: index 0 is the root, 1 to 5 are the views the constructor reads by
    // position, 6 is the included search bar layout, and 7 to 9 are the views found by id through
    // sViewsWithIds.
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
    sIncludes = includedLayouts;
    includedLayouts.setIncludes(0, new String[] {"se_layout_searchbar"}, new int[] {6}, new int[] {R.layout.se_layout_searchbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gnb, 7);
    sViewsWithIds.put(R.id.category_tab_top_divider, 8);
    sViewsWithIds.put(R.id.divider, 9);
  }

  public SeImageTagSearchFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public SeImageTagSearchFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The array slots must match the superclass parameter order. Slot 7 is cast to ComposeView,
    // and 8 and 9 are the plain divider Views. The 3 counts the observed fields (search bar,
    // query-blank flow and page-query flow), matching the three cases in onFieldChange.
    super(bindingComponent, root, 3,
        (TabLayout)bindings[1],
        (ViewPager2)bindings[2],
        (View)bindings[8],
        (View)bindings[9],
        (SETextView)bindings[3],
        (ComposeView)bindings[7],
        (Group)bindings[4],
        (SearchBarBinding) bindings[6],
        (FrameLayout)bindings[5]
        );
      // Tags served only to locate views during mapping; clearing them leaves the views untagged
      // after binding.
      this.categoryTabLayout.setTag(null);
      this.categoryTabPager.setTag(null);
      this.emptyGuide.setTag(null);
      this.mboundView0 = (ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.searchTabGroup.setTag(null);
      // Registers the included search bar as a child binding, so it is tied to this binding as its
      // container.
      setContainedBinding(this.searchbar);
      this.webSearchContainer.setTag(null);
    setRootTag(root);
      // Runs last, after every field is assigned, because it touches searchbar and schedules the
      // first bind.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
    // 16 is 0x10, the bit shared by the 0x18, 0x1a, 0x1c and 0x1e masks, so the next
    // executeBindings refreshes every view block.
    mDirtyFlags = 16;
    }
    searchbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The included search bar is checked too, so pending work there counts as pending here.
    if (searchbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is recognised; any other id returns false and leaves state
    // unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((ImageTagSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ImageTagSearchViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x8 falls in every view mask, so a new model rebinds the listeners, text, visibilities and
      // the search bar's model.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    searchbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the registration slots: 0 for the search bar, and 1 and 2 as passed to
    // updateStateFlowRegistration in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeSearchbar((SearchBarBinding) object, fieldId);
      case 1 :
        return onChangeGuideVisibility((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
      case 2 :
        return onChangeCategoryVisibility((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeSearchbar(SearchBarBinding Searchbar, int fieldId) {
    // Only a whole-object change (BR._all) marks anything dirty. 0x1 is in none of the view masks;
    // the search bar still rebinds through the executeBindingsOn call that ends every pass.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeGuideVisibility(kotlinx.coroutines.flow.StateFlow<Boolean> GuideVisibility, int fieldId) {
    // Sets 0x2, which falls in the 0x1a and 0x1e masks, so the empty guide and web search
    // container are redrawn but the tab listeners are not.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeCategoryVisibility(kotlinx.coroutines.flow.StateFlow<Boolean> CategoryVisibility, int fieldId) {
    // Sets 0x4, which falls inside 0x1c and 0x1e, so the tab group and web search container are
    // redrawn.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives during the bind sets fresh
      // bits for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ImageTagSearchViewModel viewModel = mViewModel;
    kotlinx.coroutines.flow.StateFlow<Boolean> viewModelCategoryLayoutVisibility = null;
    Boolean viewModelCategoryLayoutVisibilityValue = null;
    boolean guideMessageVisible = false;
    boolean categoryLayoutVisible = false;
    int viewModelGuideMessage = 0;
    Function1<TabLayout.Tab, Unit> viewModelOnTabSelected = null;
    Function1<Integer, Unit> viewModelOnPageSelected = null;
    // Defaults are VISIBLE. The blocks below only switch a value to GONE, and a view is written
    // only when its mask matches.
    int emptyGuideVisibility = View.VISIBLE;
    int searchTabGroupVisibility = View.VISIBLE;
    int webSearchContainerVisibility = View.VISIBLE;

    if ((dirtyFlags & 0x1eL) != 0) {
      kotlinx.coroutines.flow.StateFlow<Boolean> viewModelGuideMessageVisibility = null;
      if (viewModel != null) {
        viewModelGuideMessageVisibility = viewModel.getQueryBlankFlow();
      }
      // Re-registers slot 1 on the current flow, or clears it when the model is null, so later
      // emissions reach onChangeGuideVisibility.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelGuideMessageVisibility);
      // A null flow or a null value unboxes to false.
      guideMessageVisible = safeUnbox(viewModelGuideMessageVisibility != null ? viewModelGuideMessageVisibility.getValue() : null);
      if ((dirtyFlags & 0x1aL) != 0) {
        // Bits 0x20/0x40, and later 0x80/0x100, 0x200/0x400 and 0x800/0x1000, record which side of
        // each boolean was taken; of these, only 0x80 is tested later.
        dirtyFlags |= guideMessageVisible ? 0x40L : 0x20L;
      }
      if ((dirtyFlags & 0x1eL) != 0) {
        dirtyFlags |= guideMessageVisible ? 0x100L : 0x80L;
      }
      if ((dirtyFlags & 0x1aL) != 0 && !guideMessageVisible) {
        emptyGuideVisibility = View.GONE;
      }
      // Example: setViewModel sets 0x8, so 0x8 & 0x18 is nonzero and the item count and both
      // selection callbacks are read. A flow-only change (0x2 or 0x4) skips this block, and the
      // matching write block below, leaving the listeners alone.
      if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
        viewModelGuideMessage = viewModel.getItemCount();
        viewModelOnTabSelected = viewModel.getOnTabSelected();
        viewModelOnPageSelected = viewModel.getOnPageSelected();
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          viewModelCategoryLayoutVisibility = viewModel.getHasPageQueryFlow();
        }
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCategoryLayoutVisibility);
        if (viewModelCategoryLayoutVisibility != null) {
          viewModelCategoryLayoutVisibilityValue = viewModelCategoryLayoutVisibility.getValue();
        }
        categoryLayoutVisible = safeUnbox(viewModelCategoryLayoutVisibilityValue);
        dirtyFlags |= categoryLayoutVisible ? 0x1000L : 0x800L;
        searchTabGroupVisibility = categoryLayoutVisible ? View.VISIBLE : View.GONE;
      }
    }
    // the category flag is only needed here when the guide message is hidden
    if ((dirtyFlags & 0x80L) != 0) {
      // Example: only the query-blank flow changed (0x2) and is now false, so 0x80 is set but the
      // 0x1c block was skipped. This block reads the page-query flow so that webSearchHidden below
      // uses its current value, not the false default.
      kotlinx.coroutines.flow.StateFlow<Boolean> categoryLayoutVisibilityFlow =
          viewModel != null ? viewModel.getHasPageQueryFlow() : viewModelCategoryLayoutVisibility;
      ViewDataBindingKtx.updateStateFlowRegistration(this, 2, categoryLayoutVisibilityFlow);
      categoryLayoutVisible = safeUnbox(categoryLayoutVisibilityFlow != null
          ? categoryLayoutVisibilityFlow.getValue() : viewModelCategoryLayoutVisibilityValue);
      if ((dirtyFlags & 0x1cL) != 0) {
        dirtyFlags |= categoryLayoutVisible ? 0x1000L : 0x800L;
      }
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      // The container is GONE when either the guide or the category tabs show. For example, a
      // non-blank query (false) with a page query present (true) gives hidden true.
      boolean webSearchHidden = guideMessageVisible || categoryLayoutVisible;
      dirtyFlags |= webSearchHidden ? 0x400L : 0x200L;
      if (webSearchHidden) {
        webSearchContainerVisibility = View.GONE;
      }
    }
    if ((dirtyFlags & 0x18L) != 0) {
      SearchBindingAdapters.bindOnTabSelected(this.categoryTabLayout, viewModelOnTabSelected);
      SearchBindingAdapters.bindOnPageSelected(this.categoryTabPager, viewModelOnPageSelected);
      this.emptyGuide.setText(viewModelGuideMessage);
      this.searchbar.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.emptyGuide.setVisibility(emptyGuideVisibility);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      this.searchTabGroup.setVisibility(searchTabGroupVisibility);
    }
    if((dirtyFlags & 0x1eL) != 0) {
      this.webSearchContainer.setVisibility(webSearchContainerVisibility);
    }
    // Runs on every pass whatever the flags, so pending bindings in the included search bar
    // execute after this layout's own.
    executeBindingsOn(searchbar);
  }
}
