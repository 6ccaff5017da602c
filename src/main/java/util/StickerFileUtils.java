package util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.network.model.StickerPackKey;

/**
 * Where the sticker packs live on the device: one directory a pack under the app's files, holding the
 * unzipped sticker images, the pack's sticker list (pack.json) and its two tab icons.
 */
public final class StickerFileUtils {

    public static final String STICKER_DIRECTORY = "nsticker";
    public static final String STICKER_LIST_FILE = "pack.json";

    private StickerFileUtils() {
    }

    public static File getPackDirectory(@NonNull Context context, String packName) {
        return new File(new File(context.getFilesDir(), STICKER_DIRECTORY), packName);
    }

    /** The pack's sticker list, as the pack download leaves it. */
    public static File getStickerPackFile(@NonNull Context context, String packName) {
        return new File(getPackDirectory(context, packName), STICKER_LIST_FILE);
    }

    /** The sticker's image in its pack directory, or null when it is not there. */
    @Nullable
    public static File getStickerFile(@NonNull Context context, String packName, @Nullable String fileName) {
        if (packName == null || fileName == null) {
            return null;
        }
        File file = new File(getPackDirectory(context, packName), fileName);
        return file.isFile() ? file : null;
    }

    public static boolean isAnimatedSticker(@Nullable Sticker sticker) {
        return sticker != null && (sticker.isAnimated() || sticker.getAnimatedFileName() != null);
    }

    /** Only animated previews need the controller listener (it starts their animation). */
    public static boolean needsPreviewListener(@NonNull Sticker sticker) {
        return isAnimatedSticker(sticker);
    }

    /** The preview shows the animated file where there is one, else the still image. */
    @Nullable
    public static Uri getPreviewUri(@NonNull Context context, @NonNull Sticker sticker) {
        File file = isAnimatedSticker(sticker)
                ? getStickerFile(context, sticker.getPackCode(), sticker.getAnimatedFileName()) : null;
        if (file == null) {
            file = getStickerFile(context, sticker.getPackCode(), sticker.getFileName());
        }
        return file == null ? null : Uri.fromFile(file);
    }

    public static String getPackIconFileName(boolean isClicked) {
        return isClicked ? "tab_on.png" : "tab_off.png";
    }

    /** The stored tab icon once cached, else the server's icon address. */
    public static Uri getPackIconUri(@NonNull Context context, @NonNull StickerPack stickerPack, boolean isClicked) {
        File icon = new File(getPackDirectory(context, stickerPack.getPack()), getPackIconFileName(isClicked));
        if (icon.isFile()) {
            return Uri.fromFile(icon);
        }
        String url = isClicked ? stickerPack.getTabOnImageUrl() : stickerPack.getTabOffImageUrl();
        return Uri.parse(url == null ? "" : url);
    }

    public static boolean isSamePack(@Nullable StickerPack stickerPack, @Nullable StickerPackKey key) {
        return stickerPack != null && key != null && stickerPack.getPack() != null
                && stickerPack.getPack().equals(key.getPackName());
    }
}
