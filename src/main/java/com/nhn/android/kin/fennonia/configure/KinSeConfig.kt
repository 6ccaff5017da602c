package com.nhn.android.kin.fennonia.configure

import com.navercorp.android.fennonia.editor.customspec.EditorConfigs

class KinSeConfig : EditorConfigs() {
    /** 이미지 섬네일 On/Off */
    override val supportRepresentativeImage: Boolean = false

    /** 소형 모드를 위해 사용되는 pixel 값  */
    override fun getSmallMediaWidthPixel(): Int = 700

    /** XCam 경고 메시지 사용 여부 */
    override fun getEnableXcamWarningMessage(): Boolean = true
}
