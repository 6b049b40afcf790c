/*
 * Binder interface with two boolean calls that read and set a user improvement state;
 * StatisticsStub serves it and StatisticsProxy calls it.
 */
package com.obtatec.statistics.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 用于实现该对象的IPC，完成信息交互
 * 
 */
public interface StatisticsInterface extends IInterface {

	public boolean setImprovementEnabled(boolean enabled) throws RemoteException;

	public boolean getUserImprovementState() throws RemoteException;
}
