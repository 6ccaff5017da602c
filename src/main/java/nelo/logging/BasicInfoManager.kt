/*
 * Keeps one process-wide map of device, network and session attributes that is filled lazily and
 * copied into the attributes of every log. Each add function writes its key only when the key is
 * absent, so initAttributes can run at object init and again before each fillInBasicInfo call
 * without overwriting earlier values. Only the update and refresh functions replace a stored
 * value. getAttribute maps a known key to its add function, so a single value can be produced on
 * demand. The containsKey check and the put are separate calls, so two threads may both compute a
 * missing value, and the later put wins.
 */
package nelo.logging

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import app.crypto.EventStore
import com.naver.nelo.sdk.android.AppLogger
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import nelo.util.DeviceChecks
import nelo.util.NetworkLocale
import nelo.util.NetworkUtil2
import nelo.util.NeloLogUtil
import nelo.util.StringUtil

@SuppressLint("StaticFieldLeak")
object BasicInfoManager {

  /**
   * Read once, when the object is first accessed, and never read again afterwards.
   */
  private val context = AppLogger.context
  /**
   * ConcurrentHashMap accepts no null values, so a helper that returns null makes its put throw,
   * and that throw stops initAttributes at that step.
   */
  private val attributes: ConcurrentHashMap<String, Any> = ConcurrentHashMap(16)

  /**
   * A failure here is only logged, and the attributes added before the throwing step are kept.
   * Later fillInBasicInfo calls rerun initAttributes, so they retry the missing keys.
   */
  init {
    try {
      initAttributes()
    } catch (e: Exception) {
      NeloLogUtil.logger.warn("BasicInfoManager, init error", e)
    }
  }


  /**
   * Each step skips a key that is already present, so repeated calls only fill the keys that are
   * still missing. A throw in one step skips every step after it.
   */
  private fun initAttributes() {
    addNetworkType()
    addHost()
    addInstallId()
    addRooted()
    addCarrier()
    addCountryCode()
    addSessionId()
    addPlatform()
    addDeviceModel()
    addSdkVersion()
    addLocale()
    addLogSource()
    addLogType()
    addProcessName()
    addDeviceId()
    addProcessId()
  }

  /**
   * Calling this forces the object to load, which runs the init block; it has no other effect.
   */
  fun noop() = Unit

  private fun addCarrier() {
    if (!attributes.containsKey("Carrier")) {
      attributes["Carrier"] = NetworkLocale.getOperatorName(context)
    }
  }

  private fun addCountryCode() {
    if (!attributes.containsKey("CountryCode")) {
      attributes["CountryCode"] = NetworkLocale.getCountryCode(context)
    }
  }

  private fun addDeviceId() {
    if (!attributes.containsKey("DeviceID")) {
      var devId: String? = DeviceChecks.getDeviceId(context)

      if (TextUtils.isEmpty(devId)) {
        // 디바이스 ID를 구할 수 없을 때는 Nelo Install ID로 대체
        addInstallId()
        // addInstallId runs first so the key exists even when getAttribute("DeviceID") reaches
        // this before initAttributes has added it.
        devId = attributes["NeloInstallID"].toString()
      }

      attributes["DeviceID"] = devId!!
    }
  }

  private fun addDeviceModel() {
    if (!attributes.containsKey("DeviceModel")) {
      attributes["DeviceModel"] = Build.MODEL
    }
  }

  private fun addInstallId() {
    if (!attributes.containsKey("NeloInstallID")) {
      attributes["NeloInstallID"] = EventStore.getInstallId()
    }
  }

  private fun addLocale() {
    if (!attributes.containsKey("Locale")) {
      attributes["Locale"] = NetworkLocale.getLanguage2()
    }
  }

  private fun addLogSource() {
    if (!attributes.containsKey("logSource")) {
      attributes["logSource"] = "nelo2-android"
    }
  }

  private fun addLogType() {
    if (!attributes.containsKey("logType")) {
      attributes["logType"] = "nelo2-log"
    }
  }

