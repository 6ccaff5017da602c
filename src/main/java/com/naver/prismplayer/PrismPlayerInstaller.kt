/*
 * Uses a ContentProvider only for its onCreate hook, which Android runs at process start before
 * Application.onCreate. That hook installs a default player config, lifecycle callbacks and an
 * analytics focus observer. Every data operation is a stub that returns null or 0.
 */
package com.naver.prismplayer

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.naver.prismplayer.analytics.AnalyticsHelper
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer

class PrismPlayerInstaller : ContentProvider() {

    override fun onCreate(): Boolean {
        // When the context is not an Application, no default config or lifecycle callbacks are
        // installed, but the focus observer below is still added.
        context?.applicationContext?.let {
            (it as? Application)
        }?.let { application ->
            val baseConfig = PlayerConfig2(application, 0, "default")
            val config = PlayerConfig3(baseConfig)
            PrismPlayer.defaultConfig = config
            application.registerActivityLifecycleCallbacks(LifecycleObserver)
        }
        PlayerFocus.addObserver(AnalyticsHelper.INSTANCE)
        // Returning true tells Android the provider loaded successfully.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? =
        null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        0

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        0

    override fun getType(uri: Uri): String? = null
}
