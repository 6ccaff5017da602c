/*
 * Matches deny-list entries against installed apps: each package is looked up and skipped if
 * absent, and an entry is kept on an exact version match or, with the -1 wildcard, copied with the
 * installed version.
 */
@file:JvmName("CriminalKt")

package com.naver.prismplayer.api

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

private const val VERSION_WILDCARD = -1L

/**
 * Keeps entries whose sin is any of the given values, so passing no sins gives an empty list.
 */
fun Iterable<Criminal>.filterBy(vararg sins: String): List<Criminal> = this.filter {
  sins.contains(it.sin)
}

/**
 * align internal VERSION_WILDCARD, PackageInfo#getLongVersionCode
 */
fun Context.getInstalledCriminals(criminals: Iterable<Criminal>): List<Criminal> = mutableListOf<Criminal>().also { list ->
  val packageManager = packageManager
  criminals.forEach {
    try {
      val packageInfo: PackageInfo? = packageManager.getPackageInfo(it.packageName, 0)
      val longVersionCode: Long = packageInfo?.let { info -> PackageInfoCompat.getLongVersionCode(info) } ?: return@forEach
      if (it.longVersionCode == longVersionCode) {
        list += it
      } else if (it.longVersionCode == VERSION_WILDCARD) {
        // For example, a -1 entry for an app installed at version 42 is returned with
        // longVersionCode 42.
        list += it.copy(longVersionCode = longVersionCode)
      }
    } catch (e: PackageManager.NameNotFoundException) {
    }
  }
}
