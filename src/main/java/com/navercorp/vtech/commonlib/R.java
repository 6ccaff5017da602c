package com.navercorp.vtech.commonlib;

public final class R {
    private R() {}
}
