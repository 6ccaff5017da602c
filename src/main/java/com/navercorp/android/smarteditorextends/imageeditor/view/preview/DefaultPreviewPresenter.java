package com.navercorp.android.smarteditorextends.imageeditor.view.preview;

import Xj.j_2;
import Xj.p_2;
import Xj.z_2;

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
import app.scheduler.Schedulers2;

import io.reactivex.disposables.CompositeDisposable;

import mainthread.MainThreadSchedulers;

import particle.BaseImageParticle;

import stream.DeviceStream;

import java.util.List;

/**
 * Drives one preview page. imageIndex is set by loadImage and selects the image this instance
 * serves.
 */
public class DefaultPreviewPresenter implements RotateCropView.ViewingFactorListener, PreviewContract.PreviewPresenter {
	public ImageEditorPresenter editorPresenter;
	public PreviewContract.PreviewView2 view;
	public CompositeDisposable disposables;
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	public int imageIndex;
	public float fitScale;

	/**
	 * A bitmap whose width/height ratio is within ±0.005 of a crop ratio counts as that ratio. For
	 * example, 1600x1200 gives 1.3333, which matches a ratio of 1.3333.
	 */
	public static final float RATIO_TOLERANCE = 0.005f;

	public DefaultPreviewPresenter(ImageEditorPresenter editorPresenter, PreviewContract.PreviewView2 view) {
		this.editorPresenter = editorPresenter;
		this.view = view;
		this.disposables = new CompositeDisposable();
	}

	// Lets through only events that arrive while this presenter's image is the current one
	public final <T> p_2<T, T> currentImageTransformer() {
		return upstream -> filterForCurrentImage(upstream);
	}

	@Override
	public void subscribe2() {
		if (editorPresenter == null) {
			return;
		}
		// These three streams are keyed by the imageIndex at subscription time, so imageIndex must
		// be set before this call.
		disposables.c(editorPresenter.observeFilterModel(imageIndex).subscribe(this::onFilterChanged));
		disposables.c(editorPresenter.observeFilter(imageIndex).subscribe(this::showFilter));
		// These streams are not keyed by image. They pass only while this page's image is the
		// current one.
		disposables.c(editorPresenter.observeMenu().v0(currentImageTransformer()).d6(this::onMenuSelected));
		disposables.c(editorPresenter.observeCropRatio(imageIndex).d6(this::onCropRatioChanged));
		disposables.c(editorPresenter.observeRotation().v0(currentImageTransformer()).d6(this::onRotateChanged));
		disposables.c(editorPresenter.observeAttachedImage().v0(currentImageTransformer()).d6(this::onAttachedImageChanged));
		disposables.c(editorPresenter.observeReset().v0(currentImageTransformer()).d6(this::onResetRequested));
		disposables.c(editorPresenter.observeEnabled().v0(currentImageTransformer()).d6(this::onEnabledChanged));
	}

	public final void onFilterChanged(VfxFilterModel filterModel) throws Exception {
		if (filterModel instanceof VfxPartialSignFilterModel) {
			attachSign((VfxPartialSignFilterModel) filterModel);
		} else {
			view.showFilterModel(filterModel);
		}
	}

	public final void attachSign(@NonNull VfxPartialSignFilterModel filterModel) {
		if (view.isSignShowing()) {
			view.showSignView();
		}

		// Only the first particle is used as the sign. An empty model leaves the sign bitmap
		// unchanged.
		if (!filterModel.isEmpty()) {
			try {
				BaseImageParticle sign = (BaseImageParticle) filterModel.getParticleAt(0);
				view.setSignBitmap(sign.createBitmap());
				updateSignPosition();
			} catch (Throwable e) {
				// Failures are logged and not rethrown, so the filter subscription stays alive.
				ImageEditorLogger.instance.logError("PreviewPresenter.attachSign", "failed attachSign", e, true);
			}
		}
	}

