/*
 * Runs HomeActivity against ServerTest's local server, which answers the main-person path with two
 * records. The first test checks the posted body, the first row's texts, that tapping the second
 * row opens MemberDasboard with that family's id and name, and that the summary button opens
 * StatusActivity. The second test checks the call, SMS and WhatsApp buttons on a row with numbers
 * and on one without.
 */
package com.belsalin.kadvapatidarprivar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.member.MemberDasboard;
import com.belsalin.kadvapatidarprivar.statusinfo.StatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends ServerTest {

    /**
     * The second record has a blank mob, an empty wmob and no photo, so it serves as the row
     * without a number.
     */
    private static final String MAIN_PERSONS = "[{\"id\":\"1\",\"type\":\"main\",\"surname\":\"Patel\",\"namem\":\"Ramesh\","
            + "\"fathername\":\"Kanjibhai\",\"mob\":\"9800000001\",\"wmob\":\"9800000011\",\"photo\":\"p.png\",\"totmember\":\"6\"},"
            + "{\"id\":\"7\",\"type\":\"main\",\"surname\":\"Vadodariya\",\"namem\":\"Suresh\",\"fathername\":\"Jivrajbhai\","
            + "\"mob\":\" \",\"wmob\":\"\",\"photo\":\"\",\"totmember\":\"4\"}]";

    @Test
    public void listsTheMainPersonsAndOpensAFamilyAndTheSummary() throws Exception {
        reply("/mainpersons", MAIN_PERSONS);
        // setup() returns with the reply already listed, because ServerTest runs AsyncTasks at
        // once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("mtype=MAIN", posted("/mainpersons"));
        // The list must be measured and laid out before getChildAt returns any rows.
        RecyclerView list = laidOut(home.findViewById(R.id.recycleviewmainperson));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Patel Ramesh Kanjibhai", text(row, R.id.m_name));
        assertEquals("મો.: 9800000001", text(row, R.id.m_mob));
        assertEquals("કુલ સભ્યો: 6", text(row, R.id.m_totmember));

        // Row 1 holds id 7, so the intent should carry "7" and the joined name of that record.
        list.getChildAt(1).findViewById(R.id.getdetailbtn).performClick();
        Intent family = nextStarted();
        assertStarted(MemberDasboard.class, family);
        assertEquals("7", family.getStringExtra("M_Id"));
        assertEquals("Vadodariya Suresh Jivrajbhai", family.getStringExtra("M_Name"));

        home.findViewById(R.id.btn_summary).performClick();
        assertStarted(StatusActivity.class, nextStarted());
    }

    @Test
    public void rowsCallSmsAndWhatsApp() {
        reply("/mainpersons", MAIN_PERSONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = laidOut(home.findViewById(R.id.recycleviewmainperson));

        assertRowActions(list.getChildAt(0), "9800000001", "9800000011", list.getChildAt(1));
    }
}
