// Stand-in for the POS terminal's serial-port service (a vendor build of android.hardware.ISerialManager
// with read_data): a device. Without the device's "serial" service asInterface gets no binder and
// answers null, so STSerialPort runs with no port and reads nothing.
package android.hardware;

import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface ISerialManager extends IInterface {

    String[] getSerialPorts() throws RemoteException;

    ParcelFileDescriptor openSerialPort(String name) throws RemoteException;

    int read_data(byte[] buffer, int timeout, byte type) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISerialManager {

        public static ISerialManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("android.hardware.ISerialManager");
            // A remote binder gives null here, while a generated AIDL Stub would wrap it in a
            // proxy.
            return local instanceof ISerialManager ? (ISerialManager) local : null;
        }
    }
}
