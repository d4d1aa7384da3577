/*
 * Drives MemberDasboard for family 1 against canned replies. The tests cover the member list and
 * advert, opening a detail, the up arrow, row contact actions, what a signed-out user sees, and
 * the no-network toast. They also cover, while signed in, adding, editing and deleting members,
 * checking the bodies posted through AddMainMember and the delete dialog. ServerTest resets
 * LoginStatus and EditStatus to "No" before each test, so signed-in tests set LoginStatus to "Yes"
 * first.
 */
package com.belsalin.kadvapatidarprivar.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.HomeActivity;
import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.ServerTest;
import com.belsalin.kadvapatidarprivar.UserCreator;
import com.belsalin.kadvapatidarprivar.addmember.AddMainMember;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberDasboardTest extends ServerTest {

    /**
     * Two records: main person id 1 with both numbers, and member id 5 with none. adimage is set
     * on both; "" stands for no advert.
     */
    private static String family(String adimage) {
        return "[{\"id\":\"1\",\"type\":\"main\",\"surname\":\"Patel\",\"namem\":\"Ramesh\",\"fathername\":\"Kanjibhai\","
                + "\"sabandh\":\"પોતે\",\"mob\":\"9800000001\",\"wmob\":\"9800000011\",\"photo\":\"p.png\",\"adimage\":\"" + adimage + "\"},"
                + "{\"id\":\"5\",\"type\":\"member\",\"surname\":\"Patel\",\"namem\":\"Dhruv\",\"fathername\":\"Nileshbhai\","
                + "\"sabandh\":\"પૌત્ર\",\"mob\":\"\",\"wmob\":\"\",\"photo\":\"\",\"adimage\":\"" + adimage + "\"}]";
    }

    /**
     * The M_Name extra is expected to become the toolbar title.
     */
    private MemberDasboard open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDasboard.class)
                .putExtra("M_Id", "1").putExtra("M_Name", "Patel Ramesh Kanjibhai");
        return Robolectric.buildActivity(MemberDasboard.class, intent).setup().get();
    }

    private static RecyclerView list(MemberDasboard dashboard) {
        return laidOut(dashboard.findViewById(R.id.recycleviewmemberlist));
    }

    @Test
    public void listsTheFamilyWithItsAdvertAndOpensADetail() throws Exception {
        reply("/members", family("advt.png"));
        MemberDasboard dashboard = open();

        // "mtype=1" shows that the family's id is what gets posted as mtype.
        assertEquals("mtype=1", posted("/members"));
        assertEquals("Patel Ramesh Kanjibhai", dashboard.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.advtimgLayout).getVisibility());
        RecyclerView list = list(dashboard);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("Patel Dhruv Nileshbhai", text(row, R.id.m_name));
        // An empty mob still shows the label, with nothing after it.
        assertEquals("મો.: ", text(row, R.id.m_mob));
        // On this list the third text view shows the relation, while on the home list the same id
        // shows the member count.
        assertEquals("સંબંઘ: પૌત્ર", text(row, R.id.m_totmember));

        row.findViewById(R.id.getdetailbtn).performClick();
        Intent detail = nextStarted();
        assertStarted(MemberDetail.class, detail);
        assertEquals("5", detail.getStringExtra("M_Id"));

        // The up arrow is expected to finish the dashboard.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void rowsCallSmsAndWhatsApp() {
        reply("/members", family(""));
        RecyclerView list = list(open());

        assertRowActions(list.getChildAt(0), "9800000001", "9800000011", list.getChildAt(1));
    }

    @Test
    public void signedOutHidesAddEditAndDeleteAndNoAdvertHidesItsPlace() {
        reply("/members", family(""));
        MemberDasboard dashboard = open();

        // Signed out, because LoginStatus was reset to "No", so the add, edit and delete buttons
        // should be gone.
        assertEquals(View.GONE, dashboard.findViewById(R.id.btn_addmember).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.advtimgLayout).getVisibility());
        View row = list(dashboard).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.editmember).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.delmember).getVisibility());
    }

    @Test
    public void withoutNetworkSaysConnectionError() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNatworkAvailable return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        open();

        assertTrue(ShadowToast.showedToast("Connection Error"));
    }

    @Test
    public void signedInAddPostsANewMemberOfTheFamily() throws Exception {
        UserCreator.LoginStatus = "Yes";
        reply("/members", family(""));
        reply("/savemember", "Saved");
        MemberDasboard dashboard = open();

        dashboard.findViewById(R.id.btn_addmember).performClick();
        // Robolectric records the started intent without launching it, so the form is built by
        // hand from that intent.
        Intent add = nextStarted();
        assertStarted(AddMainMember.class, add);
        // Adding must leave EditStatus at "No"; otherwise AddMainMember would post a Type and load
        // a record.
        assertEquals("No", UserCreator.EditStatus);
        AddMainMember form = Robolectric.buildActivity(AddMainMember.class, add).setup().get();
        field(form, "namem").setText("Ravi");
        field(form, "sabandh").setText("પુત્ર");
        form.findViewById(R.id.btn_save).performClick();

        String body = posted("/savemember");
        // For an add, M_Id is the family's id, no Type is sent, and the fields follow FIELDS
        // order. The relation text arrives as UTF-8 percent-escapes, of which only the first are
        // matched.
        assertTrue(body, body.startsWith("EditStatus=No&M_Id=1&surname=&namem=Ravi&fathername=&sabandh=%E0%AA%AA"));
        assertTrue(ShadowToast.showedToast("Saved"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void signedInEditLoadsTheRecordAndPostsItsIdAndType() throws Exception {
        UserCreator.LoginStatus = "Yes";
        reply("/members", family(""));
        reply("/memberdetails", "[{\"surname\":\"Patel\",\"namem\":\"Dhruv\",\"sabandh\":\"પૌત્ર\",\"mob\":\"\"}]");
        reply("/savemember", "Saved");
        // Row 1 is member id 5, so the edit should load and post that id.
        View row = list(open()).getChildAt(1);

        row.findViewById(R.id.editmember).performClick();
        Intent edit = nextStarted();
        assertStarted(AddMainMember.class, edit);
        assertEquals("Yes", UserCreator.EditStatus);
        AddMainMember form = Robolectric.buildActivity(AddMainMember.class, edit).setup().get();
        // The form loads the record by the M_Id from the edit intent.
        assertEquals("mtype=5", posted("/memberdetails"));
        assertEquals("Dhruv", field(form, "namem").getText().toString());
        assertEquals("પૌત્ર", field(form, "sabandh").getText().toString());
        field(form, "mob").setText("9800000005");
        form.findViewById(R.id.btn_save).performClick();

        String body = posted("/savemember");
        // The id and type of row 1 are sent, and the loaded values are kept in front of the
        // changed mob.
        assertTrue(body, body.startsWith("EditStatus=Yes&M_Id=5&Type=member&surname=Patel&namem=Dhruv&"));
        assertTrue(body, body.contains("&mob=9800000005&"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void signedInDeletePostsTheIdAndTypeAndGoesHome() throws Exception {
        UserCreator.LoginStatus = "Yes";
        reply("/members", family(""));
        reply("/deletemember", "Deleted");
        View row = list(open()).getChildAt(1);

        row.findViewById(R.id.delmember).performClick();
        // Delete asks first; the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Home is started before the delete request is checked, and its body is split because the
        // order of its parameters is not fixed.
        assertStarted(HomeActivity.class, nextStarted());
        String body = posted("/deletemember");
        assertTrue(body, Arrays.asList(body.split("&")).containsAll(Arrays.asList("s_id=5", "mtype=member")));
        // The toast comes only after the reply arrives, so the main looper is polled until it
        // shows.
        idleUntil(() -> ShadowToast.showedToast("Deleted"));
    }
}
