/*
 * Binds a video preview screen: it maps 21 view slots into the parent's fields, wires two click
 * listeners that tell the presenter to start or stop playing, and keeps the screen on while the
 * presenter's loading LiveData holds true. Setters and the LiveData observer only set bits in
 * mDirtyFlags under a lock and ask for a rebind. executeBindings later takes and clears those bits
 * in one step and redoes only the work they select. The constructor must end with invalidateAll,
 * since listeners are attached only on a pass whose flags include 0x8.
 */
package app.databinding.editor;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.BR;

import listeners.ClickListenerAdapter;

public class PreviewBinding2 extends PreviewBinding implements ClickListenerAdapter.ClickCallback {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array, 3 through 20; slots 0 to 2 are not
    // listed here and are located through binding tags, which the constructor clears on the three
    // tagged views.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.navercorp.cineditor.R.id.btnCancel, 3);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.btnDone, 4);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.playerView, 5);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.playerBlockView, 6);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.playerPlayPauseTouchArea, 7);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.btnBigPlayPause, 8);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.tvTotalDuration, 9);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.btnUndo, 10);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.btnRedo, 11);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.btnPlay, 12);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.zoomGuideView, 13);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.signImageView, 14);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.controlContainer, 15);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.btnFullScreenPlay, 16);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.currentTimeText, 17);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.fullScreenSeekbar, 18);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.totalPlayTimeText, 19);
    sViewsWithIds.put(com.navercorp.cineditor.R.id.fullScreenGroup, 20);
  }
  // listeners
  @Nullable
  public final android.view.View.OnClickListener playClickListener;
  /**
   * Both listeners are built once in the constructor; the ids passed with them, 1 for play and 2
   * for pause, pick the branch taken in _internalCallbackOnClick.
   */
  @Nullable
  public final android.view.View.OnClickListener pauseClickListener;
  // dirty flag
  public  long mDirtyFlags = -1L;


  /**
   * 21 is the bindings array length, one slot for each index 0 through 20 used below.
   */
  public PreviewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  public PreviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; only slot 0, the presenter's loading LiveData,
    // is registered in executeBindings.
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[8]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.ImageButton) bindings[16]
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.ImageButton) bindings[12]
      , (android.widget.ImageButton) bindings[11]
      , (android.widget.ImageButton) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
      , (android.widget.TextView) bindings[17]
      , (androidx.constraintlayout.widget.Group) bindings[20]
      , (com.navercorp.cineditor.common.widget.CineditorSeekbar) bindings[18]
      , (android.view.View) bindings[6]
      , (android.widget.FrameLayout) bindings[7]
      , (com.navercorp.cineditor.common.widget.CineditorTextureView) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.navercorp.cineditor.presentation.preview.PreviewSignTouchLayout) bindings[14]
      , (android.widget.ImageButton) bindings[2]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[13]
      );
    // The tags that marked these views for mapping are cleared once the views are captured.
    this.btnFullscreen.setTag(null);
    this.previewLayout.setTag(null);
    this.smallScreen.setTag(null);
    setRootTag(root);
    // listeners
    playClickListener = new ClickListenerAdapter(this, 1);
    pauseClickListener = new ClickListenerAdapter(this, 2);
    // Marks the first full pass as pending, so the click listeners get attached and the loading
    // state is read.
    invalidateAll();
  }

  /**
   * Overwrites rather than ORs the flags, so 0x8 alone requests a full pass. Bits used here: 0x1
   * loading LiveData changed, 0x2 presenter replaced, 0x8 full refresh.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * Any set bit, including the all-ones starting value, means a rebind is still owed.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns false for an id this layout does not declare, so the caller can tell the variable was
   * not accepted.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      setPresenter((com.navercorp.cineditor.presentation.EditViewModel) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.cineditor.presentation.preview.PreviewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.navercorp.cineditor.presentation.EditViewModel GlobalViewModel) {
    this.presenter = GlobalViewModel;
    synchronized(this) {
        // Bit 0x2 makes the next pass reread the loading LiveData from the new presenter and move
        // the slot 0 observer to it.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.navercorp.cineditor.presentation.preview.PreviewViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is observed; the handler it calls is the one fed by
    // presenter.getLoadingData(), whatever its name says.
    switch (localFieldId) {
      case 0 :
        return onPlayingChanged((com.navercorp.apollo.uisupport.livedata.NonNullLiveData) object, fieldId);
    }
    return false;
  }
  public final boolean onPlayingChanged(com.navercorp.apollo.uisupport.livedata.NonNullLiveData<java.lang.Boolean> GlobalViewModelIsPlaying, int fieldId) {
    // LiveData changes arrive with the catch-all id, which marks the binding dirty. Other ids
    // return false and trigger no rebind.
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
    // The flags are copied and zeroed in one locked step, so a change that lands during this pass
    // sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelDataGetValue = null;
    boolean safeUnboxViewModelDataGetValue = false;
    com.navercorp.cineditor.presentation.EditViewModel presenter = this.presenter;
    com.navercorp.apollo.uisupport.livedata.NonNullLiveData<java.lang.Boolean> viewModelData = null;

    // 0xb is 0x1 | 0x2 | 0x8, so a loading change, a new presenter or a full refresh each reread
    // the value. With a null presenter, viewModelData stays null, slot 0 is registered with null
    // and the screen-on flag ends false.
    if ((dirtyFlags & 0xbL) != 0) {

        if (presenter != null) {
            // read presenter.loadingData
            viewModelData = presenter.getLoadingData();
        }
        // Registering the LiveData at slot 0 routes its later updates to onFieldChange with local
        // field id 0.
        updateLiveDataRegistration(0, viewModelData);


        if (viewModelData != null) {
            // read presenter.loadingData's current value
            viewModelDataGetValue = viewModelData.getValue();
        }


        // a missing value counts as false
        safeUnboxViewModelDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataGetValue);
    }
    // batch finished
    if ((dirtyFlags & 0x8L) != 0) {

        // Listeners are set only on a full refresh; btnFullscreen sends id 1 (play) and
        // smallScreen sends id 2 (pause).
        this.btnFullscreen.setOnClickListener(playClickListener);
        this.smallScreen.setOnClickListener(pauseClickListener);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        // Example: setPresenter with a loading value of true leaves flags 0x2, so this pass
        // registers the LiveData, reads true and keeps the screen on.
        this.previewLayout.setKeepScreenOn(safeUnboxViewModelDataGetValue);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // presenter
    com.navercorp.cineditor.presentation.EditViewModel presenter = this.presenter;



     // The presenter is read once into a local, so the null check and the call see the same
     // instance even if setPresenter runs meanwhile; a click with no presenter does nothing.
     switch(sourceId) {
       case 1: {
         // presenter != null
         final boolean presenterJavaLangObjectNull = (presenter) != (null);
         // presenter
         com.navercorp.cineditor.presentation.EditViewModel presenterVar = presenter;
         if (presenterJavaLangObjectNull) {
           presenterVar.setPlaying(true);
         }



         return;
       }
       case 2: {
         // presenter != null
         final boolean presenterJavaLangObjectNull = (presenter) != (null);
         // presenter
         com.navercorp.cineditor.presentation.EditViewModel presenterVar = presenter;
         if (presenterJavaLangObjectNull) {
           presenterVar.setPlaying(false);
         }



         return;
       }
     }
  }
}
