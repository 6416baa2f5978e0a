package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * The problem diagnosis page of the developer options. Its name tags the diagnosis lines (version,
 * push and sign-in configuration) that ProblemLogUploadFragment writes into the log file.
 */
public class ProblemDiagnosisFragment extends BaseFragment {
}
