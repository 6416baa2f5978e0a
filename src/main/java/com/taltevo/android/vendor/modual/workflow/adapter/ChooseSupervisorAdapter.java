package com.taltevo.android.vendor.modual.workflow.adapter;

public class ChooseSupervisorAdapter {
}
