/*
 * Checks that the status screen, on startup, posts a MAIN summary request and lists one row per
 * surname from the JSON reply, showing each family heading and totals.
 */
package com.belsalin.kadvapatidarprivar.statusinfo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StatusActivityTest extends ServerTest {

    /**
     * Builds one summary object where only surname, TotP and TotM vary; the other totals stay
     * fixed.
     */
    private static String row(String surname, int main, int all) {
        return "{\"surname\":\"" + surname + "\",\"TotP\":" + main + ",\"TotW\":1,\"TotS\":1,\"TotSW\":0,\"TotD\":0,\"TotSFS\":0,"
                + "\"TotSFD\":0,\"TotBr\":0,\"TotSi\":0,\"TotO\":0,\"TotM\":" + all + "}";
    }

    @Test
    public void listsOneRowPerSurname() throws Exception {
        // Stubbed before setup() so the request made during activity startup receives these two
        // rows.
        reply("/summary", "[" + row("Patel", 2, 8) + "," + row("Vadodariya", 1, 5) + "]");
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();

        assertEquals("mtype=MAIN", posted("/summary"));
        RecyclerView list = laidOut(status.findViewById(R.id.recycleviewstatusact));
        assertEquals(2, list.getAdapter().getItemCount());
        // The second child is the Vadodariya row, built with main 1 and all 5.
        View row = list.getChildAt(1);
        assertEquals("Vadodariya પરીવારની સમરી", text(row, R.id.heading));
        assertEquals("1", text(row, R.id.marks1));
        assertEquals("કુલ સભ્યો : 5", text(row, R.id.result));
    }
}
