package com.nhn.android.kin.call.ui.group

/** 아무 동작도 하지 않는 콜백. 싱글톤 사용. */
private object PlanetClassConnectNoOpAction : () -> Unit {
    /**
     * Shared single instance for places that need a () -> Unit but should do nothing.
     */
    override fun invoke() {}
}
