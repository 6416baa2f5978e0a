package com.taltevo.android.vendor.modual.workflow.independent.view;

public class PropertyRepairInfoView {
}
