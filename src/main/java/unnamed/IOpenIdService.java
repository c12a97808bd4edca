/*
 * Client side of a Binder interface for a remote ID query. asInterface returns a same-process
 * implementation when the binder exposes one for the descriptor, and otherwise wraps the binder in
 * Proxy. Proxy.queryId writes the descriptor token and three strings into a Parcel and makes
 * blocking transaction 1, then reads back one string. Both Parcels are recycled on every path, and
 * any failure is rethrown unchecked.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenIdService extends IInterface {
    abstract class Stub extends Binder implements IOpenIdService {
        public static IOpenIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This is the same descriptor that queryId writes as its interface token.
            IInterface local = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (local != null && local instanceof IOpenIdService) {
                return (IOpenIdService) local;
            }
            return new Proxy(binder);
        }

        static class Proxy implements IOpenIdService {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String queryId(String str, String str2, String str3) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.heytap.openid.IOpenID");
                        data.writeString(str);
                        data.writeString(str2);
                        data.writeString(str3);
                        // Flag 0 makes the call synchronous, so the reply is filled before it is
                        // read.
                        remote.transact(1, data, reply, 0);
                        // Rethrows any exception the service wrote to the reply before the result
                        // string is read.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }

            // Rethrows checked exceptions (e.g. RemoteException) without declaring them.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
