/*
 * Listens for Wi-Fi state broadcasts and shows a long toast warning that data charges may apply
 * off Wi-Fi. The warning appears only after setActivity has stored an activity, and the stored
 * activity is used only as that gate.
 */
package com.nhn.android.kin.call.ui.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.widget.Toast

class WiFiCheckReceiver : BroadcastReceiver() {
    var myActivity: Activity? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
            // A broadcast without the extra reads as WIFI_STATE_UNKNOWN and so also triggers the
            // warning.
            val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)

            // Every state other than ENABLED warns, including ENABLING, DISABLING and DISABLED.
            if (state != WifiManager.WIFI_STATE_ENABLED && myActivity != null) {
                Toast.makeText(context, "Wi Fi 환경이 아닌 경우 데이터 요금이 발생할 수 있습니다.", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun setActivity(activity: Activity) {
        myActivity = activity
    }
}
