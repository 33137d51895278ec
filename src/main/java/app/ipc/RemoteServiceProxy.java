/*
 * Base for client-side binder proxies: obtainRequestParcel starts a request stamped with the
 * interface descriptor, and transactAndRead sends it and returns the reply after rethrowing any
 * remote exception. The caller owns the returned reply parcel.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    // Sends the request to the remote binder; the request parcel is always recycled,
    // the reply parcel only when the call fails.
    protected final Parcel transactAndRead(int functionId, Parcel requestParcel) throws RemoteException {
        Parcel replyParcel = Parcel.obtain();
        try {
            remote.transact(functionId, requestParcel, replyParcel, 0);
            // Rethrows an exception the remote side wrote into the reply, so callers only read
            // results after a successful call.
            replyParcel.readException();
            return replyParcel;
        } catch (Exception e) {
            replyParcel.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }
    }

    protected final Parcel obtainRequestParcel() {
        final Parcel parcel = Parcel.obtain();
        // The receiving side checks this token, so the descriptor must match the one the remote
        // interface expects.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
