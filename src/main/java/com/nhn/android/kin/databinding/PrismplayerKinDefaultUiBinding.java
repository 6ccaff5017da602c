/*
 * Wraps the inflated player layout so callers reach its twenty-two child views through typed final
 * fields instead of repeated lookups. Both inflate overloads inflate the layout resource,
 * optionally add it to a parent, and pass the root to bind. bind looks up every child by id in a
 * fixed order and hands them all to the private constructor. A binding therefore exists only when
 * every listed view was found. The first absent one aborts with a NullPointerException that names
 * its id.
 */
package com.nhn.android.kin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.naver.prismplayer.ui.component.BackButton;
import com.naver.prismplayer.ui.component.CurrentPositionTextView;
import com.naver.prismplayer.ui.component.DimmedView;
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar;
import com.naver.prismplayer.ui.component.DurationTextView;
import com.naver.prismplayer.ui.component.MoreOptionButton;
import com.naver.prismplayer.ui.component.PlayControlButton;
import com.naver.prismplayer.ui.component.SeekPositionTextView;
import com.naver.prismplayer.ui.component.SeekThumbnailImageView;
import com.naver.prismplayer.ui.component.SimplePipButton;
import com.naver.prismplayer.ui.component.SimpleReplayTextView;
import com.naver.prismplayer.ui.component.TimeMachinePositionTextView;
import com.naver.prismplayer.ui.component.VideoCoverView;
import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout;
import com.naver.prismplayer.ui.component.viewgroup.CenterOverlayLayout;
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout;
import com.naver.prismplayer.ui.component.viewgroup.PipStateLayout;
import com.naver.prismplayer.ui.component.viewgroup.ReplayViewLayout;
import com.naver.prismplayer.ui.component.viewgroup.SeekingLayout;
import com.naver.prismplayer.ui.component.viewgroup.TopOverlayLayout;
import com.naver.prismplayer.ui.render.HoverZoomLayout;
import com.naver.prismplayer.video.VideoView;
import com.nhn.android.kin.ResourceIndex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * All fields are final and set once in the constructor, so a binding reflects the views found at
 * bind time and is not refreshed if the hierarchy later changes.
 */
public final class PrismplayerKinDefaultUiBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the root to
   * FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BackButton backButton;

  @NonNull
  public final BottomOverlayLayout bottomOverlayLayout;

  @NonNull
  public final CenterOverlayLayout centerOverlayLayout;

  @NonNull
  public final CurrentPositionTextView currentPositionTextView;

  @NonNull
  public final DimmedView dimmedView;

  @NonNull
  public final DrawingSeekProgressBar drawingSeekProgressBar;

  @NonNull
  public final DurationTextView durationTextView;

  @NonNull
  public final HoverZoomLayout hoverZoomLayout;

  @NonNull
  public final MoreOptionButton moreOptionButton;

  @NonNull
  public final OverlayLayout overlayLayout;

  /**
   * The field name follows the view id pipButton rather than its type SimplePipButton.
   */
  @NonNull
  public final SimplePipButton pipButton;

  @NonNull
  public final PipStateLayout pipStateLayout;

  @NonNull
  public final PlayControlButton playControlButton;

  @NonNull
  public final SimpleReplayTextView replayLayoutSimpleReplayTextView;

  @NonNull
  public final ReplayViewLayout replayViewLayout;

  @NonNull
  public final SeekThumbnailImageView seekThumbnailImageView;

  @NonNull
  public final SeekingLayout seekingLayout;

  @NonNull
  public final SeekPositionTextView seekingLayoutPositionTextView;

  @NonNull
  public final TimeMachinePositionTextView timeMachinePositionTextView;

  @NonNull
  public final TopOverlayLayout topOverlayLayout;

  @NonNull
  public final VideoCoverView videoCoverView;

  @NonNull
  public final VideoView videoView;

  /**
   * Only bind calls this, and only after checking that each argument is non-null, so the NonNull
   * annotations on the fields hold for every instance.
   */
  private PrismplayerKinDefaultUiBinding(@NonNull FrameLayout rootView,
      @NonNull BackButton backButton, @NonNull BottomOverlayLayout bottomOverlayLayout,
      @NonNull CenterOverlayLayout centerOverlayLayout,
      @NonNull CurrentPositionTextView currentPositionTextView,
      @NonNull DimmedView dimmedView, @NonNull DrawingSeekProgressBar drawingSeekProgressBar,
      @NonNull DurationTextView durationTextView, @NonNull HoverZoomLayout hoverZoomLayout,
      @NonNull MoreOptionButton moreOptionButton, @NonNull OverlayLayout overlayLayout,
      @NonNull SimplePipButton pipButton, @NonNull PipStateLayout pipStateLayout,
      @NonNull PlayControlButton playControlButton,
      @NonNull SimpleReplayTextView replayLayoutSimpleReplayTextView,
      @NonNull ReplayViewLayout replayViewLayout,
      @NonNull SeekThumbnailImageView seekThumbnailImageView, @NonNull SeekingLayout seekingLayout,
      @NonNull SeekPositionTextView seekingLayoutPositionTextView,
      @NonNull TimeMachinePositionTextView timeMachinePositionTextView,
      @NonNull TopOverlayLayout topOverlayLayout, @NonNull VideoCoverView videoCoverView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomOverlayLayout = bottomOverlayLayout;
    this.centerOverlayLayout = centerOverlayLayout;
    this.currentPositionTextView = currentPositionTextView;
    this.dimmedView = dimmedView;
    this.drawingSeekProgressBar = drawingSeekProgressBar;
    this.durationTextView = durationTextView;
    this.hoverZoomLayout = hoverZoomLayout;
    this.moreOptionButton = moreOptionButton;
    this.overlayLayout = overlayLayout;
    this.pipButton = pipButton;
    this.pipStateLayout = pipStateLayout;
    this.playControlButton = playControlButton;
    this.replayLayoutSimpleReplayTextView = replayLayoutSimpleReplayTextView;
    this.replayViewLayout = replayViewLayout;
    this.seekThumbnailImageView = seekThumbnailImageView;
    this.seekingLayout = seekingLayout;
    this.seekingLayoutPositionTextView = seekingLayoutPositionTextView;
    this.timeMachinePositionTextView = timeMachinePositionTextView;
    this.topOverlayLayout = topOverlayLayout;
    this.videoCoverView = videoCoverView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same instance on every call; this is the view to add to a container or set as
    // content.
    return rootView;
  }

  @NonNull
  public static PrismplayerKinDefaultUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrismplayerKinDefaultUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater but attaching is left false, so the parent only shapes
    // layout params; with true the inflater would return the parent rather than this layout's
    // root, and bind needs the root.
    View root = inflater.inflate(ResourceIndex.layout.prismplayer_kin_default_ui, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static PrismplayerKinDefaultUiBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found.
    int id;
    // Any break jumps past the return to the error path below; the block can only be left normally
    // through that return.
    missingId: {
      id = ResourceIndex.id.backButton;
      // A null result means no descendant has this id; a view of a different class under the id
      // would fail the implicit cast with ClassCastException instead.
      BackButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.bottomOverlayLayout;
      BottomOverlayLayout bottomOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlayLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.centerOverlayLayout;
      CenterOverlayLayout centerOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerOverlayLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.currentPositionTextView;
      CurrentPositionTextView currentPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionTextView == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and this one returns null, the break leaves id
      // equal to ResourceIndex.id.dimmedView, and the exception names that resource, not any later
      // missing one.
      id = ResourceIndex.id.dimmedView;
      DimmedView dimmedView = ViewBindings.findChildViewById(rootView, id);
      if (dimmedView == null) {
        break missingId;
      }

      id = ResourceIndex.id.drawingSeekProgressBar;
      DrawingSeekProgressBar drawingSeekProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (drawingSeekProgressBar == null) {
        break missingId;
      }

      id = ResourceIndex.id.durationTextView;
      DurationTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = ResourceIndex.id.hoverZoomLayout;
      HoverZoomLayout hoverZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoverZoomLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.moreOptionButton;
      MoreOptionButton moreOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.overlayLayout;
      OverlayLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.pipButton;
      SimplePipButton pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.pipStateLayout;
      PipStateLayout pipStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipStateLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.playControlButton;
      PlayControlButton playControlButton = ViewBindings.findChildViewById(rootView, id);
      if (playControlButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.replayLayoutSimpleReplayTextView;
      SimpleReplayTextView replayLayoutSimpleReplayTextView = ViewBindings.findChildViewById(rootView, id);
      if (replayLayoutSimpleReplayTextView == null) {
        break missingId;
      }

      id = ResourceIndex.id.replayViewLayout;
      ReplayViewLayout replayViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayViewLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.seekThumbnailImageView;
      SeekThumbnailImageView seekThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (seekThumbnailImageView == null) {
        break missingId;
      }

      id = ResourceIndex.id.seekingLayout;
      SeekingLayout seekingLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekingLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.seekingLayoutPositionTextView;
      SeekPositionTextView seekingLayoutPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (seekingLayoutPositionTextView == null) {
        break missingId;
      }

      id = ResourceIndex.id.timeMachinePositionTextView;
      TimeMachinePositionTextView timeMachinePositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeMachinePositionTextView == null) {
        break missingId;
      }

      id = ResourceIndex.id.topOverlayLayout;
      TopOverlayLayout topOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (topOverlayLayout == null) {
        break missingId;
      }

      id = ResourceIndex.id.videoCoverView;
      VideoCoverView videoCoverView = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverView == null) {
        break missingId;
      }

      id = ResourceIndex.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new PrismplayerKinDefaultUiBinding((FrameLayout) rootView, backButton,
          bottomOverlayLayout, centerOverlayLayout, currentPositionTextView, dimmedView,
          drawingSeekProgressBar, durationTextView, hoverZoomLayout, moreOptionButton, overlayLayout,
          pipButton, pipStateLayout, playControlButton, replayLayoutSimpleReplayTextView,
          replayViewLayout, seekThumbnailImageView, seekingLayout, seekingLayoutPositionTextView,
          timeMachinePositionTextView, topOverlayLayout, videoCoverView, videoView);
    }
    // getResourceName turns the int id into its readable package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, signalling that a required non-null view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
