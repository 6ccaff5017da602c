package com.nhn.android.login.crypt;

import android.content.Context;

import com.nhn.android.login.data.LoginPreferenceManager;

public class RSAKeyManager {
	
	private static final String logTag = RSAKeyManager.class.getSimpleName();
	
	
	//////////////////////////////////////////////////////////////////
	// BEGIN member variables
	
	private Context context = null;
	
	public LoginPreferenceManager preferenceManager = null;
	
	// END member variables
	//////////////////////////////////////////////////////////////////
	
	
	
	public RSAKeyManager(Context pContext) {
		if(pContext != null) {
			preferenceManager = new LoginPreferenceManager(pContext);
			context = pContext;
		} else {
			preferenceManager = null;
		}
	}
	
	
	
	
	
	/**
	 * Times are in seconds. The window runs from one hour before issue to 604800 s (7 days) after
	 * it, with both ends excluded. The key also needs a name longer than 1, an exponent longer
	 * than 4 and a modulus longer than 10 characters.
	 */
	private static boolean isKeyValid(long pRSAKeyIssueTime, RSAKey pRSAKey) {
		// 1주일의 여유시간(초단위)
		long validDurationInMiliseconds = 60 * 60 * 24 * 7;
		
		// RSA키 발급시간 + 유지시간(1주일) = RSA키 만료시간
		long rsaKeyExpireTime = pRSAKeyIssueTime + validDurationInMiliseconds;
		// 현재시간(초단위)
		long currentTimeInMiliseconds = System.currentTimeMillis()/1000;
		
		// RSA키가 유효시간 안쪽에 있는지 판단한다
		boolean validFlag = ((pRSAKeyIssueTime-3600)<currentTimeInMiliseconds && currentTimeInMiliseconds<rsaKeyExpireTime);
		// RSA키의 필수 값이 있는지 판단한다
		validFlag = (validFlag && pRSAKey.keyName.length() > 1 && pRSAKey.exponent.length() > 4 && pRSAKey.modulus.length() > 10);
		
		return validFlag;
	}
	
	
	
	
	final public void clearStoredKey() {
		if(preferenceManager != null) {
			// delete RSA key information
			preferenceManager.setRSAKey("", "", "", 0);
		}
	}
	
	final public RSAKey getOrCreateKey() {
		
		RSAKey finalRSAKey = null;
		
		if(preferenceManager != null) {
			// RSA키 발급시간
			long rsaKeyIssueTime = LoginPreferenceManager.getRSAKeyIssueTime();
			RSAKey prefRSAKey = LoginPreferenceManager.getRSAKey();
			
			// store된 RSA키가 유효한지 판단
			if(isKeyValid(rsaKeyIssueTime, prefRSAKey)) {
				// return current RSA key
				finalRSAKey = prefRSAKey;
				
				return finalRSAKey;
				
			} else {
				// clear the stored RSA key
				clearStoredKey();
			}
		} 
		
		
		// Reached when the stored key is invalid or the context was null. The new key is not
		// stored here.
		RSAKey newRSAKey = new RSAKey(context);
		
		finalRSAKey = newRSAKey;
		
		return finalRSAKey;
	}
	
	
}
