package com.nhn.android.kin.vodplayer.background

import com.naver.prismplayer.ui.r_2
import com.naver.prismplayer.ui.pip.PipWindow
import com.naver.prismplayer.ui.PrismUiContext

class PipUiContext : PrismUiContext() {

    /**
     * Starts with no entrance info (null), so readers must handle null; the bias starts at 1f.
     */
    val entranceInfo: r_2<PipWindow.EntranceInfo?> = r_2.b(null)

    val adComponentBias: r_2<Float> = r_2.b(1f)
}
