/*
 * Integer constants naming keyboard and device keys, listed mostly by name rather than by value,
 * so finding a given value means scanning the list. The values follow Android's KeyEvent key code
 * numbering, so they can be compared directly with KeyEvent.getKeyCode(); for example, KEY_ENTER
 * is 66 and KEY_DEL is 67. The class has no methods or state.
 */
package com.navercorp.android.fennonia.editor;

/**
 * Each field is a static final int compile-time constant, so the compiler copies its value into
 * any code that reads it; a changed value reaches that code only after it is recompiled.
 */
public class KeyCodes {
    /**
     * Letters run consecutively from KEY_A 29 to KEY_Z 54, so a letter's code is 29 plus its
     * zero-based alphabet position: KEY_D is 29 + 3 = 32.
     */
    public static final int KEY_A = 29;
    public static final int KEY_ALT_LEFT = 57;
    public static final int KEY_ALT_RIGHT = 58;
    public static final int KEY_APOSTROPHE = 75;
    public static final int KEY_AT = 77;
    public static final int KEY_B = 30;
    public static final int KEY_BACK = 4;
    public static final int KEY_BACKSLASH = 73;
    public static final int KEY_C = 31;
    public static final int KEY_CALL = 5;
    public static final int KEY_CAMERA = 27;
    public static final int KEY_CLEAR = 28;
    public static final int KEY_COMMA = 55;
    public static final int KEY_D = 32;
    public static final int KEY_DEL = 67;
    /**
     * Digits run from KEY_0 at 7 to KEY_9 at 16, so a digit's code is 7 plus the digit: KEY_5 is 7
     * + 5 = 12.
     */
    public static final int KEY_0 = 7;
    public static final int KEY_1 = 8;
    public static final int KEY_2 = 9;
    public static final int KEY_3 = 10;
    public static final int KEY_4 = 11;
    public static final int KEY_5 = 12;
    public static final int KEY_6 = 13;
    public static final int KEY_7 = 14;
    public static final int KEY_8 = 15;
    public static final int KEY_9 = 16;
    /**
     * The direction pad keys form the block 19 to 23: up, down, left, right, then center.
     */
    public static final int KEY_DPAD_CENTER = 23;
    public static final int KEY_DPAD_DOWN = 20;
    public static final int KEY_DPAD_LEFT = 21;
    public static final int KEY_DPAD_RIGHT = 22;
    public static final int KEY_DPAD_UP = 19;
    public static final int KEY_E = 33;
    public static final int KEY_ENDCALL = 6;
    public static final int KEY_ENVELOPE = 65;
    public static final int KEY_ENTER = 66;
    public static final int KEY_EQUALS = 70;
    public static final int KEY_EXPLORER = 64;
    public static final int KEY_F = 34;
    public static final int KEY_FOCUS = 80;
    public static final int KEY_G = 35;
    public static final int KEY_GRAVE = 68;
    public static final int KEY_H = 36;
    public static final int KEY_HEADSETHOOK = 79;
    public static final int KEY_HOME = 3;
    public static final int KEY_I = 37;
    public static final int KEY_J = 38;
    public static final int KEY_K = 39;
    public static final int KEY_L = 40;
    public static final int KEY_LEFT_BRACKET = 71;
    public static final int KEY_M = 41;
    public static final int KEY_MEDIA_NEXT = 87;
    public static final int KEY_MEDIA_PLAY_PAUSE = 85;
    public static final int KEY_MEDIA_STOP = 86;
    public static final int KEY_MENU = 82;
    public static final int KEY_MINUS = 69;
    public static final int KEY_N = 42;
    public static final int KEY_NOTIFICATION = 83;
    public static final int KEY_NUM = 78;
    public static final int KEY_O = 43;
    public static final int KEY_P = 44;
    public static final int KEY_PERIOD = 56;
    public static final int KEY_PLUS = 81;
    public static final int KEY_POUND = 18;
    public static final int KEY_POWER = 26;
    public static final int KEY_Q = 45;
    public static final int KEY_R = 46;
    public static final int KEY_RIGHT_BRACKET = 72;
    public static final int KEY_S = 47;
    public static final int KEY_SEARCH = 84;
    public static final int KEY_SEMICOLON = 74;
    public static final int KEY_SHIFT_LEFT = 59;
    public static final int KEY_SHIFT_RIGHT = 60;
    public static final int KEY_SLASH = 76;
    /**
     * KEY_SOFT_LEFT 1 and KEY_SOFT_RIGHT 2 are the lowest codes after KEY_UNKNOWN.
     */
    public static final int KEY_SOFT_LEFT = 1;
    public static final int KEY_SOFT_RIGHT = 2;
    public static final int KEY_SPACE = 62;
    public static final int KEY_STAR = 17;
    public static final int KEY_SYM = 63;
    public static final int KEY_T = 48;
    public static final int KEY_TAB = 61;
    public static final int KEY_U = 49;
    /**
     * Zero stands for a key with no known code.
     */
    public static final int KEY_UNKNOWN = 0;
    public static final int KEY_V = 50;
    public static final int KEY_VOLUME_DOWN = 25;
    public static final int KEY_VOLUME_UP = 24;
    public static final int KEY_W = 51;
    public static final int KEY_X = 52;
    public static final int KEY_Y = 53;
    public static final int KEY_Z = 54;
}
