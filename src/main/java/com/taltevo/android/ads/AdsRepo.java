/*
 * An immutable pair of a Route and a LaunchAdType, set once in the constructor and only read
 * afterwards. The constructor does not check them, so either may be null.
 */
package com.taltevo.android.ads;

import com.taltevo.android.router.Route;
import com.taltevo.rest.launchad.LaunchAdType;

/**
 * A launch ad that may be shown now: the route to its player and its content type.
 */
public class AdsRepo {
    private Route route;
    private LaunchAdType type;

    public AdsRepo(Route route, LaunchAdType type) {
        this.route = route;
        this.type = type;
    }

    public Route getRoute() {
        return route;
    }

    public LaunchAdType getType() {
        return type;
    }
}
