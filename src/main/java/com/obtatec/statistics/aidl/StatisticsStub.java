/*
 * Server side of the statistics binder: a service subclasses this and implements the two interface
 * methods. asInterface gives callers either the local object or a StatisticsProxy, and onTransact
 * decodes each incoming code, checks the descriptor, calls the matching method and writes the
 * boolean result back as 1 or 0.
 */
package com.obtatec.statistics.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StatisticsStub extends Binder implements StatisticsInterface {
    
    private static final String DESCRIPTOR = "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface";
    
    private static final int TRANSACTION_getUserImprovementState = (IBinder.FIRST_CALL_TRANSACTION + 0);
    private static final int TRANSACTION_setImprovementEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);

    public StatisticsStub() {
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process.
        this.attachInterface(this, DESCRIPTOR);
    }
    
    /**
    * Cast an IBinder object into a StatisticsInterface,
    * generating a proxy if needed.
    */
   public static StatisticsInterface asInterface(IBinder obj)
   {
       // A null binder gives a null interface instead of a proxy.
       if ((obj == null)) {
           return null;
       }
       // In the same process the object itself is returned and calls skip Parcel work; a remote
       // binder gets a new StatisticsProxy.
       IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
       if (((iin != null) && (iin instanceof StatisticsInterface))) {
           return ((StatisticsInterface)iin);
       }
       return new StatisticsProxy(obj);
   }

    @Override
    public IBinder asBinder() {
        return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers a descriptor query with the descriptor string.
            case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            case TRANSACTION_getUserImprovementState: {
                // enforceInterface throws SecurityException when the caller's token does not match
                // the descriptor, so the method is never reached.
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.getUserImprovementState();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setImprovementEnabled: {
                data.enforceInterface(DESCRIPTOR);
                // Any non-zero int means true; for example, the proxy sends 1 for enabled.
                boolean _result = this.setImprovementEnabled(0!=data.readInt());
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
           
        }
        // Codes not handled above go to Binder's own handling, which returns false for codes it
        // does not know.
        return super.onTransact(code, data, reply, flags);
    }
    
}
