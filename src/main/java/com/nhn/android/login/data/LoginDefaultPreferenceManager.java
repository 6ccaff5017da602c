/*
 * Stores and reads login settings in Android SharedPreferences through the PREF_KEY enum, where
 * each constant pairs a key string with a value type, and legacy constants also name a file of
 * their own. Building a LoginDefaultPreferenceManager with a non-null Context fills the static
 * context and preferences fields. The enum's public methods then rely on those fields, so such an
 * object must be built before any read, save, remove or clear. Each public call picks the file
 * first. It then goes through readValue, writeValue or removeValue, which switch on the stored
 * type name to choose the matching getter or putter. Those helpers turn failures into null or
 * false instead of throwing.
 */
package com.nhn.android.login.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.nhn.android.login.LoginDefine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class LoginDefaultPreferenceManager {
	
	private static final String logTag = LoginDefaultPreferenceManager.class.getSimpleName();
	
	/**
	 * Shared by every instance and by PREF_KEY. It is assigned by a constructor call only while
	 * preferences is still null, and the enum uses it to open every file other than the default
	 * one.
	 */
	public static Context context = null;
	/**
	 * The default file "NaverLoginPreferenceData". It stays null until a constructor gets a
	 * non-null Context; after that, every key with scope 530 reads and writes here.
	 */
	public static SharedPreferences preferences = null;
	
	
	
	
	
	/**
	 * Once preferences is set, later calls leave both static fields alone, so the first non-null
	 * Context passed in is the one kept. A null Context is stored but leaves preferences null, so
	 * the next construction tries again.
	 */
	public LoginDefaultPreferenceManager(Context pContext) {
		if(preferences == null) {
			context = pContext;
			
			if(context == null) {
				return;
			}
			
			if(preferences == null) {
				preferences = context.getSharedPreferences("NaverLoginPreferenceData", Context.MODE_PRIVATE);
			}
			
			// preferences 버전정보 키값을 가져온다
			int preferenceDataVersion = (Integer)PREF_KEY.PREF_DATA_VERSION.read();
		}
	} 
	
	
	public static String getLogTag() {
		return logTag;
	}
	
	
	
	
	
	
	
	////////////////////////////////////////////////////////////////////////////////
	// Begin Preference management
	
	/*
	 * Preferences 값들은 enum에서 키값(스트링)으로 관리한다
	 */
	public static enum PREF_KEY {
		
		/*
		 * BEGIN keys kept in the default preferences file
		 */
		
		// BEGIN 공통 정보
		PREF_DATA_VERSION("PREF_DATA_VERSION", int.class),
		
		
		// BEGIN 로그인 세션 관련 정보
		LAST_TRY_LOGIN_ID("TRY_LOGIN_ID", String.class),		// 최근 로그인 시도한 NaverID
		LAST_TRY_LOGIN_ENCPW("TRY_LOGIN_ENCPW", String.class),	// 최근 로그인 시도한 NaverPW의 암호화된 값
		
		LAST_TRY_LOGIN_TYPE("TRY_LOGIN_TYPE", LoginType.class),	// 최근 로그인 타입
		LAST_LOGIN_FAILED("TRY_LOGIN_FAIL", LoginFailType.class),
		
		LAST_TRY_SIMPLE_ID("UI_LAST_TRY_SIMPLE_ID", String.class),
		LAST_SUCCESS_SIMPLE_ID("UI_LAST_SUCCESS_SIMPLE_ID", String.class),
		
		LAST_LOGIN_SUCCESS_ID("LAST_LOGIN_SUCCESS_ID", String.class),
		LAST_LOGIN_SUCCESS_TIMESTAMP("LAST_LOGIN_SUCCESS_TIMESTAMP", long.class),
		LAST_LOGOUT_TIMESTAMP("LAST_LOGOUT_TIMESTAMP", long.class),
		TIME_GAP("TIME_GAP", long.class),
		
		// END 로그인 세션 관련 정보
		
		
		
		// BEGIN 인증정보 관련 정보
		LAST_REQ_REFRESH_TIME("LAST_REQ_REFRESH_TIME", long.class),
		LAST_REQ_CHECK_CONFIDENT_ID("LAST_REQ_CHECK_CONFIDENT_ID", long.class),
		
		/**
		 * The WITHOUT_GSON_ prefix on these two keys makes writeValue and readValue use the
		 * classes' own string form rather than Gson JSON.
		 */
		ACCOUNT_INFO("WITHOUT_GSON_ACCOUNT_INFO", LoginResult.AccountInfo.class),			// 계정 정보
		LOGIN_RESULT_INFO("WITHOUT_GSON_LOGIN_RESULT_INFO", LoginResult.LoginResultInfo.class),	// 로그인 결과 정보
		
		// RSA key
		RSAKEY_NAME("RSAKEY_NAME", String.class),
		RSAKEY_E_VALUE("RSAKEY_E_VALUE", String.class),
		RSAKEY_N_VALUE("RSAKEY_N_VALUE", String.class),
		RSAKEY_ISSUETIME("RSAKEY_ISSUETIME", long.class),
		
		// END 인증정보 관련 정보
		
		OTN("OTN", OneTimeLoginNumber.class),		// 원타임넘버 정보
		OTP_IMEI_REGISTED("OTP_IMEI_REGISTED", String.class),
		
		UI_STAY_OTN_IN_CHECKED("UI_STAY_OTN_IN_CHECKED", boolean.class),
		
		NEED_SSO_LOGIN("NEED_SSO_LOGIN", boolean.class),
		
		KEY_SENDING_NOW("KEY_SENDING_NOW", String.class),
		KEY_SENDING_DONE("KEY_SENDING_DONE", String.class),
		
		SNSLOGIN_LAST_TRY_SNSNAME("SNSLOGIN_LAST_TRY_SNSNAME", String.class),	// 최근 시도한 SNS 로그인 이름
		SNSLOGIN_LAST_TRY_SNSTOKEN("SNSLOGIN_LAST_TRY_SNSTOKEN", String.class),// 최근 시도한 SNS 로그인 토큰
		SNSLOGIN_LAST_TRY_SNSID("SNSLOGIN_LAST_TRY_SNSID", String.class),		// 최근 시도한 SNS 로그인 ID
		SNSLOGIN_WECHAT_TOKEN("SNSLOGIN_WECHAT_TOKEN", String.class),			// WECHAT access token
		
		SNSLOGIN_LINE_FAILED_CNT("SNSLOGIN_LINE_FAILED_CNT", int.class),		// Line 로그인 실패 횟수
		SNSLOGIN_FACEBOOK_FAILED_CNT("SNSLOGIN_FACEBOOK_FAILED_CNT", int.class),// Facebook 로그인 실패 횟수
		SNSLOGIN_WEIBO_FAILED_CNT("SNSLOGIN_WEIBO_FAILED_CNT", int.class),		// Weibo 로그인 실패 횟수
		SNSLOGIN_WECHAT_FAILED_CNT("SNSLOGIN_WECHAT_FAILED_CNT", int.class),	// WeChat 로그인 실패 횟수
		
		FIDO_REG_CNT("FIDO_REG_CNT", int.class),
		
		NAVER_APP_FCM_DEVICE_TOKEN("NAVER_APP_FCM_DEVICE_TOKEN", String.class),
				
		NAVER_SIGN_REGISTER_COUNT("NAVER_SIGN_REGISTER_COUNT", int.class),
		NAVER_SIGN_SIGNING_COUNT("NAVER_SIGN_SIGNING_COUNT", int.class),
		NAVER_SIGN_UUID("NAVER_SIGN_UUID", String.class),
		NAVER_SIGN_KEYGUARD_ID("NAVER_SIGN_KEYGUARD_ID", String.class),
		NAVER_SIGN_BIOMETRIC_ID("NAVER_SIGN_BIOMETRIC_ID", String.class),
		/*
		 * END keys kept in the default preferences file
		 */
		
		
		
		
		
		
		
		/*
		 * BEGIN legacy keys; each names its own preferences file
		 */
		
		VER_516_UI_LAST_ID_EDITVIEW_TEXT("NaverLoginPreferenceData", "UI_LAST_ID_EDITVIEW_TEXT", String.class),
		
		/**
		 * Uses the same key name as LAST_REQ_REFRESH_TIME, in the same file name the constructor
		 * opens, but typed as String. Reading a key stored with the other type makes the getter
		 * throw ClassCastException, which readValue swallows, returning null.
		 */
		VER_510_LAST_REQ_REFRESH_TIME("NaverLoginPreferenceData", "LAST_REQ_REFRESH_TIME", String.class),
		
		VER_503_UI_AUTO_LOGIN_CHECKED("NaverLoginPreferenceData", "UI_AUTO_LOGIN_CHECKED", boolean.class),			// 자동로그인 체크여부
		VER_503_UI_SIMPLE_LOGIN_CHECKED("NaverLoginPreferenceData", "UI_SIMPLE_LOGIN_CHECKED", boolean.class),
		
		VER_500_AUTO("NaverLoginPreferenceData", "AUTO", String.class),
		/**
		 * No WITHOUT_GSON_ prefix here, so this value goes through toJson on save and parseJson on
		 * read.
		 */
		VER_500_ACCOUNT_INFO("NaverLoginPreferenceData", "ACCOUNT_INFO", LoginResult.AccountInfo.class),			// 계정 정보
		VER_500_LOGIN_RESULT_INFO("NaverLoginPreferenceData", "LOGIN_RESULT_INFO", LoginResult.LoginResultInfo.class),// 로그인 결과 정보
		
		// BEGIN Build.DEVICE 와 쿠키정보
		VER_0_COOKIE("null", "keyLoginCookie", String.class),
		
		/**
		 * These files are named by Build.DEVICE, so the file name depends on the device model.
		 */
		VER_0_TRY_LOGIN_ID(Build.DEVICE, "kKeyLastLoginedIdentify", String.class),
		VER_0_TRY_LOGIN_ID_OLD(Build.DEVICE, "kKeyLoginIdentify", String.class),
		VER_0_TRY_LOGIN_PW_OLD(Build.DEVICE, "kKeyLoginPassword", String.class),
		VER_0_TRY_LOGIN_ID_AUTO(Build.DEVICE, "kKeyLoginID", String.class),
		VER_0_TRY_LOGIN_PW(Build.DEVICE, "kKeyLoginPW", String.class),
		VER_0_LAST_LOGIN_SUCCESS(Build.DEVICE, "kKeyLoginSuccess", boolean.class),
		VER_0_AUTO_LOGIN_CHECKED(Build.DEVICE, "kKeyAutoLogin", boolean.class),		// 자동로그인 체크여부
		// END Build.Device 와 쿠키정보
		
		VER_0_SIMPLE_LOGIN_CHECKED("keyLastLogin_" + LoginDefine.LAST_LOGIN_PREF_SUFFIX, "keySimpleCheck", boolean.class),
		
		VER_0_LAST_LOGIN_TYPE("keyLastLogin_" + LoginDefine.LAST_LOGIN_PREF_SUFFIX, "keyLoginType", String.class),
		
		
		VER_0_OTN_EXPIRED_TIME("LoingPreferenceData_OTLN", "kKeyOtlnExpiredTimestamp", long.class),
		VER_0_OTN_ID("LoingPreferenceData_OTLN", "kKeyOtlnId", String.class),
		VER_0_OTN_NUMBER("LoingPreferenceData_OTLN", "kKeyOtlnNumber", String.class),
		
		VER_0_OTN_NOMORE_HELPPAGE("LoingPreferenceData_OneTimeLoginNum", "kKeyOneTimeLogin_HelpPageShow", boolean.class),
		
		VER_0_RSAKEY_NAME("LoingPreferenceData_RSAKey", "RSAKEY_NAME", String.class),
		VER_0_RSAKEY_E_VALUE("LoingPreferenceData_RSAKey", "RSAKEY_E_VALUE", String.class),
		VER_0_RSAKEY_N_VALUE("LoingPreferenceData_RSAKey", "RSAKEY_N_VALUE", String.class),
		VER_0_RSAKEY_ISSUETIME("LoingPreferenceData_RSAKey", "RSAKEY_ISSUETIME", long.class),
		
		// %s in these file names is filled in by readFor() / removeFor()
		VER_0_TRY_LOGIN_TYPE("key_" + Build.DEVICE + "_%s", "kKeyLoginType", String.class),
		
		VER_0_MENUAL_ID("key_manual_" + Build.DEVICE + "_%s", "kManualLoginID", String.class),
		VER_0_MENUAL_PW("key_manual_" + Build.DEVICE + "_%s", "kManualLoginPW", String.class),
		
		/**
		 * For example, removeFor("abc") or readFor("abc") opens the file "OtpAuto_abc".
		 */
		VER_0_AUTO("OtpAuto_%s", "OtpAutoValue", String.class),
		/*
		 * END legacy keys
		 */
		
		
		
		;
		
		
		
		
		// BEGIN member variables
		
		// 530: default preferences file, 0: the file named by fileName
		private int scope;
		/**
		 * Null for keys built with the two-argument-less constructor. For legacy keys it is a file
		 * name, and for some it is a String.format pattern.
		 */
		private String fileName = null;
		private String key = null;
		
		/**
		 * Canonical name of the value class, such as "int" or "java.lang.String". Every read and
		 * write compares it with class names to choose the getter or putter.
		 */
		private String typeName = null;
		
		// END member variables
		
		
		
		
		
		// BEGIN constructor
		PREF_KEY(String pKey, Class pType) {
			// Keys from this constructor live in the default file held in the static preferences
			// field.
			scope = 530;
			key = pKey;
			typeName = pType.getCanonicalName();
		}
		
		/**
		 * scope is not set here, so it keeps the int default 0. As a result, save, read, remove
		 * and clear open the file named by fileName instead.
		 */
		PREF_KEY(String fromOldVersionFilename, String fromOldVersionKey, Class pType) {
			fileName = fromOldVersionFilename;
			key = fromOldVersionKey;
			typeName = pType.getCanonicalName();
		}
		// END constructor
		
		
		
		
		
		private boolean removeValue(SharedPreferences pPrefs) {
			// Removes only this key. Returns the commit result, or false when there are no prefs,
			// no editor, or an exception is thrown.
			if(pPrefs == null) {
				return false;
			}
			
			Editor pEditor = pPrefs.edit();
			if(pEditor == null) {
				return false;
			}
			
			try {
				pEditor.remove(key);
				return pEditor.commit();
			} catch(Exception e) {
			}
			return false;
		}// end 'private boolean removeValue(SharedPreferences pPrefs)'

		
		
		
		
		/*
		 * Writes the value to the given preferences according to the key's type
		 * @return boolean
		 * */
		private boolean writeValue(SharedPreferences pPrefs, Object pValue) {
			if(pPrefs == null) {
				return false;
			}
			
			Editor pEditor = pPrefs.edit();
			if(pEditor == null) {
				return false;
			}
			
			try {
				// The putter is chosen by typeName, not by pValue's class. A value of the wrong
				// class throws in the cast, and so does a null for int, long or boolean (unboxing)
				// or for LoginType or LoginFailType (the member access). Either way the method
				// returns false without committing.
				if(typeName.equals(int.class.getCanonicalName())) {
					pEditor.putInt(key, (Integer)pValue);

					
				} else if(typeName.equals(long.class.getCanonicalName())) {
					pEditor.putLong(key, (Long)pValue);
					
					
				} else if(typeName.equals(String.class.getCanonicalName())) {
					pEditor.putString(key, (String)pValue);
					
					
				} else if(typeName.equals(boolean.class.getCanonicalName())) {
					pEditor.putBoolean(key, (Boolean)pValue);

					
					
					/*
					 * BEGIN native class instance
					 */
				} else if(typeName.equals(LoginType.class.getCanonicalName())) {
					pEditor.putString(key, ((LoginType)pValue).getValue());
					
					
				} else if(typeName.equals(LoginFailType.class.getCanonicalName())) {
					pEditor.putString(key, ((LoginFailType)pValue).code);
					
					
				} else if(typeName.equals(LoginResult.AccountInfo.class.getCanonicalName())) {
					// Example: ACCOUNT_INFO's key "WITHOUT_GSON_ACCOUNT_INFO" stores
					// toStringForSerialization(), or "" for null. VER_500_ACCOUNT_INFO's key
					// "ACCOUNT_INFO" stores Gson JSON instead.
					if(!key.startsWith("WITHOUT_GSON_")) {
						pEditor.putString(key, toJson((LoginResult.AccountInfo)pValue));
						
					} else {
						String tempValue = "";
						if(pValue != null) {
							tempValue = ((LoginResult.AccountInfo)pValue).toStringForSerialization();
						}
						pEditor.putString(key, tempValue);
					}
					
					
				} else if(typeName.equals(LoginResult.LoginResultInfo.class.getCanonicalName())) {
					if(!key.startsWith("WITHOUT_GSON_")) {
						pEditor.putString(key, toJson((LoginResult.LoginResultInfo)pValue));
						
					} else {
						String tempValue = "";
						if(pValue != null) {
							tempValue = ((LoginResult.LoginResultInfo)pValue).toStringForSerialization();
						}
						pEditor.putString(key, tempValue);
					}
					
					
				} else if(typeName.equals(OneTimeLoginNumber.class.getCanonicalName())) {
					String tempValue = "";
					if(pValue != null) {
						tempValue = ((OneTimeLoginNumber)pValue).toStringForSerialization();
					}
					pEditor.putString(key, tempValue);
					
					
				}
				/*
				 * END native class instance
				 */
				
				return pEditor.commit();
				
			} catch(Exception e) {
			} catch(Error e) {
			}
			// Reached only after an Exception or Error was thrown and swallowed above.
			return false;
		}// end 'private boolean writeValue(SharedPreferences pPrefs, Object pValue)'

		
		
		
		
		/**
		 * Returns null when pPrefs is null, when the stored value has a different type than
		 * typeName, or when a boolean key is missing. A missing int or long gives 0, and a missing
		 * String gives "".
		 */
		private Object readValue(SharedPreferences pPrefs) {
			
			Object outputValue = null;
			
			try {
				if(typeName.equals(int.class.getCanonicalName())) {
					outputValue = pPrefs.getInt(key, 0);
					
					
				} else if(typeName.equals(long.class.getCanonicalName())) {
					outputValue = pPrefs.getLong(key, 0);
					
					
				} else if(typeName.equals(String.class.getCanonicalName())) {
					outputValue = pPrefs.getString(key, "");
					
					
				} else if(typeName.equals(boolean.class.getCanonicalName())) {
					// a missing key yields both defaults; then no value is returned
					boolean test1 = pPrefs.getBoolean(key, true);
					boolean test2 = pPrefs.getBoolean(key, false);
					// Missing key: test1 is true and test2 is false, so the test fails and the
					// result stays null. Stored false: test1 is false, so false is returned.
					// Stored true: both are true, so true is returned.
					if(test1 != true || test2) {
						outputValue = test1;
					}
					
					
					/*
					 * BEGIN native class instance
					 */
				} else if(typeName.equals(LoginType.class.getCanonicalName())) {
					outputValue = LoginType.fromString(pPrefs.getString(key, null));
					
					
				} else if(typeName.equals(LoginFailType.class.getCanonicalName())) {
					outputValue = LoginFailType.parse(pPrefs.getString(key, null));
					
					
				} else if(typeName.equals(LoginResult.AccountInfo.class.getCanonicalName())) {
					String jsonString = pPrefs.getString(key, null);
					// An empty or missing string yields the mAccountInfo of a fresh LoginResult
					// rather than going through either parser.
					if(TextUtils.isEmpty(jsonString)) {
						outputValue = new LoginResult().mAccountInfo;
						
					} else {
						if(!key.startsWith("WITHOUT_GSON_")) {
							outputValue = parseJson(jsonString, LoginResult.AccountInfo.class);
						} else {
							LoginResult resultObject = new LoginResult();
							// AccountInfo is an inner class of LoginResult, so a LoginResult
							// instance is needed to build it from the stored string.
							outputValue = resultObject.new AccountInfo(jsonString);
						}
					}
					
					
				} else if(typeName.equals(LoginResult.LoginResultInfo.class.getCanonicalName())) {
					String jsonString = pPrefs.getString(key, null);
					if(TextUtils.isEmpty(jsonString)) {
						outputValue = new LoginResult().mLoginResultInfo;
						
					} else {
						if(!key.startsWith("WITHOUT_GSON_")) {
							outputValue = parseJson(jsonString, LoginResult.LoginResultInfo.class);
						} else {
							LoginResult resultObject = new LoginResult();
							outputValue = resultObject.new LoginResultInfo(jsonString);
						}
					}
					
					
				} else if(typeName.equals(OneTimeLoginNumber.class.getCanonicalName())) {
					String serializationValue = pPrefs.getString(key, null);
					// A missing or empty value gives a freshly built OneTimeLoginNumber rather
					// than null.
					if(TextUtils.isEmpty(serializationValue)) {
						outputValue = new OneTimeLoginNumber();
					} else {
						outputValue = new OneTimeLoginNumber(serializationValue);
					}
					
					
				}
				/*
				 * END native class instance
				 */
				
			} catch(Exception e) {
			} catch(Error e) {
			}
			
			return outputValue;
		}// end 'private Object readValue(SharedPreferences pPrefs)'
		
		
		
		
		
		
		////////////////////////////////////////////////////////////////////////////////
		
		
		
		// BEGIN JSON (Gson is loaded by reflection)

		private static Object parseJson(String pJSONValue, Class pClass) {
			try {
				// Gson is looked up by this class name at run time. If the class is absent, the
				// ClassNotFoundException is caught and null is returned.
				Class<?> cls = Class.forName("com.google.ngson.Gson");
				Constructor<?>[] constructors = cls.getDeclaredConstructors();
				Constructor<?> constructor = null;
				// The loop stops at the first constructor with no parameters. If none has an empty
				// parameter list, constructor keeps the last entry, and newInstance with no
				// arguments throws. An empty array leaves constructor null. Both cases end in
				// null.
				for (int i = 0; i < constructors.length; i++) {
					constructor = constructors[i];
					if (constructor.getGenericParameterTypes().length == 0)
						break;
				}
				Object gson = constructor.newInstance();
				Method method = cls.getMethod("fromJson", new Class[] { String.class, Class.class });
				if (method != null) {
					Object obj = method.invoke(gson, new Object[] { pJSONValue, pClass });
					return obj;
				}
			} catch (Exception e) {
				if(LoginDefine.DEBUG) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		/**
		 * Uses the same reflective lookup as parseJson. On any failure it returns "", which
		 * writeValue then stores as the value.
		 */
		private static String toJson(Object findObject) {
			try {
				Class<?> cls = Class.forName("com.google.ngson.Gson");
				Constructor<?>[] constructors = cls.getDeclaredConstructors();
				Constructor<?> constructor = null;
				for (int i = 0; i < constructors.length; i++) {
					constructor = constructors[i];
					if (constructor.getGenericParameterTypes().length == 0)
						break;
				}
				Object gson = constructor.newInstance();
				Method method = cls.getMethod("toJson", new Class[] { Object.class });
				if (method != null) {
					return (String) method.invoke(gson, new Object[] { findObject });
				}
			} catch (Exception e) {
				if(LoginDefine.DEBUG) {
					e.printStackTrace();
				}
			}
			return "";
		}
		// END JSON
		
		
		
		public final void clear() {
			// Only legacy keys (scope 0) act here; for default-file keys this does nothing. This
			// key's own value gates the clear: null or an empty String leaves the file untouched,
			// while a stored 0 for int or long still counts as present.
			if(scope == 0) {
				SharedPreferences pPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
				
				// Read legacy value
				Object legacyValue = readValue(pPrefs);
				if(legacyValue == null) {
					return;
				}
				if(legacyValue instanceof String) {
					String valueStr = (String)legacyValue;
					if(TextUtils.isEmpty(valueStr)) {
						return;
					}
				}
				
				// 해당 파일 전체를 지운다
				Editor pEditor = pPrefs.edit();
				// Clears every key in the file named by fileName, not only this key. For keys
				// whose fileName is "NaverLoginPreferenceData", that is the same file name the
				// constructor opens.
				pEditor.clear();
				pEditor.commit();
			}
			
		}// end 'public final void clear()'
		
		
		
		public final boolean save(Object pValue) {
			
			SharedPreferences pPrefs = null;
			// Uses the same scope rule as read and remove, so a value saved here is read back from
			// the same file.
			if(scope == 0) {
				pPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			} else {
				pPrefs = preferences;
			}
			
			boolean result = false;
			int touches = 0;
			// Makes up to three writes, with a 50 ms sleep before the second and third. For
			// example, fail, fail, succeed returns true after two sleeps, while three failures
			// return false.
			while(!result && touches < 3) {
				if(touches > 0) {
					try {
						Thread.sleep(50);
					} catch(Exception e) {
					}
				}
				
				result = writeValue(pPrefs, pValue);
				touches++;
				
			}
			
			return result;
			
		}// end 'public final boolean save(Object pValue)'


		
		
		
		/**
		 * Intended for keys whose fileName holds %s, which String.format replaces with pUsername;
		 * a name without %s is returned unchanged. A null fileName, as on default-file keys, makes
		 * String.format throw NullPointerException, which is not caught here.
		 */
		public final boolean removeFor(String pUsername) {
			// fileName 은 String.format 패턴이며, %s 에 인자가 들어간다
			String legacyFileName = String.format(fileName, pUsername);
			
			SharedPreferences pPrefs = context.getSharedPreferences(legacyFileName, Context.MODE_PRIVATE);
			
			// Read legacy value
			Object legacyValue = readValue(pPrefs);
			// Null or "" means nothing is stored, so false is returned without a write. Any other
			// value, including 0 or false, is removed.
			if(legacyValue == null) {
				return false;
			}
			if(legacyValue instanceof String) {
				String valueStr = (String)legacyValue;
				if(TextUtils.isEmpty(valueStr)) {
					return false;
				}
			}
			
			// 해당 키를 지운다
			return removeValue(pPrefs);
			
		}// end 'removeFor(String pUsername)'
		
		
		
		
		/**
		 * Unlike removeFor, this returns the raw readValue result, so a missing String comes back
		 * as "" and a missing int as 0.
		 */
		public final Object readFor(String pUsername) {
			
			// fileName 은 String.format 패턴이며, %s 에 인자가 들어간다
			String legacyFileName = String.format(fileName, pUsername);
			
			SharedPreferences pPrefs = context.getSharedPreferences(legacyFileName, Context.MODE_PRIVATE);
			Object legacyValue = readValue(pPrefs);
			return legacyValue;
		}
		
		
		
		
		/**
		 * Applies the same presence check as removeFor, but on the file chosen by scope as in
		 * save.
		 */
		public final boolean remove() {
			
			SharedPreferences pPrefs = null;
			if(scope == 0) {
				pPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			} else {
				pPrefs = preferences;
			}
			
			// Read current value
			Object legacyValue = readValue(pPrefs);
			if(legacyValue == null) {
				return false;
			}
			if(legacyValue instanceof String) {
				String valueStr = (String)legacyValue;
				if(TextUtils.isEmpty(valueStr)) {
					return false;
				}
			}
			
			// 해당 키를 지운다
			return removeValue(pPrefs);
			
		}// end 'public final boolean remove()'
		
		
		
		
		
		
		public final Object read() {
			
			try {
				// For scope 530 this uses the static preferences, which stays null until a
				// constructor has run with a Context; readValue then returns null. A null context
				// on a legacy key throws, and the catch below also turns that into null.
				SharedPreferences pPrefs = (scope == 530) ? preferences : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
				return readValue(pPrefs);
				
			} catch(Exception e) {
			}
			
			return null;
		}// end 'public final Object read()'
		
		
		
		
	};
	// End preference management
	////////////////////////////////////////////////////////////////////////////////
	
	
	
}// end 'public class LoginDefaultPreferenceManager'
