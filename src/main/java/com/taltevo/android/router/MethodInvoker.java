/*
 * Callback a route table registers through Router.map, so opening its url runs code instead of
 * starting a screen.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Route target that is a method rather than a page: gets the caller's Context and the route's
 * parameters, typed by the route's {@link ExtraTypes}.
 */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
