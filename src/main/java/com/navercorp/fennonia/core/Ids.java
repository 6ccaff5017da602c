/*
 * Declares 88 public int constants, ID_0 through ID_87, each equal to the number in its name. The
 * values run contiguously from 0 with no gaps or repeats, so a constant's value can be read
 * straight from its name.
 */
package com.navercorp.fennonia.core;

/**
 * Holds only static constants and declares no constructor, so the implicit public constructor
 * still allows instances, though they carry no state.
 */
public class Ids {
  /**
   * The sequence starts at 0, unlike the local layout ids in DataBinderMapperImpl, which start at
   * 1.
   */
  public static final int ID_0 = 0;
  public static final int ID_1 = 1;
  public static final int ID_2 = 2;
  public static final int ID_3 = 3;
  public static final int ID_4 = 4;
  public static final int ID_5 = 5;
  public static final int ID_6 = 6;
  public static final int ID_7 = 7;
  public static final int ID_8 = 8;
  public static final int ID_9 = 9;
  /**
   * From here the names gain a second digit, but the rule stays the same: ID_10 is 10.
   */
  public static final int ID_10 = 10;
  public static final int ID_11 = 11;
  public static final int ID_12 = 12;
  public static final int ID_13 = 13;
  public static final int ID_14 = 14;
  public static final int ID_15 = 15;
  public static final int ID_16 = 16;
  public static final int ID_17 = 17;
  public static final int ID_18 = 18;
  public static final int ID_19 = 19;
  public static final int ID_20 = 20;
  public static final int ID_21 = 21;
  public static final int ID_22 = 22;
  public static final int ID_23 = 23;
  public static final int ID_24 = 24;
  public static final int ID_25 = 25;
  public static final int ID_26 = 26;
  public static final int ID_27 = 27;
  public static final int ID_28 = 28;
  public static final int ID_29 = 29;
  public static final int ID_30 = 30;
  public static final int ID_31 = 31;
  public static final int ID_32 = 32;
  public static final int ID_33 = 33;
  public static final int ID_34 = 34;
  public static final int ID_35 = 35;
  public static final int ID_36 = 36;
  public static final int ID_37 = 37;
  public static final int ID_38 = 38;
  public static final int ID_39 = 39;
  public static final int ID_40 = 40;
  public static final int ID_41 = 41;
  public static final int ID_42 = 42;
  public static final int ID_43 = 43;
  public static final int ID_44 = 44;
  public static final int ID_45 = 45;
  public static final int ID_46 = 46;
  public static final int ID_47 = 47;
  public static final int ID_48 = 48;
  public static final int ID_49 = 49;
  public static final int ID_50 = 50;
  public static final int ID_51 = 51;
  public static final int ID_52 = 52;
  public static final int ID_53 = 53;
  public static final int ID_54 = 54;
  public static final int ID_55 = 55;
  public static final int ID_56 = 56;
  public static final int ID_57 = 57;
  public static final int ID_58 = 58;
  public static final int ID_59 = 59;
  public static final int ID_60 = 60;
  public static final int ID_61 = 61;
  public static final int ID_62 = 62;
  public static final int ID_63 = 63;
  public static final int ID_64 = 64;
  public static final int ID_65 = 65;
  public static final int ID_66 = 66;
  public static final int ID_67 = 67;
  public static final int ID_68 = 68;
  public static final int ID_69 = 69;
  public static final int ID_70 = 70;
  public static final int ID_71 = 71;
  public static final int ID_72 = 72;
  public static final int ID_73 = 73;
  public static final int ID_74 = 74;
  public static final int ID_75 = 75;
  public static final int ID_76 = 76;
  public static final int ID_77 = 77;
  public static final int ID_78 = 78;
  public static final int ID_79 = 79;
  public static final int ID_80 = 80;
  public static final int ID_81 = 81;
  public static final int ID_82 = 82;
  public static final int ID_83 = 83;
  public static final int ID_84 = 84;
  public static final int ID_85 = 85;
  public static final int ID_86 = 86;
  /**
   * ID_87 is the highest value. As public static final ints with constant initializers, these are
   * compile-time constants copied into the code that uses them, so changing a value requires
   * recompiling every such user.
   */
  public static final int ID_87 = 87;
}
