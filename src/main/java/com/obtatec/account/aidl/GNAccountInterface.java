package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Binder interface of AccountService for other apps: tokens, account status and info, sign-in,
 * profile, one-key registration, logout. Stub is implemented by GNAccountInterfaceImpl; Proxy is
 * what a bound client calls (asInterface).
 */
public interface GNAccountInterface extends IInterface {
    String getInfo(String app_id) throws RemoteException;
    String getAccountStatus() throws RemoteException;
    Bitmap getCurrentPortrait() throws RemoteException;
    String getUserId() throws RemoteException;
    String getWeiboAccessToken(String appKey, String oldAccessToken) throws RemoteException;
    String getBaiduPcsToken(String appKey, String oldToken) throws RemoteException;
    void logoutGioneeAccount() throws RemoteException;
    boolean hasAccountInfo() throws RemoteException;
    void dataStatistics(String stats) throws RemoteException;
    String preOneKeyRegister(int serial) throws RemoteException;
    void getOneKeyRegisterResult(String smsNumber, String smsContent) throws RemoteException;
    int getUserLevel() throws RemoteException;
    String getProfileInfo(String appId, String userId) throws RemoteException;
    boolean setProfileInfo(String appId, String userId, String fim, String fam, String rem, String rem2, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) throws RemoteException;
    String getTokenInfo(String appId, String userId) throws RemoteException;
    String getTokenInfoForStandalone(String appId, String userId) throws RemoteException;
    String getLastAppidTokenInfo(String appid) throws RemoteException;
    Map getBIInfo(String appid) throws RemoteException;
    boolean isAccountLoginByAppid(String appId) throws RemoteException;
    boolean callAccountLoginPt(String appId, String sourceType, String appKey) throws RemoteException;
    int loginAccountPt(String appId, String sourceType, String appKey, String username, String password, String imageKey) throws RemoteException;
    String getLastAppidToken(String oldAppid, String newAppid) throws RemoteException;
    List<String> getLoginedPhoneNumbers() throws RemoteException;
    Map getLastLoginedInfo() throws RemoteException;
    boolean syncMainAccount(String appid) throws RemoteException;
    boolean callAccountLogin(String appId, String userId, String passkey) throws RemoteException;
    Bitmap getCurrentPortrait2() throws RemoteException;

