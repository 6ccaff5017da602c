package com.navercorp.android.fennonia.commons.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.navercorp.android.fennonia.commons.util.PackageInfoUtilsKt.getPackageInfo2

/**
 * A helper object to compute the appropriate set of media-related permissions at runtime
 * based on the app's target SDK and the Android version on the device.
 */
object MediaPermissionSets {

    /**
     * Returns the set of media-related permissions required for the current app and device configuration.
     *
     * The method determines whether to use separate permissions
     * for images and videos (Android 13+) or fallback to general storage permissions.
     *
     *
     * @param context Required to access app and system SDK versions.
     * @param withMediaLocation Whether to include ACCESS_MEDIA_LOCATION when the app declares it.
     * @param withMediaAccess Whether to include the image/video permissions on Android 13+
     *                        and allow the media location permission.
     *                        The default value is `true`. (Optional)
     * @return A set of permission strings that are applicable for the current SDK conditions.
     */
    fun getRequiredPermissions(
        context: Context,
        withMediaLocation: Boolean,
        withMediaAccess: Boolean = true,
    ): Set<String> = buildSet {
        val deviceVersion = Build.VERSION.SDK_INT
        val targetVersion = context.applicationInfo.targetSdkVersion

        // Determine whether granular media permissions (READ_MEDIA_IMAGES / VIDEO) should be used.
        // This requires both app target SDK >= 33 and device SDK >= 33.
        val useGranularMediaPermissions = deviceVersion >= Build.VERSION_CODES.TIRAMISU &&
                targetVersion >= Build.VERSION_CODES.TIRAMISU

        // Requires both device and target SDK 33+. With withMediaAccess false, nothing is added
        // here on such setups.
        if (useGranularMediaPermissions) {
            if (withMediaAccess) {
                addImagePermissions()
                addVideoPermissions()
            }
        } else {
            // The storage pair is added regardless of withMediaAccess.
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // Added only on Q+ and only if the manifest requests it. A null requestedPermissions
        // counts as not declared. Example: device 34, target 33, both flags true, declared: image,
        // video and ACCESS_MEDIA_LOCATION.
        if (withMediaLocation
            && withMediaAccess
            && deviceVersion >= Build.VERSION_CODES.Q
            && getPackageInfo2(context, PackageManager.GET_PERMISSIONS)
                .requestedPermissions
                ?.any { it == Manifest.permission.ACCESS_MEDIA_LOCATION } == true
        ) {
            add(
                Manifest.permission.ACCESS_MEDIA_LOCATION
            )
        }
    }
}
