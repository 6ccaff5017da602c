/*
 * Builds the mosaic sub-menu row from MosaicMenuType, leaving out the circle when the editor wants
 * square mosaics, and connects it to the presenter made in onViewCreated. The strength seek bar
 * and a touch listener on the root view are connected to the same presenter. Menu choices, drags
 * and finger lifts go to the presenter. The presenter calls back through the view-listener methods
 * to toggle the reset item, the strength bar, the style or face list and the border view.
 * Callbacks that touch the layout check binding or menuRow for null, so they do nothing once
 * onDestroyView has cleared them.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;

import java.util.ArrayList;
import java.util.List;

import app.imageeditor.binding.MosaicSubmenuBinding;
import app.imageeditor.menu.BaseImageMenuFragment;
import menu.MenuBuilder;
import menu.MenuItem2;
import menu.MenuRowLayout;

/**
 * The mosaic sub-menu: rectangle and circle mosaics, style stickers, face detection (blur or
 * stickers on the faces found) and reset; the seek bar sets the selected mosaic's strength. A touch
 * on the picture selects the item under it.
 */
public class MosaicSubMenuFragment extends BaseImageMenuFragment implements MosaicSubMenuContract.MosaicSubMenuViewListener {

    @Nullable
    public MosaicSubmenuBinding binding;
    @Nullable
    public MosaicSubMenuContract.MosaicSubMenuPresenter presenter;
    @Nullable
    public MenuRowLayout menuRow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MosaicSubmenuBinding.inflate(inflater, container, false);
        binding.mosaicRecyclerview.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Only drags by the user reach the presenter; setStrength moves the bar with fromUser
        // false, so a strength the presenter pushes is not sent back to it.
        binding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && presenter != null) {
                    presenter.setBrushSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener returns true for every event, so the root keeps receiving the gesture up to
        // ACTION_UP, the only action onTouchInPreview acts on.
        binding.getRoot().setOnTouchListener(this::onTouchInPreview);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageEditorPresenter editor = getImageEditor();
        // Without an editor no menu row or presenter is made, so presenter stays null and the
        // handlers that check it do nothing.
        if (editor == null) {
            return;
        }
        // A square-only mosaic (the caller's setting) offers no circles.
        List<MenuItem2> items = new ArrayList<>();
        // For example, with isSquareMosaic true the CIRCLE entry is skipped and every other type
        // is kept; with it false all types are kept.
        for (MosaicMenuType type : MosaicMenuType.getMenuTypes()) {
            if (type != MosaicMenuType.CIRCLE || !editor.isSquareMosaic()) {
                items.add(type);
            }
        }
        menuRow = new MenuBuilder(requireContext()).createMenu(items, this::onMenuSelected);
        binding.submenuMosaic.addView(menuRow);
        // The presenter hands itself back through setPresenter.
        new MosaicSubMenuPresenter(requireActivity(), editor, this);
        // This reads the presenter field that the construction above set, so it must stay after
        // that construction.
        setCallback(presenter);
        setTitle(R.string.se_ie_menu_mosaic);
        // The presenter's release() starts its subscriptions to the editor (as it is written).
        presenter.release();
        // The sub-menu starts with the reset item disabled and the strength bar hidden; a touch on
        // the picture or a presenter callback changes both later.
        setEditable(false);
        setVisible(false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the views are dropped stops presenter updates; a callback that
        // still arrives finds binding and menuRow null and returns.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        binding = null;
        menuRow = null;
        super.onDestroyView();
    }

    public final void onMenuSelected(MosaicMenuType type, boolean selected) {
        if (presenter == null) {
            return;
        }
        // Each choice first hides the style or face list; only STYLE and FACE_DETECTION show it
        // again.
        hideFaceControls();
        switch (type) {
            case RESET:
                presenter.show();
                clearOverlay();
                break;
            case RECT:
            case CIRCLE:
                presenter.setMenuType(type);
                break;
            case STYLE:
                // A new adapter is built on every STYLE choice; picking an item applies it as a
                // STYLE mosaic.
                binding.mosaicRecyclerview.setAdapter(new ImageStyleAdapter(requireContext(), presenter.getStyleItems(),
                        item -> presenter.selectStyle(MosaicMenuType.STYLE, item)));
                binding.mosaicRecyclerview.setVisibility(View.VISIBLE);
                break;
            case FACE_DETECTION:
                // The list appears only when the presenter runs this callback, which may be after
                // the view is gone, so showFaceItems rechecks binding and presenter.
                presenter.runWhenReady(this::showFaceItems);
                break;
        }
    }

    public final void showFaceItems() {
        if (binding == null || presenter == null) {
            return;
        }
        binding.mosaicRecyclerview.setAdapter(new FaceDetectionAdapter(requireContext(), presenter.getFaceItems(),
                item -> presenter.applyFaceItem(item)));
        binding.mosaicRecyclerview.setVisibility(View.VISIBLE);
    }

    public final boolean onTouchInPreview(View v, MotionEvent event) {
        // Down and move events are consumed but ignored; only the lift asks what lies under the
        // finger, in root-view coordinates truncated to whole pixels.
        if (presenter == null || event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        MosaicMenuType touched = presenter.getMenuTypeAt(new Point((int) event.getX(), (int) event.getY()));
        // Traced: RECT or CIRCLE enables reset and shows the strength bar; STYLE enables reset
        // with the bar hidden; RESET disables reset and hides the bar.
        setEditable(touched != MosaicMenuType.RESET);
        setVisible(touched == MosaicMenuType.RECT || touched == MosaicMenuType.CIRCLE);
        return true;
    }

    @Override
    public int getListHeight() {
        // A hidden list reports zero height; a shown one reports its last measured height.
        if (binding == null || binding.mosaicRecyclerview.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return binding.mosaicRecyclerview.getMeasuredHeight();
    }

    @Override
    public void setPresenter(MosaicSubMenuContract.MosaicSubMenuPresenter presenter) {
        this.presenter = presenter;
    }

    /** The reset item is offered only while the picture has mosaic items. */
    @Override
    public void setEditable(boolean isEditable) {
        if (menuRow != null) {
            // The reset entry is found by the id its menu type gives it; if the row has no such
            // view nothing changes.
            View reset = menuRow.findViewById(MosaicMenuType.RESET.getId());
            if (reset != null) {
                reset.setEnabled(isEditable);
            }
        }
    }

    /** The strength bar is shown while a mosaic is selected. */
    @Override
    public void setVisible(boolean isVisible) {
        if (binding != null) {
            binding.progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setStrength(int strength) {
        if (binding != null) {
            binding.progress.setProgress(strength);
        }
    }

    /*
     * The presenter reports the selected item's screen rect with its angle and the picture's quarter-turn angle, for a
     * selection frame this layout does not have; the border view masks only what lies outside the picture (drawRect).
     */
    @Override
    public void applyStyleAt(Rect box, float angle, float orientAngle, MosaicMenuType mosaicMenuType) {
    }

    @Override
    public void applyRectAt(Rect box, float angle, float orientAngle, MosaicMenuType mosaicMenuType) {
    }

    @Override
    public void applyCircleAt(Rect box, float angle, float orientAngle, MosaicMenuType mosaicMenuType) {
    }

    @Override
    public void resetOverlay() {
        // The rect is cleared and the reset item disabled; the strength bar is left as it is.
        clearOverlay();
        setEditable(false);
    }

    @Override
    public void clearOverlay() {
        if (binding != null) {
            // A null crop rect plus a redraw removes the drawn rect; the border view's visibility
            // is unchanged.
            binding.borderView.setCropRect(null);
            binding.borderView.invalidate();
        }
    }

    /** Shows a message (the presenter hands the string resource). */
    @Override
    public void setMosaicSize(int size) {
        Toast.makeText(requireContext(), size, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideOverlay() {
        if (binding != null) {
            // Only visibility changes; the last crop rect stays set and shows again after
            // showRectOverlay.
            binding.borderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        // Unlike resetOverlay, this leaves the reset item's state and the strength bar unchanged.
        clearOverlay();
        hideFaceControls();
    }

    @Override
    public void showRectOverlay() {
        if (binding != null) {
            binding.borderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void drawRect(Rect srcRect) {
        if (binding != null) {
            // The view is made visible here too, so a rect drawn after hideOverlay shows without a
            // separate showRectOverlay call.
            binding.borderView.setVisibility(View.VISIBLE);
            binding.borderView.setCropRect(srcRect);
            binding.borderView.invalidate();
        }
    }

    @Override
    public void hideFaceControls() {
        if (binding != null) {
            binding.mosaicRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStatus(String text, int length) {
        Toast.makeText(requireContext(), text, length).show();
    }
}
