/*
 * Declares the typed access object for the preview layout: twenty-one final view fields covering
 * the player surface, play, full-screen and undo/redo controls, time labels, a full-screen seek
 * bar and a sign overlay, plus two bindable variables, an EditViewModel named presenter and a
 * PreviewViewModel. Static inflate and bind overloads end in the inherited helpers with the
 * preview layout resource id, using the default component when none is given. Both variables are
 * set through abstract setters, so a concrete binding type supplies the dirty-flag and rebind
 * logic.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.common.widget.CineditorSeekbar;
import com.navercorp.cineditor.common.widget.CineditorTextureView;
import com.navercorp.cineditor.presentation.EditViewModel;
import com.navercorp.cineditor.presentation.preview.PreviewSignTouchLayout;
import com.navercorp.cineditor.presentation.preview.PreviewViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBigPlayPause;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageButton btnFullScreenPlay;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final ConstraintLayout controlContainer;

  @NonNull
  public final TextView currentTimeText;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation to all its referenced views
   * at once.
   */
  @NonNull
  public final Group fullScreenGroup;

  @NonNull
  public final CineditorSeekbar fullScreenSeekbar;

  /**
   * Kept as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View playerBlockView;

  @NonNull
  public final FrameLayout playerPlayPauseTouchArea;

  @NonNull
  public final CineditorTextureView playerView;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final PreviewSignTouchLayout signImageView;

  @NonNull
  public final ImageButton smallScreen;

  @NonNull
  public final TextView totalPlayTimeText;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView zoomGuideView;

  /**
   * Both bindable fields can be null; direct assignment stores the reference without any rebind
   * request.
   */
  @Bindable
  public EditViewModel presenter;

  /**
   * Independent of presenter: each variable has its own setter, so one can change without the
   * other.
   */
  @Bindable
  public PreviewViewModel viewModel;

  /**
   * All twenty-one views must be passed in this declared order; several share a type (eight
   * buttons, six TextViews), so an order mistake would compile yet assign the wrong views.
   */
  public PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBigPlayPause, TextView btnCancel, TextView btnDone, ImageButton btnFullScreenPlay,
      ImageButton btnFullscreen, ImageButton btnPlay, ImageButton btnRedo, ImageButton btnUndo,
      ConstraintLayout controlContainer, TextView currentTimeText, Group fullScreenGroup,
      CineditorSeekbar fullScreenSeekbar, View playerBlockView, FrameLayout playerPlayPauseTouchArea,
      CineditorTextureView playerView, ConstraintLayout previewLayout,
      PreviewSignTouchLayout signImageView, ImageButton smallScreen, TextView totalPlayTimeText,
      TextView tvTotalDuration, TextView zoomGuideView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBigPlayPause = btnBigPlayPause;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFullScreenPlay = btnFullScreenPlay;
    this.btnFullscreen = btnFullscreen;
    this.btnPlay = btnPlay;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.controlContainer = controlContainer;
    this.currentTimeText = currentTimeText;
    this.fullScreenGroup = fullScreenGroup;
    this.fullScreenSeekbar = fullScreenSeekbar;
    this.playerBlockView = playerBlockView;
    this.playerPlayPauseTouchArea = playerPlayPauseTouchArea;
    this.playerView = playerView;
    this.previewLayout = previewLayout;
    this.signImageView = signImageView;
    this.smallScreen = smallScreen;
    this.totalPlayTimeText = totalPlayTimeText;
    this.tvTotalDuration = tvTotalDuration;
    this.zoomGuideView = zoomGuideView;
  }

  /**
   * Abstract, like setViewModel below; a concrete binding type implements both.
   */
  public abstract void setPresenter(@Nullable EditViewModel presenter);

  @Nullable
  public EditViewModel getPresenter() {
    return presenter;
  }

  public abstract void setViewModel(@Nullable PreviewViewModel viewModel);

  @Nullable
  public PreviewViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the overload that inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The attaching and parentless inflate paths both end in inflateInternal with the same preview
    // layout id.
    return ViewDataBinding.<PreviewBinding>inflateInternal(inflater, R.layout.cineditor_fragment_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PreviewBinding>inflateInternal(inflater, R.layout.cineditor_fragment_preview, null, false, component);
  }

  public static PreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited helper returns the base binding type, so the result is cast to PreviewBinding.
    return (PreviewBinding)bind(component, view, R.layout.cineditor_fragment_preview);
  }
}
