/*
 * Value object for one app's registration: its package name, its rid and an integer state drawn
 * from the STATE_ constants, as persisted by RegistrationDao.
 */
package com.obtatec.cloud.gpe.registration;

public class Registration {

	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	public static final int STATE_7 = 7;
	public static final int STATE_8 = 8;
	public static final int STATE_9 = 9;
	
	private int mState;
	private String packageName;
	private String rid;
	
	/**
	 * 初始化状态。
	 */
	public Registration() {
		// New objects start in STATE_1, which RegistrationDao.insert writes out unchanged.
		mState = STATE_1;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		this.mState = state;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
	
	@Override
	public String toString() {
		// Produces, for example, "Registration[1, pkg, r1]", the form RegistrationDao writes to
		// its trace log.
		return getClass().getSimpleName() + "[" + mState + ", " + packageName + ", " + rid + "]"; 
	}
}
