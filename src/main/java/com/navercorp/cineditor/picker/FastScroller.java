/*
 * Draws a draggable handle beside a RecyclerView, places it from the list's scroll offset, and
 * scrolls the list when the handle is dragged. setListener must be called first, because it stores
 * the RecyclerView that setState, updateScrollPosition and the touch handler all dereference, and
 * it attaches the scroll listener. Two state machines work together: State (HIDDEN, VISIBLE,
 * DRAGGING) drives view visibility and a delayed hideRunnable posted on the RecyclerView, while
 * AnimationState tracks the shared fadeAnimator, whose value becomes this view's alpha. When a
 * fade-out ends at alpha 0, the end listener sets State.HIDDEN, so idle time moves the scroller
 * from VISIBLE to hidden.
 */
package com.navercorp.cineditor.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.cineditor.gallerypicker.R;
import com.navercorp.cineditor.picker.grid.GalleryAdapter;
import com.navercorp.cineditor.picker.model.GalleryViewItem;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Fast-scroll handle for a RecyclerView that fades out when idle.
 */
public class FastScroller extends FrameLayout {
    public static final int FADE_IN_DURATION_MS = 500;
    public static final int FADE_OUT_DURATION_MS = 500;
    public static final int HIDE_DELAY_MS = 1000;
    public static final int HIDE_DELAY_DRAG_MS = 1000;
    public static final int EDGE_MARGIN_PX = 10;

    /**
     * One animator serves fadeIn and fadeOut; each restarts it from its current animated value, so
     * reversing mid-fade continues from the current alpha instead of jumping.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);

    public enum State {
        HIDDEN,
        VISIBLE,
        DRAGGING
    }

    public enum AnimationState {
        OUT,
        FADING_OUT,
        FADING_IN,
        IN
    }

    public State state = State.HIDDEN;
    public AnimationState animationState = AnimationState.OUT;

    public View handler;
    public View extendHandler;
    public RecyclerView recyclerView;

    /**
     * Track fraction (0 at the top) from the last ACTION_MOVE that got past the jitter check, used
     * to detect tiny moves and direction reversals.
     */
    public float lastScrollFraction;
    public final Runnable hideRunnable = this::fadeOut;

    /**
     * Filled from getGlobalVisibleRect on the first touch and only set while null, so raw screen Y
     * values are compared against this view's position at that first touch.
     */
    public Rect bounds = null;

    public boolean extendHandlerEnabled;

    public FastScroller(@Nullable Context context) {
        this(context, null);
    }

    public FastScroller(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(@Nullable Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The inflated layout must contain both ids, because the rest of the class uses handler
        // and extendHandler without null checks.
        layoutInflater.inflate(R.layout.cineditor_gp_gallery_handler, this);
        handler = findViewById(R.id.handler);
        extendHandler = findViewById(R.id.extend_handler);

        // Registered once here, so every later fade reports its value and its cancel or end back
        // to this instance.
        fadeAnimator.addListener(new AnimationEndListener());
        fadeAnimator.addUpdateListener(new AlphaUpdateListener());
    }

    /**
     * Writes the header title of a visible item into the extended handle: the caller passes true
     * when the scroll ratio is below 0.5, which picks the first visible position, otherwise the
     * last. The RecyclerView must use a GridLayoutManager and a GalleryAdapter.
     */
    private void setExtendHandlerText(boolean isBiggerThanHalf) {
        if (extendHandlerEnabled && extendHandler instanceof TextView) {
            int position;
            if (isBiggerThanHalf) {
                Objects.requireNonNull(recyclerView.getLayoutManager());
                position = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            } else {
                Objects.requireNonNull(recyclerView.getLayoutManager());
                position = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            Objects.requireNonNull(recyclerView.getAdapter());

            GalleryViewItem item = ((GalleryAdapter) recyclerView.getAdapter()).getItem(position);
            ((TextView) extendHandler).setText(item.getHeaderTitle());
        }
    }

    /**
     * Side effects compare the new state with this.state, which is overwritten only at the end.
     * Entering DRAGGING cancels a pending hide; leaving DRAGGING or setting VISIBLE reposts the
     * hide after HIDE_DELAY_MS, so each scroll event pushes the hide further back.
     */
    private void setState(State state) {
        if (state == State.DRAGGING && this.state != State.DRAGGING) {
            if (extendHandlerEnabled) {
                extendHandler.setVisibility(VISIBLE);
            }
            recyclerView.removeCallbacks(hideRunnable);
        }

        if (state == State.HIDDEN) {
            if (extendHandlerEnabled) {
                extendHandler.setVisibility(GONE);
            }
            // HIDDEN applies at once with GONE, without a fade.
            setVisibility(GONE);
            invalidate();
        } else {
            setVisibility(VISIBLE);
            fadeIn();
        }

        if (this.state == State.DRAGGING && state != State.DRAGGING) {
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY_MS);
        } else if (state == State.VISIBLE) {
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY_MS);
        }

        this.state = state;
    }

    public final void updateScrollPosition(int position) {
        int recyclerViewHeight = recyclerView.getHeight();
        // Scrollable distance in pixels; 0 or less means the content fits, so the handle is
        // hidden.
        int maxScrollPosition = recyclerView.computeVerticalScrollRange() - recyclerViewHeight;

        if (maxScrollPosition <= 0) {
            if (state != State.HIDDEN) {
                setState(State.HIDDEN);
            }
            return;
        }

        // Example: offset 300 of a 1200 maximum gives ratio 0.25; with a 1000px view and a 100px
        // handle, the handle moves down (1000-100)*0.25 = 225px. The min keeps overscroll from
        // pushing the ratio above 1.
        float scrollRatio = Math.min(1.0f, ((float) position) / ((float) maxScrollPosition));
        int handlerY = (int) ((getHeight() - handler.getHeight()) * scrollRatio);
        handler.setPivotY(handler.getHeight() / 2f);
        handler.setTranslationY(handlerY);

        setExtendHandlerText(scrollRatio < 0.5);

        // During a drag the state stays DRAGGING, so scroll events caused by the drag do not
        // restart the hide timer.
        if (state == State.HIDDEN || state == State.VISIBLE) {
            setState(State.VISIBLE);
        }
    }

