/*
 * One listener type serves both search kinds, and the emptyResult call carries no message object.
 */
package com.taltevo.android.sdk.map;

/**
 * Receives the result of a geocoding (address to point) or reverse geocoding (point to address)
 * search; emptyResult when nothing was found.
 */
public interface GeoResultListener {

    void geoResult(GeoResultMsg geoResultMsg);

    void reverseGeoResult(ReverseGeoResultMsg reverseGeoResultMsg);

    void emptyResult();
}
