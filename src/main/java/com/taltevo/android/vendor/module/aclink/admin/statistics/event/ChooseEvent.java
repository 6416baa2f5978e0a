/*
 * Immutable event pairing the chosen ChooseModel with the position of the screen that asked.
 * CommunityBottomSheetDialogFragment posts it, so listeners can match the position against their
 * own.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.event;

import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel;

/**
 * A community (or enterprise) was picked for the statistics screen at this position.
 */
public class ChooseEvent {
    private final int position;
    private final ChooseModel chooseModel;

    public ChooseEvent(int position, ChooseModel chooseModel) {
        this.position = position;
        this.chooseModel = chooseModel;
    }

    public int getPosition() {
        return position;
    }

    public ChooseModel getChooseModel() {
        return chooseModel;
    }
}
