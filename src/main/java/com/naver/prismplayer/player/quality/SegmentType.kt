/*
 * Names four segment kinds, each with its own name as its string value.
 */
package com.naver.prismplayer.player.quality

enum class SegmentType(val value: String) {
    NONE("NONE"),
    BASE("BASE"),
    LIST("LIST"),
    TEMPLATE("TEMPLATE");
}
