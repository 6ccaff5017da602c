package com.naver.prismplayer.analytics.pcpt.model

/**
 * A play-count/play-time record sent to the pcpt collector ([PlayCount], [PlayTime]).
 */
interface PctModel
