package com.taltevo.android.modual.address4service;

/**
 * An address (a company's or a family's) offered when a service is requested for a place.
 */
public interface IServiceAddressItem {
}
