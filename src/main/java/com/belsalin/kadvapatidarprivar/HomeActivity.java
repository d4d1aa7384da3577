/*
 * Loads every family's main person from the server when the screen opens and lists them. onCreate
 * builds the wait dialog, toolbar and summary button. Then, only if a network is available, it
 * calls GetMainPersons, which shows the dialog and runs a background task that posts the query to
 * UserCreator.GET_MAINPERSON. On the main thread, the reply's JSON array is turned into
 * Search_Model rows in lstMainPerson, the list gets its adapter, and the dialog is dismissed.
 * onDestroy dismisses the dialog as well.
 */
package com.belsalin.kadvapatidarprivar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.mainperson.RecyclerViewAdapterMainPerson;
import com.belsalin.kadvapatidarprivar.mainperson.Search_Model;
import com.belsalin.kadvapatidarprivar.statusinfo.StatusActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher screen: lists the main person of every family; a row opens that family, and the
 * summary button opens StatusActivity.
 */
public class HomeActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * The same list object is cleared and refilled by each reply, and it is the one handed to the
     * adapter.
     */
    private List<Search_Model> lstMainPerson;
    ProgressDialog dialog;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home);

        // Created here so that both GetMainPersons and onDestroy can reach it; it must exist
        // before either runs.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait.....");
        recyclerView = findViewById(R.id.recycleviewmainperson);
        lstMainPerson = new ArrayList<>();

        toolbar = findViewById(R.id.hometoolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }

        findViewById(R.id.btn_summary).setOnClickListener(v -> startActivity(new Intent(this, StatusActivity.class)));

        // The constructor ignores its context; the check itself is given this activity.
        UserCreator netCheck = new UserCreator(getApplicationContext());
        // Offline, no request is sent and the list never gets an adapter, so it stays blank.
        if (netCheck.isNatworkAvailable(this)) {
            GetMainPersons();
        } else {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
        }
    }

    // Posts mtype=MAIN to the main-person service and lists the reply.
    private void GetMainPersons() {
        dialog.show();
        class dbManager extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                // Runs on a background thread; params[0] is GET_MAINPERSON from execute, and the
                // posted body is "mtype=MAIN".
                return UserCreator.post(params[0], new Uri.Builder().appendQueryParameter("mtype", "MAIN"));
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    // A reply that is not a JSON array, such as the error message that post
                    // returns on failure, throws here before clear, so the list keeps its earlier
                    // rows.
                    JSONArray arr = new JSONArray(s);
                    lstMainPerson.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObject = arr.getJSONObject(i);
                        Search_Model search_model = new Search_Model();
                        // Joins three keys with single spaces; for example, Patel, Ramesh and
                        // Kanjibhai give "Patel Ramesh Kanjibhai". getString throws on a missing
                        // key, which ends the loop at that row.
                        search_model.setFullname(jsonObject.getString("surname") + " " + jsonObject.getString("namem") + " " + jsonObject.getString("fathername"));
                        search_model.setMob(jsonObject.getString("mob"));
                        search_model.setTotmember(jsonObject.getString("totmember"));
                        search_model.setImgurl(jsonObject.getString("photo"));
                        search_model.setGetid(jsonObject.getString("id"));
                        search_model.setType(jsonObject.getString("type"));
                        search_model.setWmob(jsonObject.getString("wmob"));
                        lstMainPerson.add(search_model);
                    }
                } catch (Exception err) {
                    // A failed request or reply leaves the rows read before it.
                }
                // The adapter is set even after a parse failure, so the list shows whatever rows
                // were read, possibly none.
                recyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
                recyclerView.setAdapter(new RecyclerViewAdapterMainPerson(HomeActivity.this, lstMainPerson));
                // Dismissed only after the adapter is set, whatever the parse did.
                dialog.dismiss();
            }
        }
        new dbManager().execute(UserCreator.GET_MAINPERSON);
    }

    @Override
    protected void onDestroy() {
        // The dialog's window goes with the screen, so a reply that comes later finds it dismissed.
        dialog.dismiss();
        super.onDestroy();
    }
}
