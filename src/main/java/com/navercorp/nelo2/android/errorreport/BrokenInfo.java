/*
 * Parcelable carrier for crash-report settings and the Throwable that triggered them: dialog
 * resource ids, crash report, send and session modes, enable and debug flags, and a maximum file
 * size. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in the same
 * order through the setters. The two lists must therefore stay aligned field for field. Object
 * fields go through Serializable and ints through writeInt, and each read call matches its write
 * call.
 */
package com.navercorp.nelo2.android.errorreport;

import android.os.Parcel;
import android.os.Parcelable;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

public class BrokenInfo implements Parcelable {

    public Throwable throwable;
    /**
     * The int settings start at -1 until a setter or the Parcel supplies a value.
     */
    public int resDialogIcon = -1;
    public int resDialogTitle = -1;
    public int resDialogText = -1;
    public CrashReportMode crashReportMode;
    public NeloSendMode neloSendMode;
    /**
     * These are boxed Booleans rather than primitives, so they can hold null and travel as
     * Serializable objects.
     */
    public Boolean neloEnable;
    public Boolean neloDebug;
    public NeloSessionMode sendInitLog;
    public int maxFileSize = -1;

    public static final Parcelable.Creator<BrokenInfo> CREATOR = new Parcelable.Creator<BrokenInfo>() {

        @Override
        public BrokenInfo createFromParcel(Parcel source) {
            BrokenInfo brokenInfo = new BrokenInfo();
            // Reads mirror the write order: throwable, the three dialog ids, crash mode, send
            // mode, enable, debug, then maxFileSize before sendInitLog. Moving any read without
            // its matching write misreads every later field.
            brokenInfo.setThrowable((Throwable) source.readSerializable());
            brokenInfo.setResDialogIcon(source.readInt());
            brokenInfo.setResDialogTitle(source.readInt());
            brokenInfo.setResDialogText(source.readInt());
            brokenInfo.setCrashReportMode((CrashReportMode) source.readSerializable());
            brokenInfo.setNeloSendMode((NeloSendMode) source.readSerializable());
            brokenInfo.setNeloEnable((Boolean) source.readSerializable());
            brokenInfo.setNeloDebug((Boolean) source.readSerializable());
            brokenInfo.setMaxFileSize(source.readInt());
            brokenInfo.setSendInitLog((NeloSessionMode) source.readSerializable());
            return brokenInfo;
        }

        @Override
        public BrokenInfo[] newArray(int size) {
            // A negative size is clamped to 0 instead of causing a NegativeArraySizeException.
            return new BrokenInfo[Math.max(size, 0)];
        }
    };

    public CrashReportMode getCrashReportMode() {
        return crashReportMode;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public Boolean getNeloDebug() {
        return neloDebug;
    }

    public Boolean getNeloEnable() {
        return neloEnable;
    }

    public NeloSendMode getNeloSendMode() {
        return neloSendMode;
    }

    public int getResDialogIcon() {
        return resDialogIcon;
    }

    public int getResDialogText() {
        return resDialogText;
    }

    public int getResDialogTitle() {
        return resDialogTitle;
    }

    public NeloSessionMode getSendInitLog() {
        return sendInitLog;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setCrashReportMode(CrashReportMode crashReportMode) {
        this.crashReportMode = crashReportMode;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setNeloDebug(Boolean neloDebug) {
        this.neloDebug = neloDebug;
    }

    public void setNeloEnable(Boolean neloEnable) {
        this.neloEnable = neloEnable;
    }

    public void setNeloSendMode(NeloSendMode neloSendMode) {
        this.neloSendMode = neloSendMode;
    }

    public void setResDialogIcon(int resDialogIcon) {
        this.resDialogIcon = resDialogIcon;
    }

    public void setResDialogText(int resDialogText) {
        this.resDialogText = resDialogText;
    }

    public void setResDialogTitle(int resDialogTitle) {
        this.resDialogTitle = resDialogTitle;
    }

    @Override
    public String toString() {
        // Lists all ten fields in their declaration order.
        return "BrokenInfo{" + "throwable=" + throwable + ", resDialogIcon=" + resDialogIcon + ", "
                + "resDialogTitle=" + resDialogTitle + ", resDialogText" + "=" + resDialogText + ", crashReportMode=" + crashReportMode + ", "
                + "neloSendMode=" + neloSendMode + ", neloEnable=" + neloEnable + ", neloDebug="
                + neloDebug + ", sendInitLog=" + sendInitLog + ", maxFileSize=" + maxFileSize + '}';
    }

    public void setSendInitLog(NeloSessionMode sendInitLog) {
        this.sendInitLog = sendInitLog;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public int describeContents() {
        // Returning 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throwable implements Serializable, so the exception is written through Java
        // serialization.
        dest.writeSerializable(throwable);
        dest.writeInt(resDialogIcon);
        dest.writeInt(resDialogTitle);
        dest.writeInt(resDialogText);
        dest.writeSerializable(crashReportMode);
        dest.writeSerializable(neloSendMode);
        dest.writeSerializable(neloEnable);
        dest.writeSerializable(neloDebug);
        // maxFileSize sits between neloDebug and sendInitLog here and in createFromParcel, unlike
        // the order of the field declarations.
        dest.writeInt(maxFileSize);
        dest.writeSerializable(sendInitLog);
    }
}
