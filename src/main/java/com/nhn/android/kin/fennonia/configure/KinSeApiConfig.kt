/*
 * Supplies the editor's network settings. These are an app code chosen by the stored FennoNia
 * phase, a lazily built User-Agent string, fixed photo infra options and the editor access token.
 * The token is kept in cachedToken after a successful fetch and reused until a caller forces a
 * refresh.
 */
package com.nhn.android.kin.fennonia.configure

import android.content.Context
import android.os.Build
import app.fennonia.FennoNiaToken
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs
import com.nhn.android.kin.KinPreferences
import com.nhn.android.kin.R
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class KinSeApiConfig(
    val context: Context
) : EditorConfiguration {

    private var cachedToken: FennoNiaToken? = null

    /**
     * 에디터 토큰 API 에서 사용할 appCode
     * return type이 String
     */
    override fun getAppCode(): String {
        // An empty phase is treated like DEV, and any unknown phase falls back to the REAL code.
        return when(KinPreferences.getFennoNiaPhase()) {
            "DEV", "" -> "qkinand001"
            "STAGE" -> "skinand001"
            "REAL" -> "kinand001"
            else -> "kinand001"
        }
    }

    override fun getAppVersionName(): String {
        return ""
    }

    /**
     * 인프라 api 에서 사용할 service id 값
     */
    override fun getServiceId(): String {
        return ""
    }

    /**
     * User-Agent 에 사용할 조합 문자열 (최초 접근 시 생성)
     */
    // The delegated property's own getter takes another JVM name, so it does not clash with the override below.
    @get:JvmName("userAgentServiceIdValue")
    private val userAgentServiceId: String by lazy {
        // Built once on first access from the OS release, the device maker and model, and the
        // versionName of this app's own package.
        String.format(
            "nApps (%s; %s; %s; %s)",
            "Android OS ${Build.VERSION.RELEASE}",
            "${Build.MANUFACTURER} ${Build.MODEL}",
            "",
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
    }

    override fun getUserAgentServiceId(): String = userAgentServiceId

    /**
     * 인프라 API 후처리 관련 설정값
     */
    private val photoInfraConfigs = SEPhotoInfraConfigs(
        SEPhotoInfraConfigs.AuthMethod.Cookie,
        enableCleanVision = false,
        enableNudeDetector = false
    )

    override fun getPhotoInfraConfigs() = photoInfraConfigs

    override fun fetchEditorAccessToken(forceToRefresh: Boolean): FennoNiaToken {
        // The cached token is returned only when no refresh is forced. Otherwise, or when nothing
        // is cached yet, the callback-based channel call is wrapped in a Flowable.
        return cachedToken
            ?.takeIf { forceToRefresh.not() }
            ?: Flowable.create<FennoNiaToken>({
            FennoNiaChannel.fetchEditorAccessToken({ token ->
                cachedToken = token

                // onNext has to come before onComplete: blockingFirst needs one item, and a
                // completion without an item would fail.
                it.onNext(token)
                it.onComplete()
            }, { _, _, _ ->
                it.onError(Throwable(context.getString(R.string.commonApiFail)))
            })
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).blockingFirst()
    }

}
