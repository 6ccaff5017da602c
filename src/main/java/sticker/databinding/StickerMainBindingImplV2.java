/*
 * Binds the sticker main screen's seven variables to its views, tracking changes as bits in
 * mDirtyFlags so each pass updates only affected views. Setters store the value, set their bit
 * while holding the instance lock, fire notifyPropertyChanged and call requestRebind.
 * executeBindings then snapshots and resets the word and runs each adapter call whose mask
 * overlaps the snapshot. invalidateAll writes 0x80, the full-refresh bit that every mask contains,
 * which is how construction binds everything and installs the retry and setting click listeners.
 * Those listeners call back into _internalCallbackOnClick, which looks up the listener field only
 * when a click occurs.
 */
package sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener2.StickerDismissListener;
import app.listener2.StickerSettingListener;
import sticker.naver.com.nsticker.BR;

import com.navercorp.android.fennonia.editor.generated.callback.OnClickListener;
import binding.BindingAdapters;

import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.ui.StickerListViewPager;
import sticker.naver.com.nsticker.ui.StickerPackItemSpacingDecoration;

public class StickerMainBindingImplV2 extends StickerMainBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 7 to 11 of the bindings array are resolved by these view ids; slots 0 to 6 hold the
    // views whose tags the constructor resets.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_separator, 7);
    sViewsWithIds.put(R.id.bottom_separator, 8);
    sViewsWithIds.put(R.id.sticker_pack_layer, 9);
    sViewsWithIds.put(R.id.setting_plus_icon, 10);
    sViewsWithIds.put(R.id.new_badge, 11);
  }
  // views
  @NonNull
  public final android.widget.RelativeLayout mboundView0;
  /**
   * Created once in the constructor; the source id passed with it, 2 here and 1 for mCallback1,
   * selects the case in _internalCallbackOnClick.
   */
  @Nullable
  public final android.view.View.OnClickListener mCallback2;
  @Nullable
  public final android.view.View.OnClickListener mCallback1;

  public StickerMainBindingImplV2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public StickerMainBindingImplV2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable fields are tracked, hence 0. Same-typed slots must stay in this order:
    // bindings[9] and bindings[3] are both ConstraintLayouts, and a swap would still compile.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[8]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (StickerListViewPager) bindings[1]
        , (android.widget.Button) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.view.View) bindings[7]
        );
    this.loadingDialog.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.stickerListViewPager.setTag(null);
    this.stickerNetworkRetry.setTag(null);
    this.stickerNetworkRetryContainer.setTag(null);
    this.stickerPackRecycler.setTag(null);
    this.stickerSettingPlusLayer.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new OnClickListener(this, 2);
    // Listeners are created ahead of invalidateAll because the refresh pass it requests attaches
    // them.
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the word, dropping earlier bits, since 0x80 already forces every branch of
        // executeBindings.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A lone listener bit such as 0x20, which no view update reads, still counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Maps a BR id to its typed setter and returns false for an id not listed. Boolean variables
      // are unboxed by the cast, so null throws NullPointerException, and a mismatched type throws
      // ClassCastException.
      if (BR.stickerPackItemSpacingDecoration == variableId) {
          setItemSpacingDecoration((StickerPackItemSpacingDecoration) variable);
      }
      else if (BR.stickerSettingListener == variableId) {
          setSettingListener((StickerSettingListener) variable);
      }
      else if (BR.swipeEnable == variableId) {
          setSwipeEnable((boolean) variable);
      }
      else if (BR.isShownRetry == variableId) {
          setIsShownRetry((boolean) variable);
      }
      else if (BR.isShownSetting == variableId) {
          setIsShownSetting((boolean) variable);
      }
      else if (BR.stickerRetryListener == variableId) {
          setRetryListener((StickerDismissListener) variable);
      }
      else if (BR.isLoading == variableId) {
          setIsLoading((boolean) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setItemSpacingDecoration(@Nullable StickerPackItemSpacingDecoration StickerPackItemSpacingDecoration) {
    this.mItemSpacingDecoration = StickerPackItemSpacingDecoration;
    synchronized(this) {
        // Holding the lock while setting the bit means a concurrent pass either includes it in its
        // snapshot or leaves it for the following pass.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.stickerPackItemSpacingDecoration);
    super.requestRebind();
  }
  @Override
  public void setSwipeEnable(boolean SwipeEnable) {
    this.mSwipeEnable = SwipeEnable;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.swipeEnable);
    super.requestRebind();
  }
  @Override
  public void setSettingListener(@Nullable StickerSettingListener StickerSettingListener) {
    this.mSettingListener = StickerSettingListener;
    synchronized(this) {
        // 0x2 appears in no mask below, so the view tree is untouched; the setting click reads
        // mSettingListener directly when it happens.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.stickerSettingListener);
    super.requestRebind();
  }
  @Override
  public void setRetryListener(@Nullable StickerDismissListener StickerRetryListener) {
    this.mRetryListener = StickerRetryListener;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.stickerRetryListener);
    super.requestRebind();
  }
  @Override
  public void setIsShownRetry(boolean IsShownRetry) {
    this.mIsShownRetry = IsShownRetry;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.isShownRetry);
    super.requestRebind();
  }
  @Override
  public void setIsShownSetting(boolean IsShownSetting) {
    this.mIsShownSetting = IsShownSetting;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.isShownSetting);
    super.requestRebind();
  }
  @Override
  public void setIsLoading(boolean IsLoading) {
    this.mIsLoading = IsLoading;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.isLoading);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Both steps share one lock hold, so bits set by setters after the swap stay for the next
        // pass rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Variables are read once into locals, so every check in this pass uses the same value.
    StickerPackItemSpacingDecoration itemSpacingDecoration = mItemSpacingDecoration;
    boolean swipeEnable = mSwipeEnable;
    boolean isShownRetry = mIsShownRetry;
    boolean isShownSetting = mIsShownSetting;
    boolean isLoading = mIsLoading;

    // Worked example: setSwipeEnable alone leaves 0x4, which only 0x84 intersects, so
    // bindSwipeEnable is the single call. setIsShownRetry plus setIsLoading gives 0x48, which
    // matches only 0xc0 and 0x88.
    if ((dirtyFlags & 0xc0L) != 0) {
        BindingAdapters.bindLoading(this.loadingDialog, isLoading);
    }
    if ((dirtyFlags & 0x84L) != 0) {
        BindingAdapters.bindSwipeEnable(this.stickerListViewPager, swipeEnable);
    }
    if ((dirtyFlags & 0x80L) != 0) {
        // Mask 0x80 is set only by invalidateAll, so these fixed wirings, including the null item
        // decoration, are not redone by ordinary setters.
        this.stickerNetworkRetry.setOnClickListener(mCallback2);
        BindingAdapters.bindItemDecoration(this.stickerPackRecycler, null);
        this.stickerSettingPlusLayer.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x88L) != 0) {
        BindingAdapters.bindShownRetry(this.stickerNetworkRetryContainer, isShownRetry);
    }
    if ((dirtyFlags & 0x81L) != 0) {
        // Bit 0x1 from setItemSpacingDecoration reaches the recycler here; a null decoration is
        // handed to the adapter as is.
        BindingAdapters.bindItemSpacingDecoration(this.stickerPackRecycler, itemSpacingDecoration);
    }
    if ((dirtyFlags & 0x90L) != 0) {
        BindingAdapters.bindShownSetting(this.stickerSettingPlusLayer, isShownSetting);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Ids 1 and 2 come from the two OnClickListener instances; any other id falls through with no
    // effect.
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // retryListener != null
        boolean retryListenerJavaLangObjectNull = false;
        // retryListener
        StickerDismissListener retryListener = mRetryListener;



        retryListenerJavaLangObjectNull = (retryListener) != (null);
        if (retryListenerJavaLangObjectNull) {


          // The retry button's click is reported as onDismiss, and only when a retry listener is
          // stored.
          retryListener.onDismiss();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // settingListener != null
        boolean settingListenerJavaLangObjectNull = false;
        // settingListener
        StickerSettingListener settingListener = mSettingListener;



        settingListenerJavaLangObjectNull = (settingListener) != (null);
        if (settingListenerJavaLangObjectNull) {


          // The setting layer's click becomes onSettingClick, skipped when no listener is stored.
          settingListener.onSettingClick();
        }
        break;
      }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): itemSpacingDecoration
      flag 1 (0x2L): settingListener
      flag 2 (0x4L): swipeEnable
      flag 3 (0x8L): isShownRetry
      flag 4 (0x10L): isShownSetting
      flag 5 (0x20L): retryListener
      flag 6 (0x40L): isLoading
      flag 7 (0x80L): null
    flag mapping end*/
}
