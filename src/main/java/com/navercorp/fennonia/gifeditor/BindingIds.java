/*
 * Declares integer ids for bindable data-binding properties, numbered from 0 to 87 with no gaps.
 * DataBinderMapperImpl.InnerBrLookup has names only for ids 0 through 10, which match the bind*
 * fields here. As a result, convertBrIdToString returns null for every id from 11 to 87.
 */
package com.navercorp.fennonia.gifeditor;

/**
 * Every field is a static final int literal, so each is a compile-time constant. javac copies the
 * value into each caller, so a changed value reaches other classes only after they are recompiled.
 */
public class BindingIds {
  /**
   * Id 0 maps to the "_all" entry in InnerBrLookup and stands apart from the named properties that
   * follow.
   */
  public static final int bindAll = 0;

  public static final int bindBigIcon = 1;

  public static final int bindFlashControllable = 2;

  public static final int bindFlashIcon = 3;

  public static final int bindIcon = 4;

  public static final int bindLensIcon = 5;

  public static final int bindOption = 6;

  public static final int bindRatioControllable = 7;

  public static final int bindRatioIcon = 8;

  public static final int bindText = 9;

  /**
   * This is the highest id that InnerBrLookup names; that table holds 11 entries, keyed 0 to 10.
   */
  public static final int bindViewModel = 10;

  /**
   * From here on, each id has only a number in its name and no entry in InnerBrLookup.
   */
  public static final int bindingId11 = 11;

  public static final int bindingId12 = 12;

  public static final int bindingId13 = 13;

  public static final int bindingId14 = 14;

  public static final int bindingId15 = 15;

  public static final int bindingId16 = 16;

  public static final int bindingId17 = 17;

  public static final int bindingId18 = 18;

  public static final int bindingId19 = 19;

  public static final int bindingId20 = 20;

  public static final int bindingId21 = 21;

  public static final int bindingId22 = 22;

  public static final int bindingId23 = 23;

  public static final int bindingId24 = 24;

  public static final int bindingId25 = 25;

  public static final int bindingId26 = 26;

  public static final int bindingId27 = 27;

  public static final int bindingId28 = 28;

  public static final int bindingId29 = 29;

  public static final int bindingId30 = 30;

  public static final int bindingId31 = 31;

  public static final int bindingId32 = 32;

  public static final int bindingId33 = 33;

  public static final int bindingId34 = 34;

  public static final int bindingId35 = 35;

  public static final int bindingId36 = 36;

  public static final int bindingId37 = 37;

  public static final int bindingId38 = 38;

  public static final int bindingId39 = 39;

  public static final int bindingId40 = 40;

  public static final int bindingId41 = 41;

  public static final int bindingId42 = 42;

  public static final int bindingId43 = 43;

  public static final int bindingId44 = 44;

  public static final int bindingId45 = 45;

  public static final int bindingId46 = 46;

  public static final int bindingId47 = 47;

  public static final int bindingId48 = 48;

  public static final int bindingId49 = 49;

  public static final int bindingId50 = 50;

  public static final int bindingId51 = 51;

  public static final int bindingId52 = 52;

  public static final int bindingId53 = 53;

  public static final int bindingId54 = 54;

  public static final int bindingId55 = 55;

  public static final int bindingId56 = 56;

  public static final int bindingId57 = 57;

  public static final int bindingId58 = 58;

  public static final int bindingId59 = 59;

  public static final int bindingId60 = 60;

  public static final int bindingId61 = 61;

  public static final int bindingId62 = 62;

  public static final int bindingId63 = 63;

  public static final int bindingId64 = 64;

  public static final int bindingId65 = 65;

  public static final int bindingId66 = 66;

  public static final int bindingId67 = 67;

  public static final int bindingId68 = 68;

  public static final int bindingId69 = 69;

  public static final int bindingId70 = 70;

  public static final int bindingId71 = 71;

  public static final int bindingId72 = 72;

  public static final int bindingId73 = 73;

  public static final int bindingId74 = 74;

  public static final int bindingId75 = 75;

  public static final int bindingId76 = 76;

  public static final int bindingId77 = 77;

  public static final int bindingId78 = 78;

  public static final int bindingId79 = 79;

  public static final int bindingId80 = 80;

  public static final int bindingId81 = 81;

  public static final int bindingId82 = 82;

  public static final int bindingId83 = 83;

  public static final int bindingId84 = 84;

  public static final int bindingId85 = 85;

  public static final int bindingId86 = 86;

  /**
   * The sequence ends at 87, and from 11 onward each value equals the number in its field name.
   */
  public static final int bindingId87 = 87;
}
