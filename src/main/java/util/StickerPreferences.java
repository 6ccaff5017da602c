/*
 * Stores the sticker orientation and the last selected sticker pack in a private SharedPreferences
 * file, with the pack kept as a JSON string through JsonUtils. Each accessor first gets the
 * preferences through the global context; when that context is null, it does nothing or returns -1
 * or null. Writes use commit, so they block until the value is stored.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.GlobalContext;
import sticker.naver.com.nsticker.network.model.StickerPack;

public class StickerPreferences {

  public static final String PREFS_NAME = "pref_sticker2";

  public static final String KEY_ORIENTATION = "pref_key_orientation";      //방향 저장
  public static final String KEY_SELECTED_PACK = "pref_key_selected_sticker_pack";         //마지막으로 선택한 스티커 팩의 JSON이 들어가는 곳

  public static int getOrientation() {
    SharedPreferences pref = getPreferences();
    if (pref == null) {
      return -1;
    }
    // -1 is returned both when nothing was ever saved and when the context is unavailable.
    return pref.getInt(KEY_ORIENTATION, -1);
  }

  @Nullable
  public static SharedPreferences.Editor getEditor() {
    SharedPreferences pref = getPreferences();
    if (pref == null) {
      return null;
    }
    return pref.edit();
  }

  @Nullable
  public static StickerPack getSelectedStickerPack() {
    SharedPreferences pref = getPreferences();
    if (pref == null) {
      return null;
    }
    String stickerPackString = pref.getString(KEY_SELECTED_PACK, "");
    if (TextUtils.isEmpty(stickerPackString)) {
      return null;
    }
    // JsonUtils.fromJson catches parse failures and returns null, so a corrupt stored value
    // behaves like having no selected pack.
    return JsonUtils.fromJson(stickerPackString, StickerPack.class);
  }

  @Nullable
  public static SharedPreferences getPreferences() {
    Context context = GlobalContext.INSTANCE.getContext();
    if (context == null) {
      return null;
    }
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static void setOrientation(int orientation) {
    SharedPreferences.Editor editor = getEditor();
    if (editor == null) {
      return;
    }
    editor.putInt(KEY_ORIENTATION, orientation).commit();
  }

  public static void setSelectedStickerPack(@Nullable StickerPack activeStickerPack) {
    SharedPreferences.Editor editor = getEditor();
    if (editor == null) {
      return;
    }
    // Jackson writes a null pack as the JSON literal null, which getSelectedStickerPack reads back
    // as null. If serialization fails, toJson returns an empty string, and that is also read back
    // as null.
    String currentPacks = JsonUtils.toJson(activeStickerPack);
    editor.putString(KEY_SELECTED_PACK, currentPacks).commit();
  }
}
