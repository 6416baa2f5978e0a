/*
 * Empty request object: the listing it stands for takes no parameters.
 */
package com.taltevo.parking.rest.parking;

public class ListOwnerCardsCommand {

}
