/*
 * Serializable log event in which plain setters store metadata, a body, an optional native dump
 * and a map of key/value fields, and getters return them. Host, body, log type and log source pass
 * through StringUtil.nonEmptyOrDefault with a fixed fallback. Project name, version, instance name
 * and dump come back exactly as stored. Custom and system messages share the single fields map, so
 * a key written by either method replaces the earlier value under that key.
 */
package com.navercorp.nelo2.android;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;

import nelo.transport.NeloLog;

import app.util2.ConditionalLog;
import nelo.util.StringUtil;

public class NeloEvent implements Serializable {

    public static final String TAG = "NeloEvent";
    private String host = null;

    private String projectName = null;
    private String projectVersion = null;
    private String logType = null;
    private String logSource = null;
    private String body = null;
    /**
     * A value of -1 means not yet stamped; getSendTime fills it in on the first read.
     */
    private long sendTime = -1;
    private HashMap<String, String> fields = null;
    private byte[] ndkDump = null;

    /**
     * This default instance name is returned until setInstanceName replaces it.
     */
    private String instanceName = "NELO_Default";

    public NeloEvent() {
        fields = new HashMap<>();
    }

    /**
     * Renders each map entry on its own tab-indented line, with blank lines before and after. For
     * example, {a=1} gives "\n\t[ Key : a / Value : 1 ]\n\n". Entries appear in HashMap order,
     * which is not fixed.
     */
    public final String formatFields() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("\n");
        for (String key : fields.keySet()) {
            buffer.append("\t");
            buffer.append("[ Key : " + key + " / Value : " + fields.get(key));
            buffer.append(" ]\n");
        }

        buffer.append("\n");
        return buffer.toString();
    }

    /**
     * Removes every entry, including those put by putSystemMessage, because both methods share
     * this map.
     */
    public void clearCustomMessage() {

        if (fields != null) {
            fields.clear();
        }
    }

    public String getBody() {
        return StringUtil.nonEmptyOrDefault(body, "Nelo Log");
    }

    public String getCustomMessage(String key) {
        return StringUtil.nonEmptyOrDefault(fields.get(key), "");
    }

    public HashMap<String, String> getFields() {
        // Recreates the map when setFields(null) left it null, so callers get a map to write into.
        if (fields == null) {
            fields = new HashMap<>();
        }
        return fields;
    }

    public String getHost() {
        return StringUtil.nonEmptyOrDefault(host, "localhost");
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getLogSource() {
        return StringUtil.nonEmptyOrDefault(logSource, "nelo2-android");
    }

    public String getLogType() {
        return StringUtil.nonEmptyOrDefault(logType, "nelo2-android");
    }

    public byte[] getNdkDump() {
        return ndkDump;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public long getSendTime() {
        // The first read stamps the current time and later reads return that same value. Calling
        // setSendTime with a negative number makes the next read stamp again.
        if (sendTime < 0) {
            sendTime = System.currentTimeMillis();
        }
        return sendTime;
    }

    /**
     * Puts a custom field.
     * <P></P>
     * An empty key is ignored and logged; an empty value is stored as "-".
     *
     * @param key
     * @param value
     */
    public void putCustomMessage(String key, String value) {
        if (fields == null) {
            fields = new HashMap<>();
        }
        // TextUtils.isEmpty treats null and "" alike, so a null key is also dropped and a null
        // value also becomes "-".
        if (TextUtils.isEmpty(key)) {
            Log.d(TAG, "[putCustomMessage] key or value have no vale : key > " + key + " / value : " + value);
        } else {
            if (TextUtils.isEmpty(value)) {
                fields.put(key, "-");
            } else {
                fields.put(key, value);
            }
        }
    }

    /**
     * Puts a system field.
     * <P></P>
     * <P><strong>NOTE</strong></P>
     * If the key or the value is empty or null, input will be ignored.
     *
     * @param key
     * @param value
     */
    public void putSystemMessage(String key, String value) {
        if (fields == null) {
            fields = new HashMap<>();
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            // The dropped input is logged only when NeloLog reports debug mode; otherwise it is
            // ignored without a message.
            if (NeloLog.isDebug()) {
                ConditionalLog.logDebugIf(true, TAG, "[putSystemMessage] key or value have no vale : key > " + key + " / value : " + value);
            }
        } else {
            fields.put(key, value);
        }
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFields(HashMap<String, String> fields) {
        this.fields = fields;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setLogSource(String logSource) {
        this.logSource = logSource;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setNdkDump(byte[] ndkDump) {
        this.ndkDump = ndkDump;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the defaulted getters, so unset values show as null
        // and an unstamped sendTime shows as -1. instanceName and ndkDump are left out.
        return "NeloEvent{" + "\n" + "\thost='" + host
                + "'," + "\n" + "\tprojectName='" + projectName
                + "'," + "\n" + "\tprojectVersion='" + projectVersion
                + "'," + "\n" + "\tlogType='" + logType + "'," + "\n" + "\tlogSource='" + logSource
                + "'," + "\n" + "\tbody='" + body
                + "'," + "\n" + "\tsendTime=" + sendTime
                + "," + "\n" + "\tfields=" + formatFields() + '}';
    }
}
