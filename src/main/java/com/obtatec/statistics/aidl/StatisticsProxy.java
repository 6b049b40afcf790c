/*
 * Client side of the statistics binder, returned by StatisticsStub.asInterface for a binder in
 * another process. Each call writes the descriptor and arguments into pooled Parcels, sends them
 * with transact, rethrows any exception the remote side wrote, and reads an int reply in which
 * non-zero means true.
 */
package com.obtatec.statistics.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StatisticsProxy implements StatisticsInterface {

	private IBinder binder;

	/**
	 * Written first in every request; the stub's enforceInterface checks it, so it must match the
	 * stub's descriptor exactly.
	 */
	private static final String DESCRIPTOR = "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface";
	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION and must match the stub's, or a call reaches
	 * the wrong method.
	 */
	private static final int TRANSACTION_getUserImprovementState = (IBinder.FIRST_CALL_TRANSACTION + 0);
	private static final int TRANSACTION_setImprovementEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);
	

	StatisticsProxy(IBinder remote) {
		this.binder = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return binder;
	}

	@Override
    public boolean setImprovementEnabled(boolean enabled) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // true is sent as 1 and false as 0.
            _data.writeInt(((enabled) ? (1) : (0)));
            binder.transact(TRANSACTION_setImprovementEnabled, _data, _reply, 0);
            _reply.readException();
            return (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
	
	@Override
	public boolean getUserImprovementState() throws RemoteException {
		 Parcel _data = Parcel.obtain();
	        Parcel _reply = Parcel.obtain();
	        try {
	            _data.writeInterfaceToken(DESCRIPTOR);
	            binder.transact(TRANSACTION_getUserImprovementState, _data, _reply, 0);
	            _reply.readException();
	            return (0 != _reply.readInt());
	        } finally {
	            _reply.recycle();
	            _data.recycle();
	        }
	}
	
	
	
}
