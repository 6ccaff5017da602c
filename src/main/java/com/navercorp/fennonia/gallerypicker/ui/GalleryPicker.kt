/*
 * Opens the gallery picker activity after asking for storage permissions. The picker rules and
 * config key travel to that activity as intent extras. Call forResult before start if the caller
 * needs a result back, because start reads the stored request code when the permission callback
 * runs.
 */
package com.navercorp.fennonia.gallerypicker.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.navercorp.android.fennonia.commons.permission.PermissionUtil
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerExtraConstants.CONFIG_KEY
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerExtraConstants.INSTANCE_RULES
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules

@Deprecated("Start GalleryPickerActivity by creating intent", ReplaceWith("GalleryPickerActivity::newIntent"))
class GalleryPicker @JvmOverloads constructor(
    private val configKey: String = "default_config_key",
    private val rules: GalleryPickerRules,
    private val galleryActivityClass: Class<out AppCompatActivity> = GalleryPickerActivity::class.java
) {
    companion object {
        private val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }

    /**
     * Zero, or any value that is not positive, means start opens the picker without asking for a
     * result.
     */
    private var requestCode: Int = 0

    /**
     * bundleOf throws IllegalArgumentException if the rules object cannot be stored in a Bundle,
     * so GalleryPickerRules must be a type that a Bundle accepts.
     */
    internal fun createIntent(context: Context): Intent {
        return Intent(context, galleryActivityClass)
            .putExtras(
                bundleOf(
                    INSTANCE_RULES to rules,
                    CONFIG_KEY to configKey,
                )
            )
    }

    fun forResult(requestCode: Int): GalleryPicker {
        this.requestCode = requestCode
        return this
    }

    fun start(activity: Activity) {
        // The denial callback is empty, so if the user refuses the permissions nothing is
        // launched.
        PermissionUtil.runWithPermission(activity, permissions, {
            val intent = createIntent(activity)
            when {
                (requestCode > 0) -> activity.startActivityForResult(intent, requestCode)
                else -> activity.startActivity(intent)
            }
        }, { })
    }

    fun start(fragment: Fragment) {
        PermissionUtil.runWithPermission(fragment.requireContext(), permissions, {
            // If the fragment no longer has a context, the launch is skipped, so requireContext on
            // the next line does not throw.
            fragment.context ?: return@runWithPermission
            val intent = createIntent(fragment.requireContext())
            when {
                (requestCode > 0) -> fragment.startActivityForResult(intent, requestCode)
                else -> fragment.startActivity(intent)
            }
        }, { })
    }
}
