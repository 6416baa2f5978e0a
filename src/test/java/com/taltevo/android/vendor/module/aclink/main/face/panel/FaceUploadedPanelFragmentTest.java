/*
 * Checks that a repeated photo delete keeps its progress dialog up until the answer to that second
 * request, not the first. The test fills the face screen's view model and the panel's data bundle
 * with the same community holding one approved photo. It then shows the panel in a half dialog and
 * finds it through the nested fragment managers. confirmDelete taps delete and confirms in the
 * latest dialog, and deleting reads whether that latest dialog is a showing ProgressDialog.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus;
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.Screens;
import com.taltevo.android.vendor.module.aclink.main.face.FaceActivity;
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The panel of a community's approved face photo, on the face screen: deleting the photo. */
public class FaceUploadedPanelFragmentTest extends ServerTest {

    @Test
    public void aDeleteTriedAgainWaitsForItsOwnAnswer() throws Exception {
        SocialTestServer.signIn(server);
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class).setup().get();
        FaceRecognitionPhotoDTO photo = new FaceRecognitionPhotoDTO();
        photo.setId(5L);
        photo.setStatus(AclinkPhotoStatus.AUDITSUCCEESSED.getCode());
        FacialRecognitionPhotoByUserDTO community = new FacialRecognitionPhotoByUserDTO();
        community.setOwnerName("Sunny Park");
        community.setListPhoto(Collections.singletonList(photo));
        // The same community goes into the shared view model and, as JSON under the key data, into
        // the panel's arguments.
        new ViewModelProvider(face).get(FaceCommunityViewModel.class).setFacialRecognitionPhotoByUserDTO(community);
        Bundle data = new Bundle();
        data.putString("data", GsonHelper.toJson(community));
        new PanelHalfDialog.Builder(face).setPanelFragmentBuilder(FaceUploadedPanelFragment.Companion.newBuilder(data)).show();
        // Runs the pending fragment transactions so the panel exists before find looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        FaceUploadedPanelFragment panel = find(face.getSupportFragmentManager());

        // The first delete fails (the server answers no result): the panel stays.
        confirmDelete(panel);
        Waits.forCall(server, "/aclink/deletePhotoById");
        assertFalse(deleting());

        // The user deletes again: the panel waits for this delete's answer, not the first one's.
        Thread.sleep(600); // past the delete button's repeat-tap gap
        // Counted before the second tap so the wait below needs a new call; Waits.forCall alone
        // could match the first delete, which is already recorded.
        int calls = server.calls().size();
        confirmDelete(panel);
        // Checked straight after the tap, while the second request has no answer yet.
        assertTrue("deleting until the second answer comes", deleting());
        Waits.until(() -> server.calls().size() > calls);
        Waits.forCall(server, "/aclink/deletePhotoById");
        assertFalse(deleting());
    }

    private static void confirmDelete(FaceUploadedPanelFragment panel) {
        panel.requireView().findViewById(R.id.btn_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm control is found by its visible text, the ask-for-delete string, among the
        // latest dialog's views.
        Screens.find(ask.getWindow().getDecorView(), panel.getString(R.string.aclink_dialog_ask_for_delete)).performClick();
    }

    private static boolean deleting() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // False when there is no dialog, when the latest one is another kind, or once it is
        // dismissed.
        return latest instanceof ProgressDialog && latest.isShowing();
    }

    /**
     * Searches depth first through each fragment's child manager, because the panel sits inside
     * the dialog's fragments; returns null when none is found.
     */
    private static FaceUploadedPanelFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FaceUploadedPanelFragment) return (FaceUploadedPanelFragment) f;
            FaceUploadedPanelFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
