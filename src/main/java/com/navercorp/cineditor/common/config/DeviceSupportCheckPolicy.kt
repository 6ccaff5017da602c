/*
 * The host's device check choice, which Configuration.getDeviceCheck maps onto
 * DeviceSupportList.Check.
 */
package com.navercorp.cineditor.common.config

enum class DeviceSupportCheckPolicy {
    BLACK_LIST,
    WHITE_LIST
}
