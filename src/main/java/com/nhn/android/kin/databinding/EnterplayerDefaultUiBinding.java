/*
 * Binds the enterplayer_default_ui layout, a FrameLayout root holding six required child views.
 * inflate produces the root and hands it to bind, which resolves each child by ID in a fixed order
 * and stores it in a final field. bind either returns a binding with all six fields non-null or
 * throws a NullPointerException naming the first ID it could not find, so code holding a binding
 * never needs to null-check these fields.
 */
package com.nhn.android.kin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.naver.prismplayer.ui.component.CircleProgressImageView;
import com.naver.prismplayer.ui.component.NextVideoGuideTextView;
import com.naver.prismplayer.ui.component.NextVideoTitleTextView;
import com.naver.prismplayer.ui.component.PlayControlButton;
import com.naver.prismplayer.ui.component.SeekPositionTextView;
import com.naver.prismplayer.ui.component.SeekThumbnailImageView;
import com.nhn.android.kin.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnterplayerDefaultUiBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NextVideoGuideTextView nextVideoGuideText;

    @NonNull
    public final CircleProgressImageView nextVideoPlayButton;

    @NonNull
    public final NextVideoTitleTextView nextVideoTitle;

    @NonNull
    public final PlayControlButton playControlButton;

    @NonNull
    public final SeekPositionTextView seekPositionTextView;

    @NonNull
    public final SeekThumbnailImageView seekThumbnailImageView;

    /**
     * The constructor only stores references; all lookups and checks happen in bind, its only
     * caller.
     */
    private EnterplayerDefaultUiBinding(@NonNull FrameLayout rootView,
            @NonNull NextVideoGuideTextView nextVideoGuideText,
            @NonNull CircleProgressImageView nextVideoPlayButton,
            @NonNull NextVideoTitleTextView nextVideoTitle,
            @NonNull PlayControlButton playControlButton,
            @NonNull SeekPositionTextView seekPositionTextView,
            @NonNull SeekThumbnailImageView seekThumbnailImageView) {
        this.rootView = rootView;
        this.nextVideoGuideText = nextVideoGuideText;
        this.nextVideoPlayButton = nextVideoPlayButton;
        this.nextVideoTitle = nextVideoTitle;
        this.playControlButton = playControlButton;
        this.seekPositionTextView = seekPositionTextView;
        this.seekThumbnailImageView = seekThumbnailImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterplayerDefaultUiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds getRoot() to a view hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnterplayerDefaultUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the inflated FrameLayout itself
        // rather than the parent; when attachToParent is true the view is added by addView below
        // instead.
        View root = inflater.inflate(R.layout.enterplayer_default_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterplayerDefaultUiBinding bind(@NonNull View rootView) {
        // The last assigned ID survives the break, so the message below names exactly the lookup
        // that returned null.
        int id;
        missingId: {
            // Lookups run in field order; if nextVideoGuideText and nextVideoPlayButton exist but
            // nextVideoTitle does not, id is R.id.nextVideoTitle at the break and that resource
            // name is reported.
            id = R.id.nextVideoGuideText;
            NextVideoGuideTextView nextVideoGuideText =
                    (NextVideoGuideTextView) ViewBindings.findChildViewById(rootView, id);
            if (nextVideoGuideText == null) {
                break missingId;
            }

            id = R.id.nextVideoPlayButton;
            CircleProgressImageView nextVideoPlayButton =
                    (CircleProgressImageView) ViewBindings.findChildViewById(rootView, id);
            if (nextVideoPlayButton == null) {
                break missingId;
            }

            id = R.id.nextVideoTitle;
            NextVideoTitleTextView nextVideoTitle =
                    (NextVideoTitleTextView) ViewBindings.findChildViewById(rootView, id);
            if (nextVideoTitle == null) {
                break missingId;
            }

            id = R.id.playControlButton;
            PlayControlButton playControlButton =
                    (PlayControlButton) ViewBindings.findChildViewById(rootView, id);
            if (playControlButton == null) {
                break missingId;
            }

            id = R.id.seekPositionTextView;
            SeekPositionTextView seekPositionTextView =
                    (SeekPositionTextView) ViewBindings.findChildViewById(rootView, id);
            if (seekPositionTextView == null) {
                break missingId;
            }

            id = R.id.seekThumbnailImageView;
            SeekThumbnailImageView seekThumbnailImageView =
                    (SeekThumbnailImageView) ViewBindings.findChildViewById(rootView, id);
            if (seekThumbnailImageView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; a root that is not a FrameLayout throws
            // ClassCastException here.
            return new EnterplayerDefaultUiBinding((FrameLayout) rootView, nextVideoGuideText,
                    nextVideoPlayButton, nextVideoTitle, playControlButton, seekPositionTextView,
                    seekThumbnailImageView);
        }
        // Converts the failing numeric ID into its package:type/entry resource name so the
        // exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
