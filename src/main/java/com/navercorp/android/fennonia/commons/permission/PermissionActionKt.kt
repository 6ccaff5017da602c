/*
 * Maps Android permission names to string resources that name the feature each permission guards.
 * The map is built lazily on first access, so the SDK check runs once per process. Every
 * storage-related permission shares one storage message, and the media permissions are only added
 * on API 33 or newer, so on older devices they have no entry.
 */
package com.navercorp.android.fennonia.commons.permission

import android.Manifest
import android.os.Build
import com.navercorp.android.fennonia.commons.R as CommonResources

internal val permissionMessages: Map<String, Int> by lazy {
    buildMap {
        // SDK_INT < 33
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            put(Manifest.permission.WRITE_EXTERNAL_STORAGE, CommonResources.string.se_popup_message_permission_item_storage)
            put(Manifest.permission.READ_EXTERNAL_STORAGE, CommonResources.string.se_popup_message_permission_item_storage)
        } else {
            put(Manifest.permission.WRITE_EXTERNAL_STORAGE, CommonResources.string.se_popup_message_permission_item_storage)
            put(Manifest.permission.READ_EXTERNAL_STORAGE, CommonResources.string.se_popup_message_permission_item_storage)
            put(Manifest.permission.READ_MEDIA_IMAGES, CommonResources.string.se_popup_message_permission_item_storage)
            put(Manifest.permission.READ_MEDIA_VIDEO, CommonResources.string.se_popup_message_permission_item_storage)
        }
        put(Manifest.permission.READ_PHONE_STATE, CommonResources.string.se_popup_message_permission_item_phone)
        put(Manifest.permission.CAMERA, CommonResources.string.se_popup_message_permission_item_camera)
        put(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            CommonResources.string.se_popup_message_permission_item_location
        )
        put(
            Manifest.permission.ACCESS_FINE_LOCATION,
            CommonResources.string.se_popup_message_permission_item_location
        )
        // READ_PHONE_STATE is put a second time with the same resource, and buildMap keeps the
        // last value, so the map still has one entry for it.
        put(Manifest.permission.READ_PHONE_STATE, CommonResources.string.se_popup_message_permission_item_phone)
        put(Manifest.permission.CALL_PHONE, CommonResources.string.se_popup_message_permission_item_phone)
        put(Manifest.permission.READ_CONTACTS, CommonResources.string.se_popup_message_permission_item_contacts)
        put(Manifest.permission.WRITE_CONTACTS, CommonResources.string.se_popup_message_permission_item_contacts)
        put(Manifest.permission.RECORD_AUDIO, CommonResources.string.se_popup_message_permission_item_mic)
    }
}
