/*
 * Keeps login IDs as platform accounts of one fixed type and stores each ID's token, token secret,
 * validity flag, timestamps and FIDO/OTP values as string user data on those accounts. Every read
 * goes through getUserData and every write through setUserDataRetry, which both retry against the
 * shared static AccountManager, so init must run before any other method. Most setters only write
 * when the ID is already one of these accounts (isSharedLoginId). Other checks compare the
 * authenticator packages installed on the device with this app's own signatures and install
 * location.
 */
package com.naver.login.core.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.naver.login.core.util.TimeUtil;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.crypt.HashUsingSha;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.navercorp.nid.login.api.model.LoginResult;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@Keep
public class NidAccountManager {
    private static final String TAG = "NidAccountManager";
    /**
     * Set once by init and shared by all methods; most calls dereference it directly and throw
     * NullPointerException if init has not run.
     */
    private static volatile AccountManager mAccountManager;

    private NidAccountManager() {}

    /**
     * Registers the account with no password, then writes its fields one at a time.
     * isSharedLoginId is checked before the account is added, so "key_token_created" is only
     * written when the ID did not already exist, and a re-login keeps the original creation time.
     */
    private static void addAccountOnManager(String id, String token, String secret) {
        Account account = new Account(id, AccountConstants.ACCOUNT_TYPE);
        boolean isSharedLoginId = isSharedLoginId(id);
        mAccountManager.addAccountExplicitly(account, null, null);
        setUserDataRetry(account, "key_token", token);
        setUserDataRetry(account, "key_tokensecret", secret);
        setUserDataRetry(account, "key_tokenvalid", "valid");
        setUserDataRetry(account, "key_token_changed", TimeUtil.getCurrentTime());
        if (!isSharedLoginId) {
            setUserDataRetry(account, "key_token_created", TimeUtil.getCurrentTime());
        }
    }

    /**
     * Returns 0 when the list cannot be read, for example after a SecurityException.
     */
    public static int getAccountCount() {
        return getAccountList() != null ? getAccountList().size() : 0;
    }

