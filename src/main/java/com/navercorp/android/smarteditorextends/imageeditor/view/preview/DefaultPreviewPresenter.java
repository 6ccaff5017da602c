/*
 * Drives one page of the image preview: it listens to the shared editor presenter's streams for a
 * single image index, loads that image's bitmap off the main thread, and forwards filter, menu,
 * crop, reset and enabled changes to the preview view. Some streams are fetched per index, while
 * others pass only while imageIndex equals the editor's current index. Crop and sign callbacks
 * from the view are written back into the image's transform filter model and re-added through the
 * editor presenter. subscribe2 keys its per-image streams on imageIndex as it stands when
 * subscribe2 is called, and loadImage is what sets that index.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialSignFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.util.DisplayUtils;
import app.editor.util.ImageUtils;
import app.logging.ImageEditorLogger;

import io.reactivex.disposables.CompositeDisposable;

import particle.BaseImageParticle;

import java.util.List;

public class DefaultPreviewPresenter implements RotateCropView.ViewingFactorListener, PreviewContract.PreviewPresenter {
	public ImageEditorPresenter editorPresenter;
	public PreviewContract.PreviewView2 view;
	/**
	 * Holds every subscription made in subscribe2; once unsubscribe disposes it, loadBitmap and
	 * isValidBitmap read its disposed flag as the signal to abandon a load.
	 */
	public CompositeDisposable disposables;
	/**
	 * Posts to the main looper; onImageLoaded uses it to run the feature-menu selection 100 ms
	 * after the bitmap is shown.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Index of the image this page shows; set by loadImage and compared against the editor's
	 * current index to gate the shared streams.
	 */
	public int imageIndex;
	/**
	 * Last value computed by updateFitScale; getDisplayScale divides by it, so sign placement
	 * depends on updateFitScale having run, and a float division by 0 yields Infinity or NaN
	 * rather than throwing.
	 */
	public float fitScale;

	/**
	 * Half-width of the band in which the bitmap's width/height ratio counts as matching a crop
	 * ratio; for a ratio of 1.5, any value from 1.495 to 1.505 matches.
	 */
	public static final float RATIO_TOLERANCE = 0.005f;

	public DefaultPreviewPresenter(ImageEditorPresenter editorPresenter, PreviewContract.PreviewView2 view) {
		this.editorPresenter = editorPresenter;
		this.view = view;
		this.disposables = new CompositeDisposable();
	}

	// Lets through only events that arrive while this presenter's image is the current one
	public final <T> FlowableTransformer<T, T> currentImageTransformer() {
		return upstream -> filterForCurrentImage(upstream);
	}

	@Override
	public void subscribe2() {
		if (editorPresenter == null) {
			return;
		}
		// Filter-changed, filter-added and crop-ratio streams are fetched for this index, so they
		// need no gate; the menu, position, reset-index, reset and enabled streams are shared and
		// pass through currentImageTransformer.
		disposables.add(editorPresenter.getFilterChangedSubject(imageIndex).subscribe(this::onFilterChanged));
		disposables.add(editorPresenter.getFilterAddedSubject(imageIndex).subscribe(this::showFilter));
		disposables.add(editorPresenter.getMenuFlowable().compose(currentImageTransformer()).subscribe(this::onMenuSelected));
		disposables.add(editorPresenter.getCropRatioFlowable(imageIndex).subscribe(this::onCropRatioChanged));
		disposables.add(editorPresenter.getPositionFlowable().compose(currentImageTransformer()).subscribe(this::onRotateChanged));
		disposables.add(editorPresenter.getResetIndexFlowable().compose(currentImageTransformer()).subscribe(this::onAttachedImageChanged));
		disposables.add(editorPresenter.getResetFlowable().compose(currentImageTransformer()).subscribe(this::onResetRequested));
		disposables.add(editorPresenter.getEnabledFlowable().compose(currentImageTransformer()).subscribe(this::onEnabledChanged));
	}

	public final void onFilterChanged(VfxFilterModel filterModel) throws Exception {
		// A partial sign is shown as a separate overlay view rather than through showFilterModel.
		if (filterModel instanceof VfxPartialSignFilterModel) {
			attachSign((VfxPartialSignFilterModel) filterModel);
		} else {
			view.showFilterModel(filterModel);
		}
	}

	public final void attachSign(@NonNull VfxPartialSignFilterModel filterModel) {
		// Any sign overlay already on screen is hidden first, so the new sign replaces it.
		if (view.isSignShowing()) {
			view.hideSignView();
		}

		if (!filterModel.hasParticles()) {
			// Building and placing the sign bitmap is wrapped so that a failure is logged and
			// swallowed instead of propagating out of the filter-changed subscriber.
			try {
				BaseImageParticle sign = (BaseImageParticle) filterModel.getParticle(0);
				view.setSignBitmap(sign.createBitmap());
				updateSignPosition();
			} catch (Throwable e) {
				ImageEditorLogger.INSTANCE.logError("PreviewPresenter.attachSign", "failed attachSign", e, true);
			}
		}
	}

	public final void showFilter(VfxFilterModel filterModel) throws Exception {
		view.showFilter(filterModel);
	}

	public final void onMenuSelected(MainMenu menu) throws Exception {
		// Crop mode is cleared on every menu change and turned back on only for CROP, so moving to
		// any other menu leaves crop mode.
		view.setCropMode(false);
		view.setMenuSelected(isEditMenu(menu));
		if (menu == MainMenu.CROP) {
			view.setCropMode(true);
		} else if (menu == MainMenu.SIGN) {
			view.hideSignView();
		} else if (menu == MainMenu.CLOSED) {
			// On closing, the default filter is restored unless auto correction is active on the
			// current image.
			if (!getCurrentImage().isFilterActive(VfxFilterModel.FilterType.CORRECTION_AUTO_FILTER)) {
				view.showDefaultFilter();
			}
			view.hideMenuOverlay();
		}
	}

	public final boolean isEditMenu(MainMenu menu) {
		return menu == MainMenu.FILTER || menu == MainMenu.CORRECTION;
	}

	public final void onCropRatioChanged(CropRatio cropRatio) throws Exception {
		view.setCropRatio(cropRatio);
	}

	public final void onRotateChanged(Integer index) throws Exception {
		view.setCanvasBottom(index, editorPresenter.getRotateCropListener());
	}

	public final void onAttachedImageChanged(Integer index) throws Exception {
		view.showMenuOverlay();
	}

	public final void onResetRequested(VfxTransformFilterModel.ResetType resetType) throws Exception {
		// RESET_TO_DEFAULT clears the view's transform, and RESET_TO_CACHE reapplies the values
		// stored in this image's transform filter model; any other reset type changes nothing.
		if (resetType == VfxTransformFilterModel.ResetType.RESET_TO_DEFAULT) {
			view.resetTransform();
		} else if (resetType == VfxTransformFilterModel.ResetType.RESET_TO_CACHE) {
			VfxTransformFilterModel transform = (VfxTransformFilterModel) editorPresenter.getFilterModel(imageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER);
			view.applyTransform(transform.getFitScale(), transform.getPinchScale(), transform.getRotateScale(),
					transform.getRotateDegree(), transform.getImageMovingOffset().x, transform.getImageMovingOffset().y, transform.getRightRotateCount(),
					transform.getCropRatioOrDefault(), transform.getCropWidthRatio(), transform.getCropHeightRatio());
		}
	}

	public final void onEnabledChanged(Boolean enabled) throws Exception {
		view.setEnabled(enabled);
	}

	public void resetCrop() {
		view.resetCropView();
	}

	@Override
	public void resetImageState() {
		editorPresenter.resetImageAt(imageIndex);
	}

	@Override
	public void updateFitScale() {
		// Recomputes how the image rect fits the current view size, using the stored transform
		// model; onCropRectChanged calls this after each crop change.
		Point viewSize = view.getViewSize();
		ImageModel image = editorPresenter.getImageModel(imageIndex);
		fitScale = ImageUtils.computeFitScale(viewSize, image.getImageRect(),
				(VfxTransformFilterModel) editorPresenter.getFilterModel(imageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER));
	}

	@Nullable
	@Override
	public ImageModel getCurrentImage() {
		return editorPresenter.getCurrentImage();
	}

	@SuppressLint("CheckResult")
	@Override
	public void loadImage(int position) {
		// Without an editor presenter nothing is loaded and no loading state is shown.
		if (editorPresenter == null) {
			return;
		}
		this.imageIndex = position;
		// The loading indicator and the editor's pending flag are cleared in onImageLoaded, which
		// runs only for a bitmap that passes isValidBitmap.
		view.showLoading();
		editorPresenter.setPending(true);

		// The decode runs on the shared single-thread scheduler, so loads run one at a time, and
		// the result is delivered on the main thread. The subscription is not added to
		// disposables, so a load is abandoned through the isDisposed checks in loadBitmap and
		// isValidBitmap.
		Observable.just(position)
				  .subscribeOn(Schedulers.single())
				  .map(pos -> loadBitmap(position, pos))
				  .filter(bitmap -> isValidBitmap(bitmap))
				  .observeOn(AndroidSchedulers.mainThread())
				  .subscribe(bitmap -> onImageLoaded(position, bitmap), error -> onLoadError(error));
	}

	// A 1x1 bitmap marks a load cancelled by unsubscribe; isValidBitmap drops it
	public final Bitmap loadBitmap(int position, Integer i) throws Exception {
		// A load that starts after unsubscribe returns the 1x1 marker without touching the file.
		if (disposables.isDisposed()) {
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
		}
		Point screen = DisplayUtils.getScreenSize();
		// The decode target is the screen size times the editor's fit-scale value; a 1080x1920
		// screen with a factor of 1.5 requests 1620x2880, and the int cast drops any fraction.
		final double zoomFactor = editorPresenter.getFitScaleValue();
		ImageModel image = editorPresenter.getImageModel(position);
		Bitmap bitmap = ImageUtils.decodeScaledBitmap(image.getPath(), (int) (screen.x * zoomFactor), (int) (screen.y * zoomFactor));
		// The check is repeated after the decode because unsubscribe may have run during it; in
		// that case the decoded bitmap is replaced by the marker.
		if (disposables.isDisposed()) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
		}
		image.markLoaded();
		return bitmap;
	}

	public final boolean isValidBitmap(Bitmap bitmap) throws Exception {
		// A bitmap is dropped only when both of its sides are 1, so a 1x5 bitmap passes; any
		// result arriving after disposal is dropped as well.
		return !disposables.isDisposed() && (bitmap.getWidth() != 1 || bitmap.getHeight() != 1);
	}

	public final void onImageLoaded(int position, Bitmap bitmap) throws Exception {
		view.setImageBitmap(bitmap);
		view.setImageModel(editorPresenter.getImageModel(position));
		resetImageState();
		// The stored transform is pushed to the view only when the model reports its default
		// state.
		VfxTransformFilterModel model = (VfxTransformFilterModel) editorPresenter.getFilterModel(imageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER);
		if (model.isDefaultState()) {
			view.applyTransform(model.getFitScale(), model.getPinchScale(), model.getRotateScale(),
					model.getRotateDegree(), model.getImageMovingOffset().x, model.getImageMovingOffset().y, model.getRightRotateCount(),
					model.getCropRatioOrDefault(), model.getCropWidthRatio(), model.getCropHeightRatio());
		}

		view.hideLoading();
		editorPresenter.setPending(false);
		// The same model instance is handed on, so the delayed crop check compares against the
		// ratio stored at load time.
		mainHandler.postDelayed(() -> onBitmapReady(bitmap, model), 100);
	}

	public final void onBitmapReady(Bitmap bitmap, VfxTransformFilterModel transformModel) {
		selectFeatureMenu(bitmap, transformModel);
	}

	public final void onLoadError(Throwable error) throws Exception {
		view.showErrorMessage(R.string.se_ie_error_not_found);
	}

	/**
	 * Opens the menu for the feature the editor was asked to start with, then clears that feature
	 * so the selection happens once; a null feature means nothing is pending.
	 */
	public final void selectFeatureMenu(Bitmap bitmap, VfxTransformFilterModel transformModel) {
		ImageEditorFeature feature = editorPresenter.getCurrentFeature();
		if (feature == null) {
			return;
		}

		if (feature == ImageEditorFeature.FILTER) {
			editorPresenter.selectMenu(MainMenu.FILTER);
		} else if (feature == ImageEditorFeature.CROP) {
			// For CROP, the crop menu is skipped when a configured ratio is the stored ratio or
			// matches the bitmap's shape within RATIO_TOLERANCE; a 1200x800 bitmap gives 1.5, so a
			// 1.5 ratio in the list returns early. Those early returns also skip
			// setCurrentFeature(null), so the feature stays set.
			if (editorPresenter.hasCropRatios()) {
				List<CropRatio> ratios = editorPresenter.getCropRatios();
				if (ratios != null) {
					for (CropRatio elem : ratios) {
						if (elem == transformModel.getCropRatioOrDefault()) {
							return;
						}

						float imageRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
						if (elem.getRatio() - RATIO_TOLERANCE <= imageRatio && imageRatio <= elem.getRatio() + RATIO_TOLERANCE) {
							return;
						}
					}
				}

			}
			editorPresenter.selectMenu(MainMenu.CROP);
		} else if (feature == ImageEditorFeature.ADJUST) {
			editorPresenter.selectMenu(MainMenu.CORRECTION);
		} else if (feature == ImageEditorFeature.MOSAIC) {
			editorPresenter.selectMenu(MainMenu.MOSAIC);
		} else if (feature == ImageEditorFeature.SIGN) {
			editorPresenter.selectMenu(MainMenu.SIGN);
		}
		editorPresenter.setCurrentFeature(null);
	}

	@Override
	public void onCropRectChanged(Rect cropRect) {
		// The new bound is stored on the editor first, and fitScale is then recomputed from the
		// view size and the image rect.
		editorPresenter.setImageBound(cropRect);
		updateFitScale();
	}

	@Override
	public void onCropChanged(float rotationDegree, float scale, PointF point, float baseScale, int orientation, CropRatio cropRatio,
			float horizontalScale, float verticalScale) {
		// Crop callbacks from a page that is not the current one are ignored, so off-screen pages
		// cannot overwrite the model.
		if (imageIndex != editorPresenter.getCurrentIndex()) {

			return;
		}
		VfxTransformFilterModel model = (VfxTransformFilterModel) editorPresenter.getImageModel(imageIndex).getConfiguredFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
		model.setRotateDegree(roundTwoDecimals(rotationDegree));
		model.setPinchScale(roundTwoDecimals(scale));
		// The PointF is rounded in place, so the caller's instance changes too before it is stored
		// as the offset.
		point.set(roundTwoDecimals(point.x), roundTwoDecimals(point.y));
		model.setImageMovingOffset(point);
		model.setFitScale(roundTwoDecimals(baseScale));
		model.setRightRotateCount(orientation);
		model.setCropRatio(cropRatio);
		model.setCropWidthRatio(roundTwoDecimals(horizontalScale));
		model.setCropHeightRatio(roundTwoDecimals(verticalScale));
		// The changed model is re-added so that the editor presenter records it for this index.
		editorPresenter.addFilter(imageIndex, model);
	}

	public final float roundTwoDecimals(float rawValue) {
		// Scaling by 100 and using Math.round gives the nearest hundredth, with halves rounding
		// up: 1.237 becomes 123.7, then 124, then 1.24, and -0.125 becomes -12.5, then -12, then
		// -0.12.
		return Math.round(rawValue * 100) / 100f;
	}

	@Override
	public void onSignRectChanged(Rect rect, Rect rawRect) {
		ImageModel image = editorPresenter.getImageModel(imageIndex);
		// The picture's scale on the canvas, which the model's displayRect is drawn at.
		image.getTransformFilter().setFitScale(view.getFitScale());
		// The rects are updated before the sign is repositioned because updateSignPosition reads
		// the crop rect; the sign moves only when a partial-sign filter is active.
		image.updateRects(rect, rawRect);

		if (image.isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN)) {
			updateSignPosition();
		}
	}

	@Override
	public void onSignTransformChanged(float scale, @NonNull PointF translation) {
		VfxTransformFilterModel filter = (VfxTransformFilterModel) editorPresenter.getImageModel(imageIndex).getConfiguredFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
		// Pinch scale and offset are stored unrounded here, unlike in onCropChanged.
		filter.setPinchScale(scale);
		filter.setImageMovingOffset(translation);
		editorPresenter.addFilter(imageIndex, filter);
	}

	@Override
	public void unsubscribe() {
		// Disposing also sets the flag that loadBitmap and isValidBitmap read, so pending loads
		// are abandoned; a disposed CompositeDisposable also disposes anything added to it later.
		disposables.dispose();
	}

	public final void updateSignPosition() {
		ImageModel image = editorPresenter.getImageModel(imageIndex);
		// Without a crop rect there is nothing to place the sign against.
		if (image.getCropRect() == null) {
			return;
		}

		VfxPartialSignFilterModel model = (VfxPartialSignFilterModel) image.getConfiguredFilter(VfxFilterModel.FilterType.PARTIAL_SIGN);
		if (!model.hasParticles()) {
			BaseImageParticle sign = (BaseImageParticle) model.getParticle(0);
			// The position is computed against the crop rect at the display scale, and the scale
			// is then applied so that position and size stay in step.
			PointF signPosition = sign.computePosition(image.getCropRect(), getDisplayScale());
			view.setSignPosition(signPosition.x, signPosition.y);

			applySignScale();
		}
	}

	public final void applySignScale() {
		// The view's sign scale is the particle's own scale times the display scale; 0.8 and 1.5
		// give 1.2.
		float signScale = getSignScale();
		float scale = getDisplayScale();
		view.setSignScale(signScale * scale);
	}

	public final float getSignScale() {
		// Defaults to 1 when no partial sign is active, so applySignScale then uses the display
		// scale alone.
		float signScale = 1f;
		if (editorPresenter.getImageModel(imageIndex).isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN)) {
			VfxPartialSignFilterModel signModel = (VfxPartialSignFilterModel) editorPresenter.getImageModel(imageIndex)
																							 .getConfiguredFilter(VfxFilterModel.FilterType.PARTIAL_SIGN);
			if (!signModel.hasParticles()) {
				BaseImageParticle sign = (BaseImageParticle) signModel.getParticle(0);
				signScale = sign.getScale2();
			}
		}
		return signScale;
	}

	public final float getDisplayScale() {
		float scale;
		ImageModel image = editorPresenter.getImageModel(imageIndex);
		scale = image.getDisplayScale();
		// The image's display scale is expressed relative to fitScale; a display scale of 0.6 with
		// a fitScale of 0.4 gives 1.5.
		scale = scale / fitScale;
		return scale;
	}

	public final boolean isCurrentImage(Object position) throws Exception {
		// The emitted item is ignored; only whether this page's index is the editor's current
		// index decides.
		return imageIndex == editorPresenter.getCurrentIndex();
	}

	public final <T> Flowable<T> filterForCurrentImage(Flowable<T> upstream) {
		return upstream.filter(this::isCurrentImage);
	}
}
