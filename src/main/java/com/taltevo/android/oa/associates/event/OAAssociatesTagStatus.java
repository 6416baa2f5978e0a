package com.taltevo.android.oa.associates.event;

/**
 * Posted when the moment tags were changed; the tag screens reload them.
 */
public class OAAssociatesTagStatus {
}
