/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions3, the RxJava 3 flavour of
 * com.github.tbruyelle:rxpermissions), which no registry reached here serves. Only what the project
 * calls: RxPermissions(activity).request(permissions...) emits true once every permission is
 * granted, false when any is denied. Like the library, it asks the platform's permission APIs
 * through a headless fragment added to the activity.
 */
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all { isGranted(it) }) {
            Observable.just(true)
        } else {
            permissionsFragment().request(arrayOf(*permissions))
        }
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun permissionsFragment(): RxPermissionsFragment {
        val fragmentManager = activity.supportFragmentManager
        (fragmentManager.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        val fragment = RxPermissionsFragment()
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}

class RxPermissionsFragment : Fragment() {
    private val results = PublishSubject.create<Boolean>()

    @Suppress("DEPRECATION")
    fun request(permissions: Array<String>): Observable<Boolean> {
        val result = results.take(1)
        requestPermissions(permissions, REQUEST_CODE)
        return result
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        results.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    companion object {
        private const val REQUEST_CODE = 42
    }
}
