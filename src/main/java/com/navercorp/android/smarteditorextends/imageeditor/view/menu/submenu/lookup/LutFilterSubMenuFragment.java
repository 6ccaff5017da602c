/*
 * Hosts the lookup-filter submenu: a horizontal RecyclerView of filter tiles, an intensity seek
 * bar and a favorite checkbox, all driven through the presenter. Views are found in onViewCreated.
 * onActivityCreated then builds the presenter, smooth scroller, seek bar listener and adapter in
 * that order and asks the presenter to load items; without an image editor none of this is wired.
 * Intensity text appears while dragging or when set, and one main-thread runnable hides it three
 * seconds later. Observables passed to bindLifecycle end when the view is destroyed, tracked by a
 * subject fed from onViewCreated and onDestroyView.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.imageeditor.menu.BaseImageMenuFragment;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting.LutSettingActivity;
import com.trello.rxlifecycle3.android.FragmentEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;


public class LutFilterSubMenuFragment extends BaseImageMenuFragment implements LutFilterContract.ViewContract
{
    /**
     * Request code used when starting the settings activity and checked again in onActivityResult.
     */
    public static final int REQUEST_LUT_SETTING = 256;
    public LutFilterContract.PresenterContract presenter;
    public RecyclerView filterContainer;
    /**
     * Null until onActivityCreated runs with an image editor present, which is why every notify
     * method checks it first.
     */
    @Nullable
    public LutFilterAdapter adapter;
    public TextThumbSeekBar intensityBar;
    public CheckBox favoriteCheckBox;
    /**
     * Bound to the main looper, so the hide runnable touches the seek bar on the UI thread.
     */
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so that removeCallbacks in postHideDelayed can cancel a pending
     * hide.
     */
    public final Runnable hideTextRunnable = this::hideIntensityText;
    public LinearSmoothScroller smoothScroller;
    public LinearLayoutManager layoutManager;

    private void postHideDelayed(long delay) {
        // Cancelling first restarts the countdown instead of stacking hides. For example, calls at
        // 0s and 2s with a 3s delay hide the text at 5s, not at 3s.
        handler.removeCallbacks(hideTextRunnable);
        handler.postDelayed(hideTextRunnable, delay);
    }


    @Override
    public void scrollToItem(@NonNull LutType lutType, boolean setting) {
        // Posted to the list so the jump runs after pending layout, such as the refresh that
        // follows an adapter update.
        filterContainer.post(() -> scrollToItemInternal(lutType, setting));
    }

    @Override
    public void notifyItemSelected(@NonNull LutType lutType) {

    }

    public final void setupAdapter() {
        adapter = new LutFilterAdapter(presenter);
        filterContainer.setAdapter(adapter);
    }

    @Override
    public void launchSettings() {
        final Intent intent = new Intent(getActivity(), LutSettingActivity.class);
        // The current image's path reaches the settings screen as the image.path extra.
        intent.putExtra("image.path", this.getImageEditor().getCurrentImage().getPath());
        startActivityForResult(intent, REQUEST_LUT_SETTING);
    }

    @Override
    public void showStatus(String text, int length) {
        // nop
    }

    public final void hideIntensityText() {
        intensityBar.setTextVisible(false);
        // postInvalidate schedules a redraw and is usable even off the UI thread.
        intensityBar.postInvalidate();
    }

    public final void onFavoriteClick(View view) {
        // The checkbox has already toggled when the click arrives, so isChecked() gives the new
        // state.
        final LutSettings item = presenter.getCurrentItem();
        final int lutNameRes = item.getLutType().getNameRes();
        final String lutName = getString(lutNameRes);
        final int progress = intensityBar.getProgress();

        if (favoriteCheckBox.isChecked()) {
            // The registration toast names the filter and its current intensity. It appears only
            // when canAddFavorite() returns true; otherwise nothing is shown.
            if (presenter.canAddFavorite()) {
                showToast(getString(R.string.se_ie_lut_register_favorite, lutName, progress));
            }
        } else {
            if (presenter.isFavorited()) {
                showToast(getString(R.string.se_ie_lut_unregister_favorite));
            }
        }

        // Refreshes every tile so favorite marks follow the new state.
        notifyAdapterChanged();
    }

    public final void scrollToItemInternal(LutType lutType, boolean setting) {
        final List<LutSettings> visibleItems = presenter.getVisibleItems();
        for (int i = 0, size = visibleItems.size(); i < size; ++i) {
            LutSettings item = visibleItems.get(i);
            if (item.getLutType() == lutType && item.getEnabled() == setting) {
                // Places the match two slots from the left edge, clamped at 0. For example, a
                // match at index 7 makes item 5 the first visible item, and index 1 scrolls to 0.
                // With no match the scroll is left unchanged.
                final int offset = Math.max(i - 2, 0);
                layoutManager.scrollToPositionWithOffset(offset, 0);
                return;
            }
        }
    }

    public final void smoothScrollToItemInternal(LutType lutType, boolean setting) {
        // 목록 안에서 선택되어 있는 필터를 찾아서 스무스 스크롤 합니다.
        if (adapter == null) return;

        // findItemPosition returns 0 when nothing matches, so an unknown filter scrolls to the
        // start.
        final int position = adapter.findItemPosition(lutType, setting);
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }


    public final void setupSeekBar() {
        intensityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar view, int progress, boolean fromUser) {
                // Only user drags are forwarded, so progress set by showIntensity does not echo
                // back to the presenter.
                if (fromUser) {
                    presenter.setIntensity(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                intensityBar.setTextVisible(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the text lingers for three seconds, and the presenter commits the
                // final intensity.
                postHideDelayed(3 * 1000L);
                presenter.commitIntensity();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an image editor the fragment stays unwired: presenter, adapter and scroller all
        // remain null.
        if (this.getImageEditor() == null) return;

        presenter = new LutFilterSubMenuPresenter(this, this.getImageEditor());
        setCallback(presenter);
        smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the distance that moves the target's center onto the list's center. For
                // example, a box of 0–1000 and a view of 700–800 give 500 − 750 = −250.
                return Math.round((boxStart + (boxEnd - boxStart) / 2F) - (viewStart + (viewEnd - viewStart) / 2F));
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                final float w = super.calculateSpeedPerPixel(displayMetrics);
                // The value is milliseconds per pixel, so multiplying by 1.3 makes the scroll 30%
                // slower than the default.
                return w * 1.3f;
            }
        };
        setupSeekBar();
        // The adapter must come after the presenter, because its constructor reads
        // presenter.getAllItems().
        setupAdapter();
        presenter.loadItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the settings activity is handled.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode != REQUEST_LUT_SETTING) return;

        final LutSettings updatedSettings = presenter.getCurrentItem();
        if (adapter != null) {
            // The current item's applied flag is copied into the reloaded list before the list
            // jumps to that item.
            adapter.updateItem(updatedSettings);
        }
        scrollToItem(updatedSettings.getLutType(), updatedSettings.getEnabled());
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.submenu_lut_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Records CREATE_VIEW so bindLifecycle has a start event for this view.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        this.setTitle(R.string.se_ie_menu_filter);

        filterContainer = view.findViewById(R.id.filter_container);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filterContainer.setLayoutManager(layoutManager);
        final LutItemDecoration itemDecoration = new LutItemDecoration();
        filterContainer.addItemDecoration(itemDecoration);
        // With change animations off, item refreshes redraw tiles in place.
        filterContainer.setItemAnimator(new DisableChangeAnimator());

        favoriteCheckBox = view.findViewById(R.id.lut_favorite_checkbox);
        favoriteCheckBox.setOnClickListener(this::onFavoriteClick);

        intensityBar = view.findViewById(R.id.intensity_bar);
        intensityBar.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void showIntensity(int progress) {
        intensityBar.setTextVisible(true);
        intensityBar.setVisibility(View.VISIBLE);
        intensityBar.setProgress(progress);
        intensityBar.postInvalidate();

        // Each programmatic update restarts the three-second hide timer.
        postHideDelayed(3 * 1000L);

        favoriteCheckBox.setVisibility(View.VISIBLE);
    }


    @Override
    public void notifyItemChangedAt(int position) {
        if (adapter == null) return;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRangeChanged(int startPosition, int endPosition) {
        if (adapter == null) return;
        // Puts the ends in order and converts them to an inclusive count. For example, (5, 2)
        // notifies 4 items starting at 2.
        final int start = Math.min(startPosition, endPosition);
        final int end = Math.max(startPosition, endPosition);
        adapter.notifyItemRangeChanged(start, end - start + 1);
    }

    @Override
    public void notifyAdapterChanged() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setFavoriteChecked(boolean favorite) {
        favoriteCheckBox.setChecked(favorite);
    }

    /** The fragment's view events, for bindLifecycle. */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public final Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events as a plain Observable, so callers cannot push events into the
        // subject.
        return lifecycleSubject.hide();
    }

    @Override
    public void onDestroyView() {
        // Emitting DESTROY_VIEW ends every stream bound through bindLifecycle before
        // super.onDestroyView runs.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void setPresenter(@NonNull LutFilterContract.PresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getListHeight() {
        // Zero until the list has been measured.
        return filterContainer.getMeasuredHeight();
    }


    @NonNull
    @Override
    public <T> Observable<T> bindLifecycle(@NonNull Observable<T> source) {
        // The subject replays its latest event, so a source bound after the view is destroyed
        // completes at once.
        return source.compose(
                RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY_VIEW));
    }


    @Override
    public void smoothScrollToItem(@NonNull LutType lutType, boolean setting) {
        // Posted so the scroll starts after the list has laid out.
        filterContainer.post(() -> smoothScrollToItemInternal(lutType, setting));
    }

    @Override
    public void hideControls() {
        // GONE removes both controls from the layout until showIntensity makes them visible again.
        intensityBar.setVisibility(View.GONE);
        favoriteCheckBox.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    public final void showToast(@NonNull String message) {
        final FragmentActivity activity = getActivity();
        // Skipped silently when the fragment is not attached to an activity.
        if (activity == null) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, because the toast supplies its own window.
        final View toastView = inflater.inflate(R.layout.layout_custom_text_toast, null);
        final TextView textView = toastView.findViewById(R.id.imageeditor_custom_toast_text);
        textView.setText(message);

        final Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }



    /**
     * 변경 애니메이션 없이 요소를 교체합니다.
     */
    public static class DisableChangeAnimator extends DefaultItemAnimator {

        public DisableChangeAnimator() {
            setSupportsChangeAnimations(false);
        }
    }
}
