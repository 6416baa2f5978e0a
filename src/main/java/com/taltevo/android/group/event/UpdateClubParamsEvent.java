package com.taltevo.android.group.event;

/**
 * The group parameters (e.g. whether users may create clubs) arrived.
 */
public class UpdateClubParamsEvent {
}
