/*
 * Binds a CameraViewModel to the camera fragment layout and keeps the buttons in step with its
 * camera options and busy flag. Changes are tracked as bits in mDirtyFlags. The setter and the
 * field-change callbacks set those bits under a lock and request a rebind. executeBindings then
 * takes and clears the bits, reads only the values behind them and updates only the matching view
 * properties. Clicks from the three ClickListener objects come back through
 * _internalCallbackOnClick, where each source id calls a toggle method on the current view model.
 * Observable slot 0 holds the camera options and slot 1 holds the busy flag.
 */
package app.gif.databinding;

import androidx.databinding.adapters.ViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.listener.ClickListener;

import com.navercorp.fennonia.gifeditor.BR;
import com.navercorp.fennonia.gifeditor.R;
import com.navercorp.fennonia.gifeditor.camera.CameraViewModel;
import com.navercorp.fennonia.gifeditor.camera.options.CameraOptions;

import databinding.ImageViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>The type Gif camera fragment binding impl.</p>
 */
public class GifCameraFragmentBindingImpl extends GifCameraFragmentBinding implements ClickListener.ClickCallback {

  /**
   * Null because no included layouts need mapping in this layout.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views found by ID fill slots 5 to 12 of the 13-slot bindings array. Slots 0 to 4 hold the
    // views whose tags the constructor clears afterwards.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topControls, 5);
    sViewsWithIds.put(R.id.closeBtn, 6);
    sViewsWithIds.put(R.id.cameraContainer, 7);
    sViewsWithIds.put(R.id.cameraPreview, 8);
    sViewsWithIds.put(R.id.blink_view, 9);
    sViewsWithIds.put(R.id.bottomControls, 10);
    sViewsWithIds.put(R.id.imageCount, 11);
    sViewsWithIds.put(R.id.shutter, 12);
  }
  // listeners
  @Nullable
  public final android.view.View.OnClickListener onFlashClickListener;
  /**
   * In executeBindings, onGalleryClickListener is set on galleryButton, onFlashClickListener on
   * switchCameraButton and onCloseClickListener on rotateButton.
   */
  @Nullable
  public final android.view.View.OnClickListener onGalleryClickListener;
  @Nullable
  public final android.view.View.OnClickListener onCloseClickListener;