	public final void showFilter(VfxFilterModel filterModel) throws Exception {
		view.showFilter(filterModel);
	}

	public final void onMenuSelected(MainMenu menu) throws Exception {
		// Crop mode is cleared first, so every menu except CROP leaves it off.
		view.setCropMode(false);
		view.setMenuSelected(isEditMenu(menu));
		if (menu == MainMenu.CROP) {
			view.setCropMode(true);
		} else if (menu == MainMenu.SIGN) {
			view.showSignView();
		} else if (menu == MainMenu.CLOSED) {
			// On close the default filter is shown unless auto correction is active.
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
		view.setRotation(index, editorPresenter.getCanvasBoundListener());
	}

	public final void onAttachedImageChanged(Integer index) throws Exception {
		view.clearCropOverlay();
	}

	public final void onResetRequested(VfxTransformFilterModel.ResetType resetType) throws Exception {
		if (resetType == VfxTransformFilterModel.ResetType.RESET_TO_DEFAULT) {
			view.resetTransform();
		} else if (resetType == VfxTransformFilterModel.ResetType.RESET_TO_CACHE) {
			// RESET_TO_CACHE re-applies the cached transform. Any other reset type does nothing.
			VfxTransformFilterModel transform = (VfxTransformFilterModel) editorPresenter.getCachedFilter(imageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER);
			view.applyTransform(transform.getRotationDegree(), transform.getScale(), transform.getBaseScale(),
					transform.getRotationRefScale(), transform.getScaleRefPoint().x, transform.getScaleRefPoint().y, transform.getOrientation(),
					transform.getCropRatio(), transform.getHorizontalScale(), transform.getVerticalScale());
		}
	}

	public final void onEnabledChanged(Boolean enabled) throws Exception {
		view.setEnabled(enabled);
	}

	@Override
	public void resetCrop() {
		view.resetCropView();
	}

	@Override
	public void resetImageState() {
		editorPresenter.resetImage(imageIndex);
	}

	@Override
	public void updateFitScale() {
		Point viewSize = view.getViewSize();
		ImageModel image = editorPresenter.getImage(imageIndex);
		// fitScale is the divisor in getDisplayScale, so it must be refreshed whenever the view
		// size or the crop changes.
		fitScale = ImageUtils.getFitScale(viewSize, image.getImageRect(),
				(VfxTransformFilterModel) editorPresenter.getCachedFilter(imageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER));
	}

	@Nullable
	@Override
	public ImageModel getCurrentImage() {
		return editorPresenter.getCurrentImage();
	}

	@SuppressLint("CheckResult")
	@Override
	public void loadImage(int position) {
		if (editorPresenter == null) {
			return;
		}
		this.imageIndex = position;
		view.showLoading();
		editorPresenter.setLoading(position, true);

		// Decoding runs on the single scheduler, and the result is delivered on the main thread.
		z_2.just(position)
				  .subscribeOn(Schedulers2.single())
				  .map(pos -> loadBitmap(position, pos))
				  .filter(bitmap -> isValidBitmap(bitmap))
				  .observeOn(MainThreadSchedulers.mainThread())
				  .subscribe(bitmap -> onImageLoaded(position, bitmap), error -> onLoadError(error));
	}

	// A 1x1 bitmap marks a load cancelled by unsubscribe; isValidBitmap drops it
	public final Bitmap loadBitmap(int position, Integer i) throws Exception {
		// A 1x1 bitmap stands for a load cancelled by unsubscribe, and isValidBitmap drops it.
		if (disposables.isDisposed()) {
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
		}
		Point screen = DisplayUtils.getScreenSize();
		final double zoomFactor = editorPresenter.getZoomFactor();
		ImageModel image = editorPresenter.getImage(position);
		// Decodes to the screen size times the zoom factor. For example, a 1080x1920 screen with
		// zoom 1.5 requests 1620x2880.
		Bitmap bitmap = ImageUtils.decodeSampledBitmap(image.getPath(), (int) (screen.x * zoomFactor), (int) (screen.y * zoomFactor));
		// The disposal check is repeated because unsubscribe may happen during the decode.
		if (disposables.isDisposed()) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
		}
		// The image is marked loaded even when the placeholder is returned.
		image.markLoaded();
		return bitmap;
	}

