/*
 * Hosts the image editor screen as the view side of an ImageEditorPresenter built from the
 * Parcelable param in the launching Intent. onCreate inflates the layout, removes restored
 * fragments when recreated, builds the presenter, then shows the preview pager and toolbar
 * fragments. The presenter drives the screen back through ImageEditorView: submenus, progress and
 * cancel dialogs, the page indicator, and finishing with result paths. An image picker, opened
 * when the text sign view model signals, hands the chosen file path to the presenter as a sign
 * image.
 */
package com.navercorp.android.smarteditorextends.imageeditor;

import androidx.annotation.NonNull;

import dialog.AlertDialogFragment;
import dialog.ProgressDialogFragment;
import dialogfactory.AlertDialogFactory;
import dialogfactory.ProgressDialogFactory;
import app.editor.util.ClickLogger;
import app.editor.util.DisplayUtils;
import app.editor.util.ImageUtils;
import editorview.ImageEditorView;
import editorview.ViewAnimatorListener;
import app.imageeditor.menu.BaseImageMenuFragment;
import androidx.activity.result.contract.ActivityResultContracts;
import toolbar.ImageEditorToolbarFragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenterImpl;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutThumbnailCache;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignEditorFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignViewModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.preview.PreviewPagerFragment;

import java.util.List;

public class ImageEditorActivity extends AppCompatActivity implements ImageEditorView {

    /**
     * Created as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. A cancelled pick gives a null Uri and is ignored. A Uri
     * whose file path cannot be resolved or decoded shows a not-found toast instead of reaching
     * the presenter.
     */
    public ActivityResultLauncher<String> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    if (uri == null) return;
                    String filePath = ImageUtils.resolveFilePath(ImageEditorActivity.this.getContext(), uri);

