/*
 * Tests the date-and-time editor field through its view and dialog. setUp builds the field on a
 * plain activity and inflates its view, because taps go to mTvContent. The pick helper opens the
 * picker, moves the year wheel and confirms, so a test can pick a future or a past time. The draft
 * checks read the SparseArray under the same hashed key the field writes.
 */
package com.taltevo.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.sdk.widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The date-and-time field of an editor: what it shows, returns and keeps in a draft. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class EditDateTimePickerTest {
    /**
     * The draft prefix "post" followed by the field key "deadline", hashed as the field's draft
     * key is expected to be.
     */
    private static final int KEY = ("post" + "deadline").hashCode();
    private EditDateTimePicker field;

    @Before public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditDateTimePicker(0, "deadline", activity, "Deadline", "Pick a time", null, false);
        // Inflating the view creates mTvContent, which every tap below needs.
        field.getView(LayoutInflater.from(activity), null);
    }

    /** Taps the field and confirms the picker with its year moved by this many years. */
    private void pick(int years) throws InterruptedException {
        Thread.sleep(600); // the field takes one tap per half second
        field.mTvContent.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first child of the wheels group is taken as the year wheel.
        NumberPicker year = (NumberPicker) ((ViewGroup) dialog.findViewById(R.id.time_picker_wheels)).getChildAt(0);
        year.setValue(year.getValue() + years);
        dialog.findViewById(R.id.time_picker_confirm).performClick();
    }

    @Test public void aRejectedPastTimeKeepsTheTimePickedBefore() throws Exception {
        // Moving one year ahead gives a future time, which the field accepts.
        pick(1);
        String shown = field.getString();
        long picked = field.getDateAndTimeInMilles();

        // The picker opens at the time picked before, so -2 lands one year before now; the field
        // must refuse that and keep the earlier pick.
        pick(-2);
        SparseArray<String> draft = new SparseArray<>();
        field.saveDraft("post", draft);

        assertEquals(shown, field.getString());
        assertEquals(picked, field.getDateAndTimeInMilles());
        // The draft holds the kept time as its milliseconds in decimal text.
        assertEquals(String.valueOf(picked), draft.get(KEY));
    }

    @Test public void aFieldWithNothingPickedKeepsNoTimeInTheDraft() throws Exception {
        SparseArray<String> draft = new SparseArray<>();
        // Restoring from an empty draft must not invent a time that the save below would then
        // write.
        field.useDraft("post", draft);
        field.saveDraft("post", draft);
        assertNull(draft.get(KEY));

        field.mTvContent.performClick();
        // Opening the picker and cancelling it must leave the field with nothing picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.time_picker_cancel).performClick();
        field.saveDraft("post", draft);
        assertNull(draft.get(KEY));
    }
}
