package com.naver.prismplayer.security

/**
 * Reported through the isRooted listener; ROOTING_FILE covers su files and package data folders.
 */
enum class RootingReason {
    /**
     * /system/xbin/su
     */
    ROOTING_FILE,
    /**
     * com.noshufou.android.su
     */
    ROOTING_PACKAGE,
    /**
     * Test Key
     */
    TEST_KEY,
    /**
     * superuser command
     */
    SUPERUSER_COMMAND,
}
