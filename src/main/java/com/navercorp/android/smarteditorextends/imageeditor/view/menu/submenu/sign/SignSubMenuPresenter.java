/*
 * Drives the sign submenu by keeping the sign as particles of the current image's PARTIAL_SIGN
 * filter model and copying it onto other images. Most reads and edits of the sign go through
 * forEachSign, which hands the particle at index 0 to an action and resets the sign if the action
 * throws. Sizes are converted between screen and image with currentSize divided by originalSize,
 * so initOriginalSize and initCurrentSize must run before sendSignsToView or updateRegion. Copying
 * takes two steps: setSelectedIndexes or selectOtherImages snapshots the sign and the target
 * indexes, then applySelectedSigns adds a copy to each target.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.graphics.PointF;
import android.graphics.Rect;

import app.logging.ImageEditorLogger;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialSignFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxRelativePartialFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextScalable;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextState;

import particle.BaseImageParticle;
import particle.SignParticle;

import java.util.ArrayList;
import java.util.List;

public class SignSubMenuPresenter implements SignSubMenuContract.Presenter {
    /**
     * Display scales set by initOriginalSize and initCurrentSize; they stay zero until those run.
     */
    public float originalSize;
    public float currentSize;

    /**
     * Copy of the sign taken by replaceSelection; applySelectedSigns does nothing while it is
     * null.
     */
    public BaseImageParticle currentSign;
    public ImageEditorPresenter editorPresenter;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public ArrayList<Integer> selectedIndexes = new ArrayList<>();
    public SignSubMenuContract.View2 view;

    public SignSubMenuPresenter(ImageEditorPresenter editorPresenter, SignSubMenuContract.View2 view) {
        this.editorPresenter = editorPresenter;
        this.view = view;
        view.setCallback(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // onConfirm runs here, so the sign filter is switched on as soon as the presenter is
        // built, before any user confirmation.
        refreshView();
        onConfirm();
    }

    @Override
    public void onConfirm() {
        // The sign's model is made first: enableFilter leaves a filter that has no model yet off.
        editorPresenter.getCurrentImage().getFilterModel(VfxFilterModel.FilterType.PARTIAL_SIGN);
        editorPresenter.enableFilter(VfxFilterModel.FilterType.PARTIAL_SIGN);
    }

    public final void replaceSelection(List<Integer> imageIndexes) {
        // The sign is copied before the indexes are stored, so later edits to the live particle
        // don't reach the images it is applied to; duplicates in imageIndexes are kept and apply
        // the sign twice.
        selectedIndexes.clear();
        forEachSign(this::storeSign);
        for (Integer index : imageIndexes) {
            selectedIndexes.add(index);
        }
    }

    public final void storeSign(BaseImageParticle imageFile) {
        currentSign = (BaseImageParticle) imageFile.copy();
    }

    public final void saveTextSign(BaseImageParticle sign) {
        // Only text signs are saved; image signs are passed over.
        if (sign instanceof SignParticle) {
            editorPresenter.saveTextSign((SignTextScalable) sign);
        }
    }

    public final void onSignsChanged(Boolean isChanged) throws Exception {
        if (isChanged)
            refreshView();
    }

    public final void applyRegion(Rect rect, BaseImageParticle imageFile) {
        // A rect with no width is skipped, leaving the sign as it was.
        if (rect.width() > 0) {
            // Screen size is turned into a stored scale: with currentSize 2, originalSize 1 and a
            // 400-pixel rect over a 100-pixel sign, scale is 2 and newScale is 400 / 2 / 100 = 2;
            // sendSignToView multiplies back to 4, which redraws the 100-pixel sign at 400 pixels.
            float scale = this.currentSize / this.originalSize;
            float newScale = rect.width() / scale / imageFile.getWidth();
            imageFile.updateDatumPoints(editorPresenter.getCurrentImage().getImageRect(), rect, scale);
            imageFile.setScale2(newScale);
        }
    }

    public final void refreshView() {
        view.setApplyEnabled(canApplyToAll());
    }

    public final void sendSignToView(BaseImageParticle sign) {
        float scale = this.currentSize / this.originalSize;

        PointF position = sign.computePosition(editorPresenter.getCurrentImage().getImageRect(), scale);

        // SignParticle marks a text sign; every other particle is shown as an image sign.
        SignSubMenuContract.SignType type = sign instanceof SignParticle ? SignSubMenuContract.SignType.TEXT : SignSubMenuContract.SignType.IMAGE;
        view.showSign(type, sign.createBitmap(), position, sign.getScale2() * scale);
    }

    public final boolean canApplyToAll() {
        // Copying needs at least one other image, so a single image always disables apply.
        return editorPresenter.getImageCount() > 1 && hasPartialSign();
    }

    @NonNull
    public final VfxPartialSignFilterModel getPartialSignModel(int position) {
        return (VfxPartialSignFilterModel) editorPresenter.getFilterModel(position, VfxFilterModel.FilterType.PARTIAL_SIGN);
    }

    public final void addSign(BaseImageParticle sign) {
        VfxPartialSignFilterModel model = getPartialSignModel(editorPresenter.getCurrentIndex());

        if (!model.hasParticles()) {
            model.clearParticles();
        }

        model.addParticle(sign);
        refreshView();
    }

    public final boolean hasPartialSign() {
        return editorPresenter.getCurrentImage().isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN)
                && !getPartialSignModel(editorPresenter.getCurrentIndex()).hasParticles();
    }

    public final void applyCurrentSign(int position) {
        VfxPartialSignFilterModel model = getPartialSignModel(position);
        if (!model.hasParticles()) {
            model.clearParticles();
        }

        // Each target gets its own copy, so no two images share one particle object.
        model.addParticle((BaseImageParticle)currentSign.copy());
        editorPresenter.addFilter(position, model);
    }

    public final void forEachSign(SignFilterAction action) {
        if (!editorPresenter.getCurrentImage().isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN))
            return;

        VfxRelativePartialFilterModel model = getPartialSignModel(editorPresenter.getCurrentIndex());

        if (model.hasParticles()) {
            return;
        }

        // A failing action is logged and the sign is reset, instead of the error reaching the
        // caller.
        try {
            action.apply((BaseImageParticle) model.getParticle(0));
        } catch (Exception e) {
            ImageEditorLogger.INSTANCE.logError("SignSubMenuPresenter", "failed particle work", e, true);
            resetSign();
        }
    }

    @Override
    public void subscribeEvents() {
        // The subscription lives in disposables; after unsubscribe has disposed them, RxJava
        // disposes any newly added subscription at once, so this presenter can't be resubscribed.
        disposables.add(editorPresenter.getSignChangeSubject().subscribe(this::onSignsChanged));
    }

    @Override
    public void initOriginalSize() {
        // Only the first nonzero display scale is kept; later calls leave it unchanged.
        if (this.originalSize == 0) {
            this.originalSize = editorPresenter.getCurrentImage().getDisplayScale();
        }
    }

    @Override
    public void onCancel() {
        editorPresenter.disableFilter(VfxFilterModel.FilterType.PARTIAL_SIGN);
    }

    @Override
    public void initCurrentSize() {
        if (this.currentSize == 0) {
            this.currentSize = editorPresenter.getCurrentImage().getDisplayScale();
        }
    }

    @Override
    public void setSelectedIndexes(List<Integer> imageIndexes) {
        replaceSelection(imageIndexes);
        view.showSelectedCount(selectedIndexes.size());
    }

    @Override
    public void selectOtherImages() {
        ArrayList<Integer> imageIndexes = new ArrayList<>();
        // Every index but the current one is selected: with four images and current index 1, the
        // selection is [0, 2, 3].
        for (int i = 0, size = editorPresenter.getImageCount(); i < size; i++) {
            if (i != editorPresenter.getCurrentIndex()) {
                imageIndexes.add(i);
            }
        }
        replaceSelection(imageIndexes);
        view.clearSelection();
    }

    @Override
    public void sendImageNames() {
        if (canApplyToAll()) {
            ArrayList<String> names = new ArrayList<>();

            for (int i = 0, size = editorPresenter.getImageCount(); i < size; i++) {
                if (i == editorPresenter.getCurrentIndex()) {
                    // null keeps the current image's slot, so the list index equals the image
                    // index.
                    names.add(null);
                } else {
                    names.add(editorPresenter.getImageModel(i).getPath());
                }
            }

            view.showImageNames(names);
        }
    }

    @Override
    public void saveTextSigns() {
        forEachSign(this::saveTextSign);
    }

    @Override
    public void resetSign() {
        VfxRelativePartialFilterModel model = getPartialSignModel(editorPresenter.getCurrentIndex());
        if (!model.hasParticles()) {
            model.clearParticles();
        }
        refreshView();
    }

    @Override
    public void applySelectedSigns() {
        int size = selectedIndexes.size();
        // Nothing happens until replaceSelection has stored a sign and at least one index.
        if (currentSign == null || size <= 0) {
            return;
        }
        for (Integer position : selectedIndexes) {
            applyCurrentSign(position);
        }
    }

    @Override
    public void unsubscribe() {
        disposables.dispose();
    }

    @Override
    public void sendSignsToView() {
        forEachSign(this::sendSignToView);
    }

    @Override
    public void sendRegion() {
        view.showRegion(editorPresenter.getCurrentImage().getImageRect());
    }

    @Override
    public void updateRegion(Rect newRect) {
        forEachSign(sign -> applyRegion(newRect, sign));
    }

    @Override
    public void commitSign() {
        // The model is added only while the sign filter is on.
        if (editorPresenter.getCurrentImage().isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN)) {
            VfxRelativePartialFilterModel model = getPartialSignModel(editorPresenter.getCurrentIndex());
            if (!model.hasParticles()) {
                editorPresenter.getCurrentImage().addFilter(model);
            }
        }
    }

    @Override
    public void updateTextSign(SignTextScalable scalable) {
        VfxRelativePartialFilterModel model = getPartialSignModel(editorPresenter.getCurrentIndex());
        // An existing text sign at index 0 is edited in place; otherwise a new text sign is built
        // from the scalable and added.
        if (!model.hasParticles() && model.getParticle(0) instanceof SignParticle) {
            ((SignParticle) model.getParticle(0)).copyScalableFrom(scalable);
        } else {
            addSign(new SignParticle(scalable));
        }

    }

    @Override
    public void openTextEditor() {
        VfxRelativePartialFilterModel model = getPartialSignModel(editorPresenter.getCurrentIndex());
        // The editor starts from the shared sign editor state, unless a text sign already sits at
        // index 0, in which case that sign's settings are loaded instead.
        SignTextScalable scalable = editorPresenter.getSignEditor();
        if (!model.hasParticles()) {
            BaseImageParticle particle = (BaseImageParticle) model.getParticle(0);
            if (particle instanceof SignParticle)
                scalable = (SignTextScalable) particle;
        }
        view.showTextEditor(new SignTextState(scalable));
    }

    /**
     * Action run by forEachSign on the sign particle; storeSign, saveTextSign, sendSignToView and
     * applyRegion are passed in as method references or lambdas.
     */
    public interface SignFilterAction {
        void apply(BaseImageParticle imageFile);
    }
}