	public final boolean isValidBitmap(Bitmap bitmap) throws Exception {
		// Any 1x1 bitmap is rejected, including an image that really is 1x1.
		return !disposables.isDisposed() && (bitmap.getWidth() != 1 || bitmap.getHeight() != 1);
	}

	public final void onImageLoaded(int position, Bitmap bitmap) throws Exception {
		view.setImageBitmap(bitmap);
		view.setImageModel(editorPresenter.getImage(position));
		// Reset comes first, so the cached transform is applied on top of a clean state.
		resetImageState();
		VfxTransformFilterModel model = (VfxTransformFilterModel) editorPresenter.getCachedFilter(imageIndex, VfxFilterModel.FilterType.TRANSFORM_FILTER);
		if (model.isTransformed()) {
			view.applyTransform(model.getRotationDegree(), model.getScale(), model.getBaseScale(),
					model.getRotationRefScale(), model.getScaleRefPoint().x, model.getScaleRefPoint().y, model.getOrientation(),
					model.getCropRatio(), model.getHorizontalScale(), model.getVerticalScale());
		}

		view.hideLoading();
		editorPresenter.setLoading(position, false);
		// Menu selection runs 100 ms later on the main thread, after the view has the bitmap.
		mainHandler.postDelayed(() -> onBitmapReady(bitmap, model), 100);
	}

	public final void onBitmapReady(Bitmap bitmap, VfxTransformFilterModel transformModel) {
		selectFeatureMenu(bitmap, transformModel);
	}

	public final void onLoadError(Throwable error) throws Exception {
		view.showErrorMessage(R.string.se_ie_error_not_found);
	}

