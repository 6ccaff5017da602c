package com.naver.prismplayer.ui

/**
 * Marks a layout that holds one player's views: player UI components look up their nearest
 * PlayerContainer ancestor (or the [PrismPlayerView]) to find the views they work with.
 */
interface PlayerContainer
