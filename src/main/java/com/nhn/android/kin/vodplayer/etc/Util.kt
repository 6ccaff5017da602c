package com.nhn.android.kin.vodplayer.etc

import Xj.I_2
import Xj.z_2
import ak.a_2
import app.scheduler.b_2

/**
 * Order matters: work subscribes on b_2.d() and results arrive on a_2.c().
 */
fun <T> z_2<T>.io(): z_2<T> = this.subscribeOn(b_2.d()).observeOn(a_2.c())

fun <T> I_2<T>.io(): I_2<T> = this.c1(b_2.d()).H0(a_2.c())