                    if (filePath == null || !ImageUtils.canDecodeImage(filePath)) {
                        Toast.makeText(getContext(), getString(R.string.se_ie_error_not_found), Toast.LENGTH_SHORT).show();
                    } else {
                        getPresenter(ImageEditorActivity.this).addSignImage(filePath);
                    }
                }
            });

    /**
     * Fragments are found again by these tags. The toolbar and submenu both replace
     * bottom_toolbar_layout, so only one of them occupies that container at a time.
     */
    public static final String PREVIEW_FRAGMENT_TAG = "fr_preview";
    public static final String TOOLBAR_FRAGMENT_TAG = "fr_toolbar";
    public static final String SUBMENU_FRAGMENT_TAG = "fr_submenu";
    public static final String DIALOG_FRAGMENT_TAG = "fr_dialog";
    public static final String CANCEL_DIALOG_FRAGMENT_TAG = "fr_cancel_dialog";
    public TextView currentPageText;
    public TextView totalPageText;
    public View pageContainer;

    public View appBarLayout;
    public View bottomToolbarLayout;
    public TextSignViewModel viewModel;
    /**
     * Kept true while a TextSignEditorFragment is attached, by the lifecycle callback registered
     * in onCreate.
     */
    public boolean textSignEditorVisible = false;

    /**
     * Null until showPreview runs; openSubMenu, closeSubmenu and refreshView all depend on it.
     */
    public PreviewPagerFragment previewFragment;
    /**
     * Null until initPresenter succeeds; most view callbacks read it without a check.
     */
    public ImageEditorPresenter presenter;

    /**
     * Passed to showRotateCrop so the presenter hears when the canvas bound starts and ends
     * changing.
     */
    public final RotateCropView.CanvasBoundListener rotateCropListener = new RotateCropView.CanvasBoundListener() {
        @Override
        public void onCanvasBoundChangeStarted() {
            ImageEditorActivity.getPresenter(ImageEditorActivity.this).onCropStarted();
        }

        @Override
        public void onCanvasBoundChanged() {
            ImageEditorActivity.getPresenter(ImageEditorActivity.this).onCropFinished();
        }
    };

    /**
     * initialized is set first, so onStart will not clear fragments even if setup then fails. Any
     * exception during presenter setup shows an error toast and finishes. That includes a missing
     * extra, which leaves param null. Views are bound and the preview is shown only on success.
     */
    private void initPresenter() {
        initialized = true;

        ImageEditorResultContractAdapter.Param param = (ImageEditorResultContractAdapter.Param) getIntent().getParcelableExtra("extra_param");

        try {
            presenter = new MainPresenterImpl(this, param.getImagePaths(), param.getRelativeSavePath());
            presenter.setEditorFeatures(param.getFeatures());
            presenter.setCurrentFeature(param.getInitialFeature());
            presenter.setCropRatios(param.getRatioLimits());

            String defaultTextSign = param.getDefaultTextSign();
            if (defaultTextSign != null) {
                presenter.setSignText(defaultTextSign);
            }

            presenter.setSquareMosaic(param.getSquareMosaic());
        } catch (Exception e) {
            showErrorAndFinish(getString(R.string.se_ie_exception_unknown_error));
            return;
        }

        bindViews();
        showPreview(param.getInitialIndex());
    }

    /**
     * Static accessor that the anonymous listeners and callbacks use to reach the presenter field.
     */
    public static ImageEditorPresenter getPresenter(ImageEditorActivity activity) {
        return activity.presenter;
    }

    /**
     * Must run after setContentView because it looks up views in the main_activity layout. The
     * cancel and save buttons are found inside the app bar.
     */
    private void bindViews() {
        pageContainer = findViewById(R.id.page_container);
        currentPageText = findViewById(R.id.tv_current_page);
        totalPageText = findViewById(R.id.tv_total_page);
        bottomToolbarLayout = findViewById(R.id.bottom_toolbar_layout);
        appBarLayout = findViewById(R.id.appbar_layout);


        ((TextView) appBarLayout.findViewById(R.id.cancel)).setOnClickListener(this::onCancelClicked);

        ((TextView) appBarLayout.findViewById(R.id.save_image)).setOnClickListener(this::onSaveClicked);
    }

    /**
     * Passes each bar's own height as the target, so a visible app bar moves up and a visible
     * bottom toolbar moves down by exactly their size.
     */
    @Override
    public void hideBars() {
        slideView(appBarLayout, -appBarLayout.getHeight());
        slideView(bottomToolbarLayout, bottomToolbarLayout.getHeight());
    }

    @Override
    public void finishWithPaths(List<String> paths) {
        Intent intent = ImageEditorResultContractAdapter.createResultIntent(paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Works as a toggle: a visible view moves to toLocation, and any other view moves back to 0.
     * For example, a visible app bar 120 px tall animates translationY to -120.
     */
    public final void slideView(View view, float toLocation) {
        if (view.getVisibility() == View.VISIBLE) {
            animateViewTranslation(view, toLocation);
        } else {
            animateViewTranslation(view, 0.0F);
        }
    }

    public final void animateViewTranslation(View view, float toLocation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", toLocation);
        configureAnimator(animator, view);
        animator.start();
    }

    /**
     * Visibility is read before the animation starts and handed to ViewAnimatorListener along with
     * the presenter. A leaving (visible) view accelerates with factor 2, a returning one
     * decelerates with factor 1, and every run lasts 150 ms.
     */
    public final void configureAnimator(Animator animator, View view) {
        boolean currentlyVisible = view.getVisibility() == View.VISIBLE;
        animator.addListener(new ViewAnimatorListener(view, presenter, currentlyVisible));

        if (currentlyVisible) {
            animator.setInterpolator(new AccelerateInterpolator(2f));
        } else {
            animator.setInterpolator(new DecelerateInterpolator(1f));
        }

        animator.setTarget(view);
        animator.setDuration(150L);
    }

    @Override
    public ImageEditorPresenter getImagePresenter() {
        return presenter;
    }

    /**
     * Hides the app bar, replaces the toolbar in the bottom container with the submenu using a
     * fade-up enter animation, then tells the preview pager which menu is open.
     */
    @Override
    public void openSubMenu(@NonNull MainMenu menu) {
        animateToolbarVisibility(false);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.menu_alpha_up, 0)
                .replace(R.id.bottom_toolbar_layout, BaseImageMenuFragment.createSubMenu(menu), SUBMENU_FRAGMENT_TAG)
                .commit();

        previewFragment.onMenuChanged(menu);
    }

    /**
     * ViewPropertyAnimator starts on its own. true returns translationY to 0, and false moves the
     * bar up by its full height over 300 ms.
     */
    public final void animateToolbarVisibility(boolean visible) {
        // toolbar의 hide와 show를 애니메이션으로 처리
        appBarLayout.animate()
                .setDuration(300L)
                .translationY(visible ? 0.0F : -appBarLayout.getHeight());
    }

    /**
     * Set by initPresenter; while it is false, onStart clears every fragment.
     */
    public boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        viewModel = new ViewModelProvider(this).get(TextSignViewModel.class);

        // The "recreate" flag is written only by onSaveInstanceState, so fragments restored from
        // an earlier instance are removed before the new presenter and fresh fragments are set up.
        if (savedInstanceState != null && savedInstanceState.getBoolean("recreate")) {
            removeAllFragments();
        }

        // Runs after the removal so that the fragments showPreview adds are not in the removal
        // transaction.
        initPresenter();

        // Registered recursively (true), so a TextSignEditorFragment in a child fragment manager
        // also updates textSignEditorVisible.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                if (f instanceof TextSignEditorFragment) {
                    textSignEditorVisible = true;
                }
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof TextSignEditorFragment) {
                    textSignEditorVisible = false;
                }
            }
        }, true);

        // Back is always intercepted and sent to the presenter's save-state check, the same path
        // as the cancel button, instead of finishing directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getPresenter(ImageEditorActivity.this).checkSaveState();
            }
        });

        // Each Boolean the view model emits decides whether the image picker opens.
        viewModel.getShowKeyboardEvent().observe(this, this::launchImagePickerIfAllowed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including configuration changes, so the LUT thumbnail cache is
        // rebuilt afterward.
        LutThumbnailCache.clearCache();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tells the next onCreate that this is a recreation, so it removes the restored fragments.
        outState.putBoolean("recreate", true);
    }

    @Override
    public void onStart() {
        // Because onCreate calls initPresenter, this branch runs only if onCreate did not reach
        // it.
        if (!initialized) {
            removeAllFragments();
        }
        super.onStart();
    }

    /**
     * Starts saving every filtered image through the presenter, then logs the click as "3ie.ok".
     */
    public final void onSaveClicked(View view) {
        presenter.saveAllFilteredImages();
        ClickLogger.sendClick(this, "3ie.ok");
    }

    public final void onCancelClicked(View view) {
        presenter.checkSaveState();
        ClickLogger.sendClick(this, "3ie.cancel");
    }

    /**
     * Does nothing when no progress dialog is showing under DIALOG_FRAGMENT_TAG.
     */
    @Override
    public void updateProgress(int progress) {
        ProgressDialogFragment dialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (dialog != null) {
            dialog.updateProgress(progress);
        }
    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction, which is added to
     * the back stack before the new dialog shows. total goes to setProgress, and dismissing the
     * dialog cancels saving through onAlertDismissed.
     */
    @Override
    public void showProgressDialog(int total) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        ProgressDialogFragment dialog = ProgressDialogFactory.getInstance().newInstance();
        dialog.setProgress(total);
        dialog.setOnDismissed(this::onAlertDismissed);
        dialog.show(transaction, DIALOG_FRAGMENT_TAG);
    }

    /**
     * Uses the long toast duration, then finishes.
     */
    public final void showErrorAndFinish(String message) {
        showToastAndFinish(message, Toast.LENGTH_LONG);
    }

    /**
     * Uses the same remove-and-show pattern as the progress dialog. Confirming calls finish
     * directly, so no result is set here.
     */
    @Override
    public void showCancelDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(CANCEL_DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        AlertDialogFragment fragment = AlertDialogFactory.getInstance().newInstance();
        fragment.setMessage(getString(R.string.se_ie_alert_cancel));
        fragment.setOnConfirm(this::finish);
        fragment.show(transaction, CANCEL_DIALOG_FRAGMENT_TAG);
    }

    /**
     * The message text is centered only when the toast exposes a default view with the standard
     * message id, since getView can return null. The activity finishes right after the toast is
     * shown.
     */
    public final void showToastAndFinish(String message, int duration) {
        Toast toast = Toast.makeText(this, message, duration);
        View view = toast.getView();
        if (view != null) {
            TextView messageText = (TextView) view.findViewById(android.R.id.message);
            if (messageText != null) {
                messageText.setGravity(Gravity.CENTER);
            }
        }
        toast.show();
        finish();
    }

    @Override
    public void setBusy(boolean busy) {
    }

    @Override
    public void closeEditor() {
        finish();
    }

    /**
     * dismissAllowingStateLoss lets this run even after the activity's state has been saved.
     */
    @Override
    public void dismissProgressDialog() {
        ProgressDialogFragment dialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Fewer than 2 images hides the indicator. currentPage is zero-based: with 5 images and index
     * 2 it shows "3" and "5".
     */
    @Override
    public void updatePageIndicator(int currentPage) {
        if (presenter.getImageCount() < 2) {
            pageContainer.setVisibility(View.GONE);
        } else {
            pageContainer.setVisibility(View.VISIBLE);
            currentPageText.setText(String.valueOf(currentPage + 1));
            totalPageText.setText(String.valueOf(presenter.getImageCount()));
        }
    }

    /**
     * Reverses openSubMenu: the preview is reset to CLOSED, the app bar is shown and the toolbar
     * is put back in the bottom container. The presenter then closes the menu and reapplies
     * rotate-crop with a DisplayUtils.dpToPx(0.0F) offset and the shared rotateCropListener.
     * commitAllowingStateLoss lets this run after the state is saved.
     */
    @Override
    public void closeSubmenu() {
        previewFragment.onMenuChanged(MainMenu.CLOSED);
        animateToolbarVisibility(true);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.menu_slide_in_up, 0)
                .replace(R.id.bottom_toolbar_layout, new ImageEditorToolbarFragment(), TOOLBAR_FRAGMENT_TAG)
                .commitAllowingStateLoss();
        presenter.closeMenu();

        presenter.showRotateCrop(DisplayUtils.dpToPx(0.0F), rotateCropListener);
    }

    /**
     * The preview pages are built again, so each shows its image model as it now stands.
     */
    @Override
    public void refreshView() {
        getSupportFragmentManager().beginTransaction()
                .detach(previewFragment)
                .attach(previewFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Dismissing the progress dialog cancels the save in progress through the presenter.
     */
    public final void onAlertDismissed() {
        presenter.cancelSaving();
    }

    /**
     * Builds the pager at initialIndex and, in one transaction, puts the toolbar in the bottom
     * container and the pager in preview_layout. The pager is kept in previewFragment for later
     * menu changes and refreshes.
     */
    public final void showPreview(int initialIndex) {
        previewFragment = PreviewPagerFragment.newInstance(initialIndex);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bottom_toolbar_layout, new ImageEditorToolbarFragment(), TOOLBAR_FRAGMENT_TAG)
                .replace(R.id.preview_layout, previewFragment, PREVIEW_FRAGMENT_TAG)
                .commit();
    }

    /**
     * Removes every fragment the support manager holds in one transaction, skipping null entries.
     * commit is asynchronous, so the fragments are gone only once the transaction runs.
     */
    public final void removeAllFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == null) continue;
            fragmentTransaction = fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * True while a fragment sits in the manager under SUBMENU_FRAGMENT_TAG. closeSubmenu replaces
     * it with the toolbar.
     */
    public final boolean hasSubmenu() {
        return getSupportFragmentManager().findFragmentByTag(SUBMENU_FRAGMENT_TAG) != null;
    }

    public final void launchImagePickerIfAllowed(Boolean shouldShowKeyboard) {
        if (shouldShowKeyboard) {
            imagePickerLauncher.launch("image/*");
        }
    }

    /**
     * Returns the activity itself; the picker callback uses it to resolve file paths and show
     * toasts.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
