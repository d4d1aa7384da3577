/*
 * Builds a member form from FIELDS, one EditText per key, each tagged with its key and given its
 * hint from the member_fields labels. In edit mode, onCreate first fetches the person's record
 * from GET_MEMBERDETAILS and fills the fields by tag. Saving checks the name and the network, then
 * posts EditStatus, M_Id, Type (only when editing) and every trimmed field to SAVE_MEMBER. The
 * shared post helper shows the dialog, runs UserCreator.post off the main thread, then dismisses
 * the dialog and passes the reply to its callback on the main thread.
 */
package com.belsalin.kadvapatidarprivar.addmember;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.UserCreator;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a member to the family M_Id or, with UserCreator.EditStatus "Yes", edits the person M_Id of
 * the type passed as "Type". Saving posts the form to SAVE_MEMBER, shows the reply and closes.
 */
public class AddMainMember extends AppCompatActivity {

    /** The keys of the form's fields, in the order of the member_fields labels. */
    static final String[] FIELDS = {"surname", "namem", "fathername", "sabandh", "mob", "wmob", "dob", "B_Group",
            "marrid", "m_surname", "education", "occupation", "p_address", "R_address", "O_address"};

    ProgressDialog dialog;
    Toolbar toolbar;
    LinearLayout form;
    /**
     * EditStatus is copied once in onCreate, so a later change to UserCreator.EditStatus does not
     * affect a screen that is already open.
     */
    String M_Id, Type, EditStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_add_main_member);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait.....");
        M_Id = getIntent().getStringExtra("M_Id");
        Type = getIntent().getStringExtra("Type");
        EditStatus = UserCreator.EditStatus;

        toolbar = findViewById(R.id.addtoolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(EditStatus.equals("Yes") ? "Edit Member" : "Add Member");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        form = findViewById(R.id.addform);
        // Labels are read by the same index as FIELDS, so member_fields needs at least 15 entries
        // or the loop throws.
        String[] labels = getResources().getStringArray(R.array.member_fields);
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = new EditText(this);
            field.setHint(labels[i]);
            // The tag is the only link between a key and its view: field(), and the tests' field
            // lookup, find the view by this tag.
            field.setTag(FIELDS[i]);
            form.addView(field);
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> SaveMember());

        // && checks the network only in edit mode; when offline, isOnline shows "Connection Error"
        // and the form stays empty.
        if (EditStatus.equals("Yes") && isOnline()) {
            // Fills the form with the person's record.
            post(UserCreator.GET_MEMBERDETAILS, new Uri.Builder().appendQueryParameter("mtype", M_Id), s -> {
                try {
                    // Only the first record is read. An empty array throws and leaves the form
                    // blank, and optString sets "" for any key the record lacks.
                    JSONObject person = new JSONArray(s).getJSONObject(0);
                    for (String key : FIELDS) {
                        field(key).setText(person.optString(key));
                    }
                } catch (Exception e) {
                    // A failed request leaves the form empty.
                }
            });
        }
    }

    private void SaveMember() {
        // text() trims, so a name of only spaces counts as empty; this check comes before the
        // network check, so nothing is sent.
        if (text("namem").isEmpty()) {
            Toast.makeText(getApplicationContext(), "નામ લખો.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isOnline()) {
            return;
        }
        // Order sent: EditStatus, M_Id, then Type only when editing, then FIELDS in array order.
        // Adding to family 1 gives "EditStatus=No&M_Id=1&surname=...".
        Uri.Builder params = new Uri.Builder()
                .appendQueryParameter("EditStatus", EditStatus)
                .appendQueryParameter("M_Id", M_Id);
        if (EditStatus.equals("Yes")) {
            params.appendQueryParameter("Type", Type);
        }
        for (String key : FIELDS) {
            params.appendQueryParameter(key, text(key));
        }
        // The reply is shown and the screen closes whatever the reply says, including the error
        // text that UserCreator.post returns on failure.
        post(UserCreator.SAVE_MEMBER, params, s -> {
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
            finish();
        });
    }

    private boolean isOnline() {
        boolean online = new UserCreator(getApplicationContext()).isNatworkAvailable(this);
        if (!online) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
        }
        return online;
    }

    private EditText field(String key) {
        return form.findViewWithTag(key);
    }

    private String text(String key) {
        // field() returns null for a key without a view; every call here passes a key from FIELDS.
        return field(key).getText().toString().trim();
    }

    /** Posts the form off the main thread and hands the reply to done on it. */
    private void post(String address, Uri.Builder params, Consumer<String> done) {
        dialog.show();
        class dbManager extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... voids) {
                return UserCreator.post(address, params);
            }

            @Override
            protected void onPostExecute(String s) {
                // The dialog is dismissed before done runs, so a callback that finishes the
                // activity leaves no dialog showing.
                dialog.dismiss();
                done.accept(s);
            }
        }
        // execute takes no arguments; address and params are captured from the enclosing call.
        new dbManager().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // super is still called after finish, for any other menu items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog's window goes with the screen, so a reply that comes later finds it dismissed.
        dialog.dismiss();
        super.onDestroy();
    }
}
