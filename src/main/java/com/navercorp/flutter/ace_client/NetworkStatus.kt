/*
 * Connection state: on Wi-Fi, connected another way, or offline.
 */
package com.navercorp.flutter.ace_client

enum class NetworkStatus {
    CONNECTED_WITH_WIFI,
    CONNECTED_WITHOUT_WIFI,
    NOT_CONNECTED,
}