    /**
     * Keeps only accounts of this module's type with a non-empty name. The type is compared
     * ignoring case. Returns null, not an empty list, when the platform returns no array or
     * refuses access.
     */
    public static ArrayList<String> getAccountList() {
        try {
            ArrayList<String> result = new ArrayList();
            Account[] accounts = mAccountManager.getAccounts();
            if (accounts == null) {
                return null;
            }
            for (Account account : accounts) {
                if (account.type.equalsIgnoreCase(AccountConstants.ACCOUNT_TYPE) && !TextUtils.isEmpty(account.name)) {
                    result.add(account.name);
                }
            }
            return result;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always returns a list, empty on failure, so callers need no null check. Only the first equal
     * entry is removed.
     */
    public static ArrayList<String> getAccountListWithoutTarget(String targetId) {
        ArrayList<String> accountList = getAccountList();
        if (accountList == null) {
            return new ArrayList<String>();
        }
        if (accountList.contains(targetId)) {
            accountList.remove(targetId);
        }
        return accountList;
    }

    /**
     * A null stored result makes the field access throw; the catch turns that into a null return.
     */
    private static String getAccountTypeFromLoginResult() {
        NLoginGlobalStatus.getPreferenceManager();
        LoginResult loginResult = LoginPreferenceManager.getLoginResult();
        try {
            if (loginResult.mAccountInfo != null) {
                return loginResult.mAccountInfo.mIdType;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns "" when no authenticator for this type is installed or its package cannot be looked
     * up.
     */
    public static String getAuthenticatorAppName(Context context) {
        String strPackageName = getAuthenticatorPackageName(context);
        if (TextUtils.isEmpty(strPackageName)) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(strPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "");
    }

    /**
     * Scans every registered authenticator type. If several declare this account type, the last
     * one wins. Returns "" when none does.
     */
    public static String getAuthenticatorPackageName(Context context) {
        String accountServicePkgName = "";
        for (AuthenticatorDescription authenticator : AccountManager.get(context).getAuthenticatorTypes()) {
            if (authenticator.type.equals(AccountConstants.ACCOUNT_TYPE)) {
                accountServicePkgName = authenticator.packageName;
            }
        }
        return accountServicePkgName;
    }

    public static String getFidoHashValue() {
        String effectiveId = NLoginManager.getEffectiveId();
        if (TextUtils.isEmpty(effectiveId)) {
            return null;
        }
        return getUserData(effectiveId, "key_fidohashvalue_naverapp");
    }

    /**
     * Returns null when there is no effective ID, no stored count, or a value that is not a
     * number, for example "x".
     */
    public static Integer getFidoSigningCnt() {
        String effectiveId = NLoginManager.getEffectiveId();
        if (TextUtils.isEmpty(effectiveId)) {
            return null;
        }
        String strSigningCnt = getUserData(effectiveId, "key_fidosigningcnt_naverapp");
        if (TextUtils.isEmpty(strSigningCnt)) {
            return null;
        }
        try {
            return Integer.valueOf(strSigningCnt);
        } catch (Exception e) {
            return null;
        }
    }

    private static String getHashedConfidentId(String loginId) {
        // The stored hash is only returned while "has_confident_id" reads "y"; otherwise the
        // result is null even if a hash exists.
        return hasConfidentId(loginId) ? getUserData(loginId, "confident_id") : null;
    }

    /**
     * Takes the largest parseable "timestamp_set_has_confident_id" across all accounts, in seconds
     * as written by setHasConfidentId. With stored values "100", missing and "250", the result is
     * 250. Unparseable values are skipped, and 0 means no account has one.
     */
    public static long getLastReqCheckConfidentIdTimestamp() {
        long timestamp = 0;
        ArrayList<String> accountList = getAccountList();
        if (accountList == null) {
            return timestamp;
        }
        Iterator it = accountList.iterator();
        while (it.hasNext()) {
            String strReqTime = getUserData((String) it.next(), "timestamp_set_has_confident_id");
            try {
                if (!TextUtils.isEmpty(strReqTime) && timestamp < Long.parseLong(strReqTime)) {
                    timestamp = Long.parseLong(strReqTime);
                }
            } catch (Exception e) {
            }
        }
        return timestamp;
    }

    /**
     * Unlike getAccountList, this is null-safe before init and applies no name filter.
     */
    public static Account[] getNaverAccountList() {
        if (mAccountManager != null) {
            return mAccountManager.getAccountsByType(AccountConstants.ACCOUNT_TYPE);
        }
        return null;
    }

    /**
     * Returns "" rather than null when the effective ID has no account.
     */
    public static String getNaverOtpHash() {
        String effectiveId = NLoginManager.getEffectiveId();
        return isSharedLoginId(effectiveId) ? getUserData(effectiveId, "key_naverotp_hash") : "";
    }

    /**
     * Returns the first account, in platform order, whose token is non-empty and not marked
     * "invalid", or null if there is none.
     */
    public static String getSSOAccountId() {
        Account[] accounts = getNaverAccountList();
        if (accounts == null) {
            return null;
        }
        int length = accounts.length;
        int i = 0;
        while (i < length) {
            Account account = accounts[i];
            if (!isValidToken(account.name)) {
                i++;
            } else {
                return account.name;
            }
        }
        return null;
    }

    public static String getToken(String loginId) {
        return getUserData(loginId, "key_token");
    }

    /** When the id's token was first kept (seconds since 1970, "key_token_created"); 0 when unknown. */
    public static long getTokenCreatedTimeStamp(String loginId) {
        try {
            return Long.parseLong(getUserData(loginId, "key_token_created"));
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getTokenSecret(String loginId) {
        return getUserData(loginId, "key_tokensecret");
    }

    /**
     * A missing key costs three reads with two 50 ms pauses and still returns null. Each pass
     * increments the counter only after a read that does not throw. Any exception from the
     * manager, including a null manager before init, ends the loop and returns what was read so
     * far.
     */
    public static String getUserData(String loginId, String key) {
        Account account = new Account(loginId, AccountConstants.ACCOUNT_TYPE);
        String retVal = null;
        int counter = 0;
        // Retry up to three times while the value reads back as null; stop on the first failure
        while (retVal == null && counter < 3) {
            try {
                if (counter > 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (Exception e) {
                    }
                }
                retVal = mAccountManager.getUserData(account, key);
                counter++;
            } catch (Exception e2) {
                e2.printStackTrace();
                break;
            }
        }
        return retVal;
    }

    /**
     * Matches the user ID ignoring case against every account on the device, of any type. The
     * token is then read under the matched account's own name.
     */
    public static String getValidOAuthTokenByNaverId(String userId) {
        Account[] accounts = mAccountManager.getAccounts();
        int length = accounts.length;
        int i = 0;
        while (i < length) {
            Account account = accounts[i];
            if (!account.name.equalsIgnoreCase(userId)) {
                i++;
            } else {
                return getUserData(account.name, "key_token");
            }
        }
        return null;
    }

    /**
     * True when at least one stored account has "has_confident_id" set to "y"; false when the list
     * is unavailable.
     */
    public static boolean hasConfidentId() {
        ArrayList<String> accountList = getAccountList();
        if (accountList == null) {
            return false;
        }
        Iterator it = accountList.iterator();
        while (it.hasNext()) {
            if (hasConfidentId((String) it.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The comparison ignores case, so "Y" also counts. A missing value counts as false.
     */
    public static boolean hasConfidentId(String loginId) {
        if ("y".equalsIgnoreCase(getUserData(loginId, "has_confident_id"))) {
            return true;
        }
        return false;
    }

    /**
     * A missing or unparseable count restarts at 1. Both the read and the write use the effective
     * ID, so nothing is stored when that ID has no account.
     */
    public static void increaseFidoSigningCnt() {
        Integer cnt = getFidoSigningCnt();
        setFidoSigningCnt(cnt == null ? Integer.valueOf(1) : Integer.valueOf(cnt.intValue() + 1));
    }

    /**
     * Only the first context is used. Later calls keep the existing manager.
     */
    public static void init(@NonNull Context context) {
        if (mAccountManager == null) {
            synchronized (NidAccountManager.class) {
                mAccountManager = AccountManager.get(context);
            }
        }
    }

    public static void initFidoSigningCnt() {
        setFidoSigningCnt(Integer.valueOf(0));
    }

    /**
     * Only flips the flag. Token and secret stay stored, so isValidToken and getSSOAccountId skip
     * this ID until setIdValid or a new login sets it back to "valid".
     */
    public static void invalidateToken(String loginId) {
        if (isSharedLoginId(loginId)) {
            setUserDataRetry(new Account(loginId, AccountConstants.ACCOUNT_TYPE), "key_tokenvalid", "invalid");
        }
    }

    /**
     * The limit is three accounts of this type. An unreadable list counts as 0 here, so adding is
     * still allowed.
     */
    public static boolean isAbleAddingSimpleLoginAccount(Context context) {
        try {
            return getAccountCount() < 3;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Adding is allowed while fewer than three accounts exist, when the ID already has an account
     * (re-login replaces it), or when another account's stored confident-ID hash equals the hash
     * of this ID. Example: with three accounts stored and an unknown ID with no matching hash, the
     * result is false.
     */
    public static boolean isAbleAddingSimpleLoginAccount(Context context, String id) {
        try {
            if (getAccountCount() < 3 || isSharedLoginId(id) || isExistConfidentId(context, id)) {
                return true;
            }
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Looks for installed authenticator services and identifies two known service classes by their
     * text. Such a service only counts if its package passes isOnInternalMem and shares a signing
     * certificate with this app.
     */
    public static boolean isAnyAuthenticatorOnInternalMem(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(new Intent("android.accounts.AccountAuthenticator"), 128)) {
            String packageName = info.serviceInfo.packageName;
            if (info.toString().contains("com.nhn.android.login.account.AuthenticationService") && isOnInternalMem(context, packageName) && verifySignature(context, packageName)) {
                return true;
            }
            if (info.toString().contains("com.naver.login.core.account.NaverAuthenticationService") && isOnInternalMem(context, packageName) && verifySignature(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the candidate ID the same way setHasConfidentId hashes its source and compares it
     * with each account's stored hash. Accounts whose "has_confident_id" is not "y" are skipped
     * because getHashedConfidentId returns null for them.
     */
    private static boolean isExistConfidentId(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Account[] accounts = getNaverAccountList();
        String strTarget = makeHashedConfidentId(context, id);
        if (accounts == null) {
            return false;
        }
        int length = accounts.length;
        int i = 0;
        while (i < length) {
            String tmp = getHashedConfidentId(accounts[i].name);
            if (TextUtils.isEmpty(tmp) || !tmp.equals(strTarget)) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the saved login result's account-info ID type is exactly "NG".
     */
    public static boolean isGroupId() {
        if ("NG".equals(getAccountTypeFromLoginResult())) {
            return true;
        }
        return false;
    }

    /**
     * An empty ID counts as invalid. Unlike isValidToken, the "invalid" comparison here is
     * case-sensitive and a missing token is not checked.
     */
    public static boolean isInvalidToken(String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            return true;
        }
        String isValidString = getUserData(loginId, "key_tokenvalid");
        if (isValidString != null && isValidString.equals("invalid")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the flag bit is clear. An unknown package or any lookup failure returns
     * false.
     */
    public static boolean isOnInternalMem(Context context, String authPkg) {
        try {
            // 0x40000: the application is installed on external storage
            boolean isInternalMem = (context.getPackageManager().getApplicationInfo(authPkg, 0).flags & 262144) > 0;
            if (!isInternalMem) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Exact, case-sensitive name match against this type's accounts. Empty input, or a manager
     * before init, yields false.
     */
    public static boolean isSharedLoginId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Account[] accounts = getNaverAccountList();
        if (accounts == null) {
            return false;
        }
        int length = accounts.length;
        int i = 0;
        while (i < length) {
            Account account = accounts[i];
            if (!account.name.equals(id)) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The dummy account only probes whether this app may read the authenticator's user data. A
     * SecurityException means access is denied; when the context is an Activity, a toast naming
     * the authenticator app is shown on the UI thread.
     */
    public static boolean isSimpleLoginVerified(final Context context) {
        try {
            AccountManager.get(context).getUserData(new Account("test", AccountConstants.ACCOUNT_TYPE), "key_token");
            return true;
        } catch (SecurityException e) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(context, String.format(context.getString(R.string.nid_simple_id_security_exception), new Object[]{NidAccountManager.getAuthenticatorAppName(context)}), 1).show();
                    }
                });
            }
            return false;
        }
    }

    /**
     * Needs a non-empty token, and the validity flag must not equal "invalid" in any case. A
     * missing flag therefore counts as valid.
     */
    public static boolean isValidToken(String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            return false;
        }
        if (TextUtils.isEmpty(getToken(loginId))) {
            return false;
        }
        String isValidString = getUserData(loginId, "key_tokenvalid");
        if (!"invalid".equalsIgnoreCase(isValidString)) {
            return true;
        }
        return false;
    }

    /**
     * The context parameter is unused; the result depends only on the ID's hash.
     */
    private static String makeHashedConfidentId(Context context, String id) {
        return HashUsingSha.hash(id);
    }

    public static void removeAccount(Activity activity, String loginId, boolean isWaitRemoveAccountResponse) {
        removeAccount(activity, loginId, isWaitRemoveAccountResponse, null, null, null);
    }

    /**
     * When the authenticator is the package named here and its version code is below 475, the
     * legacy remove request is sent first. It uses the token and secret, which are read before the
     * account is deleted. Below API 22 the older removeAccount with a Boolean callback is used;
     * otherwise the Activity-based variant with a Bundle callback. When waiting is requested,
     * getResult blocks the calling thread and its errors are ignored.
     */
    public static void removeAccount(Activity activity, String loginId, boolean isWaitRemoveAccountResponse, AccountManagerCallback<Boolean> callback, AccountManagerCallback<Bundle> callback2, Handler handler) {
        if ("com.nhn.android.search".equalsIgnoreCase(getAuthenticatorPackageName(activity))) {
            try {
                if (activity.getPackageManager().getPackageInfo("com.nhn.android.search", 0).versionCode < 475) {
                    NaverLoginConnection.removeLegacyAccount(activity, loginId, getToken(loginId), getTokenSecret(loginId), isWaitRemoveAccountResponse, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (!LoginDefine.DEBUG) {
                    e.toString();
                    e.getMessage();
                }
            }
        }
        Account account = new Account(loginId, AccountConstants.ACCOUNT_TYPE);
        if (Build.VERSION.SDK_INT < 22) {
            AccountManagerFuture<Boolean> future = mAccountManager.removeAccount(account, callback, handler);
            if (isWaitRemoveAccountResponse) {
                try {
                    future.getResult();
                } catch (Exception e2) {
                }
            }
        } else {
            AccountManagerFuture<Bundle> future2 = mAccountManager.removeAccount(account, activity, callback2, handler);
            if (isWaitRemoveAccountResponse) {
                try {
                    future2.getResult();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * A non-Activity context makes the cast throw, and the account is then written on the calling
     * thread. For an Activity the write is posted to the UI thread, and the 100 ms sleep gives it
     * time to finish. The return value only reflects the input checks, not whether the write took
     * effect.
     */
    public static boolean setAccountOnManager(Context context, final String id, final String token, final String secret) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            return false;
        }
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    NidAccountManager.addAccountOnManager(id, token, secret);
                }
            });
        } catch (Exception e) {
            addAccountOnManager(id, token, secret);
        }
        try {
            Thread.sleep(100);
        } catch (Exception e2) {
        }
        if (LoginDefine.DEBUG) {
            getToken(id);
            getTokenSecret(id);
        }
        return true;
    }

    /**
     * Storing a new hash also resets the signing count to 0, so the count always refers to the
     * current hash.
     */
    public static void setFidoHashValue(String fidoHashValue) {
        String effectiveId = NLoginManager.getEffectiveId();
        if (isSharedLoginId(effectiveId)) {
            setUserDataRetry(new Account(effectiveId, AccountConstants.ACCOUNT_TYPE), "key_fidohashvalue_naverapp", fidoHashValue);
            initFidoSigningCnt();
        }
    }

    /**
     * A null count would be stored as the string "null", which getFidoSigningCnt then reads back
     * as null.
     */
    private static void setFidoSigningCnt(Integer fidoSigningCnt) {
        String effectiveId = NLoginManager.getEffectiveId();
        if (isSharedLoginId(effectiveId)) {
            setUserDataRetry(new Account(effectiveId, AccountConstants.ACCOUNT_TYPE), "key_fidosigningcnt_naverapp", String.valueOf(fidoSigningCnt));
        }
    }

    /**
     * Nothing is written for IDs without an account. The request timestamp is stored in seconds.
     * The source is stored only as a hash, and an empty source leaves any earlier hash in place.
     */
    public static void setHasConfidentId(Context context, String loginId, boolean hasId, String source, boolean isUpdateReqTimestamp) {
        Account targetAccount = new Account(loginId, AccountConstants.ACCOUNT_TYPE);
        if (isSharedLoginId(loginId)) {
            if (isUpdateReqTimestamp) {
                setUserDataRetry(targetAccount, "timestamp_set_has_confident_id", String.valueOf(System.currentTimeMillis() / 1000));
            }
            setUserDataRetry(targetAccount, "has_confident_id", hasId ? "y" : "n");
            if (!TextUtils.isEmpty(source)) {
                setUserDataRetry(targetAccount, "confident_id", makeHashedConfidentId(context, source));
            }
        }
    }

    /**
     * Each key is a login ID; a value of "y" in any case sets the flag, and anything else,
     * including null, stores "n". The request timestamp is always refreshed and the stored hash is
     * left alone.
     */
    public static void setHasConfidentId(Context context, HashMap<String, String> informList) {
        if (informList != null) {
            for (String loginId : informList.keySet()) {
                setHasConfidentId(context, loginId, "y".equalsIgnoreCase(informList.get(loginId)), null, true);
            }
        }
    }

    public static void setIdValid(String loginId) {
        Account targetAccount = new Account(loginId, AccountConstants.ACCOUNT_TYPE);
        if (isSharedLoginId(loginId)) {
            setUserDataRetry(targetAccount, "key_tokenvalid", "valid");
        }
    }

    public static void setNaverOtpHash(String naverOtpHash) {
        String effectiveId = NLoginManager.getEffectiveId();
        if (isSharedLoginId(effectiveId)) {
            setUserDataRetry(new Account(effectiveId, AccountConstants.ACCOUNT_TYPE), "key_naverotp_hash", naverOtpHash);
        }
    }

    /**
     * A null account, empty key or empty value is silently ignored, so a key cannot be cleared
     * through this method. If all three read-backs differ, the method gives up without reporting
     * it.
     */
    private static void setUserDataRetry(Account account, String key, String value) {
        if (account == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Write, then read back; retry up to three times until the stored value matches
        for (int i = 0; i < 3; i++) {
            mAccountManager.setUserData(account, key, value);
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
            String strFactor = mAccountManager.getUserData(account, key);
            if (value.equals(strFactor)) {
                return;
            }
        }
    }

    /**
     * Returns true as soon as any certificate of this app equals any certificate of the other
     * package. Unknown packages, missing signature arrays or any other error return false.
     */
    private static boolean verifySignature(Context context, String otherPkgName) {
        String thisPkgName = context.getPackageName();
        PackageInfo sF;
        PackageInfo sO;
        try {
            sF = context.getPackageManager().getPackageInfo(thisPkgName, 64);
            sO = context.getPackageManager().getPackageInfo(otherPkgName, 64);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        try {
            for (int i = 0; i < sF.signatures.length; i++) {
                for (int j = 0; j < sO.signatures.length; j++) {
                    if (LoginDefine.DEBUG) {
                        sF.signatures[i].toCharsString();
                        sO.signatures[j].toCharsString();
                    }
                    if (sF.signatures[i].equals(sO.signatures[j])) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }
}
