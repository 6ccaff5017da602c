/*
 * Reports the device's network state through Android's connectivity and telephony services.
 * getNetworkTransport classifies the active network and refines cellular through
 * getTransportForSubtype. The isXxxConnected helpers all funnel into isConnectedToAny, which uses
 * the legacy per-type NetworkInfo lookups. Other helpers resolve a URI's host, pick a local
 * interface address and read the SIM carrier codes.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.telephony.TelephonyManager
import com.naver.prismplayer.player.PrismPlayer
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.regex.Pattern

internal val ipv4Pattern = Pattern
    .compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")

internal fun getNetworkTransport(context: Context): NetworkTransport {
    try {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkTransport.NONE
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkTransport.NONE
        // Checks run in a fixed priority of Wi-Fi, then Ethernet, then cellular; a network with
        // none of these, or any exception, yields NONE.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetworkTransport.WIFI
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return NetworkTransport.ETHERNET
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // The cellular subtype comes from the legacy NetworkInfo; an unmapped subtype or
            // missing info falls back to plain CELLULAR.
            return cm.activeNetworkInfo?.subtype?.let { getTransportForSubtype(it) }
                ?: NetworkTransport.CELLULAR
        }
        return NetworkTransport.NONE
    } catch (e: Exception) {
    }
    return NetworkTransport.NONE
}

/**
 * Performs a DNS lookup on the calling thread and returns null when the URI has no host or
 * resolution throws.
 */
internal fun Uri.resolveHostAddress(): String? =
    runCatching { this.host?.let { InetAddress.getByName(it).hostAddress } }.getOrNull()

internal fun getLocalHostAddress(isIpv4: Boolean = true): String? =
    runCatching {
        // Walks every interface's addresses, skips loopback, and takes the first whose text does
        // or does not match the IPv4 pattern, depending on isIpv4; any exception gives null.
        NetworkInterface.getNetworkInterfaces()?.asSequence()?.flatMap {
            it.inetAddresses.asSequence()
        }?.filter { addr ->
            !addr.isLoopbackAddress
        }?.map { addr ->
            addr.hostAddress.toUpperCaseUs()
        }?.firstOrNull { address ->
            ipv4Pattern.matcher(address).matches() == isIpv4
        }?.let {
            // IPv6 text may carry a zone suffix after '%', which is cut, so "FE80::1%WLAN0"
            // becomes "FE80::1"; text without '%' is returned whole.
            if (isIpv4) it else it.substringBefore('%', it)
        }
    }.getOrNull()


@Suppress("SwitchIntDef",
    "RedundantSuppression"
)
/**
 * IWLAN (cellular service carried over Wi-Fi) maps to WIFI and the listed 2G and 3G types map to
 * CELLULAR; any other subtype returns null so the caller picks the fallback.
 */
internal fun getTransportForSubtype(subtype: Int): NetworkTransport? =
    when (subtype) {
        TelephonyManager.NETWORK_TYPE_LTE -> NetworkTransport.LTE
        TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkTransport.WIFI
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkTransport.CELLULAR
        else -> null
    }

/**
 * Returns true at the first given legacy network type reported connected, and false if none is or
 * no type is passed; the hard cast throws if the service is not a ConnectivityManager.
 */
fun isConnectedToAny(context: Context, vararg networkTypes: Int): Boolean {
    val connManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    for (networkType in networkTypes) {
        val info = connManager.getNetworkInfo(networkType)
        if (info?.isConnected == true) {
            return true
        }
    }
    return false
}

fun isEthernetConnected(context: Context): Boolean =
    isConnectedToAny(context, ConnectivityManager.TYPE_ETHERNET)

/**
 * Counts Wi-Fi, Bluetooth, mobile and WiMAX connections, but not Ethernet.
 */
fun isNetworkConnected(context: Context): Boolean =
    isWifiConnected(context) || isCellularConnected(context)

fun isCellularConnected(context: Context): Boolean =
    isConnectedToAny(context, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIMAX)

/**
 * Uses the application context from the player's configuration.
 */
fun isWifiConnectedDefault(): Boolean = isWifiConnected(PrismPlayer.requireConfig().application)

/**
 * Bluetooth connections count as Wi-Fi here.
 */
fun isWifiConnected(context: Context): Boolean =
    isConnectedToAny(context, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_BLUETOOTH)

fun getCarrierInfo(context: Context = PrismPlayer.requireConfig().application): TelephonyInfo? {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        ?: return null
    // The SIM operator string is split after its third character into MCC and MNC, so "12345"
    // gives "123" and "45"; a string shorter than three characters throws inside runCatching and
    // leaves both null.
    val carrierIds = telephonyManager.simOperator?.emptyToNull()?.let {
        runCatching {
            it.substring(0, 3) to it.substring(3)
        }.getOrNull()
    }

    // Roaming is read directly, while both country codes pass through emptyToNull like the
    // operator string.
    return TelephonyInfo(isRoaming = telephonyManager.isNetworkRoaming,
        mcc = carrierIds?.first,
        mnc = carrierIds?.second,
        networkCountryIso = telephonyManager.networkCountryIso?.emptyToNull(),
        simCountryIso = telephonyManager.simCountryIso?.emptyToNull())
}
