/*
 * Checks that a name of only spaces is refused: the name toast appears, no request reaches the
 * server, and the form stays open.
 */
package com.belsalin.kadvapatidarprivar.addmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddMainMemberTest extends ServerTest {

    @Test
    public void anEmptyNameIsRefusedAndNothingIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMainMember.class).putExtra("M_Id", "1");
        AddMainMember form = Robolectric.buildActivity(AddMainMember.class, intent).setup().get();
        field(form, "surname").setText("Patel");
        // Two spaces trim to empty, so this counts as no name even though the surname is set.
        field(form, "namem").setText("  ");

        form.findViewById(R.id.btn_save).performClick();

        assertEquals("નામ લખો.", ShadowToast.getTextOfLatestToast());
        // A count of zero shows that the name check runs before any network call.
        assertEquals(0, server.getRequestCount());
        assertFalse(form.isFinishing());
    }
}
