/*
 * Binds the music list layout to a MusicListViewModel through two click listeners. The constructor
 * resolves views into an eight-slot array and creates the two listeners with source ids 1 and 2.
 * On full invalidation (flag 0x2), executeBindings attaches listener 2 to the attach control and
 * listener 1 to the cancel control. A click comes back through _internalCallbackOnClick, which
 * calls the model current at that moment.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.music.MusicListViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listeners.ClickListenerAdapter;

public class MusicListBindingImpl extends MusicListBinding implements ClickListenerAdapter.ClickCallback  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 3 to 7 are mapped by id; slots 0 (root), 1 (cancel icon) and 2 (attach text) are
    // found by mapBindings without an entry here.
    sViewsWithIds.put(R.id.musicGnb, 3);
    sViewsWithIds.put(R.id.musicGnbTitle, 4);
    sViewsWithIds.put(R.id.musicListRefreshContainer, 5);
    sViewsWithIds.put(R.id.tabLayout, 6);
    sViewsWithIds.put(R.id.viewPager, 7);
  }
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  // listeners
  @Nullable
  public final View.OnClickListener firstClickListener;
  @Nullable
  public final View.OnClickListener secondClickListener;

  public MusicListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots cover indices 0 to 7; adding a view needs a new index below this count or a
    // larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public MusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        , (SwipeRefreshLayout) bindings[5]
        , (TabLayout) bindings[6]
        , (ViewPager) bindings[7]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags are cleared only on the views resolved without an id entry, the same three as slots 0
    // to 2.
    this.musicGnbAttach.setTag(null);
    this.musicGnbCancel.setTag(null);
    setRootTag(root);
    // listeners
    this.firstClickListener = new ClickListenerAdapter(this, 1);
    this.secondClickListener = new ClickListenerAdapter(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending bits with 0x2, the only bit executeBindings checks.
        mDirtyFlags = 0x2L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MusicListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MusicListViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 has no matching block in executeBindings; click handlers read the view model at
      // click time, so the rebind only clears the flag.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Listeners are set once per full invalidation; a new view model needs no new listeners.
    if ((dirtyFlags & 0x2L) != 0) {
      this.musicGnbAttach.setOnClickListener(secondClickListener);
      this.musicGnbCancel.setOnClickListener(firstClickListener);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 2: {
        // Taken from the field at click time; with no model set the click is ignored.
        MusicListViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.applySelectedMusic();
        }
        break;
      }
      case 1: {
        MusicListViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.cancelSelection();
        }
        break;
      }
    }
  }
}
