package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup

/**
 * Where an ad is drawn: the view group that hosts the ad's views, and the ad items (companions)
 * shown in it.
 */
interface AdDisplayContainer {
    var adContainer: ViewGroup

    var ads: Collection<AdItem>
}
