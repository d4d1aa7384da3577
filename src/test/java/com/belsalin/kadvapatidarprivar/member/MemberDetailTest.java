/*
 * Checks that MemberDetail shows the person's name and ten labelled values from the member-details
 * reply. It also checks that closing the screen before its background request runs dismisses the
 * wait dialog, and that the request still goes out afterwards.
 */
package com.belsalin.kadvapatidarprivar.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.content.Intent;
import android.view.View;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MemberDetailTest extends ServerTest {

    @Test
    public void fillsTheRecordOfThePerson() throws Exception {
        reply("/memberdetails", "[{\"surname\":\"Patel\",\"namem\":\"Ramesh\",\"fathername\":\"Kanjibhai\",\"dob\":\"12-03-1961\","
                + "\"B_Group\":\"B+\",\"marrid\":\"Yes\",\"mob\":\"9800000001\",\"m_surname\":\"Vadodariya\",\"education\":\"B.Com\","
                + "\"occupation\":\"Business\",\"p_address\":\"Station Road\",\"R_address\":\"Lalpar\",\"O_address\":\"Market Yard\","
                + "\"photo\":\"p.png\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetail.class).putExtra("M_Id", "1");
        // The decor view lets text() search the whole screen by id.
        View screen = Robolectric.buildActivity(MemberDetail.class, intent).setup().get().getWindow().getDecorView();

        assertEquals("mtype=1", posted("/memberdetails"));
        assertEquals("Patel Ramesh Kanjibhai", text(screen, R.id.memname));
        int[] ids = {R.id.dob, R.id.bGroup, R.id.marrid, R.id.mob, R.id.msurname, R.id.education, R.id.occupation,
                R.id.presentadd, R.id.address, R.id.buisnessadd};
        String[] values = {"12-03-1961", "B+", "Yes", "9800000001", "Vadodariya", "B.Com", "Business", "Station Road",
                "Lalpar", "Market Yard"};
        for (int i = 0; i < ids.length; i++) {
            // Each value is shown after a ": " prefix; for example, the dob becomes ":
            // 12-03-1961".
            assertEquals(": " + values[i], text(screen, ids[i]));
        }
    }

    @Test
    public void replyAfterTheScreenIsClosedDoesNoHarm() throws Exception {
        reply("/memberdetails", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetail.class).putExtra("M_Id", "1");
        List<Runnable> pending = new ArrayList<>();
        // Tasks are collected rather than run, so the reply can be held back until after the
        // screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        ActivityController<MemberDetail> screen = Robolectric.buildActivity(MemberDetail.class, intent).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // No reply has come yet, so only the destroy can have closed the wait dialog.
        screen.pause().stop().destroy();

        assertFalse(wait.isShowing());
        // The held task runs after the screen is gone; the test passes only if handling the "[]"
        // reply throws nothing, and posted() confirms the request was still sent.
        pending.forEach(Runnable::run);
        assertEquals("mtype=1", posted("/memberdetails"));
    }
}
