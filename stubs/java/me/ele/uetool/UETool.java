/* Stand-in for UETool (me.ele.uetool): the debug inspection overlay; this stand-in shows no menu. */
package me.ele.uetool;

public class UETool {
    /** Returns whether the floating menu was shown; never, here. */
    public static boolean showUETMenu() {
        return false;
    }
}