	public final void selectFeatureMenu(Bitmap bitmap, VfxTransformFilterModel transformModel) {
		// The start feature is applied once and then cleared at the end. The early returns in the
		// crop branch leave it set.
		ImageEditorFeature feature = editorPresenter.getStartFeature();
		if (feature == null) {
			return;
		}

		if (feature == ImageEditorFeature.FILTER) {
			editorPresenter.selectMenu(MainMenu.FILTER);
		} else if (feature == ImageEditorFeature.CROP) {
			if (editorPresenter.isCropRatioFixed()) {
				List<CropRatio> ratios = editorPresenter.getCropRatios();
				if (ratios != null) {
					for (CropRatio elem : ratios) {
						// The crop menu is skipped if the transform already uses an allowed ratio,
						// or if the bitmap's ratio is within tolerance of one.
						if (elem == transformModel.getCropRatio()) {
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
		editorPresenter.setStartFeature(null);
	}

	@Override
	public void onCropRectChanged(Rect cropRect) {
		editorPresenter.setCropRect(cropRect);
		updateFitScale();
	}

	@Override
	public void onCropChanged(float rotationDegree, float scale, PointF point, float baseScale, int orientation, CropRatio cropRatio,
			float horizontalScale, float verticalScale) {
		// Crop updates from pages that are not current are ignored.
		if (imageIndex != editorPresenter.getCurrentPosition()) {

			return;
		}
		VfxTransformFilterModel model = (VfxTransformFilterModel) editorPresenter.getImage(imageIndex).getConfiguredFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
		model.setRotationDegree(roundTwoDecimals(rotationDegree));
		model.setScale(roundTwoDecimals(scale));
		// This changes the caller's PointF in place.
		point.set(roundTwoDecimals(point.x), roundTwoDecimals(point.y));
		model.setScaleRefPoint(point);
		model.setBaseScale(roundTwoDecimals(baseScale));
		model.setOrientation(orientation);
		model.setCropRatio(cropRatio);
		model.setHorizontalScale(roundTwoDecimals(horizontalScale));
		model.setVerticalScale(roundTwoDecimals(verticalScale));
		editorPresenter.updateFilter(imageIndex, model);
	}

	public final float roundTwoDecimals(float rawValue) {
		// For example, 12.3456 becomes 12.35. Math.round rounds halves up, so -0.125 becomes -0.12
		// and 0.125 becomes 0.13.
		return Math.round(rawValue * 100) / 100f;
	}

	@Override
	public void onSignRectChanged(Rect rect, Rect rawRect) {
		ImageModel image = editorPresenter.getImage(imageIndex);
		image.updateRects(rect, rawRect);

		// The sign is moved only while the partial sign filter is active.
		if (image.isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN)) {
			updateSignPosition();
		}
	}

	@Override
	public void onSignTransformChanged(float scale, @NonNull PointF translation) {
		VfxTransformFilterModel filter = (VfxTransformFilterModel) editorPresenter.getImage(imageIndex).getConfiguredFilter(VfxFilterModel.FilterType.TRANSFORM_FILTER);
		filter.setTransformScale(scale);
		filter.setTranslation(translation);
		editorPresenter.updateFilter(imageIndex, filter);
	}

	@Override
	public void unsubscribe() {
		// Also cancels loads in progress, because loadBitmap and isValidBitmap check this flag. A
		// disposed CompositeDisposable disposes anything added later, so a later subscribe2 gets
		// no events.
		disposables.dispose();
	}

	public final void updateSignPosition() {
		ImageModel image = editorPresenter.getImage(imageIndex);
		// Without a crop rect the sign is not positioned.
		if (image.getCropRect() == null) {
			return;
		}

		VfxPartialSignFilterModel model = (VfxPartialSignFilterModel) image.getConfiguredFilter(VfxFilterModel.FilterType.PARTIAL_SIGN);
		if (!model.isEmpty()) {
			BaseImageParticle sign = (BaseImageParticle) model.getParticleAt(0);
			PointF signPosition = sign.calculatePosition(image.getCropRect(), getDisplayScale());
			view.setSignPosition(signPosition.x, signPosition.y);

			applySignScale();
		}
	}

	public final void applySignScale() {
		float signScale = getSignScale();
		float scale = getDisplayScale();
		// For example, a sign scale of 1.5 at display scale 0.8 gives 1.2.
		view.setSignScale(signScale * scale);
	}

	public final float getSignScale() {
		// Defaults to 1 when the sign filter is inactive or empty.
		float signScale = 1f;
		if (editorPresenter.getImage(imageIndex).isFilterActive(VfxFilterModel.FilterType.PARTIAL_SIGN)) {
			VfxPartialSignFilterModel signModel = (VfxPartialSignFilterModel) editorPresenter.getImage(imageIndex)
																							 .getConfiguredFilter(VfxFilterModel.FilterType.PARTIAL_SIGN);
			if (!signModel.isEmpty()) {
				BaseImageParticle sign = (BaseImageParticle) signModel.getParticleAt(0);
				signScale = sign.getScale2();
			}
		}
		return signScale;
	}

	public final float getDisplayScale() {
		float scale;
		ImageModel image = editorPresenter.getImage(imageIndex);
		scale = image.getDisplayScale();
		// For example, a display scale of 0.5 with fitScale 0.25 gives 2.
		scale = scale / fitScale;
		return scale;
	}

	public final boolean isCurrentImage(Object position) throws Exception {
		// The emitted value is ignored. Only whether this page's image is current at emission time
		// matters.
		return imageIndex == editorPresenter.getCurrentPosition();
	}

	public final DeviceStream filterForCurrentImage(j_2 upstream) {
		return upstream.l2(this::isCurrentImage);
	}
}
