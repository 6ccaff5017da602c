/*
 * Wires the volume menu layout to a VolumeMenuViewModel. The constructor resolves views into a
 * slot array, stores them in the parent's fields and creates six seek-bar adapters, each tagged
 * with a source id. Rebinding is driven by a two-bit dirty mask guarded by synchronized(this): bit
 * 0x1 marks a new view model and bit 0x2 a full invalidation. executeBindings hands the view model
 * to the bottom menu and installs the seek-bar listeners only on full invalidation. Each seek-bar
 * event comes back through one of the three callback methods, which routes it by source id to the
 * current view model.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.R;
import com.navercorp.cineditor.common.widget.CineditorSeekbar;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.volume.VolumeMenuViewModel;

import androidx.databinding.adapters.SeekBarBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listeners.SeekBarProgressAdapter;
import listeners.SeekBarStartAdapter;
import listeners.SeekBarStopAdapter;

public class MenuVolumeBindingImpl extends MenuVolumeBinding implements SeekBarStopAdapter.StopTrackingCallback, SeekBarStartAdapter.StartTrackingCallback, SeekBarProgressAdapter.ProgressCallback  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array: slots 4 to 9 come from these ids, while
    // slots 0 to 3 (root, both seek bars, bottom menu) are resolved by mapBindings without an
    // entry here; for example R.id.tvMusicVolume lands in slot 8, which the constructor passes on
    // as musicVolumeText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivVideoVolume, 4);
    sViewsWithIds.put(R.id.tvVideoVolume, 5);
    sViewsWithIds.put(R.id.groupVideoVolume, 6);
    sViewsWithIds.put(R.id.ivMusicVolume, 7);
    sViewsWithIds.put(R.id.tvMusicVolume, 8);
    sViewsWithIds.put(R.id.groupMusicVolume, 9);
  }
  /**
   * Starts with every bit set, and invalidateAll at the end of the constructor then replaces it
   * with exactly 0x2.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  // listeners
  @Nullable
  public final SeekBarBindingAdapter.OnStopTrackingTouch musicVolumeStopListener;
  @Nullable
  public final SeekBarBindingAdapter.OnStartTrackingTouch musicVolumeStartListener;
  @Nullable
  public final SeekBarBindingAdapter.OnProgressChanged musicVolumeProgressListener;
  @Nullable
  public final SeekBarBindingAdapter.OnStopTrackingTouch videoVolumeStopListener;
  @Nullable
  public final SeekBarBindingAdapter.OnStartTrackingTouch videoVolumeStartListener;
  @Nullable
  public final SeekBarBindingAdapter.OnProgressChanged videoVolumeProgressListener;

  public MenuVolumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten is the slot count, one more than the highest slot index used here (9); raising an index
    // without raising this count would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public MenuVolumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (BottomMenuView) bindings[3]
        , (Group) bindings[9]
        , (Group) bindings[6]
        , (ImageView) bindings[7]
        , (ImageView) bindings[4]
        , (CineditorSeekbar) bindings[2]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (CineditorSeekbar) bindings[1]
        );
    // Clears the tags on the views that were resolved without an id entry, so later bind calls do
    // not treat them as unbound.
    this.bottomMenu.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.musicVolumeSeekBar.setTag(null);
    this.videoVolumeSeekBar.setTag(null);
    setRootTag(root);
    // listeners
    this.musicVolumeStopListener = new SeekBarStopAdapter(this, 6);
    // Source ids: video start 1, progress 2, stop 3; music start 4, progress 5, stop 6; the switch
    // statements in the callback methods must use the same numbers.
    this.musicVolumeStartListener = new SeekBarStartAdapter(this, 4);
    this.musicVolumeProgressListener = new SeekBarProgressAdapter(this, 5);
    this.videoVolumeStopListener = new SeekBarStopAdapter(this, 3);
    this.videoVolumeStartListener = new SeekBarStartAdapter(this, 1);
    this.videoVolumeProgressListener = new SeekBarProgressAdapter(this, 2);
    // Called last so that the first executeBindings sees flag 0x2 and installs the listeners
    // created just above.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, so any pending 0x1 is subsumed; 0x2 also triggers the
        // bottom-menu update, because the check in executeBindings masks with 0x3.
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
    // Only BR.viewModel is recognised; any other id returns false, so the caller learns that this
    // layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((VolumeMenuViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable VolumeMenuViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Marks only the view-model bit; a change after the first bind therefore skips reinstalling
      // the seek-bar listeners.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so no field change can
    // mark this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change arriving during the updates
      // below sets new bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VolumeMenuViewModel viewModel = this.viewModel;
    // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the bottom menu
    // gets the new model; 0x1 & 0x2 is 0, so the next block is skipped.
    if ((dirtyFlags & 0x3L) != 0) {
      this.bottomMenu.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The trailing null is the inverse-binding listener, so seek-bar progress is not written
      // back to the model through two-way binding.
      SeekBarBindingAdapter.setOnSeekBarChangeListener(this.musicVolumeSeekBar, musicVolumeStartListener, musicVolumeStopListener, musicVolumeProgressListener, null);
      SeekBarBindingAdapter.setOnSeekBarChangeListener(this.videoVolumeSeekBar, videoVolumeStartListener, videoVolumeStopListener, videoVolumeProgressListener, null);
    }
  }
  // callback impls
  @Override
  public final void stopTracking(int sourceId , SeekBar callbackArg_0) {
    switch(sourceId) {
      case 6: {
        // The view model is read when the event fires, not when the listener was installed, so a
        // later setViewModel takes effect without rebinding listeners; with no model set the event
        // is dropped.
        VolumeMenuViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onMusicSeekbarStop(callbackArg_0);
        }
        break;
      }
      case 3: {
        VolumeMenuViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onVideoSeekbarStop(callbackArg_0);
        }
        break;
      }
    }
  }
  @Override
  public final void startTracking(int sourceId , SeekBar callbackArg_0) {
    switch(sourceId) {
      case 4: {
        VolumeMenuViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onMusicSliderScroll();
        }
        break;
      }
      case 1: {
        VolumeMenuViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onVideoSliderScroll();
        }
        break;
      }
    }
  }
  @Override
  public final void progressChanged(int sourceId , SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
    switch(sourceId) {
      case 5: {
        VolumeMenuViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // Only the progress value reaches the model; the seek bar and the from-user flag are not
          // used, so programmatic progress changes are forwarded as well.
          viewModel.setMusicVolume(callbackArg_1);
        }
        break;
      }
      case 2: {
        VolumeMenuViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.setVideoVolume(callbackArg_1);
        }
        break;
      }
    }
  }
}
