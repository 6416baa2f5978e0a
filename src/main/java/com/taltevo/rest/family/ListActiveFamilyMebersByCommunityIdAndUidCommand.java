/*
 * Declares no fields, so an instance carries no data of its own.
 */
package com.taltevo.rest.family;

public class ListActiveFamilyMebersByCommunityIdAndUidCommand {
}
