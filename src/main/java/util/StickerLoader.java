/*
 * Reads a sticker pack's stored JSON file into a list of stickers. It returns an empty immutable
 * list when the path is not a regular file or the JSON cannot be parsed, and otherwise a
 * fixed-size list backed by the parsed array.
 */
package util;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sticker.naver.com.nsticker.network.model.Sticker;

public class StickerLoader {

  public static List<Sticker> loadStickers(Context context, String stickerPackName) {
    File file = StickerFileUtils.getStickerPackFile(context, stickerPackName);
    if (file.isFile()) {
      Sticker[] stickers = JsonUtils.fromFile(file, Sticker[].class);
      return (stickers == null) ? Collections.emptyList() : Arrays.asList(stickers);
    }
    return Collections.emptyList();
  }

}
