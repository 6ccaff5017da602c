package app.gif.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gifeditor.R;
import com.navercorp.fennonia.gifeditor.camera.CameraViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>The type Gif camera fragment binding.</p>
 */
public abstract class GifCameraFragmentBinding extends ViewDataBinding {

  /**
   * <p>The Blink view.</p>
   */
  @NonNull
  public final View blinkView;

  /**
   * <p>The Bottom controls.</p>
   */
  @NonNull
  public final ConstraintLayout bottomControls;

  /**
   * <p>The Camera container.</p>
   */
  @NonNull
  public final ConstraintLayout cameraContainer;

  /**
   * <p>The Camera preview.</p>
   */
  @NonNull
  public final PreviewView cameraPreview;

  /**
   * <p>The Close button.</p>
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * <p>The Gallery button.</p>
   */
  @NonNull
  public final ImageButton galleryButton;

  /**
   * <p>The Image count.</p>
   */
  @NonNull
  public final ProgressBar imageCount;

  /**
   * <p>The Flash button.</p>
   */
  @NonNull
  public final ImageButton flashButton;

  /**
   * <p>The Rotate button.</p>
   */
  @NonNull
  public final ImageButton rotateButton;

  /**
   * <p>The Root layout.</p>
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * <p>The Shutter button.</p>
   */
  @NonNull
  public final ImageButton shutterButton;

  /**
   * <p>The Switch camera button.</p>
   */
  @NonNull
  public final ImageButton switchCameraButton;

  /**
   * <p>The Top controls.</p>
   */
  @NonNull
  public final ConstraintLayout topControls;

  /**
   * <p>The M camera.</p>
   */
  @Bindable
  public CameraViewModel mCamera;

  /**
   * <p>Instantiates a new Gif camera fragment binding.</p>
   *
   * @param _bindingComponent the binding component
   * @param _root the root
   * @param _localFieldCount the local field count
   * @param blinkView the blink view
   * @param bottomControls the bottom controls
   * @param cameraContainer the camera container
   * @param cameraPreview the camera preview
   * @param closeButton the close button
   * @param galleryButton the gallery button
   * @param imageCount the image count
   * @param flashButton the flash button
   * @param rotateButton the rotate button
   * @param rootLayout the root layout
   * @param shutterButton the shutter button
   * @param switchCameraButton the switch camera button
   * @param topControls the top controls
   */
  public GifCameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blinkView, ConstraintLayout bottomControls, ConstraintLayout cameraContainer,
      PreviewView cameraPreview, ImageButton closeButton, ImageButton galleryButton,
      ProgressBar imageCount, ImageButton flashButton, ImageButton rotateButton,
      ConstraintLayout rootLayout, ImageButton shutterButton, ImageButton switchCameraButton,
      ConstraintLayout topControls) {
    // _localFieldCount is the number of observable slots the subclass registers. The
    // implementation uses two: the camera options and the busy flag.
    super(_bindingComponent, _root, _localFieldCount);
    // The views are stored exactly as passed. Each one is the view mapped to its slot by the
    // subclass.
    this.blinkView = blinkView;
    this.bottomControls = bottomControls;
    this.cameraContainer = cameraContainer;
    this.cameraPreview = cameraPreview;
    this.closeButton = closeButton;
    this.galleryButton = galleryButton;
    this.imageCount = imageCount;
    this.flashButton = flashButton;
    this.rotateButton = rotateButton;
    this.rootLayout = rootLayout;
    this.shutterButton = shutterButton;
    this.switchCameraButton = switchCameraButton;
    this.topControls = topControls;
  }

  /**
   * <p>Sets Camera.</p>
   *
   * @param camera the camera
   */
  public abstract void setCamera(@Nullable CameraViewModel camera);

  /**
   * <p>Gets Camera.</p>
   *
   * @return the camera
   */
  @Nullable
  public CameraViewModel getCamera() {
    // Returns the last value given to setCamera. It is null until one is set, and then every click
    // does nothing.
    return mCamera;
  }

  /**
   * <p>Gets Bind.</p>
   *
   * @param view the view
   * @return the Bind
   */
  public static GifCameraFragmentBinding bind(@NonNull View view) {
    // Uses the process-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * <p>Gets Inflate.</p>
   *
   * @param inflater the inflater
   * @return the Inflate
   */
  @NonNull
  public static GifCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * <p>Gets Inflate.</p>
   *
   * @param inflater the inflater
   * @param root the root
   * @param attachToRoot the attach to root
   * @return the Inflate
   */
  @NonNull
  public static GifCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged. Attaching is handled inside inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * <p>Gets Inflate.</p>
   *
   * @param inflater the inflater
   * @param root the root
   * @param attachToRoot the attach to root
   * @param component the component
   * @return the Inflate
   */
  @Deprecated
  @NonNull
  public static GifCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates se_gif_fragment_camera and attaches it to root when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gif_fragment_camera, root, attachToRoot, component);
  }

  /**
   * <p>Inflate gif camera fragment binding.</p>
   *
   * @param inflater    the inflater
   * @param component   the component
   * @return the gif camera fragment binding
   */
  @Deprecated
  @NonNull
  public static GifCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is never attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gif_fragment_camera, null, false, component);
  }

  /**
   * <p>Bind gif camera fragment binding.</p>
   *
   * @param view  the view
   * @param component  the component
   * @return the gif camera fragment binding
   */
  @Deprecated
  public static GifCameraFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is created, and the result is cast to this type.
    return (GifCameraFragmentBinding)ViewDataBinding.bind(component, view, R.layout.se_gif_fragment_camera);
  }
}
