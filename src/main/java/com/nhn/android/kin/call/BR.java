/*
 * Assigns each data binding property name a fixed int id, which binding code and observable models
 * pass to the data binding library instead of the name string. The class holds only constants, so
 * there is nothing to initialize and no call order to keep.
 */
package com.nhn.android.kin.call;

/**
 * Ids run without gaps from 0 to 87, one per field. They follow the ASCII order of the field
 * names, _all included, so artist is 1 and viewModel, the last name, is 87.
 */
public class BR {
  /**
   * In the data binding library, property id 0 stands for every property. Notifying with _all
   * therefore asks all bound expressions of an observable to be re-evaluated, not just the ones
   * that use a single name.
   */
  public static final int _all = 0;

  public static final int artist = 1;

  public static final int artistLabel = 2;

  public static final int bigIcon = 3;

  public static final int click = 4;

  public static final int clickHandler = 5;

  public static final int delete = 6;

  public static final int draweeController = 7;

  /**
   * entryViewModel is 8 here, while InnerBrLookup in DataBinderMapperImpl gives the name
   * entryViewModel to id 1. The two tables number properties separately, so a value from one
   * cannot be looked up in the other.
   */
  public static final int entryViewModel = 8;

  public static final int firstDesc = 9;

  public static final int firstHeading = 10;

  public static final int firstValue = 11;

  public static final int flashControllable = 12;

  public static final int flashIcon = 13;

  public static final int globalViewModel = 14;

  public static final int groupClassInfo = 15;

  public static final int groupClassViewModel = 16;

  public static final int icon = 17;

  public static final int imagePath = 18;

  public static final int isAnimated = 19;

  public static final int isBigImage = 20;

  public static final int isClicked = 21;

  public static final int isConnected = 22;

  public static final int isDeletable = 23;

  public static final int isLoading = 24;

  public static final int isNaverPayOrderType = 25;

  public static final int isNaverPayPaymentType = 26;

  public static final int isNetworkAvailable = 27;

  public static final int isShowHotelStar = 28;

  public static final int isShownRetry = 29;

  public static final int isShownSetting = 30;

  public static final int isStarted = 31;

  public static final int item = 32;

  public static final int layout = 33;

  public static final int lensIcon = 34;

  public static final int mallName = 35;

  public static final int message = 36;

  public static final int oembedComponent = 37;

  public static final int officeName = 38;

  public static final int officeNameColor = 39;

  public static final int ogLinkComponent = 40;

  public static final int onInputEnterListener = 41;

  public static final int onReachMaxLengthListener = 42;

  public static final int option = 43;

  public static final int place = 44;

  public static final int placeName = 45;

  public static final int price = 46;

  public static final int primaryText = 47;

  public static final int ratioControllable = 48;

  public static final int ratioIcon = 49;

  public static final int releaseDate = 50;

  public static final int releaseDateLabel = 51;

  public static final int secondHeading = 52;

  public static final int secondValue = 53;

  public static final int secondaryDesc = 54;

  public static final int secondaryHeading = 55;

  public static final int secondaryText = 56;

  public static final int selectableCount = 57;

  public static final int selectedNumber = 58;

  public static final int selection = 59;

  public static final int showAiToggle = 60;

  public static final int skipTextBind = 61;

  public static final int state = 62;

  public static final int sticker = 63;

  public static final int stickerDownloadProgress = 64;

  public static final int stickerItemListener = 65;

  public static final int stickerList = 66;

  public static final int stickerListItemDecoration = 67;

  public static final int stickerPack = 68;

  public static final int stickerPackItemSpacingDecoration = 69;

  public static final int stickerPackListener = 70;

  public static final int stickerPageListener = 71;

  public static final int stickerRetryListener = 72;

  public static final int stickerSettingListener = 73;

  public static final int subscription = 74;

  public static final int subtitle = 75;

  public static final int subtitleVisibility = 76;

  public static final int swipeEnable = 77;

  public static final int tag = 78;

  public static final int text = 79;

  public static final int thirdHeading = 80;

  public static final int thirdValue = 81;

  public static final int title = 82;

  public static final int titleMaxLines = 83;

  public static final int userInfo = 84;

  public static final int username = 85;

  public static final int value = 86;

  /**
   * These are static final int constants, so Java copies their values into the class files that
   * use them at compile time. Code compiled against one set of numbers keeps those numbers until
   * it is recompiled.
   */
  public static final int viewModel = 87;
}
