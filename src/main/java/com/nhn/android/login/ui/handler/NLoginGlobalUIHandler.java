/*
 * Holds one ready flag, true once constructed; changeReadyStatue sets it, doNotRunAnymore clears
 * it, getReadyStatus reads it.
 */
package com.nhn.android.login.ui.handler;

/**
 * 실행 준비 상태를 보관한다.
 */
public class NLoginGlobalUIHandler {
	private boolean readyStatus = false;

	public NLoginGlobalUIHandler() {
		readyStatus = true;
	}

	public void changeReadyStatue(boolean valaue) {
		this.readyStatus = valaue;
	}

	public void doNotRunAnymore() {
		readyStatus = false;
	}

	public boolean getReadyStatus() {
		return readyStatus;
	}
}
