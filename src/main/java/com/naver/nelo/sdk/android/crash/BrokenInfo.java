/*
 * Bundles a Throwable and a Log record with the icon, title and text for a dialog, and makes the
 * bundle a Parcelable so it can be passed through a Parcel. writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order.
 */
package com.naver.nelo.sdk.android.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.nelo.sdk.android.log.Log;

public class BrokenInfo implements Parcelable {
    public Throwable throwable;
    public Log log;

    // 대화상자 아이콘 아이디
    public int dialogIcon = -1;

    public String dialogTitle;

    // 메세지 본문
    public String dialogText;

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setLog(Log log) {
        this.log = log;
    }


    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Log getLog() {
        return log;
    }

    public int getDialogIcon() {
        return dialogIcon;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogIcon(int dialogIcon) {
        this.dialogIcon = dialogIcon;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in exactly this order, so changing one
        // side without the other misreads every later field.
        dest.writeSerializable(throwable);
        dest.writeSerializable(log);

        // An icon that was never set travels as -1 and reads back as -1.
        dest.writeInt(dialogIcon);
        dest.writeString(dialogTitle);
        dest.writeString(dialogText);
    }

    /**
     * Android finds this static CREATOR field to rebuild instances, and it hands each Parcel to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<BrokenInfo> CREATOR = new Parcelable.Creator<BrokenInfo>() {
        @Override
        public BrokenInfo createFromParcel(Parcel in) {
            return new BrokenInfo(in);
        }

        @Override
        public BrokenInfo[] newArray(int size) {
            return new BrokenInfo[size];
        }
    };

    public BrokenInfo(Parcel parcel) {
        // A null written for either object reads back as null.
        throwable = (Throwable) parcel.readSerializable();
        log = (Log) parcel.readSerializable();

        dialogIcon = parcel.readInt();
        dialogTitle = parcel.readString();
        dialogText = parcel.readString();
    }

    /**
     * Leaves the icon at -1 and the other fields null until the setters fill them.
     */
    public BrokenInfo() {

    }
}
