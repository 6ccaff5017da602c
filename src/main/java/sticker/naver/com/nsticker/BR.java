/*
 * Holds the integer ids that data-binding layouts use to name their variables, one constant per
 * variable name. After _all, which is 0, the names are numbered 1 to 19 in alphabetical order. A
 * binding's setVariable call passes one of these ids to say which variable a value fills.
 */
package sticker.naver.com.nsticker;

/**
 * The sticker bindings' variable ids, as this module's binder mapper (DataBinderMapperImpl.InnerBrLookup) numbers them.
 */
public class BR {
  /**
   * _all (0) stands for every variable at once, so notifyPropertyChanged(_all) refreshes all of a
   * binding's expressions.
   */
  public static final int _all = 0;
  public static final int draweeController = 1;
  public static final int isAnimated = 2;
  public static final int isClicked = 3;
  public static final int isLoading = 4;
  public static final int isNetworkAvailable = 5;
  public static final int isShownRetry = 6;
  public static final int isShownSetting = 7;
  public static final int sticker = 8;
  public static final int stickerDownloadProgress = 9;
  public static final int stickerItemListener = 10;
  public static final int stickerList = 11;
  public static final int stickerListItemDecoration = 12;
  public static final int stickerPack = 13;
  public static final int stickerPackItemSpacingDecoration = 14;
  public static final int stickerPackListener = 15;
  public static final int stickerPageListener = 16;
  public static final int stickerRetryListener = 17;
  public static final int stickerSettingListener = 18;
  public static final int swipeEnable = 19;
}
