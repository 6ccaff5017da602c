/*
 * Reports the device's network for logging: a type label, a local IPv4 address or host name, and a
 * connected flag, all read through ConnectivityManager's NetworkInfo API. Each method handles a
 * null context or a missing ConnectivityManager by logging an error through NeloLogUtil's logger
 * and returning a fixed default instead of throwing. The two prefix arrays are used only by
 * getCurrentNetworkIPAddress, to pick which interface's address matches the active network type.
 */
package nelo.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

object NetworkUtil2 {
    @JvmField
    val mobileInterfaceNames = arrayOf("rmnet", "ppp", "pdp", "pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet", "usb", "ccmni", "eth")
    @JvmField
    val wifiInterfaceNames = arrayOf("wlan", "eth", "tiwlan", "athwlan", "ra")

    /**
     * A null context, a missing service, no active network, or a type with no branch all give "No
     * Connection". For example, ConnectivityManager.TYPE_DUMMY (8) falls through to else.
     */
    fun getCurrentNetwork(context: Context?): String {
        val defaultValue = "No Connection"
        if (context == null) {
            NeloLogUtil.getLogger().error("NetworkUtil, getCurrentNetwork  context is null : $defaultValue")
            return defaultValue
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            NeloLogUtil.getLogger().error("NetworkUtil, getCurrentNetwork  connectivityManager is null : $defaultValue")
            return defaultValue
        }
        // Only the active network is considered, so a second connected network does not change the
        // label.
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null) {
            NeloLogUtil.getLogger().error("NetworkUtil, getCurrentNetwork  networlList is null : $defaultValue")
            return defaultValue
        }

        when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> {
                return "Wi-Fi"
            }

            // All five mobile subtypes collapse to the single "Cellular" label.
            ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                return "Cellular"
            }

            ConnectivityManager.TYPE_WIMAX -> {
                return "WIMAX"
            }

            ConnectivityManager.TYPE_BLUETOOTH -> {
                return "Bluetooth"
            }

            ConnectivityManager.TYPE_ETHERNET -> {
                return "Ethernet"
            }

            else -> {
                return defaultValue
            }
        }
    }

    /**
     * First walks every interface and returns the first non-loopback IPv4 address whose interface
     * name starts with a prefix from the array for the active type, WIFI or MOBILE. Any other
     * type, or no active network, skips straight to the fallback. The fallback returns the host
     * name from InetAddress.getLocalHost, which is a name, not an address, or "localhost" if that
     * lookup fails or is empty.
     */
    fun getCurrentNetworkIPAddress(context: Context?): String {
        val defaultValue = "localhost"
        if (context == null) {
            NeloLogUtil.getLogger().error("NetworkUtil, getCurrentNetworkIPAddress  context is null: $defaultValue")
            return defaultValue
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            NeloLogUtil.getLogger().error("NetworkUtil, getCurrentNetworkIPAddress  connectivityManager is null: $defaultValue")
            return defaultValue
        }

        try {
            val nw = connectivityManager.activeNetworkInfo
            // An exception here or inside the loops is caught below and logged. The method then
            // goes on to the host-name fallback.
            val enInterfaces = NetworkInterface.getNetworkInterfaces()
            while (enInterfaces.hasMoreElements()) {
                val intf = enInterfaces.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (inetAddress !is Inet6Address && !inetAddress.isLoopbackAddress) {
                        // typeName is compared ignoring case and re-checked for each address.
                        // Interfaces are taken in enumeration order, so the first prefix match
                        // wins.
                        if (nw != null && nw.typeName != null && nw.typeName.equals("WIFI", ignoreCase = true)) {
                            for (wifiInterface in wifiInterfaceNames) {
                                if (intf.displayName.startsWith(wifiInterface)) {
                                    // A null hostAddress returns "localhost" at once, without
                                    // trying the remaining interfaces.
                                    return inetAddress.hostAddress ?: defaultValue
                                }
                            }
                        } else if (nw != null && nw.typeName != null && nw.typeName.equals("MOBILE", ignoreCase = true)) {
                            for (mobileInterface in mobileInterfaceNames) {
                                if (intf.displayName.startsWith(mobileInterface)) {
                                    return inetAddress.hostAddress ?: defaultValue
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            NeloLogUtil.getLogger().error("NetworkUtil, [getCurrentNetworkIPAddress] Exception", e)
        }

        var pHostName = defaultValue
        try {
            val ifAddress = InetAddress.getLocalHost()
            pHostName = ifAddress.hostName ?: defaultValue
        } catch (e: Exception) {
            NeloLogUtil.getLogger().error("NetworkUtil, [getCurrentNetworkIPAddress] error occur when get HostName", e)
        }

        // Replaces an empty host name so the result is never an empty string.
        if (pHostName.isEmpty()) {
            pHostName = defaultValue
        }
        return pHostName
    }

    fun isNetworkConnected(context: Context?): Boolean {
        // Maps the shared check straight to true when connected and false otherwise.
        return networkStatusOr(context, true, false)
    }

    /**
     * Returns trueValue if any of the ten types reports isConnected, and falseValue otherwise,
     * including when the context or service is null.
     */
    fun networkStatusOr(context: Context?, trueValue: Boolean, falseValue: Boolean): Boolean {
        if (context == null) {
            NeloLogUtil.getLogger().error("NetworkUtil,isNetworkConnected :  context is null ")
            return falseValue
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            NeloLogUtil.getLogger().error("NetworkUtil,isNetworkConnected :  connectivityManager is null ")
            return falseValue
        }
        // getNetworkInfo returns null for a type the device does not support, which is why each
        // result is null-checked before isConnected is read.
        val mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mmsNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_MMS)
        val suplNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_SUPL)
        val dunNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_DUN)
        val hiprNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI)
        val wimaxNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX)
        val bluetoothNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH)
        // TYPE_DUMMY counts here, while getCurrentNetwork labels that type "No Connection". So a
        // connected dummy network reads as connected but with that label.
        val dummyNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_DUMMY)
        val ethernetNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)

        // All ten lookups run before this test, so their order does not change the result. One
        // connected type is enough to return trueValue.
        if (!((mobileNetworkInfo != null && mobileNetworkInfo.isConnected) ||
                        (wifiNetworkInfo != null && wifiNetworkInfo.isConnected) ||
                        (mmsNetworkInfo != null && mmsNetworkInfo.isConnected) ||
                        (suplNetworkInfo != null && suplNetworkInfo.isConnected) ||
                        (dunNetworkInfo != null && dunNetworkInfo.isConnected) ||
                        (hiprNetworkInfo != null && hiprNetworkInfo.isConnected) ||
                        (wimaxNetworkInfo != null && wimaxNetworkInfo.isConnected) ||
                        (bluetoothNetworkInfo != null && bluetoothNetworkInfo.isConnected) ||
                        (dummyNetworkInfo != null && dummyNetworkInfo.isConnected) ||
                        (ethernetNetworkInfo != null && ethernetNetworkInfo.isConnected))) {
            return falseValue
        }

        return trueValue
    }
}
