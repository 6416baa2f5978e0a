/*
 * Abstract base that each route table extends; subclasses put all of their registration in map().
 */
package com.taltevo.android.router;

/**
 * A route table. Router creates each table once and calls {@link #map()}, which registers the
 * table's paths with Router.map.
 */
public abstract class BaseRouterMapping {

    public abstract void map();
}
