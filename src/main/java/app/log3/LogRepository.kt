/*
 * Sends log records to the remote API as JSON bodies built from device and app state. Every send
 * method starts from a fresh buildDeviceInfo object and adds logLevel, plus the project name and
 * version from NeloLogin.getProject(). It then adds a body of the form "timestamp: <time>, msg:
 * <message>" and posts the result through remoteStore.sendLog. The log* methods only delegate to
 * their send* counterparts; debug records are dropped for one project, and error records also
 * carry the exception's message and stack trace.
 */
package app.log3

import app.log.domain.LogSink
import app.log.local.NeloLogin
import app.log.remote.NeloApiDataSource
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.core.ext.refine
import com.navercorp.nid.core.ext.toRequestBody
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.nelo.NeloException
import com.navercorp.nid.nelo.NeloProject
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidNetworkUtil
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.NidTimestamp
import org.json.JSONObject

class LogRepository(
    private val localStore: NeloLogin,
    private val remoteStore: NeloApiDataSource
) : LogSink {

    override suspend fun sendDebug(message: String) {
        // Debug logs are not sent for the production project
        if (NeloLogin.getProject() == NeloProject.NID_SDK_ANDROID_REAL) return

        val timeAndMessage = StringBuilder()
            .append("timestamp: ").append(NidTimestamp.current()).append(", ")
            .append("msg: ").append(message).toString()

        val json = buildDeviceInfo()
            .put("logLevel", "DEBUG")
            .put("projectName", NeloLogin.getProject().id)
            .put("projectVersion", NeloLogin.getProject().toModuleVersion())
            .put("body", timeAndMessage)

        remoteStore.sendLog(json.toRequestBody())
    }

    override suspend fun logInfo(message: String) {
        sendInfo(message)
    }

    override suspend fun sendInfo(message: String) {
        val timeAndMessage = StringBuilder()
            .append("timestamp: ").append(NidTimestamp.current()).append(", ")
            .append("msg: ").append(message).toString()

        val json = buildDeviceInfo()
            .put("logLevel", "INFO")
            .put("projectName", NeloLogin.getProject().id)
            .put("projectVersion", NeloLogin.getProject().toModuleVersion())
            .put("body", timeAndMessage)

        remoteStore.sendLog(json.toRequestBody())
    }

    override suspend fun logInfoWithFields(message: String, fields: HashMap<String, Any>) {
        sendInfoWithFields(message, fields)
    }

    override suspend fun sendInfoWithFields(message: String, fields: HashMap<String, Any>) {
        val timeAndMessage = StringBuilder()
            .append("timestamp: ").append(NidTimestamp.current()).append(", ")
            .append("msg: ").append(message).toString()

        val json = buildDeviceInfo()
        // Caller fields go in before the fixed keys, so a field named logLevel, projectName,
        // projectVersion or body is overwritten; for example, {"logLevel": "WARN"} is still sent
        // as INFO. Fields can, however, replace device keys such as Platform or idNo.
        fields.keys.forEach { key -> json.put(key, fields[key]) }
        json.put("logLevel", "INFO")
        json.put("projectName", NeloLogin.getProject().id)
        json.put("projectVersion", NeloLogin.getProject().toModuleVersion())
        json.put("body", timeAndMessage)

        remoteStore.sendLog(json.toRequestBody())
    }

    override suspend fun sendError(message: String, exception: NeloException?) {
        // With a null exception both parts read as the text null, giving "exception: null,
        // stackTrace: null".
        val timeAndMessage = StringBuilder()
            .append("timestamp: ").append(NidTimestamp.current()).append(", ")
            .append("msg: ").append(message).append(", ")
            .append("exception: ").append(exception?.exceptionMessage).append(", ")
            .append("stackTrace: ").append(exception?.stackTrace).toString()

        val json = buildDeviceInfo()
            .put("logLevel", "ERROR")
            .put("projectName", NeloLogin.getProject().id)
            .put("projectVersion", NeloLogin.getProject().toModuleVersion())
            .put("body", timeAndMessage)

        remoteStore.sendLog(json.toRequestBody())
    }

    /**
     * Rebuilt on every call, so the network, lock, power and doze values reflect the moment of
     * sending, and each caller adds keys to its own object.
     */
    fun buildDeviceInfo(): JSONObject {
        return JSONObject().apply {
            put("Platform", "Android ${AppUtil.release}")
            put("DeviceModel", AppUtil.model.refine())
            put("NetworkType", NidNetworkUtil.state())
            put("DeviceLocked", NidSystemInfo.isDeviceLocked())
            put("BiometricEnrolled", NidSystemInfo.isBiometricEnrolled())
            put("PowerSaveMode", NidSystemInfo.isPowerSaveMode())
            put("DozeMode", NidSystemInfo.isDozeMode())
            // If userId is null, org.json's put removes the key instead of storing null, so idNo
            // is left out of the record.
            put("idNo", localStore.userId)
            put("ServiceCode", NaverLoginSdk.serviceCode)
            put("ApplicationId", AppUtil.getPackageName(NidAppContext.getCtx()))
            put("ApplicationVersion", AppUtil.getApplicationVersion())
        }
    }
}