    abstract class Stub extends Binder implements GNAccountInterface {
        private static final String DESCRIPTOR = "com.obtatec.account.aidl.GNAccountInterface";
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getAccountStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCurrentPortrait = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getUserId = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getWeiboAccessToken = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getBaiduPcsToken = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_logoutGioneeAccount = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_hasAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_dataStatistics = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_preOneKeyRegister = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getOneKeyRegisterResult = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getUserLevel = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getTokenInfoForStandalone = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getLastAppidTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getBIInfo = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_isAccountLoginByAppid = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_callAccountLoginPt = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_loginAccountPt = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getLastAppidToken = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getLoginedPhoneNumbers = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getLastLoginedInfo = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_syncMainAccount = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_callAccountLogin = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getCurrentPortrait2 = IBinder.FIRST_CALL_TRANSACTION + 26;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GNAccountInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GNAccountInterface) {
                return (GNAccountInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String app_id = data.readString();
                    String result = getInfo(app_id);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getAccountStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getAccountStatus();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getCurrentPortrait: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap result = getCurrentPortrait();
                    reply.writeNoException();
                    if (result != null) { reply.writeInt(1); result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getUserId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getWeiboAccessToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String appKey = data.readString();
                    String oldAccessToken = data.readString();
                    String result = getWeiboAccessToken(appKey, oldAccessToken);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getBaiduPcsToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String appKey = data.readString();
                    String oldToken = data.readString();
                    String result = getBaiduPcsToken(appKey, oldToken);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_logoutGioneeAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    logoutGioneeAccount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hasAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = hasAccountInfo();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_dataStatistics: {
                    data.enforceInterface(DESCRIPTOR);
                    String stats = data.readString();
                    dataStatistics(stats);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_preOneKeyRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    int serial = data.readInt();
                    String result = preOneKeyRegister(serial);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getOneKeyRegisterResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String smsNumber = data.readString();
                    String smsContent = data.readString();
                    getOneKeyRegisterResult(smsNumber, smsContent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getUserLevel();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getProfileInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    String result = getProfileInfo(appId, userId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setProfileInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    String fim = data.readString();
                    String fam = data.readString();
                    String rem = data.readString();
                    String rem2 = data.readString();
                    int gnd = data.readInt();
                    String bid = data.readString();
                    String csl = data.readString();
                    String phm = data.readString();
                    String qq = data.readString();
                    String adr = data.readString();
                    String loc = data.readString();
                    String job = data.readString();
                    String edu = data.readString();
                    boolean result = setProfileInfo(appId, userId, fim, fam, rem, rem2, gnd, bid, csl, phm, qq, adr, loc, job, edu);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTokenInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    String result = getTokenInfo(appId, userId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getTokenInfoForStandalone: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    String result = getTokenInfoForStandalone(appId, userId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLastAppidTokenInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String appid = data.readString();
                    String result = getLastAppidTokenInfo(appid);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getBIInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String appid = data.readString();
                    Map result = getBIInfo(appid);
                    reply.writeNoException();
                    reply.writeMap(result);
                    return true;
                }
                case TRANSACTION_isAccountLoginByAppid: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    boolean result = isAccountLoginByAppid(appId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callAccountLoginPt: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String sourceType = data.readString();
                    String appKey = data.readString();
                    boolean result = callAccountLoginPt(appId, sourceType, appKey);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loginAccountPt: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String sourceType = data.readString();
                    String appKey = data.readString();
                    String username = data.readString();
                    String password = data.readString();
                    String imageKey = data.readString();
                    int result = loginAccountPt(appId, sourceType, appKey, username, password, imageKey);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLastAppidToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String oldAppid = data.readString();
                    String newAppid = data.readString();
                    String result = getLastAppidToken(oldAppid, newAppid);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLoginedPhoneNumbers: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> result = getLoginedPhoneNumbers();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getLastLoginedInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    Map result = getLastLoginedInfo();
                    reply.writeNoException();
                    reply.writeMap(result);
                    return true;
                }
                case TRANSACTION_syncMainAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    String appid = data.readString();
                    boolean result = syncMainAccount(appid);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callAccountLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    String passkey = data.readString();
                    boolean result = callAccountLogin(appId, userId, passkey);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCurrentPortrait2: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap result = getCurrentPortrait2();
                    reply.writeNoException();
                    if (result != null) { reply.writeInt(1); result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements GNAccountInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getInfo(String app_id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(app_id);
                    remote.transact(Stub.TRANSACTION_getInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAccountStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getAccountStatus, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bitmap getCurrentPortrait() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getCurrentPortrait, data, reply, 0);
                    reply.readException();
                    return (reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUserId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getUserId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getWeiboAccessToken(String appKey, String oldAccessToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appKey);
                    data.writeString(oldAccessToken);
                    remote.transact(Stub.TRANSACTION_getWeiboAccessToken, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getBaiduPcsToken(String appKey, String oldToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appKey);
                    data.writeString(oldToken);
                    remote.transact(Stub.TRANSACTION_getBaiduPcsToken, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void logoutGioneeAccount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_logoutGioneeAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasAccountInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_hasAccountInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dataStatistics(String stats) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(stats);
                    remote.transact(Stub.TRANSACTION_dataStatistics, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String preOneKeyRegister(int serial) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(serial);
                    remote.transact(Stub.TRANSACTION_preOneKeyRegister, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getOneKeyRegisterResult(String smsNumber, String smsContent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(smsNumber);
                    data.writeString(smsContent);
                    remote.transact(Stub.TRANSACTION_getOneKeyRegisterResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getUserLevel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getUserLevel, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getProfileInfo(String appId, String userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    remote.transact(Stub.TRANSACTION_getProfileInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setProfileInfo(String appId, String userId, String fim, String fam, String rem, String rem2, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    data.writeString(fim);
                    data.writeString(fam);
                    data.writeString(rem);
                    data.writeString(rem2);
                    data.writeInt(gnd);
                    data.writeString(bid);
                    data.writeString(csl);
                    data.writeString(phm);
                    data.writeString(qq);
                    data.writeString(adr);
                    data.writeString(loc);
                    data.writeString(job);
                    data.writeString(edu);
                    remote.transact(Stub.TRANSACTION_setProfileInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getTokenInfo(String appId, String userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    remote.transact(Stub.TRANSACTION_getTokenInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getTokenInfoForStandalone(String appId, String userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    remote.transact(Stub.TRANSACTION_getTokenInfoForStandalone, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getLastAppidTokenInfo(String appid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appid);
                    remote.transact(Stub.TRANSACTION_getLastAppidTokenInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map getBIInfo(String appid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appid);
                    remote.transact(Stub.TRANSACTION_getBIInfo, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAccountLoginByAppid(String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    remote.transact(Stub.TRANSACTION_isAccountLoginByAppid, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean callAccountLoginPt(String appId, String sourceType, String appKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(sourceType);
                    data.writeString(appKey);
                    remote.transact(Stub.TRANSACTION_callAccountLoginPt, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int loginAccountPt(String appId, String sourceType, String appKey, String username, String password, String imageKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(sourceType);
                    data.writeString(appKey);
                    data.writeString(username);
                    data.writeString(password);
                    data.writeString(imageKey);
                    remote.transact(Stub.TRANSACTION_loginAccountPt, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getLastAppidToken(String oldAppid, String newAppid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(oldAppid);
                    data.writeString(newAppid);
                    remote.transact(Stub.TRANSACTION_getLastAppidToken, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getLoginedPhoneNumbers() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getLoginedPhoneNumbers, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map getLastLoginedInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getLastLoginedInfo, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean syncMainAccount(String appid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appid);
                    remote.transact(Stub.TRANSACTION_syncMainAccount, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean callAccountLogin(String appId, String userId, String passkey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeString(userId);
                    data.writeString(passkey);
                    remote.transact(Stub.TRANSACTION_callAccountLogin, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bitmap getCurrentPortrait2() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getCurrentPortrait2, data, reply, 0);
                    reply.readException();
                    return (reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
