/*
 * Base for the image editor's sub-menu screens. createSubMenu maps a MainMenu value to its
 * fragment, and each fragment wires its title, bottom bar, apply and cancel views when its view is
 * created. onResume posts the presenter binding so that it runs after onResume returns. Cancel and
 * back both mark the fragment closing, notify the MenuCallback and close without applying. Apply
 * marks it closing and asks the presenter to close with changes.
 */
package app.imageeditor.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import base.BaseFragment;

import app.crop.CropFragment;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilterSubMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicSubMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignSubMenuFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.editor.util.ClickLogger;

public abstract class BaseImageMenuFragment extends BaseFragment implements ImageEditorContract.MenuView {

    @Nullable
    public TextView titleView;
    @Nullable
    public View bottomBar;
    @Nullable
    public View applyButton;
    @Nullable
    public View cancelButton;

    public boolean closing = false;
    public ImageEditorContract.MenuCallback callback;

    /**
     * Any MainMenu value other than CROP, CORRECTION, MOSAIC and SIGN falls to the default branch
     * and gets a LutFilterSubMenuFragment, so a new menu value shows the filter screen unless a
     * case is added.
     */
    public static BaseImageMenuFragment createSubMenu(MainMenu menu) {
        BaseImageMenuFragment fragment;
        switch (menu) {
            case CROP:
                fragment = new CropFragment();
                break;
            case CORRECTION:
                fragment = new CorrectionSubMenuFragment();
                break;
            case MOSAIC:
                fragment = new MosaicSubMenuFragment();
                break;
            case SIGN:
                fragment = new SignSubMenuFragment();
                break;
            default:
                fragment = new LutFilterSubMenuFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void setTitle(@StringRes int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Space kept clear below the rotate-crop view: the subclass list height plus the bottom bar's
     * measured height, e.g. 120 + 56 = 176. With no bottom bar only the list height counts, and a
     * bar not yet measured adds 0.
     */
    public int getBottomInset() {
        if (bottomBar != null) return getListHeight() + bottomBar.getMeasuredHeight();
        return getListHeight();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering with this fragment as lifecycle owner means the back key reaches
        // onBackPressed only while the fragment is at least started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BaseImageMenuFragment.this.onBackPressed();
            }
        });
    }

    /**
     * Shared by the back key and the cancel button. It relies on setCallback having supplied the
     * callback, which it invokes directly. It then closes the sub-menu with false, whereas
     * applyChanges passes true.
     */
    public void onBackPressed() {
        closing = true;
        callback.onCancel();
        getImageEditor().closeSubMenu(false);
    }

    /**
     * Unlike onBackPressed, this does not notify the MenuCallback; closing happens through the
     * presenter.
     */
    public void applyChanges() {
        closing = true;
        withPresenter(presenter -> presenter.closeSubMenu(true));
    }

    public abstract int getListHeight();

    public boolean isClosing() {
        return closing;
    }

    @Override
    public RotateCropView.CanvasBoundListener createCropListener(ImageEditorPresenter presenter) {
        return new RotateCropView.CanvasBoundListener() {
            @Override
            public void onCanvasBoundChangeStarted() {
                presenter.onCropStarted();
            }

            @Override
            public void onCanvasBoundChanged() {
                presenter.onCropFinished();
            }
        };
    }

    @Override
    public void setCallback(ImageEditorContract.MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * The inset is read at bind time, so binding before the bottom bar is measured would reserve
     * only the list height.
     */
    public final void bindPresenter(ImageEditorPresenter presenter) {
        presenter.showRotateCrop(getBottomInset(), createCropListener(presenter));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resetting the flag lets a fragment whose view is recreated report not-closing again
        // after an earlier close.
        closing = false;
        view.setAlpha(0.0f);
        view.animate().setDuration(300L).alpha(1.0f);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        bottomBar = view.findViewById(R.id.bottom_bar);

        cancelButton = view.findViewById(R.id.cancel);
        // Either button may be absent from a subclass layout, so each listener is attached only
        // when its view exists.
        if (cancelButton != null) {
                cancelButton.setOnClickListener(this::onCancelClick);
        }

        applyButton = view.findViewById(R.id.apply);
        if (applyButton != null) {
                applyButton.setOnClickListener(this::onApplyClick);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            getView().post(this::bindPresenterWhenReady);
        }
    }

    public final void bindPresenterWhenReady() {
        withPresenter((presenter -> bindPresenter(presenter)));
    }

    public final void onCancelClick(View v) {
        withPresenter(this::saveImage);
        onBackPressed();
    }

    public final void onApplyClick(View v) {
        withPresenter(this::shareImage);
        applyChanges();
    }

    /**
     * Only records a menu-cancel click for the presenter's current menu through ClickLogger.
     */
    public final void saveImage(ImageEditorPresenter presenter) {
        ClickLogger.logMenuCancel(getContext(), presenter.getCurrentMenu());
    }

    /**
     * Only records a menu-confirm click for the current menu.
     */
    public final void shareImage(ImageEditorPresenter presenter) {
        ClickLogger.logMenuOk(getContext(), presenter.getCurrentMenu());
    }
}
