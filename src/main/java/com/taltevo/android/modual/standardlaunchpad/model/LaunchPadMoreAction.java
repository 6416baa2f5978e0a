/*
 * Holds the route string that a block's "view more" opens; a plain bean whose router stays null
 * until it is set.
 */
package com.taltevo.android.modual.standardlaunchpad.model;

/**
 * The "more" action of a launchpad block: the route its "view more" opens.
 */
public class LaunchPadMoreAction {
    private String router;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }
}
