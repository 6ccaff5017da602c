/*
 * Builds log and crash events from a shared NeloHandle configuration and delivers them through a
 * connector factory, or saves them to a per-instance file store when the network and send mode do
 * not allow sending. Crash paths first call validateConfig and then buildNeloEvent, which fills
 * the common system fields. They then add device dump data, the session ID and, if enabled, logcat
 * output that LogcatReader collects. The send variants put the finished event on NeloLog's event
 * queue, while the build variants return it to the caller. sendEventWithRetry is the delivery
 * path: holding a ReentrantLock, it creates the ConnectorFactory if needed, checks the required
 * project fields, stamps a cached host, and then either sends or stores the event, retrying once
 * on Nelo2Exception. Setters change either this object's fields or the shared config handle, and
 * buildNeloEvent reads both when it runs, so changes only affect events built afterwards.
 */
package nelo.transport;

import nelo.util.StringUtil;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.util2.ConditionalLog;
import app.util2.ExpiringCache;
import app.util2.NetworkUtils;

import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NeloTransport {

    public static final String TAG = "[NELO2] Transport";
    /**
     * Holds project identity, server address, user and session IDs, the Android context and custom
     * messages. buildNeloEvent and validateConfig read it at call time, and setConfig can replace
     * it with another handle.
     */
    public NeloHandle config;
    public ConnectorFactory connectorFactory;
    /**
     * Passed to ConnectorFactory when the factory is created. setTimeout and getTimeout work on
     * config.timeOut instead, so changing that value leaves this field as it is.
     */
    public int timeout;
    public boolean debug;
    public boolean logcatMain;
    public boolean logcatRadio;
    public boolean logcatEvents;
    public boolean rooted;
    /**
     * Read through getSendMode on the delivery path. setSendMode updates it together with
     * config.sendMode.
     */
    public NeloSendMode sendMode;
    public ConnectorProvider connectorProvider;
    public String carrier;
    public String countryCode;
    public String locale;
    public String instanceName;
    /**
     * Serialises sendEventWithRetry. Because the lock is reentrant, the retry call made while the
     * lock is held can lock again on the same thread, and each call frame's finally block releases
     * its own hold.
     */
    public Lock lock;
    public String charsetName;

    /**
     * Keeps the network host under the key "host" so that each send does not query NetworkUtils
     * again.
     */
    public final ExpiringCache<String,String> cache ;

    /**
     * Defaults are assigned first and then overwritten by the arguments. The connector factory is
     * created last because initConnectorFactory reads this.timeout, which must already be set.
     */
    public NeloTransport(Context context,
                         String projectName, String projectVersion, String ipAddress,
                         ConnectorProvider connectorProvider, String userId, String neloInstallId, String sessionId, boolean debug) {

        this.config = new NeloHandle();
        this.connectorFactory = null;

        this.timeout = 10000;
        this.debug = false;

        this.logcatMain = false;
        this.logcatRadio = false;
        this.logcatEvents = false;

        this.rooted = false;
        this.sendMode = NeloSendMode.ALL;

        this.carrier = "Unknown";
        this.countryCode = "Unknown";
        this.locale = "Unknown";
        this.instanceName = "NELO_Default";
        this.lock = new ReentrantLock();
        this.charsetName = "UTF-8";

        // Assigned after the default of false, so every later debug log in this constructor
        // follows the argument.
        this.debug = debug;
        ConditionalLog.logDebugIf(debug,TAG, "[Transport] start create");
        this.config.projectName = projectName;
        this.config.projectVersion = projectVersion;
        this.config.reportServer = ipAddress;
        this.config.userId = userId;
        this.config.sessionId = sessionId;
        this.config.neloInstallId = neloInstallId;
        this.config.context = context;

        this.cache = new ExpiringCache<String,String>(10 * 1000, 500);

        this.connectorProvider = connectorProvider;

        initConnectorFactory(ipAddress, connectorProvider, debug);
        ConditionalLog.logDebugIf(debug,TAG, "[Transport] initConnectorFactory finish");
    }

    /**
     * Remove CustomMessage with key.
     *
     * @param key Key
     */
    public void removeCustomMessage(String key) {
        // customMessage stays null until the first putCustomMessage, so removing a key before then
        // does nothing.
        if (this.config.customMessage != null) {
            this.config.customMessage.remove(key);
        }
    }

    /**
     * Send Crash Log
     *
     * @param logLevel        Log Level
     * @param location        Location
     * @param errorCode       Error Code
     * @param exceptionString Exception String
     * @param ndkBuf          NDK Buffer
     * @param sessionID       Session ID
     * @param brokenInfo      Broken Info
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public boolean sendBrokenInfoCrashReport(Nelo2LogLevel logLevel, String location, String errorCode, String exceptionString, byte[] ndkBuf, String sessionID, BrokenInfo brokenInfo)

            throws Nelo2Exception, IOException, ClassNotFoundException {
        //validate
        validateConfig();

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport start");

        // Null or blank exception text is replaced so the event body is never empty.
        // validateConfig has already rejected a missing server, a null provider, a missing project
        // name or a negative timeout.
        exceptionString = StringUtil.nonEmptyOrDefault(exceptionString, "Nelo Crash Log");

        // Body, level, error code, location and the common system fields come from buildNeloEvent.
        // The throwable from brokenInfo supplies the stack trace and cause, and, when location is
        // null, its top frame becomes Location.
        NeloEvent neloEvent = buildNeloEvent(exceptionString, logLevel.name(), errorCode, location, System.currentTimeMillis(), brokenInfo.getThrowable());
        // The device information bytes are decoded as UTF-8. The log source set by buildNeloEvent
        // is then replaced with "CrashDump".
        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformation(getHandle(), brokenInfo.getThrowable()), "UTF-8"));
        neloEvent.setLogSource("CrashDump");

        // buildNeloEvent has already stored config.sessionId under SessionID. A non-null argument
        // overrides it, an empty one becomes "-", and null keeps the configured value.
        if (sessionID != null) {
            neloEvent.putSystemMessage("SessionID", StringUtil.nonEmptyOrDefault(sessionID, "-"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");

        // Each enabled buffer costs one blocking logcat run through readLogcat. A failed or empty
        // read is stored as "-".
        if (logcatMain) {
            neloEvent.putSystemMessage("LogcatMain", this.readLogcat("main"));
        }

        if (logcatRadio) {
            neloEvent.putSystemMessage("LogcatRadio", this.readLogcat("radio"));
        }

        if (logcatEvents) {
            neloEvent.putSystemMessage("LogcatEvents", this.readLogcat("events"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set Logcat");

        // The event is queued here rather than sent directly. The method returns true once the
        // event is queued; any failure before that comes out as an exception.
        NeloLog.getEventQueue().put(neloEvent);
        return true;
    }

    /**
     * Send Crash Log
     *
     * @param logLevel        Log Level
     * @param location        Location
     * @param errorCode       Error Code
     * @param exceptionString Exception String
     * @param ndkBuf          NDK Buffer
     * @param sessionID       Session ID
     * @param throwable       Throwable
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public boolean sendThrowableCrashReport(Nelo2LogLevel logLevel, String location, String errorCode, String exceptionString, byte[] ndkBuf, String sessionID, Throwable throwable)

            throws Nelo2Exception, IOException, ClassNotFoundException {
        //validate
        validateConfig();

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport start");

        exceptionString = StringUtil.nonEmptyOrDefault(exceptionString, "Nelo Crash Log");

        // Builds the event the same way as sendBrokenInfoCrashReport, except that the throwable is
        // passed in directly and the instance name is copied onto the event.
        NeloEvent neloEvent = buildNeloEvent(exceptionString, logLevel.name(), errorCode, location, System.currentTimeMillis(), throwable);
        neloEvent.setInstanceName(getInstanceName());

        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformation(getHandle(), throwable), "UTF-8"));
        neloEvent.setLogSource("CrashDump");

        if (sessionID != null) {
            neloEvent.putSystemMessage("SessionID", StringUtil.nonEmptyOrDefault(sessionID, "-"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");

        if (logcatMain) {
            neloEvent.putSystemMessage("LogcatMain", this.readLogcat("main"));
        }

        if (logcatRadio) {
            neloEvent.putSystemMessage("LogcatRadio", this.readLogcat("radio"));
        }

        if (logcatEvents) {
            neloEvent.putSystemMessage("LogcatEvents", this.readLogcat("events"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set Logcat");

        // Delivery is left to whatever drains NeloLog's event queue.
        NeloLog.getEventQueue().put(neloEvent);
        return true;
    }

    /**
     * Send NeloEvent
     *
     * @param logData NeloEvent
     */
    public void sendNeloEvent(NeloEvent logData) {
        // Entry point for normal events. It starts with retryOnce set to true, so a Nelo2Exception
        // gets exactly one more attempt.
        this.sendEventWithRetry(logData, true);
    }

    /**
     * Validation failures and send failures both throw Nelo2Exception and go to the retry branch.
     * For example, with retryOnce true, a first failure calls this method again with false, and a
     * second failure is only logged, so there are at most two attempts. Other exceptions are
     * logged without a retry, and nothing is rethrown to the caller.
     */
    public void sendEventWithRetry(NeloEvent neloEvent, boolean retryOnce) {
        // Declared outside the try block so that finally can close whichever connector this
        // attempt obtained.
        Connector connector = null;

        lock.lock();

        try {
            // A null event also reaches the retry branch. It fails the same way there and is then
            // logged.
            if (neloEvent == null) {
                Log.e(TAG, "[Transport] sendNeloEvent : logData is null");
                throw new Nelo2Exception("Log Information is null.");
            }

            // Only a factory that is still null is rebuilt, here using the current
            // config.reportServer. A factory that already exists keeps the hostname it was built
            // with.
            if (this.connectorFactory == null) {
                Log.w(TAG, "[Transport] sendNeloEvent : connectorFactory is null");
                initConnectorFactory(this.config.reportServer, this.connectorProvider, this.debug);
            }

            if (this.connectorFactory == null) {
                Log.e(TAG, "[Transport] sendNeloEvent : connectorFactory create failed");
                throw new Nelo2Exception("connectorFactory is null");
            }

            // Checked for each event because these values were copied from config when the event
            // was built.
            if (StringUtil.isEmpty(neloEvent.getProjectName()) || StringUtil.isEmpty(neloEvent.getProjectVersion())) {
                Log.e(TAG, "[Transport] sendNeloEvent : required field is missing > projectName : " + neloEvent.getProjectName() + " / projectVersion : " + neloEvent.getProjectVersion());
                throw new Nelo2Exception("Project Information is null");
            }

            ConditionalLog.logDebugIf(debug, TAG, "[Transport] check network and nelo send mode : " + getSendMode());

            // 네트워크 접속 상태와 보내는 모드 설정에 의해 보낼지 말지 결정한다.

            String host = this.cache.get("host");
            // On a cache miss, the host is looked up from the context and stored for later sends.
            if (host == null) {
                host = NetworkUtils.getNetworkHost(this.config.context);
                this.cache.put("host", host);
            }
            neloEvent.setHost(host);

            // NetworkUtils decides from the context and the current send mode. When sending is
            // allowed but the factory returns no connector, the event is neither sent nor saved.
            if (NetworkUtils.isSendAllowed(this.config.context, this.getSendMode())) {

                connector = this.connectorFactory.getConnector();

                if (connector != null) {

                    connector.send(neloEvent, retryOnce);

                    ConditionalLog.logDebugIf(debug, TAG, "[Transport] sending log data  [server : " + this.config.reportServer + " / port : " + this.connectorProvider.getDefaultPort() + "] :  \n" + neloEvent);
                }
                // 전송이 불가한 경우 저장한다.
            } else if (this.getSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE) { // NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE 가 아닌경우 저장 한다.
                // When sending is not allowed, every mode except ONLY_WIFI_WITHOUT_FILE_SAVE saves
                // the event to this instance's file store; in that mode the event is discarded.
                ConditionalLog.logDebugIf(debug, TAG, "[Transport] getNeloSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE ");
                LogFileStore fileStore = NeloLog.getInstanceOf(this.instanceName).getFileQueue();
                // The size limit is applied again on each save, so it follows the current NeloLog
                // setting for this instance name.
                fileStore.setMaxFileSize(NeloLog.getMaxFileSize(this.instanceName));
                fileStore.saveEvent(neloEvent);
            }
            // Nelo2Exception 발생 시 1회 재전송 시도..
        } catch (Nelo2Exception nne) {
            // Passing false to the recursive call stops the recursion after a single retry.
            if (retryOnce) {
                ConditionalLog.logDebugIf(debug, TAG, "[NELO2] sendNeloEvent Retry (" + System.currentTimeMillis() + ") : Error Occur Retry to Send log..   \n" + nne.getMessage());
                this.sendEventWithRetry(neloEvent, !retryOnce);
            } else {
                Log.e(TAG, "[NELO2] sendNeloEvent (" + System.currentTimeMillis() + ") : Retry Error..   \n" + nne.getMessage());
            }
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] (" + System.currentTimeMillis() + ") : error occurred.." + e.toString() + " / message : " + e.getMessage());
        } finally {
            // This attempt's connector is closed only after any nested retry has returned, because
            // the retry runs inside the catch block above.
            if (connector != null) {
                connector.close();
            }
            // Unlocking in finally pairs with lock(), so the lock is released even when sending,
            // saving or logging throws.
            lock.unlock();
        }
    }

    /**
     * Carrier Setter
     *
     * @param logcat_carrier Carrier
     */
    public void setCarrier(String logcat_carrier) {
        this.carrier = logcat_carrier;
    }

    /**
     * Set Country Code
     *
     * @param countryCode Country Code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Enable Logcat Events flag Setter
     *
     * @param enable true when Enable Logcat Events
     */
    public void setLogcatEvents(boolean enable) {
        this.logcatEvents = enable;
    }

    /**
     * Enable Logcat Main flag Setter
     *
     * @param enable true when enable Logcat Main
     */
    public void setLogcatMain(boolean enable) {
        this.logcatMain = enable;
    }

    /**
     * Enable Logcat Radio flag Setter
     *
     * @param enable true when enable Logcat Radio
     */
    public void setLogcatRadio(boolean enable) {
        this.logcatRadio = enable;
    }

    /**
     * Set Connect handle to this
     *
     * @param config Connection Config
     */
    public void setConfig(NeloHandle config) {

        // Replaces the handle as a whole, so project, server, IDs, context and custom messages all
        // come from the new handle afterwards. An existing connectorFactory is left as it was
        // built.
        this.config = config;
    }

    /**
     * Set Instance Name
     *
     * @param instanceName Instance Name ( default : "NELO_Default")
     */
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    /**
     * Set Locale
     *
     * @param locale Locale String
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Log Source  Setter
     *
     * @param logSource Log Source(Service Name)
     */
    public boolean setLogSource(String logSource) throws Nelo2Exception {
        // Null or empty sources are rejected. When config.logSource is empty, getLogSource falls
        // back to "nelo2-android".
        if (logSource == null || logSource.length() == 0) {
            throw new Nelo2Exception("Log Source " + " is invalid");
        }
        this.config.logSource = logSource;
        return true;
    }

    /**
     * Log Type Setter
     *
     * @param logType Log Type
     */
    public boolean setLogType(String logType) throws Nelo2Exception {
        if (logType == null || logType.length() == 0) {
            throw new Nelo2Exception("Log Type " + " is invalid");
        }
        this.config.logType = logType;
        return true;
    }

    /**
     * Nelo Send Mode Setter
     *
     * @param neloSendMode {@link NeloSendMode}
     */
    public void setSendMode(NeloSendMode neloSendMode) {
        // Both copies are kept in step. The handle keeps config.sendMode, while the delivery path
        // reads this field through getSendMode.
        this.config.sendMode = neloSendMode;
        this.sendMode = neloSendMode;
    }

    /**
     * Report Server Address Setter
     * <p/>
     * address should not be null or empty
     *
     * @param address Server Address
     */
    public boolean setServerAddress(String address) throws Nelo2Exception {
        // Only config is updated. It is checked by validateConfig and used if the factory has to
        // be created again, but a factory that is already built keeps its original hostname.
        if (address == null || address.length() == 0) {
            throw new Nelo2Exception("Report server address is invalid");
        }

        this.config.reportServer = address;
        return true;
    }

    /**
     * Rooted Flag Setter
     *
     * @param rooted true when Device rooted
     */
    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    /**
     * Timeout Setter
     * <p/>
     * timeout value should not be negative, else this method fails
     *
     * @param timeout Timeout Value
     */
    public boolean setTimeout(int timeout) throws Nelo2Exception {
        // Zero is accepted. validateConfig also rejects negative values that were written to
        // config directly.
        if (timeout < 0) {
            Log.e(TAG, "[Transport] setTimeout : Timeout is invalid > " + timeout);
            throw new Nelo2Exception("Timeout is invalid");
        }

        // Writes config.timeOut, which getTimeout returns. The timeout field given to
        // ConnectorFactory is a separate value.
        this.config.timeOut = timeout;
        return true;
    }

    /**
     * User ID Setter
     *
     * @param userID User ID
     */
    public boolean setUserId(String userID) {
        // buildNeloEvent reads this as the UserId system message. Null is accepted.
        this.config.userId = userID;
        return true;
    }

    /**
     * description Transport
     */
    public String describe() {
        // Requires connectorProvider to be non-null, since its default port is read here.
        return "Transport{" +
                "handle=" + config +
                "\n, port=" + connectorProvider.getDefaultPort() +
                "\n, timeout=" + timeout +
                "\n, debug=" + debug +
                "\n, enableLogcatMain=" + logcatMain +
                "\n, enableLogcatRadio=" + logcatRadio +
                "\n, enableLogcatEvents=" + logcatEvents +
                "\n, isRooted=" + rooted +
                "\n, neloSendMode=" + sendMode +
                "\n, carrier='" + carrier + '\'' +
                "\n, countryCode='" + countryCode + '\'' +
                "\n, locale='" + locale + '\'' +
                "\n, instancename='" + instanceName + '\'' +
                "\n, charsetName='" + charsetName + '\'' +
                "\n" + '}';
    }

    /**
     * Clear all Custom Messages
     */
    public void clearCustomMessages() {
        // Does nothing while no custom message has been put yet.
        if (this.config.customMessage != null) {
            this.config.customMessage.clear();
        }
    }

    /**
     * Build Crash Log
     *
     * @param logLevel        Log Level
     * @param location        Location
     * @param errorCode       Error Code
     * @param exceptionString Exception String
     * @param ndkBuf          NDK Buffer
     * @param sessionID       Session ID
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public NeloEvent buildNdkCrashEvent(Nelo2LogLevel logLevel, String location, String errorCode, String exceptionString, String sessionID, byte[] ndkBuf)

            throws Nelo2Exception, UnsupportedEncodingException {
        //validate
        validateConfig();

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport start");

        exceptionString = StringUtil.nonEmptyOrDefault(exceptionString, "Nelo Crash Log");

        // No throwable is passed, so no Exception or Cause fields are set and Location stays as
        // given.
        NeloEvent neloEvent = buildNeloEvent(exceptionString, logLevel.name(), errorCode, location, System.currentTimeMillis(), null);
        neloEvent.setInstanceName(getInstanceName());
        // Overwrites the Platform value written by buildNeloEvent, marking the event as coming
        // from native code.
        neloEvent.putSystemMessage("Platform", "AndroidNDK " + android.os.Build.VERSION.RELEASE);

        // The native dump bytes are attached as they are, and this path reads no logcat.
        neloEvent.setNdkDump(ndkBuf);
        neloEvent.setLogSource("CrashDump");

        if (sessionID != null) {
            neloEvent.putSystemMessage("SessionID", StringUtil.nonEmptyOrDefault(sessionID, "-"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");

        // Returned without being queued, so the caller decides how it is delivered.
        return neloEvent;
    }

    /**
     * Carrier Getter
     *
     * @return Carrier
     */
    public String getCarrier() {
        return carrier;
    }

    public final String getCauseMessage(Throwable throwable) {
        // Prefers the cause's toString, which gives the type plus its message. For example, a
        // RuntimeException wrapping an IOException("disk") yields "java.io.IOException: disk".
        // Without a cause it returns the throwable's own message, which may be null.
        if (throwable.getCause() != null)
            return throwable.getCause().toString();

        return throwable.getMessage();
    }

    /**
     * CountryCode Getter
     *
     * @return countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Build Crash Log
     *
     * @param logLevel        Log Level
     * @param location        Location
     * @param errorCode       Error Code
     * @param exceptionString Exception String
     * @param ndkBuf          NDK Buffer
     * @param sessionID       Session ID
     * @param brokenInfo      Broken Info
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public NeloEvent buildBrokenInfoCrashEvent(Nelo2LogLevel logLevel, String location, String errorCode, String exceptionString, byte[] ndkBuf, String sessionID, BrokenInfo brokenInfo)

            throws Nelo2Exception, IOException, ClassNotFoundException {
        //validate
        validateConfig();

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport start");

        exceptionString = StringUtil.nonEmptyOrDefault(exceptionString, "Nelo Crash Log");

        // Builds the event the same way as sendBrokenInfoCrashReport, but returns it instead of
        // queuing it.
        NeloEvent neloEvent = buildNeloEvent(exceptionString, logLevel.name(), errorCode, location, System.currentTimeMillis(), brokenInfo.getThrowable());
        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformation(getHandle(), brokenInfo.getThrowable()), "UTF-8"));
        neloEvent.setLogSource("CrashDump");

        if (sessionID != null) {
            neloEvent.putSystemMessage("SessionID", StringUtil.nonEmptyOrDefault(sessionID, "-"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");

        if (logcatMain) {
            neloEvent.putSystemMessage("LogcatMain", this.readLogcat("main"));
        }

        if (logcatRadio) {
            neloEvent.putSystemMessage("LogcatRadio", this.readLogcat("radio"));
        }

        if (logcatEvents) {
            neloEvent.putSystemMessage("LogcatEvents", this.readLogcat("events"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set Logcat");

        return neloEvent;
    }

    /**
     * Build Crash Log
     *
     * @param logLevel        Log Level
     * @param location        Location
     * @param errorCode       Error Code
     * @param exceptionString Exception String
     * @param ndkBuf          NDK Buffer
     * @param sessionID       Session ID
     * @param throwable       Throwable
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public NeloEvent buildThrowableCrashEvent(Nelo2LogLevel logLevel, String location, String errorCode, String exceptionString, byte[] ndkBuf, String sessionID, Throwable throwable, Boolean skipLogcat)

            throws Nelo2Exception, IOException, ClassNotFoundException {
        //validate
        validateConfig();

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport start");

        exceptionString = StringUtil.nonEmptyOrDefault(exceptionString, "Nelo Crash Log");

        // Builds the event the same way as sendThrowableCrashReport, with logcat collection also
        // controlled by skipLogcat.
        NeloEvent neloEvent = buildNeloEvent(exceptionString, logLevel.name(), errorCode, location, System.currentTimeMillis(), throwable);
        neloEvent.setInstanceName(getInstanceName());

        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformation(getHandle(), throwable), "UTF-8"));
        neloEvent.setLogSource("CrashDump");

        if (sessionID != null) {
            neloEvent.putSystemMessage("SessionID", StringUtil.nonEmptyOrDefault(sessionID, "-"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");

        // Because && short-circuits, skipLogcat is unboxed only when a logcat flag is true, and it
        // must then be non-null. A value of true skips all three buffers even if they are enabled.
        if (logcatMain && !skipLogcat) {
            neloEvent.putSystemMessage("LogcatMain", this.readLogcat("main"));
        }

        if (logcatRadio && !skipLogcat) {
            neloEvent.putSystemMessage("LogcatRadio", this.readLogcat("radio"));
        }

        if (logcatEvents && !skipLogcat) {
            neloEvent.putSystemMessage("LogcatEvents", this.readLogcat("events"));
        }

        ConditionalLog.logDebugIf(debug, TAG, "[Transport] sendCrashReport after set Logcat");

        return neloEvent;
    }

    /**
     * Getter Custom Messages
     *
     * @return Map<String, String> Custom Log Messages
     */
    public HashMap<String, String> getCustomMessages() {
        // Returns the live map from config, which is null until the first putCustomMessage.
        // Changes made through it affect events built afterwards.
        return config.customMessage;
    }

    /**
     * Handle Getter
     *
     * @return Transport Handle
     */
    public NeloHandle getConfig() {
        return this.config;
    }

    /**
     * Instance Name Getter
     *
     * @return instanceName
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * Locale Getter
     *
     * @return Locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Log Source Getter
     *
     * @return Log Source(Service Name)
     */
    public String getLogSource() {

        // TextUtils.isEmpty treats null and "" alike, so both give the default.
        if (TextUtils.isEmpty(config.logSource)) {
            return "nelo2-android";
        } else
            return config.logSource;
    }

    /**
     * Log Type Getter
     *
     * @return logType
     */
    public String getLogType() {

        // Null and empty values both fall back to "nelo2-log".
        if (TextUtils.isEmpty(config.logType)) {
            return "nelo2-log";
        } else
            return config.logType;
    }

    /**
     * Runs logcat for a single buffer name on an AsyncTask background thread, while readLogcat
     * waits for the result.
     */
    public class LogcatReader extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            try {
                // Exactly one buffer name is expected. Otherwise it returns null, which readLogcat
                // turns into "-".
                if (params == null || params.length != 1) {
                    Log.e(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : parameter length is not 1 ");
                    return null;
                }

                String logKey = params[0];
                final StringBuffer log = new StringBuffer();
                // -b selects the buffer, -d dumps the log and exits so the read loop ends, -v
                // threadtime sets the line format, and *:D keeps Debug and higher for all tags.
                // For example, "main" gives "logcat -b main -d -v threadtime *:D".
                String command = "logcat -b " + logKey + " -d -v threadtime *:D";
                java.lang.Process process = Runtime.getRuntime().exec(command);
                // The process output is decoded with the platform default charset.
                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;

                try {
                    // Each line is followed by "\n", so the output keeps its line breaks after
                    // readLine strips them.
                    while ((line = bufferedReader.readLine()) != null) {
                        log.append(line);
                        log.append("\n");
                    }
                } finally {
                    // The nested finally destroys the process even when closing the reader throws.
                    try {
                        bufferedReader.close();
                    } finally {
                        process.destroy();
                    }
                }
                if (log.length() > 0) {
                    return log.toString();
                } else {
                    // Empty output is only logged, and the method then falls through to return
                    // "-".
                    Log.w(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : [" + logKey + "] read size :  " + log.length());
                }
            } catch (java.io.IOException e) {
                Log.e(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " + e.toString() + " / " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " + e.toString() + " / " + e.getMessage());
            }
            // An I/O error, any other exception or empty output all end here with "-".
            return "-";
        }


        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Thrift NeloEvent Getter
     *
     * @param logBody    Log Body
     * @param logLevel   Log Level
     * @param logID      Log ID
     * @param logPoint   Log Point
     * @param sendTime   Send Time
     * @param throwable  Throwable
     *
     * @return NeloEvent
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public NeloEvent buildNeloEvent(String logBody, String logLevel, String logID, String logPoint, long sendTime, Throwable throwable)
            throws Nelo2Exception {

        // The context is needed for NetworkUtils.getNetworkType below. Without a handle there is
        // no project data to fill in.
        if (this.config == null || this.config.context == null) {
            Log.e(TAG, "[Transport] getThriftNeloEvent : Nelo Handle / Context is null");
            throw new Nelo2Exception("[Init Error]", " Nelo Handle / Context is null");
        }

        NeloEvent neloEvent = new NeloEvent();

        neloEvent.setProjectName(this.config.projectName);
        neloEvent.setProjectVersion(this.config.projectVersion);

        neloEvent.setLogType(this.getLogType());
        neloEvent.setLogSource(this.getLogSource());

        neloEvent.setBody(logBody);
        neloEvent.setSendTime(sendTime);

        // The crash paths overwrite some of these keys after this returns: SessionID, Platform and
        // Location.
        neloEvent.putSystemMessage("logLevel", logLevel);
        neloEvent.putSystemMessage("errorCode", logID);
        neloEvent.putSystemMessage("UserId", this.getUserId());
        neloEvent.putSystemMessage("Location", logPoint);
        neloEvent.putSystemMessage("SessionID", this.config.sessionId);
        neloEvent.putSystemMessage("NeloInstallID", this.config.neloInstallId);
        neloEvent.putSystemMessage("Platform", "Android " + Build.VERSION.RELEASE);
        neloEvent.putSystemMessage("DeviceModel", Build.MODEL);
        neloEvent.putSystemMessage("NeloSDK", "0.12.0");
        neloEvent.putSystemMessage("NetworkType", NetworkUtils.getNetworkType(this.config.context));

        // Rooted comes from the rooted flag set through setRooted, not from a check made here.
        neloEvent.putSystemMessage("Rooted", (this.isRooted()) ? "Rooted" : "Not Rooted");
        neloEvent.putSystemMessage("Carrier", this.getCarrier());
        neloEvent.putSystemMessage("CountryCode", this.getCountryCode());
        neloEvent.putSystemMessage("Locale", this.getLocale());

        // For example, when logPoint is null and the throwable was raised in Foo.bar, Location
        // becomes the top frame, such as "Foo.bar(Foo.java:10)". When logPoint is given, it is
        // kept.
        if (throwable != null) {
            neloEvent.putSystemMessage("Exception", stackTraceOf(throwable));
            neloEvent.putSystemMessage("Cause", this.getCauseMessage(throwable));
            if (logPoint == null) {
                if (throwable != null) {
                    StackTraceElement[] stackTraces = throwable.getStackTrace();
                    if (stackTraces != null) {
                        if (stackTraces.length > 0) {
                            neloEvent.putSystemMessage("Location", throwable.getStackTrace()[0].toString());
                        }
                    }
                }
            }
        }

        // Custom messages are copied when the event is built, so a later put, remove or clear does
        // not change events that already exist.
        if (this.config.customMessage != null) {

            for (String key : this.config.customMessage.keySet()) {
                neloEvent.putCustomMessage(key, this.config.customMessage.get(key));
            }
        }

        return neloEvent;
    }

    public String readLogcat(String logKey) {
        // "-" is returned when the wait is interrupted or the task fails.
        String logcat = "-";
        // Logcat 정보 읽기.
        try {
            LogcatReader logcatReader = new LogcatReader();
            // get() blocks the calling thread until doInBackground finishes, so each enabled
            // buffer adds one full logcat dump to the crash path.
            String res = logcatReader.execute(logKey).get();
            logcat = StringUtil.nonEmptyOrDefault(res, "-");
        } catch (final InterruptedException e) {
            Log.w(TAG, "[getLogcatInfo] InterruptedException occur : " + e);
        } catch (final ExecutionException e) {
            Log.w(TAG, "[getLogcatInfo] ExecutionException occur : " + e);
        }
        return logcat;
    }

    /**
     * Handle Getter
     *
     * @return Transport Handle
     */
    public NeloHandle getHandle() {
        return this.config;
    }

    /**
     * SendMode Getter
     *
     * @return NeloSendMode
     */
    public NeloSendMode getSendMode() {
        return this.sendMode;
    }

    /**
     * Report Server Address  Getter
     *
     * @return Server Address
     */
    public String getServerAddress() {
        return this.config.reportServer;
    }

    public String stackTraceOf(Throwable throwable) {
        // printStackTrace writes the full trace, including the chain of causes, into the
        // StringWriter.
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);
        return result.toString();
    }

    /**
     * Timeout Getter
     *
     * @return Timeout Value
     */
    public int getTimeout() {
        // Returns config.timeOut, not the timeout field.
        return this.config.timeOut;
    }

    /**
     * User ID  Getter
     *
     * @return User ID
     */
    public String getUserId() {
        return this.config.userId;
    }

    /**
     * Config Validate Method
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public final void validateConfig()
            throws Nelo2Exception {
        // The checks run in order and the first failure throws, so the message names only the
        // first invalid setting. A null provider is reported as a port problem because the port
        // comes from the provider.
        if (TextUtils.isEmpty(this.config.reportServer)) {
            throw new Nelo2Exception("Report Server address is invalid");
        }

        if (this.connectorProvider == null) {
            throw new Nelo2Exception("Report Server port is invalid");
        }
        if (TextUtils.isEmpty(this.config.projectName)) {
            throw new Nelo2Exception("Application id is invalid");
        }

        if (this.config.timeOut < 0) {
            throw new Nelo2Exception("Timeout is negative");
        }
    }

    /**
     * Thrift 전송용 connector factory가 없으면 생성한다.
     */
    public final void initConnectorFactory(String hostname, ConnectorProvider provider, boolean debug) {

        // Synchronized so that the constructor and the delivery path, if they run at the same
        // time, create at most one factory; later calls only log.
        synchronized (this) {
            if (this.connectorFactory == null) {

                if (hostname == null || hostname.length() <= 0) {
                    // A null or empty hostname becomes the loopback address, so a factory can
                    // still be built.
                    hostname = "127.0.0.1";
                }

                // Uses the timeout field and a fixed UTF-8 charset. The value of charsetName is
                // not passed to the factory.
                this.connectorFactory = new ConnectorFactory(hostname, provider, Charset.forName("UTF-8"), this.timeout, "thrift");
                this.connectorFactory.setDebug(debug);
                ConditionalLog.logDebugIf(debug, TAG, "[Transport] initConnectorFactory : created");
            } else {
                ConditionalLog.logDebugIf(debug, TAG, "[Transport] initConnectorFactory : connectorFactory is not null");
            }
        }
    }

    /**
     * Rooted Flag  Getter
     *
     * @return true when Device Rooted
     */
    public boolean isRooted() {
        return this.rooted;
    }

    /**
     * Register CustomMessage Log
     *
     * @param key   Key
     * @param value Value
     *
     * @throws Nelo2Exception Throw New Nelo2Exception
     */
    public boolean putCustomMessage(String key, String value)
            throws Nelo2Exception {
        // Null or empty keys are rejected. Values may be null, and a key that already exists has
        // its value replaced.
        if (TextUtils.isEmpty(key)) {
            throw new Nelo2Exception("CustomMessage Key is invalid");
        }
        // The map is created on first use. Until then, remove, clear and getCustomMessages see
        // null.
        if (this.config.customMessage == null)
            this.config.customMessage = new HashMap<>();

        this.config.customMessage.put(key, value);
        return true;
    }
}
