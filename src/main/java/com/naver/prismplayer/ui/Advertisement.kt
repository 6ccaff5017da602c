package com.naver.prismplayer.ui

/**
 * Marks a layout that holds the ad views of one player: an ad layout looks up its nearest
 * Advertisement ancestor (else the [PrismPlayerView]) to find the banner, break and black-out views.
 */
interface Advertisement