  private fun addProcessId() {
    if (!attributes.containsKey("NeloProcessID")) {
      // A random UUID is taken once, when the key is first added, and nothing in this object
      // replaces it later, unlike SessionID.
      attributes["NeloProcessID"] = StringUtil.toStringOrDefault(UUID.randomUUID(), "-")
    }
  }

  private fun addSdkVersion() {
    if (!attributes.containsKey("NeloSDK")) {
      attributes["NeloSDK"] = "1.4.0"
    }
  }

  private fun addHost() {
    if (!attributes.containsKey("host")) {
      // This delegates to the update function, which overwrites the value. Calling
      // updateNetworkHost directly refreshes the value after a network change.
      updateNetworkHost()
    }
  }

  private fun addNetworkType() {
    if (!attributes.containsKey("NetworkType")) {
      updateNetworkType()
    }
  }

  private fun addPlatform() {
    if (!attributes.containsKey("Platform")) {
      attributes["Platform"] = "Android ${Build.VERSION.RELEASE}"
    }
  }

  private fun addProcessName() {
    if (!attributes.containsKey("processName")) {
      attributes["processName"] = DeviceChecks.getProcessName(context)
    }
  }

  private fun addRooted() {
    if (!attributes.containsKey("Rooted")) {
      attributes["Rooted"] = if (NetworkLocale.isRooted()) "Rooted" else "Not Rooted"
    }
  }


  private fun addSessionId() {
    if (!attributes.containsKey("SessionID")) {
      attributes["SessionID"] = StringUtil.toStringOrDefault(UUID.randomUUID(), "-")
    }
  }

  /**
   * Unlike the add functions, this overwrites the value every time. Logs built by the next
   * fillInBasicInfo call carry the new address.
   */
  fun updateNetworkHost() {
    attributes["host"] =
      NetworkUtil2.getCurrentNetworkIPAddress(context)
    NeloLogUtil.logger.info("updateNetworkHost, Thread = ${Thread.currentThread()}")
  }

  fun updateNetworkType() {
    attributes["NetworkType"] = NetworkUtil2.getCurrentNetwork(context)

    NeloLogUtil.logger.info("updateNetworkType, Thread = ${Thread.currentThread()}, NETWORK_TYPE = ${attributes["NetworkType"]}")
  }

  fun refreshSessionId(){
    attributes["SessionID"] = StringUtil.toStringOrDefault(UUID.randomUUID(), "-")
  }


  /**
   * 기본 정보를 요청된 곳에 넣어준다
   */
  fun fillInBasicInfo(attrs: ConcurrentHashMap<String, Any>) {
    try {
      // This refills any key that an earlier failure left missing, then copies all entries,
      // replacing any entries in attrs with the same names. On a throw, attrs may lack some or all
      // of these entries, and the error is only logged.
      initAttributes()
      attrs.putAll(attributes)
    } catch (e: Exception) {
      NeloLogUtil.logger.error("BasicInfoManager, fillInBasicInfo error", e)
    }
  }

  /**
   * Only the sixteen listed keys are recognised. Each one first ensures that its value exists,
   * then the string form of the stored value is returned, so getAttribute("Rooted") gives "Rooted"
   * or "Not Rooted". Any other key is logged and yields null.
   */
  fun getAttribute(key: String): String? {
    when (key) {
      "Carrier" -> addCarrier()
      "CountryCode" -> addCountryCode()
      "DeviceID" -> addDeviceId()
      "DeviceModel" -> addDeviceModel()
      "NeloInstallID" -> addInstallId()
      "Locale" -> addLocale()
      "logSource" -> addLogSource()
      "logType" -> addLogType()
      "host" -> addHost()
      "NeloSDK" -> addSdkVersion()
      "NetworkType" -> addNetworkType()
      "Platform" -> addPlatform()
      "NeloProcessID" -> addProcessId()
      "processName" -> addProcessName()
      "Rooted" -> addRooted()
      "SessionID" -> addSessionId()
      else -> {
        NeloLogUtil.logger.error("getAttribute, key = [$key] not found")
        return null
      }
    }

    return attributes[key].toString()
  }
}
