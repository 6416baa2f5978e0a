/*
 * Keeps the current address in memory and in an MMKV store named "address" as JSON, loading it
 * lazily on the first read. setCurrent writes both places. When the value really changed, it posts
 * one callback on the main thread to every registered listener. All state is static and shared by
 * the whole process. Reads and writes of the current address lock on the class, while the listener
 * list has its own lock.
 */
package com.taltevo.android.modual.address.standard;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's current address (family or organization), kept across starts; listeners hear when it
 * changes.
 */
public class AddressHelper {

    private static final String KEY_CURRENT_ADDRESS = "key_current_address";

    private static final List<OnAddressChangedListener> sListeners = new ArrayList<>();
    private static AddressModel sCurrent;
    /**
     * Set by the first getCurrent call, so the store is read at most once. A value that could not
     * be parsed is remembered as null and not read again.
     */
    private static boolean sLoaded;

    public interface OnAddressChangedListener {
        void onAddressChanged();
    }

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("address");
    }

    public static synchronized AddressModel getCurrent() {
        if (!sLoaded) {
            sLoaded = true;
            try {
                // Any exception while reading or parsing the stored JSON leaves no current
                // address.
                sCurrent = GsonHelper.fromJson(mmkv().decodeString(KEY_CURRENT_ADDRESS, null), AddressModel.class);
            } catch (Exception e) {
                sCurrent = null;
            }
        }
        return sCurrent;
    }

    /**
     * The current address id; 0 when there is none.
     */
    public static long getAddressId() {
        AddressModel current = getCurrent();
        // An address without an id also counts as none.
        return current == null || current.getId() == null ? 0L : current.getId();
    }

    /**
     * Stores the address as current (null clears it). Returns true when that changed the current
     * address, after telling the listeners on the main thread.
     */
    public static boolean setCurrent(AddressModel addressModel) {
        boolean changed;
        // This is the same lock as the synchronized getCurrent, so the comparison and the write
        // see one consistent value.
        synchronized (AddressHelper.class) {
            AddressModel old = getCurrent();
            // Compares by JSON, so two distinct objects with equal fields are not a change. Null
            // to null is no change; null to an address, or an address to null, is one.
            changed = old == null ? addressModel != null
                    : addressModel == null || !GsonHelper.toJson(old).equals(GsonHelper.toJson(addressModel));
            sCurrent = addressModel;
            if (addressModel == null) {
                mmkv().removeValueForKey(KEY_CURRENT_ADDRESS);
            } else {
                mmkv().encode(KEY_CURRENT_ADDRESS, GsonHelper.toJson(addressModel));
            }
        }
        // Listeners are told outside the lock. Because of the post, they run later on the main
        // thread, after this method has returned.
        if (changed) {
            notifyChanged();
        }
        return changed;
    }

    public static void addAddressListener(OnAddressChangedListener listener) {
        synchronized (sListeners) {
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void removeAddressListener(OnAddressChangedListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    private static void notifyChanged() {
        TaltevoApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OnAddressChangedListener> listeners;
                synchronized (sListeners) {
                    // Copies the list so a listener may add or remove listeners during its
                    // callback.
                    listeners = new ArrayList<>(sListeners);
                }
                for (OnAddressChangedListener listener : listeners) {
                    listener.onAddressChanged();
                }
            }
        });
    }
}
