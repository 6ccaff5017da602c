package sticker.naver.com.nsticker;

import android.content.Context;

/**
 * Process-wide context of the sticker module. StickerLauncher.init sets it; until then getContext()
 * returns null.
 */
public enum GlobalContext {
    INSTANCE;

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
