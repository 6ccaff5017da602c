/*
 * SDK checks, evaluated once, for running below Nougat or below Pie.
 */
@file:JvmName("BuildVersionUtilsKt")

package com.navercorp.android.fennonia.commons.util

import android.os.Build

val beforeNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

val beforePie = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
