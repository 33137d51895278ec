/*
 * Tests a RemoteServiceProxy against an in-process Binder stub that replies with the transaction
 * code prefixed to the sent name, or with an exception for an empty name.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceProxyTest {
    private final RemoteServiceProxy proxy = new RemoteServiceProxy(new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Rejects any request whose header lacks the descriptor given to the proxy, so the
            // request parcel must already carry it.
            data.enforceInterface("app.ipc.IGreeter");
            String name = data.readString();
            if (name.isEmpty()) {
                reply.writeException(new IllegalArgumentException());
            } else {
                reply.writeNoException();
                // Code 7 with "ann" yields "7ann".
                reply.writeString(code + name);
            }
            return true;
        }
    }, "app.ipc.IGreeter");

    private String call(int code, String name) throws Exception {
        Parcel request = proxy.obtainRequestParcel();
        request.writeString(name);
        return proxy.transactAndRead(code, request).readString();
    }

    @Test
    public void returnsAnswerAndRethrowsRemoteException() throws Exception {
        assertEquals("7ann", call(7, "ann"));
        // The empty name makes the stub write an IllegalArgumentException, which must surface from
        // call.
        assertThrows(IllegalArgumentException.class, () -> call(7, ""));
    }
}
