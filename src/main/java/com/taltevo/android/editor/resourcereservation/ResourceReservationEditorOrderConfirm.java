package com.taltevo.android.editor.resourcereservation;

public class ResourceReservationEditorOrderConfirm {
}
