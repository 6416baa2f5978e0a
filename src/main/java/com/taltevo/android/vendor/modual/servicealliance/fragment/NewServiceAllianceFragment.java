package com.taltevo.android.vendor.modual.servicealliance.fragment;

/**
 * Route service-alliance/index (arguments type, parentId, key_index when shown as a main tab):
 * the entries of the alliance category.
 */
public class NewServiceAllianceFragment extends ServiceAllianceGridFragment {
}
