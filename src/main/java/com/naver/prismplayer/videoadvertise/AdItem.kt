package com.naver.prismplayer.videoadvertise

/**
 * One ad shown in an [AdDisplayContainer] beside the linear ad (e.g. a companion banner).
 */
interface AdItem
