/*
 * Tracks activities through lifecycle callbacks and runs permission requests for them. Each
 * ComponentActivity gets its own multiple-permission launcher when it is created, and the shared
 * permissionLauncher follows whichever activity resumes or starts. runWithPermission rewrites the
 * requested set, skips the dialog when partial media access already covers it, and otherwise files
 * the callbacks in a registry keyed by the launcher's contract before launching. The result
 * callback takes that registry out, works out which permissions count as denied, and passes them
 * to every pending action. register must run first, because requests on Android 13+ read
 * targetSdkVersion through requireNotNull.
 */
package com.navercorp.android.fennonia.commons.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.logPass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object SEPermissionHelper : Application.ActivityLifecycleCallbacks {
    /**
     * Launcher used for every request; null before any activity is created and after its activity
     * is destroyed.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Main-immediate dispatcher runs the work at once when already on the main thread;
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate + SupervisorJob())

    private var targetSdkVersion: Int? = null

    /**
     * True only when both device and target SDK are above Q, e.g. device 33 with target 30 gives
     * true, while device 29 gives false.
     */
    private var scopedStorageTarget = false

    /**
     * Each activity has its own contract instance, so pending actions are grouped per activity; an
     * entry leaves on the first result or when its activity is destroyed.
     */
    private val contractToRegistries by lazy {
        mutableMapOf<ActivityResultContracts.RequestMultiplePermissions, PermissionActionRegistry>()
    }

    /**
     * Activity 생성 및 제거 시, 이에 대응하는 PermissionLauncher 및 PermissionCallback 까지
     * 함께 관리할 수 있도록 Map 구성.
     */
    private val activityToLaunchers by lazy {
        mutableMapOf<ComponentActivity, ActivityResultLauncher<Array<String>>>()
    }

    // No request is needed when partial media access (READ_MEDIA_VISUAL_USER_SELECTED)
    // is asked for and already granted on Android 14+.
    private fun checkNeedsRequest(permissions: Set<String>): Boolean {
        // Finds the activity that owns the current launcher; null when no launcher is active.
        val currentActivity = activityToLaunchers.entries.find { (_, launcher) ->
            launcher == permissionLauncher
        }?.key

        // Example on Android 14 with {READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED, CAMERA}:
        // if user-selected and CAMERA are granted it returns false; if CAMERA is not, it returns
        // true. Images and video are never checked here.
        return when {
            currentActivity == null -> true
            Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> true
            !permissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> true
            else -> ContextCompat.checkSelfPermission(
                currentActivity,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) != PackageManager.PERMISSION_GRANTED || permissions.any { permission ->
                permission !in setOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ) && ContextCompat.checkSelfPermission(
                    currentActivity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * Binds the callback to one activity and contract, so a result reaches that activity's
     * registry only.
     */
    private fun createPermissionCallback(
        activity: ComponentActivity,
        contract: ActivityResultContracts.RequestMultiplePermissions
    ): ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
        return ActivityResultCallback { gotten ->
            scope.launch {
                // Removing the registry means one result settles every action queued under this
                // contract; a result arriving with no registry is ignored.
                val target = contractToRegistries.remove(contract)
                    ?: return@launch

                // A null return from the registry ends here without calling any handler.
                val actions = target.removeActionForPermissions(gotten.keys)
                    ?: return@launch

                // Note.
                // "READ_MEDIA_VISUAL_USER_SELECTED" 는 UPSIDE_DOWN_CAKE 이상에서만 존재함.
                val deniedPermissions = gotten.filter { (permission, granted) ->
                    when {
                        // Below Android 14 a permission is denied exactly when its result is
                        // false.
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> !granted
                        else -> {
                            val mediaPermissionSet = listOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            )
                            when {
                                mediaPermissionSet.contains(permission) -> {
                                    // On Android 14+ images and video count as denied only when
                                    // READ_MEDIA_VISUAL_USER_SELECTED was not granted in the same
                                    // result, or is missing; e.g. images=false, user-selected=true
                                    // leaves images out of the denied set.
                                    val mediaVignetteGranted = gotten.getOrDefault(
                                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                        false
                                    )
                                    !mediaVignetteGranted
                                }

                                else -> !granted
                            }
                        }
                    }
                }.keys

                // Every action gets the same denied set, which is empty when everything counted as
                // granted.
                actions.forEach { action ->
                    action.handler.invoke(activity, deniedPermissions)
                }
            }
        }
    }

    /**
     * Unregistering first keeps repeated register calls from adding the callbacks twice.
     */
    fun register(application: Application) {
        application.run {
            unregisterActivityLifecycleCallbacks(this@SEPermissionHelper)
            registerActivityLifecycleCallbacks(this@SEPermissionHelper)

            applicationInfo.targetSdkVersion.run {
                scopedStorageTarget = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && this > Build.VERSION_CODES.Q
                targetSdkVersion = this
            }
        }
    }

    /**
     * Single-permission form that passes its arguments on to runWithPermission under their other
     * names.
     */
    fun requestPermission(
        permission: String,
        lifecycle: Lifecycle? = null,
        shouldShowToast: Boolean = true,
        failedCallback: ((Set<String>) -> Unit)? = null,
        successCallback: () -> Unit
    ) {
        runWithPermission(
            permissions = setOf(permission),
            lifecycle = lifecycle,
            showDefaultToastOnDenial = shouldShowToast,
            deniedSomething = failedCallback,
            allGranted = successCallback
        )
    }

    fun runWithPermission(
        permissions: Set<String>,
        lifecycle: Lifecycle? = null,
        showDefaultToastOnDenial: Boolean = true,
        deniedSomething: ((Set<String>) -> Unit)? = null,
        allGranted: () -> Unit
    ) {
        scope.launch {
            // Set that replaces WRITE_EXTERNAL_STORAGE: the image and video permissions when
            // device and target are both 33+, otherwise READ_EXTERNAL_STORAGE.
            val expandedPermissions = buildSet {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        when {
                            // Throws if register has not run yet.
                            requireNotNull(targetSdkVersion) >= Build.VERSION_CODES.TIRAMISU -> {
                                addImagePermissions()
                                addVideoPermissions()
                            }

                            else -> add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }

                    else -> add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }

            val filteredPermissions = buildSet {
                permissions.forEach { permission ->
                    when {
                        // Example: device and target 34 with {WRITE_EXTERNAL_STORAGE, CAMERA}
                        // become the image and video permissions plus CAMERA; on a device at or
                        // below Q the set passes through unchanged.
                        scopedStorageTarget && permission == Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                            addAll(expandedPermissions)
                        }

                        else -> {
                            add(permission)
                        }
                    }
                }
            }

            // False means partial media access already covers the request, so allGranted runs with
            // no dialog.
            when (checkNeedsRequest(filteredPermissions)) {
                true -> {
                    permissionLauncher
                        ?.let {
                            // Later requests through the same launcher share this registry until a
                            // result arrives.
                            val registry = contractToRegistries.getOrPut(
                                key = it.contract as ActivityResultContracts.RequestMultiplePermissions
                            ) {
                                PermissionActionRegistry()
                            }

                            // The action is registered before launch, so the callback can find it
                            // when the result comes back.
                            PermissionAction.create(
                                onAllGrantedHandler = allGranted,
                                onDeniedHandler = deniedSomething
                            ).let { action ->
                                registry.registerActionForPermissions(
                                    lifecycle = lifecycle,
                                    withDefaultFailureHandler = showDefaultToastOnDenial,
                                    permissions = filteredPermissions,
                                    action = action
                                )

                                it.launch(filteredPermissions.toTypedArray())
                            }
                        }
                        ?: run {
                            // With no launcher the failure is logged and reported, and
                            // deniedSomething gets an empty set; allGranted is not called.
                            SEOneLogger.errorThrowable(
                                tag = "PermissionHelper.runWithPermission",
                                throwable = IllegalStateException("permissionLauncher was null"),
                                report = true
                            )

                            deniedSomething?.invoke(emptySet())
                        }
                }

                else -> {
                    allGranted()
                }
            }
        }
    }

    /**
     * Registration happens during creation, before the activity is started; the new activity also
     * becomes the current target.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is ComponentActivity) return

        val contract = ActivityResultContracts.RequestMultiplePermissions()
        activityToLaunchers[activity] = activity.registerForActivityResult(
            contract,
            createPermissionCallback(activity, contract)
        ).also { permissionLauncher = it }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is ComponentActivity) return

        // Drops this activity's pending registry, so its queued actions are never called.
        activityToLaunchers[activity]?.run {
            contractToRegistries.remove(contract)
        }

        // Clears the shared launcher only when it belongs to the activity being destroyed.
        if (permissionLauncher == activityToLaunchers[activity]) {
            permissionLauncher = null
        }

        activityToLaunchers.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        logPass()
    }

    /**
     * The resumed activity always becomes the request target.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity !is ComponentActivity) return

        permissionLauncher = activityToLaunchers[activity]
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logPass()
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is ComponentActivity) return

        // Keeps the current launcher while its activity is still RESUMED; when there is none, the
        // state is null and the started activity takes over.
        activityToLaunchers.entries.firstOrNull { (_, launcher) ->
            launcher == permissionLauncher
        }?.key?.lifecycle?.currentState.run {
            if (this == Lifecycle.State.RESUMED) return
        }

        permissionLauncher = activityToLaunchers[activity]
    }

    override fun onActivityStopped(activity: Activity) {
        logPass()
    }
}
