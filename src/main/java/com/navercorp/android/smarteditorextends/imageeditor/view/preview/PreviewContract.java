/*
 * Declares both sides of a preview page: the presenter calls the page makes, and the view
 * operations the presenter uses to show the bitmap, filters, crop state, sign overlay, menus, and
 * loading or error states.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreviewContract {
	public interface PreviewPresenter {
		/**
		 * Attaches the presenter to the editor's event streams; unsubscribe ends them.
		 */
		void subscribe2();

		void unsubscribe();

		/**
		 * Starts an asynchronous load of the image at the given index.
		 */
		void loadImage(int position);

		void onCropRectChanged(Rect cropRect);

		void resetImageState();

		void updateFitScale();

		@Nullable
		ImageModel getCurrentImage();
	}

	public interface PreviewView2 {
		void setImageModel(ImageModel imageModel);

		void applyTransform(float rotationDegree, float scale, float baseScale, float rotationRefScale, float scaleRefX, float scaleRefY,
				int orientation, CropRatio cropRatio, float horizontalScale, float verticalScale);

		void showFilter(VfxFilterModel filterModel);

		void hideMenuOverlay();

		void hideSignView();

		/**
		 * Lets the presenter hide a sign overlay that is already showing before it attaches
		 * another.
		 */
		boolean isSignShowing();

		void setSignBitmap(Bitmap signBitmap);

		void setSignPosition(float x, float y);

		void setSignScale(float scale);

		/**
		 * The presenter fits the image into this size when it computes the fit scale.
		 */
		Point getViewSize();

		/**
		 * The scale at which the preview shows the picture's pixels: its fit on the canvas.
		 */
		float getFitScale();

		void setImageBitmap(Bitmap bitmap);

		/**
		 * Receives the canvas bottom together with the listener that reports the canvas bounds
		 * back.
		 */
		void setCanvasBottom(int bottom, @NonNull RotateCropView.CanvasBoundListener listener);

		void setCropMode(boolean cropMode);

		void setCropRatio(CropRatio cropRatio);

		void showFilterModel(VfxFilterModel filterModel);

		void showMenuOverlay();

		void setEnabled(boolean enabled);

		void setMenuSelected(boolean selected);

		void resetTransform();

		void resetCropView();

		/**
		 * Takes a string resource id, not literal text.
		 */
		void showErrorMessage(int strResId);

		void showLoading();

		void hideLoading();

		void showDefaultFilter();
	}
}
