/*
 * Defines the two sides of the sign submenu: View2 receives display commands such as the sign
 * bitmap, its position and scale, and the list of other images, while Presenter receives the
 * user's actions and edits the sign filter. SignType tells text signs from image signs; the
 * presenter picks TEXT for SignParticle instances, and the view factory builds a matching sign
 * view.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.imageeditor.menu.ImageEditorContract;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextScalable;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextState;

import java.util.List;

public interface SignSubMenuContract {
    interface View2 extends ImageEditorContract.MenuView {
        /**
         * The presenter passes pivot and scale already multiplied by the ratio of current to
         * original display scale.
         */
        void showSign(SignType type, Bitmap imageFile, PointF pivot, float scale);

        void setApplyEnabled(boolean isEnabled);

        void setSignScale(float scale);

        void showRegion(Rect rect);

        void clearSelection();

        /**
         * One entry per image, with null at the current image's index so that list positions match
         * image indexes.
         */
        void showImageNames(List<String> imageNames);

        void showTextEditor(SignTextState state);

        void showSelectedCount(int selectedCount);
    }

    interface Presenter extends ImageEditorContract.MenuCallback {
        void selectOtherImages();

        void sendRegion();

        void updateRegion(@NonNull Rect rect);

        void resetSign();

        void sendImageNames();

        void sendSignsToView();

        void setSelectedIndexes(List<Integer> imageIndexes);

        void initOriginalSize();

        void initCurrentSize();

        void subscribeEvents();

        void unsubscribe();

        void applySelectedSigns();

        void commitSign();

        void saveTextSigns();

        void updateTextSign(SignTextScalable scalable);

        void openTextEditor();
    }

    enum SignType {
        TEXT, IMAGE;

        public static SignType[] getAllTypes() {
            return new SignType[]{TEXT, IMAGE};
        }
    }
}