  /**
   * mapBindings walks the inflated tree once and fills a 13-element array, indexed as set by
   * sViewsWithIds and the view tags.
   */
  public GifCameraFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  public GifCameraFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observable slots that updateRegistration uses: 0 for camera options
    // and 1 for the busy flag.
    super(bindingComponent, root, 2
        , (View) bindings[9]
        , (ConstraintLayout) bindings[10]
        , (ConstraintLayout) bindings[7]
        , (PreviewView) bindings[8]
        , (ImageButton) bindings[6]
        , (ImageButton) bindings[1]
        , (ProgressBar) bindings[11]
        , (ImageButton) bindings[4]
        , (ImageButton) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (ImageButton) bindings[12]
        , (ImageButton) bindings[3]
        , (ConstraintLayout) bindings[5]
        );
    // These tags only served to locate the views during mapping, so they are cleared. setRootTag
    // then records this binding on the root view.
    this.galleryButton.setTag(null);
    this.flashButton.setTag(null);
    this.rotateButton.setTag(null);
    this.rootLayout.setTag(null);
    this.switchCameraButton.setTag(null);
    setRootTag(root);
    // listeners
    onFlashClickListener = new ClickListener(this, 3);
    // Each listener passes its source id to _internalCallbackOnClick. There, 1 toggles the ratio,
    // 2 toggles the lens and 3 toggles the flash.
    onGalleryClickListener = new ClickListener(this, 1);
    onCloseClickListener = new ClickListener(this, 2);
    // Called last so the first binding pass finds the listeners already built.
    invalidateAll();
  }

  /**
   * Sets only 0x100. Every mask in executeBindings includes that bit, so the next pass recomputes
   * everything. It is also the only bit that installs the click listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  /**
   * Stays true from any setter or field change until executeBindings clears the bits.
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
   * Only BR.camera is accepted. Any other id returns false and changes nothing, and an object of
   * the wrong type fails at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.camera == variableId) {
      setCamera((CameraViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * The camera object itself is not registered for changes. Its options and busy flag are
   * registered in executeBindings, and the 0x4 bit makes that pass re-read both.
   */
  @Override
  public void setCamera(@Nullable CameraViewModel camera) {
    this.mCamera = camera;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.camera);
    super.requestRebind();
  }

  /**
   * localFieldId is the slot number given to updateRegistration, so 0 comes from the options
   * object and 1 from the busy flag.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCameraOptionsChanged((CameraOptions) object, fieldId);
      case 1 :
        return onFlashEnabledChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Turns a property id into its bit. For example, a cameraLensIcon change sets 0x80, which only
   * mask 0x185 contains, so only switchCameraButton's image is reapplied. Ids not listed return
   * false and schedule no rebind.
   */
  public final boolean onCameraOptionsChanged(CameraOptions CameraOptions, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.cameraGalleryIcon) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.actionButtonsVisible) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.rotationSet) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.cameraRotateIcon) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.cameraLensIcon) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Only a whole-object notification (BR._all) is handled, which sets bit 0x2 for the busy block.
   */
  public final boolean onFlashEnabledChanged(ObservableBoolean ObservableBoolean, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The bits are copied and cleared together under the lock, so a change that arrives while
    // binding runs sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int switchCameraButtonImageSrcCameraLensIcon1 = 0;
    float flashButtonAndroidAlphaCameraBusyFloat10Float0point5 = 0;
    int rotateButtonImageSrcCameraRotateIcon3 = 0;
    int galleryButtonImageSrcCameraGalleryIcon4 = 0;
    float rotateButtonAndroidAlphaRotationSetTrue5Float10Float0point2 = 0;
    CameraOptions cameraOptions = null;
    int galleryButtonVisibility = 0;
    boolean cameraOptionsIsRotationSet7 = false;
    boolean cameraBusyGet8 = false;
    // mCamera is read once, so every value in this pass comes from the same view model.
    CameraViewModel camera = mCamera;
    ObservableBoolean cameraBusy = null;

    // 0x1ff covers all source bits, 0 through 8.
    if ((dirtyFlags & 0x1ffL) != 0) {

      // 0x1fd leaves out the busy bit 0x2, so a change to busy alone skips every options read.
      if ((dirtyFlags & 0x1fdL) != 0) {

        if (camera != null) {
          // read camera.cameraOptions
          cameraOptions = camera.getCameraOptions();
        }
        // Slot 0 is re-registered on each pass, so the observed options object is always the one
        // the current camera returns.
        updateRegistration(0, cameraOptions);

        // Each mask combines invalidate 0x100, camera 0x4, options 0x1 and the property's own bit.
        // For example, 0x145 = 0x100|0x40|0x4|0x1. If options is null, the icon value stays 0.
        if ((dirtyFlags & 0x145L) != 0 && cameraOptions != null) {
          // read camera.cameraOptions.cameraRotateIcon
          rotateButtonImageSrcCameraRotateIcon3 = cameraOptions.getCameraRotateIcon();
        }
        if ((dirtyFlags & 0x115L) != 0) {
          boolean cameraOptionsActionButtonsVisible = false;
          if (cameraOptions != null) {
            // read camera.cameraOptions.actionButtonsVisible
            cameraOptionsActionButtonsVisible = cameraOptions.isActionButtonsVisible();
          }
          if ((dirtyFlags & 0x115L) != 0) {
            if (cameraOptionsActionButtonsVisible) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
          }
          // When options is null the flag stays false, so the gallery button becomes INVISIBLE and
          // still takes up layout space.
          galleryButtonVisibility = cameraOptionsActionButtonsVisible ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x125L) != 0) {
          if (cameraOptions != null) {
            // read camera.cameraOptions.isRotationSet
            cameraOptionsIsRotationSet7 = cameraOptions.isRotationSet();
          }
          if ((dirtyFlags & 0x125L) != 0) {
            if (cameraOptionsIsRotationSet7) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
          }
          // The same boolean is passed as the clickable flag for rotateButton further down, so a
          // faded button (0.2) is also not clickable.
          rotateButtonAndroidAlphaRotationSetTrue5Float10Float0point2 = cameraOptionsIsRotationSet7 ? 1.0f : 0.2f;
        }
        if ((dirtyFlags & 0x185L) != 0 && cameraOptions != null) {
          // read camera.cameraOptions.cameraLensIcon
          switchCameraButtonImageSrcCameraLensIcon1 = cameraOptions.getCameraLensIcon();
        }
        if ((dirtyFlags & 0x10dL) != 0 && cameraOptions != null) {
          // read camera.cameraOptions.cameraGalleryIcon
          galleryButtonImageSrcCameraGalleryIcon4 = cameraOptions.getCameraGalleryIcon();
        }
      }
      // 0x106 = 0x100|0x4|0x2, meaning invalidate, a new camera or a busy change.
      if ((dirtyFlags & 0x106L) != 0) {

        if (camera != null) {
          // read camera.busy
          cameraBusy = camera.getBusy();
        }
        updateRegistration(1, cameraBusy);

        if (cameraBusy != null) {
          // read camera.busy.get()
          cameraBusyGet8 = cameraBusy.get();
        }
        if ((dirtyFlags & 0x106L) != 0) {
          if (cameraBusyGet8) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }
        // Alpha is 1.0 when busy reads true, and 0.5 when it reads false or the camera or flag is
        // null.
        flashButtonAndroidAlphaCameraBusyFloat10Float0point5 = cameraBusyGet8 ? 1.0f : 0.5f;
      }
    }
    // The listeners never change, so they are set only on a full invalidation.
    if ((dirtyFlags & 0x100L) != 0) {
      this.galleryButton.setOnClickListener(onGalleryClickListener);
      this.switchCameraButton.setOnClickListener(onFlashClickListener);
    }
    if ((dirtyFlags & 0x10dL) != 0) {
      ImageViewBindings.setImageSrc(this.galleryButton, galleryButtonImageSrcCameraGalleryIcon4);
    }
    if ((dirtyFlags & 0x115L) != 0) {
      this.galleryButton.setVisibility(galleryButtonVisibility);
    }
    if ((dirtyFlags & 0x106L) != 0) {
      // View.setAlpha is available only from API 11.
      if (getBuildSdkInt() >= 11) {
            this.flashButton.setAlpha(flashButtonAndroidAlphaCameraBusyFloat10Float0point5);
      }
      // Clickability follows the same busy value that chose the alpha above.
      this.flashButton.setClickable(cameraBusyGet8);
    }
    if ((dirtyFlags & 0x125L) != 0) {
      if (getBuildSdkInt() >= 11) {
            this.rotateButton.setAlpha(rotateButtonAndroidAlphaRotationSetTrue5Float10Float0point2);
      }
      // ViewBindingAdapter.setOnClick sets both the listener and the clickable flag. rotateButton
      // therefore reaches id 2 (toggleLens) only while isRotationSet is true.
      ViewBindingAdapter.setOnClick(this.rotateButton, onCloseClickListener, cameraOptionsIsRotationSet7);
    }
    if ((dirtyFlags & 0x145L) != 0) {
      ImageViewBindings.setImageSrc(this.rotateButton, rotateButtonImageSrcCameraRotateIcon3);
    }
    if ((dirtyFlags & 0x185L) != 0) {
      ImageViewBindings.setImageSrc(this.switchCameraButton, switchCameraButtonImageSrcCameraLensIcon1);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mCamera is read at click time rather than at bind time. A click that arrives while no camera
    // is set does nothing.
    switch (sourceId) {
      case 1: {
        CameraViewModel camera = mCamera;
        if (camera != null) {
          camera.toggleRatio();
        }
        break;
      }
      case 2: {
        CameraViewModel camera = mCamera;
        if (camera != null) {
          camera.toggleLens();
        }
        break;
      }
      case 3: {
        CameraViewModel camera = mCamera;
        if (camera != null) {
          camera.toggleFlash();
        }
        break;
      }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): camera.cameraOptions
      flag 1 (0x2L): camera.busy
      flag 2 (0x4L): camera
      flag 3 (0x8L): camera.cameraOptions.cameraGalleryIcon
      flag 4 (0x10L): camera.cameraOptions.actionButtonsVisible
      flag 5 (0x20L): camera.cameraOptions.isRotationSet
      flag 6 (0x40L): camera.cameraOptions.cameraRotateIcon
      flag 7 (0x80L): camera.cameraOptions.cameraLensIcon
      flag 8 (0x100L): null
      flag 9 (0x200L): camera.busy.get() ? 1.0f : 0.5f == false
      flag 10 (0x400L): camera.busy.get() ? 1.0f : 0.5f == true
      flag 11 (0x800L): camera.cameraOptions.actionButtonsVisible ? View.VISIBLE : View.INVISIBLE == false
      flag 12 (0x1000L): camera.cameraOptions.actionButtonsVisible ? View.VISIBLE : View.INVISIBLE == true
      flag 13 (0x2000L): camera.cameraOptions.isRotationSet ? 1.0f : 0.2f == false
      flag 14 (0x4000L): camera.cameraOptions.isRotationSet ? 1.0f : 0.2f == true
    flag mapping end*/
}
