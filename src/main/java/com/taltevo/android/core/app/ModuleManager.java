/*
 * getModuleApplications turns each listed class name into a new instance through reflection and
 * returns the instances in list order. A name that cannot be loaded, constructed or cast is logged
 * and skipped, so the start goes on with the rest.
 */
package com.taltevo.android.core.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's module applications, in the order the Application initialises them. Modules are
 * named by class, so this package does not depend on the modules' own packages; each one is
 * created once per call with its public no-argument constructor.
 */
public class ModuleManager {

    private static final String TAG = ModuleManager.class.getSimpleName();

    /**
     * Fully qualified class names, in start order; a misspelled name shows up only as a log line.
     */
    private static final String[] MODULE_APPLICATIONS = {
            "com.taltevo.android.app.TaltevoApp",
    };

    public static List<IModuleApplication> getModuleApplications() {
        List<IModuleApplication> modules = new ArrayList<>();
        for (String name : MODULE_APPLICATIONS) {
            try {
                // The class needs a no-argument constructor that this code can call. A private one
                // throws IllegalAccessException, and a class that does not implement
                // IModuleApplication throws ClassCastException; both are caught below.
                modules.add((IModuleApplication) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                // A module that is not part of this build is left out of the start.
                Log.e(TAG, "module application " + name + " not available: " + e);
            }
        }
        // Every call builds a new list of new instances; the list is empty when no module loads.
        return modules;
    }
}
