/*
 * Persists image-editor settings in one private SharedPreferences file: the last text signature,
 * the filter order, favorite LUTs and guide and menu flags. The static methods open the file from
 * the given Context on each call, so they work without setup. The instance methods on the single
 * INSTANCE use a cached handle that initialize must set first. Signature fields are stored under
 * plain keys and read back together, with getTextSign returning null when no text was saved.
 * Writes go through apply, so they are queued rather than finished before the call returns.
 */
package com.navercorp.android.smarteditorextends.imageeditor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.content.SharedPreferencesCompat;

import app.editor.util.DisplayUtils;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextScalable;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextState;

import androidx.annotation.NonNull;

/**
 * A one-constant enum gives a single instance whose cached preferences field is shared by every
 * caller.
 */
public enum ImageEditorPreference {

    INSTANCE;

    //region Constants
    private static final String PREFERENCE_NAME = "image_editor_preference";

    private static final String KEY_FILTER_ORDER = "filter_order";
    private static final String KEY_FAVORITE_LUTS = "favorite_luts";
    private static final String KEY_PHASE2_GUIDE_POPUP_SHOWN = "phase2_guide_popup_shown";
    /**
     * The menu name is appended, so menu "crop" is stored under "phase2_menu_selected_crop"; each
     * menu gets its own flag.
     */
    private static final String KEY_PHASE2_MENU_SELECTED_PREFIX = "phase2_menu_selected_";
    //endregion

    //region Variables
    private SharedPreferences preferences;
    //endregion

    //region Public Methods
    public static void clearPreference(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the file, including the signature, the filter order and all flags.
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static SignTextScalable getTextSign(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        // The text key decides presence: without it no other signature key is read and null is
        // returned.
        String signText = preferences.getString("text", null);

        SignTextState textEditorState;
        if (signText != null) {
            textEditorState = new SignTextState();
            textEditorState.setSignText(signText);
            textEditorState.setBold(preferences.getBoolean("bold", false));
            textEditorState.setUnderline(preferences.getBoolean("underline", false));
            // The default background is black passed with alpha argument 0; the text defaults to
            // white at scale 1.
            textEditorState.setSignBackgroundColor(preferences.getInt("bgColor", DisplayUtils.colorWithAlpha(Color.BLACK, 0)));
            textEditorState.setSignTextColor(preferences.getInt("textColor", Color.WHITE));
            textEditorState.setScale(preferences.getFloat("scale", 1f));
        } else {
            textEditorState = null;
        }

        return textEditorState;
    }

    public static void setTextSign(Context context, SignTextScalable textEditorState) {
        String signText = textEditorState.getSignText();
        // Null or empty text saves nothing, which leaves any earlier stored signature in place.
        if (signText != null && !signText.isEmpty()) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("text", signText)
                    .putBoolean("bold", textEditorState.isBold())
                    .putBoolean("underline", textEditorState.isUnderline())
                    .putInt("textColor", textEditorState.getSignTextColor())
                    .putInt("bgColor", textEditorState.getSignBackgroundColor())
                    .putFloat("scale", textEditorState.getScale());
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    @NonNull
    public String getFavoriteLuts() {
        // Returns an empty string, not null, when no favorites were saved, which matches the
        // NonNull annotation.
        return preferences.getString(KEY_FAVORITE_LUTS, "");
    }

    public String getFilterOrder() {
        // Returns null when no order was ever saved, unlike getFavoriteLuts.
        return preferences.getString(KEY_FILTER_ORDER, null);
    }

    public void initialize(Context context) {
        // Only the first call binds the handle; later calls with other contexts keep it. The
        // instance methods read this field and would throw before it is set.
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    public boolean isPhase2GuidePopupShown() {
        return preferences.getBoolean(KEY_PHASE2_GUIDE_POPUP_SHOWN, false);
    }

    public boolean isPhase2MenuSelected(@NonNull String menu) {
        return preferences.getBoolean(KEY_PHASE2_MENU_SELECTED_PREFIX + menu, false);
    }

    public void setFavoriteLuts(@NonNull String favoriteLuts) {
        preferences.edit()
                .putString(KEY_FAVORITE_LUTS, favoriteLuts)
                .apply();
    }

    public void setFilterOrder(String filterOrder) {
        preferences.edit()
                .putString(KEY_FILTER_ORDER, filterOrder)
                .apply();
    }

    public void setPhase2GuidePopupShown(boolean isShown) {
        preferences.edit()
                .putBoolean(KEY_PHASE2_GUIDE_POPUP_SHOWN, isShown)
                .apply();
    }

    public void setPhase2MenuSelected(@NonNull String menu, boolean isSelected) {
        preferences.edit()
                .putBoolean(KEY_PHASE2_MENU_SELECTED_PREFIX + menu, isSelected)
                .apply();
    }
    //endregion
}
