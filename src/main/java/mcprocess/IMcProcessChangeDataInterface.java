/*
 * Every call is a synchronous transaction: the Proxy writes the interface token and the arguments
 * into a parcel, sends them under a fixed code and waits for the reply; onTransact on the serving
 * side checks the token, reads the arguments back in the same order and calls the Stub's method.
 * Both sides rely on the four transaction codes and each method's argument order matching exactly.
 */
package mcprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the game's process to the launcher's process, in the shape the aidl tool gives an
 * interface: Stub is the side that serves the calls (McProcessChangeDataService), and asInterface
 * hands a caller either that Stub (same process) or a Proxy that sends each call over the binder.
 */
public interface IMcProcessChangeDataInterface extends IInterface {

    void keepAlive() throws RemoteException;

    void reportData(String data, String descData) throws RemoteException;

    void settleReward(int reward, int killNumber, int levelId) throws RemoteException;

    void settleOnlineTime(int lv, int maxExp, int exp) throws RemoteException;

    abstract class Stub extends Binder implements IMcProcessChangeDataInterface {
        private static final String DESCRIPTOR = "mcprocess.IMcProcessChangeDataInterface";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order; renumbering one side
         * alone would route a call to the wrong method.
         */
        static final int TRANSACTION_keepAlive = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_reportData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_settleReward = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_settleOnlineTime = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it and asInterface skips parcelling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMcProcessChangeDataInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMcProcessChangeDataInterface) {
                return (IMcProcessChangeDataInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without calling any method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_keepAlive:
                    // Rejects a parcel whose interface token is not DESCRIPTOR before reading any
                    // argument.
                    data.enforceInterface(DESCRIPTOR);
                    keepAlive();
                    break;
                case TRANSACTION_reportData:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first string read is data,
                    // matching the Proxy's write order.
                    reportData(data.readString(), data.readString());
                    break;
                case TRANSACTION_settleReward:
                    data.enforceInterface(DESCRIPTOR);
                    settleReward(data.readInt(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_settleOnlineTime:
                    data.enforceInterface(DESCRIPTOR);
                    settleOnlineTime(data.readInt(), data.readInt(), data.readInt());
                    break;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // An empty reply without exception tells the caller the method returned normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMcProcessChangeDataInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void keepAlive() throws RemoteException {
                // keepAlive sends only the interface token.
                call(TRANSACTION_keepAlive, obtain());
            }

            @Override
            public void reportData(String data, String descData) throws RemoteException {
                Parcel p = obtain();
                p.writeString(data);
                p.writeString(descData);
                call(TRANSACTION_reportData, p);
            }

            @Override
            public void settleReward(int reward, int killNumber, int levelId) throws RemoteException {
                Parcel p = obtain();
                p.writeInt(reward);
                p.writeInt(killNumber);
                p.writeInt(levelId);
                call(TRANSACTION_settleReward, p);
            }

            @Override
            public void settleOnlineTime(int lv, int maxExp, int exp) throws RemoteException {
                Parcel p = obtain();
                p.writeInt(lv);
                p.writeInt(maxExp);
                p.writeInt(exp);
                call(TRANSACTION_settleOnlineTime, p);
            }

            /**
             * Every request parcel starts with the interface token that onTransact enforces.
             */
            private static Parcel obtain() {
                Parcel p = Parcel.obtain();
                p.writeInterfaceToken(DESCRIPTOR);
                return p;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes the call block until the other side replies; readException
                    // rethrows an exception written by the serving side.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even on failure, so a caller's parcel must not be
                    // used after call.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
