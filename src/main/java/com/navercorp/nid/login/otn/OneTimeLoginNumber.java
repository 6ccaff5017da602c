/*
 * Holds one one-time login number with its status, owner id, lifetime and error details. It can be
 * built from a raw string in two formats: a pipe-joined record like the one toPipeString writes,
 * or a JSON server response. It can also travel through a Parcel. isValid combines the status, the
 * current clock and the lifetime to decide whether the number can still be used.
 */
package com.navercorp.nid.login.otn;

import android.os.Parcel;
import android.os.Parcelable;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTimeLoginNumber implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<OneTimeLoginNumber> CREATOR = new Creator() {
        public final OneTimeLoginNumber createFromParcel(Parcel parcel) {
            return new OneTimeLoginNumber(parcel);
        }

        public final OneTimeLoginNumber[] newArray(int size) {
            return new OneTimeLoginNumber[size];
        }
    };

    /**
     * OTN 발급 상태
     */
    public OneTimeLoginNumberManager.OneTimeNumberResponseStat stat;
    /**
     * OTN 번호
     */
    public String number;
    /**
     * OTN 만료시간
     */
    public long expiredTimestamp;
    /**
     * OTN 사용 가능 기간(sec)
     */
    public long maxExpiresIn;
    /**
     * OTN 발급을 받은 아이디
     */
    public String id;
    /**
     * OTN 발급 응답 메시지
     */
    public String desc;
    /**
     * OTN 발급 응답 에러 코드
     */
    public int errorCode;

    public OneTimeLoginNumber() {
        reset();
    }

    /**
     * Returns -1 when the code key is missing or is not an integer.
     */
    public static int parseCode(JSONObject jsonObject) {
        try {
            return jsonObject.getInt("code");
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public static String getJsonString(JSONObject jsonObject, String key) {
        try {
            return (String) jsonObject.get(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Writes seven fields plus a trailing pipe, in the order the string constructor reads them.
     * For example, stat SUCCESS, number 12345678, expiry 1060, lifetime 60, id a, desc b and code
     * 0 give SUCCESS|12345678|1060|60|a|b|0|. split drops the trailing empty field, which leaves
     * exactly seven parts. A null desc is written as the text null.
     */
    public String toPipeString() {
        return this.stat.name() + "|" + this.number + "|" + this.expiredTimestamp + "|" + this.maxExpiresIn + "|" + this.id + "|" + this.desc + "|" + this.errorCode + "|";
    }

    /**
     * Placeholder state: with stat FAIL and expiry 0, isValid is false right after reset.
     */
    public final void reset() {
        this.stat = OneTimeLoginNumberManager.OneTimeNumberResponseStat.FAIL;
        this.number = "--------";
        this.expiredTimestamp = 0;
        this.maxExpiresIn = 60;
        this.id = "--------";
        this.desc = null;
        this.errorCode = -1;
    }

    public void resetNumber() {
        this.number = "--------";
    }

    public String getDesc() {
        return this.desc;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.desc + "(errno:" + this.errorCode + ")";
    }

    public Long getExpiredTimestamp() {
        return Long.valueOf(this.expiredTimestamp);
    }

    /**
     * Seconds left before expiry, compared against the current clock in epoch seconds; it becomes
     * negative once the number has expired.
     */
    public long getRemainingSeconds() {
        return this.expiredTimestamp - (System.currentTimeMillis() / 1000);
    }

    public String getId() {
        return this.id;
    }

    public String getNumber() {
        return this.number;
    }

    /**
     * Narrows the long to an int, so values above Integer.MAX_VALUE wrap around.
     */
    public int getMaxExpiresInInt() {
        return (int) this.maxExpiresIn;
    }

    /**
     * When the server issued the number, in milliseconds: its lifetime before it expires.
     */
    public long getServerTimeMillisGot() {
        // Expiry minus lifetime is the issue time in epoch seconds, scaled to milliseconds. For
        // example, expiredTimestamp 1060 and maxExpiresIn 60 give 1000 * 1000 = 1,000,000.
        return (this.expiredTimestamp - this.maxExpiresIn) * 1000;
    }

    public long getMaxExpiresIn() {
        return this.maxExpiresIn;
    }

    public OneTimeLoginNumberManager.OneTimeNumberResponseStat getStat() {
        return this.stat;
    }

    public boolean isNotValid() {
        return !isValid();
    }

    public boolean isValid() {
        // Despite its name, this holds epoch seconds, the same unit as expiredTimestamp.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Valid only with SUCCESS status, a positive lifetime and a clock not past expiry. The
        // expiry second itself still counts as valid.
        if (this.stat != OneTimeLoginNumberManager.OneTimeNumberResponseStat.SUCCESS || currentTimeMillis > this.expiredTimestamp || this.maxExpiresIn <= 0) {
            return false;
        }
        return true;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExpiredTimestamp(long expiredTimestamp) {
        this.expiredTimestamp = expiredTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxExpiresIn(long expires_in) {
        this.maxExpiresIn = expires_in;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStat(OneTimeLoginNumberManager.OneTimeNumberResponseStat stat) {
        this.stat = stat;
    }

    public OneTimeLoginNumber(String raw) {
        OneTimeLoginNumberManager.OneTimeNumberResponseStat oneTimeNumberResponseStat;
        long expiresIn;

        // Defaults are set first, so every early return or caught failure below leaves placeholder
        // values.
        reset();
        String[] parts = raw.split("\\|");
        // Fewer than seven pipe parts means the text is treated as a JSON server response; an
        // empty string returns with the defaults.
        if (parts == null || parts.length < 7) {
            if (raw.length() <= 0) {
                return;
            }
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d("OneTimeLoginNumber", "OTN Server response : " + raw);
            }
            try {
                JSONObject jsonObject = new JSONObject(raw);
                try {
                    // A missing stat gives FAIL. An unknown stat text makes fromString throw
                    // IllegalArgumentException, which falls to the outer catch and leaves the
                    // defaults in place.
                    oneTimeNumberResponseStat = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString((String) jsonObject.get("stat"));
                } catch (JSONException e) {
                    oneTimeNumberResponseStat = OneTimeLoginNumberManager.OneTimeNumberResponseStat.FAIL;
                }
                this.stat = oneTimeNumberResponseStat;
                this.number = getJsonString(jsonObject, "number");
                String jsonString = getJsonString(jsonObject, "expires_in");
                try {
                    // expires_in is read as text. Missing or non-numeric text falls back to a
                    // 60-second lifetime.
                    expiresIn = (long) Integer.parseInt(jsonString);
                } catch (Exception e) {
                    expiresIn = 60;
                }
                this.maxExpiresIn = expiresIn;
                // Expiry is now plus the lifetime. For example, expires_in 120 at epoch second
                // 1000 gives expiredTimestamp 1120.
                this.expiredTimestamp = (System.currentTimeMillis() / 1000) + this.maxExpiresIn;
                this.id = getJsonString(jsonObject, "id");
                this.desc = getJsonString(jsonObject, "desc");
                this.errorCode = parseCode(jsonObject);
            } catch (Exception e) {
                NidLog.w("OneTimeLoginNumber", e);
            }
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d("OneTimeLoginNumber", "[dump] " + toString());
            }
            return;
        }
        // Pipe format: stat, number, expiry, lifetime, id, desc, code. An unknown stat text makes
        // fromString throw out of this constructor.
        this.stat = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(parts[0]);
        this.number = parts[1];
        // If any of the three numbers fails to parse, all three are replaced: expiry becomes now,
        // lifetime 33 and errorCode -1.
        try {
            this.expiredTimestamp = Long.valueOf(parts[2]);
            this.maxExpiresIn = Long.valueOf(parts[3]);
            this.errorCode = Integer.valueOf(parts[6]);
        } catch (Exception e) {
            this.expiredTimestamp = System.currentTimeMillis() / 1000;
            this.maxExpiresIn = 33;
            this.errorCode = -1;
        }
        this.id = parts[4];
        this.desc = parts[5];
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the stat comes last, as its
     * text value.
     */
    public OneTimeLoginNumber(Parcel parcel) {
        this.number = parcel.readString();
        this.expiredTimestamp = parcel.readLong();
        this.maxExpiresIn = parcel.readLong();
        this.id = parcel.readString();
        this.desc = parcel.readString();
        this.errorCode = parcel.readInt();
        this.stat = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(parcel.readString());
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "stat:" + this.stat.name() + ",num:" + this.number + ",expiredtimestamp:" + this.expiredTimestamp + ",max_expires_in:" + this.maxExpiresIn + ",id:" + this.id + ",desc:" + this.desc + ",errorCode:" + this.errorCode;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.number);
        parcel.writeLong(this.expiredTimestamp);
        parcel.writeLong(this.maxExpiresIn);
        parcel.writeString(this.id);
        parcel.writeString(this.desc);
        parcel.writeInt(this.errorCode);
        // The stat is stored as its value text and turned back into the enum through fromString on
        // read.
        parcel.writeString(this.stat.getValue());
    }
}
