package ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * 네트워크 타입 관련 Util 클래스
 * 네트워크 타입 PRE-SET 값 및 조회 기능
 */
object NetworkTypeHelper {

    private val TAG: String? = NetworkTypeHelper::class.java.simpleName

    const val WIFI = "wifi"
    const val CELLULAR = "cellular"
    const val NONE = "none"

    /**
     * 셀룰러 데이터 네트워크 타입 가져오기 함수
     * 권한이 없으면 [CELLULAR] 반환
     */
    @SuppressLint("MissingPermission")
    fun getCellularNetworkType(context: Context?): String {
        if (context == null) return CELLULAR
        // Without READ_PHONE_STATE the generic cellular label is returned instead of reading the
        // data network type.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return CELLULAR
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Returns the network type constant as a decimal string, not the cellular label.
            return telephonyManager.dataNetworkType.toString()
    }

    /**
     * 네크워크 타입 가져오기 함수
     * @param context
     * @return 접속 중인 네트워크 상태 [WIFI, CELLULAR, NONE]
     */
    fun getNetworkType(context: Context?): String {
        if (context == null) return NONE
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

            when {
                // Null capabilities, including when there is no active network, count as no
                // connection.
                networkCapabilities == null -> NONE
                // Wi-Fi is checked first, so a network with both transports reports wifi.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getCellularNetworkType(context)
                else -> NONE
            }
        } catch (e: SecurityException) {
            NONE
        } catch (e: Exception) {
            // Any other failure also reports none.
            NONE
        }
    }

    /**
     * 네트워크 상태 가져오기 함수
     * @param context
     * @return 접속 중인 네트워크 상태 [연결되어있음, 연결되어있지 않음]
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager =  context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            // Having capabilities at all counts as connected; internet reachability is not
            // checked.
            networkCapabilities != null
        } catch (e: SecurityException) {
            // 권한이 없는 경우
            // 네트워크 연결이 있다고 가정
            true
        }
    }
}