    public void setExtendHandlerVisibility(boolean visible) {
        this.extendHandlerEnabled = visible;
        // Ending a running fade jumps it to its final value and fires the end listener before the
        // extended handle is hidden.
        if (fadeAnimator.isRunning()) {
            fadeAnimator.end();
        }
        extendHandler.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateScrollPosition(recyclerView.computeVerticalScrollOffset());
            }
        });

        // Only the handle receives touches, and onHandleTouch returns true on every path, so it
        // consumes each event.
        handler.setOnTouchListener(this::onHandleTouch);
    }

    public final boolean onHandleTouch(View v, MotionEvent event) {
        if (bounds == null) {
            bounds = new Rect();
            getGlobalVisibleRect(bounds);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setState(State.DRAGGING);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            fadeIn();

            float rawY = event.getRawY();
            // Within EDGE_MARGIN_PX of the top, the list jumps to the first item; near the bottom,
            // which allows for the handle height, it jumps to the last item.
            if (rawY <= bounds.top + EDGE_MARGIN_PX) {
                recyclerView.scrollToPosition(0);
            } else if (rawY >= bounds.bottom - handler.getHeight() - EDGE_MARGIN_PX) {
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            } else {
                // Finger position as a fraction of the track, measured from the top of this view;
                // the track length excludes the handle height.
                float proportion = (rawY - bounds.top) / ((float) getHeight() - (float) handler.getHeight());
                float scrollDiff = lastScrollFraction - proportion;

                // A move under 0.00005 of the track is ignored and leaves lastScrollFraction
                // unchanged.
                if (scrollDiff < 0.00005 && scrollDiff > -0.00005) {
                    return true;
                }

                // Pixel distance from the current offset to the offset that matches proportion.
                // Example: proportion 0.5, range 5000, height 1000 and offset 1500 give
                // 0.5*4000-1500 = 500.
                int scrollDelta = (int) (proportion * (recyclerView.computeVerticalScrollRange() - recyclerView.getHeight()) - recyclerView.computeVerticalScrollOffset());
                if (scrollDelta == 0) {
                    return true;
                }

                // scrollDiff is the previous fraction minus the current one, so a finger moving
                // down gives a negative value; a positive product means the computed scroll runs
                // against the finger's direction, and that move is skipped.
                if (scrollDiff * scrollDelta > 0) {
                    lastScrollFraction = proportion;
                    return true;
                }

                // Updated once a move is accepted, and also when a reversed move is skipped.
                lastScrollFraction = proportion;
                // A jump larger than the RecyclerView height goes to the proportional item index
                // (0.5 of 200 items is position 100); a smaller one scrolls by the exact pixel
                // delta.
                if (Math.abs(scrollDelta) > recyclerView.getHeight()) {
                    int pos = (int) (proportion * recyclerView.getAdapter().getItemCount());
                    recyclerView.scrollToPosition(pos);
                } else {
                    recyclerView.scrollBy(0, scrollDelta);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release returns to VISIBLE, and setState then schedules the delayed hide.
            setState(State.VISIBLE);
        }

        return true;
    }

    public void fadeIn() {
        // From FADING_OUT the running fade is cancelled, then control falls through to restart
        // from the current alpha.
        switch (animationState) {
            case IN:
            case FADING_IN:
                // Do nothing.
                break;
            case FADING_OUT:
                fadeAnimator.cancel();
                // fall through
            case OUT:
                animationState = AnimationState.FADING_IN;
                fadeAnimator.setFloatValues((float) fadeAnimator.getAnimatedValue(), 1f);
                fadeAnimator.setDuration(FADE_IN_DURATION_MS);
                fadeAnimator.start();
                break;
        }
    }

    /**
     * Mirror of fadeIn; hideRunnable calls it once the hide delay passes, unless a later setState
     * removes the pending call first.
     */
    public void fadeOut() {
        switch (animationState) {
            case FADING_IN:
                fadeAnimator.cancel();
                // fall through
            case IN:
                animationState = AnimationState.FADING_OUT;
                fadeAnimator.setFloatValues((float) fadeAnimator.getAnimatedValue(), 0f);
                fadeAnimator.setDuration(FADE_OUT_DURATION_MS);
                fadeAnimator.start();
                break;
            case OUT:
            case FADING_OUT:
                // Do nothing.
                break;
        }
    }

    public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Sets the alpha of this whole view, so the handle and the extended handle fade
            // together.
            setAlpha((Float) valueAnimator.getAnimatedValue());
        }
    }

    public class AnimationEndListener extends AnimatorListenerAdapter {
        /**
         * Set on cancel so the end callback that Android fires right after a cancel is ignored;
         * without it, a fade cancelled inside fadeIn or fadeOut would be treated as finished.
         */
        public boolean cancelled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (cancelled) {
                cancelled = false;
                return;
            }

            // The final value picks the resting state: exactly 0 means fully faded out and hides
            // the view; any other value counts as fully in.
            if ((float) fadeAnimator.getAnimatedValue() == 0f) {
                animationState = AnimationState.OUT;
                setState(State.HIDDEN);
            } else {
                animationState = AnimationState.IN;
            }
        }
    }
}
