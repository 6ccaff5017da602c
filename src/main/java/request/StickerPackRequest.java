package request;

import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.login.BizAuthToken;

/**
 * One sticker pack list request: the service, the image resolution, whether only the default packs are
 * asked for, the business token (when any) and whether the screen replays a selected sticker once loaded.
 */
public class StickerPackRequest {

    /** The list API's version parameter (no file of the SDK gives another). */
    public static final int API_VERSION = 1;

    public final String serviceCode;
    public final String resolution;
    public final boolean onlyDefault;
    @Nullable
    public final BizAuthToken bizInfo;
    public final boolean isLoadSticker;

    public StickerPackRequest(String serviceCode, String resolution, boolean onlyDefault,
                              @Nullable BizAuthToken bizInfo, boolean isLoadSticker) {
        this.serviceCode = serviceCode;
        this.resolution = resolution;
        this.onlyDefault = onlyDefault;
        this.bizInfo = bizInfo;
        this.isLoadSticker = isLoadSticker;
    }
}
