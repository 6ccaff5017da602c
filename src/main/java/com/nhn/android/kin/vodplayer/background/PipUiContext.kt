/*
 * Extends the player UI context with two observable values: entrance info, starting as null, and
 * an ad component bias, starting at 1f.
 */
package com.nhn.android.kin.vodplayer.background

import com.naver.prismplayer.ui.ListenableValue
import com.naver.prismplayer.ui.pip.PipWindow
import com.naver.prismplayer.ui.PrismUiContext

class PipUiContext : PrismUiContext() {

    val entranceInfo: ListenableValue<PipWindow.EntranceInfo?> = ListenableValue.create(null)

    val adComponentBias: ListenableValue<Float> = ListenableValue.create(1f)
}
