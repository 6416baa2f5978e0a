/*
 * Tests that the image chooser's album grid keeps all of a large album's images after the screen
 * is recreated. The test builds an album of 150 paths and starts the grid through activeActivity.
 * It builds the grid from the started intent and counts the adapter's items before and after
 * recreate.
 */
package com.taltevo.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The grid of one album of the image chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ImageChooserGridActivityTest {

    /** An album of over 100 images is handed over outside the intent; a rotation once emptied the grid. */
    @Test
    public void aLargeAlbumStaysInTheGridWhenTheScreenIsRecreated() {
        FileTraversal album = new FileTraversal();
        album.filename = "Camera";
        // 150 images exceed the 100 that, per the test's own comment, make the album travel
        // outside the intent.
        for (int i = 0; i < 150; i++) {
            album.filecontent.add("/sdcard/DCIM/Camera/IMG_" + i + ".jpg");
        }
        Activity chooser = Robolectric.buildActivity(Activity.class).setup().get();
        ImageChooserGridActivity.activeActivity(chooser, 9, 10 * 1024 * 1024, true, true, album);

        ActivityController<ImageChooserGridActivity> grid =
                Robolectric.buildActivity(ImageChooserGridActivity.class, shadowOf(chooser).getNextStartedActivity()).setup();
        assertEquals(150, ((RecyclerView) grid.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // recreate destroys and rebuilds the activity as a rotation does, with the same intent, so
        // the album must still come from wherever it was handed over.
        grid.recreate();
        assertEquals(150, ((RecyclerView) grid.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        grid.pause().stop().destroy();
    }
}
