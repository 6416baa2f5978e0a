/*
 * Keeps, for each form key, the fields that supply values and the fields that listen for changes,
 * in two static maps shared by every form in the process. Registering adds to that key's list and
 * ignores a second add of an equal object. unRegister(key) drops both lists at once; until it is
 * called, the entries for that key stay for the life of the process. FormDataHelper reads values
 * through getData, and a changed field calls notifyChange so observers recompute.
 */
package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataObserver;
import com.taltevo.android.modual.form.component.IFormDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of one form (key: its controller's data pool key) that provide values to
 * formulas, and the fields that observe them.
 */
public class DataPoolHelper {
    private static final Map<String, List<IFormDataProvider>> PROVIDERS = new HashMap<>();
    private static final Map<String, List<IFormDataObserver>> OBSERVERS = new HashMap<>();

    public static synchronized void registDataProvider(String key, IFormDataProvider provider) {
        List<IFormDataProvider> list = PROVIDERS.get(key);
        if (list == null) {
            list = new ArrayList<>();
            PROVIDERS.put(key, list);
        }
        if (!list.contains(provider)) {
            list.add(provider);
        }
    }

    public static synchronized void registDataObserver(String key, IFormDataObserver observer) {
        List<IFormDataObserver> list = OBSERVERS.get(key);
        if (list == null) {
            list = new ArrayList<>();
            OBSERVERS.put(key, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public static synchronized void unRegister(String key) {
        PROVIDERS.remove(key);
        OBSERVERS.remove(key);
    }

    /** The values of every provider of the form with the given data tag. */
    public static synchronized List<String> getData(String key, String dataTag) {
        List<String> values = new ArrayList<>();
        List<IFormDataProvider> list = PROVIDERS.get(key);
        if (list != null) {
            for (IFormDataProvider provider : list) {
                // Providers whose tag is null never match, while a null dataTag here would throw.
                // With no providers for the key the result is an empty list.
                if (dataTag.equals(provider.getDataTag())) {
                    values.add(provider.getData());
                }
            }
        }
        return values;
    }

    /** Tells the observers of the form that the field with the given data tag changed. */
    public static void notifyChange(String key, String dataTag) {
        List<IFormDataObserver> list;
        synchronized (DataPoolHelper.class) {
            List<IFormDataObserver> observers = OBSERVERS.get(key);
            // The observers are copied under the lock and called outside it. An observer may then
            // call getData or register again without changing the list being walked.
            list = observers == null ? new ArrayList<>() : new ArrayList<>(observers);
        }
        for (IFormDataObserver observer : list) {
            observer.onDataChanged(dataTag);
        }
    }
}
