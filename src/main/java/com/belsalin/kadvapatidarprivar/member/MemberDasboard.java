/*
 * Lists the members under one main person. It takes the id and name passed as "M_Id" and "M_Name"
 * and posts the id to UserCreator.GET_MEMBER on a background AsyncTask. The JSON array reply
 * becomes MSearch_Model rows that are handed to RecyclerViewAdapterMemberDetail, and the first
 * object's adimage name decides whether the advert strip is shown. A fetch starts in onCreate when
 * UserCreator reports a network, and again in every onPostResume, so coming back from
 * AddMainMember reloads the list. The add button is visible only when UserCreator.LoginStatus is
 * "Yes", and it opens AddMainMember with the same id.
 */
package com.belsalin.kadvapatidarprivar.member;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.UserCreator;
import com.belsalin.kadvapatidarprivar.addmember.AddMainMember;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberDasboard extends AppCompatActivity  {

    FloatingActionButton btnfab;
    private RecyclerView recyclerView;
    private List<MSearch_Model> lstMember;
    ProgressDialog dialog ;
    String M_Id,M_Name,advtimagename;
    Toolbar toolbar;
    LinearLayout advtLayout;
    ImageView advtImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_member_dasboard);

        // Every fetch shares this one dialog, so show and dismiss calls from overlapping fetches
        // act on the same window.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait.....");
        btnfab = findViewById(R.id.btn_addmember);
        recyclerView = findViewById(R.id.recycleviewmemberlist);
        lstMember = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // The id and name are taken only when an "M_Id" extra is present; otherwise both stay
        // null.
        if (bundle.getString("M_Id") != null)
        {
            M_Id = bundle.getString("M_Id");
            M_Name = bundle.getString("M_Name");
        }

        toolbar = findViewById(R.id.membertoolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(M_Name);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Cleared only here, so a later fetch that fails before reading adimage keeps the previous
        // name.
        advtimagename = null;
        advtImage = findViewById(R.id.AdvtimgMember);
        advtLayout = findViewById(R.id.advtimgLayout);
        UserCreator netCheck = new UserCreator(getApplicationContext());
        if(netCheck.isNatworkAvailable(this))
        {
            GetMemberDetails();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }


        // Only logged-in users get the add button, along with a listener that hides it while
        // scrolling down (dy > 0) and shows it again otherwise.
        if (UserCreator.LoginStatus.equals("Yes")) {
            btnfab.setVisibility(View.VISIBLE);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    if (dy > 0) {
                        btnfab.hide();
                    } else {
                        btnfab.show();
                    }

                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
        else
        {
            btnfab.setVisibility(View.GONE);
        }


        btnfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EditStatus is a static field on UserCreator, so this value is what the next
                // screen that reads it will see.
                UserCreator.EditStatus="No";
                Intent intent = new Intent(MemberDasboard.this, AddMainMember.class);
                intent.putExtra("M_Id", M_Id);
                startActivity(intent);
            }
        });
    }

    // Posts M_Id to the member service and fills the list and the advert image
    private void GetMemberDetails()
    {
        dialog.show();
        // doInBackground runs on a worker thread, and its returned string is passed to
        // onPostExecute on the main thread.
        class dbManager extends AsyncTask<String, Void, String>
        {
            @Override
            protected String doInBackground(String... params) {
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setDoOutput(true);
                    // The id is sent as the form field mtype in a URL-encoded body; setDoOutput
                    // makes HttpURLConnection use POST.
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("mtype", M_Id);

                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                    writer.write(builder.build().getEncodedQuery());
                    writer.flush();
                    writer.close();
                    os.close();
                    conn.connect();
                    // The reply is read line by line with the platform's default charset, joined
                    // again with newlines and trimmed.
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    while ((line=in.readLine())!=null)
                    {
                        sb.append(line);
                        sb.append("\n");
                    }
                    in.close();
                    return sb.toString().trim();
                } catch (Exception e) {
                    dialog.dismiss();
                    // On any exception, the message is returned in place of a body, so
                    // onPostExecute gets text that fails JSON parsing and ends in its catch.
                    return e.getMessage();
                }
            }


            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONArray arr = new JSONArray(s);
                    // The list is cleared before any object is read, so an empty array makes
                    // getJSONObject(0) throw and leaves the list empty.
                    lstMember.clear();
                    JSONObject jsonObject = arr.getJSONObject(0);
                    // The advert name comes only from the first object; getString throws on a
                    // missing key, so no rows are added when adimage is absent.
                    advtimagename = jsonObject.getString("adimage").trim();
                    for (int i = 0; i < arr.length(); i++) {
                        jsonObject = arr.getJSONObject(i);

                        MSearch_Model search_model = new MSearch_Model();
                        // For example, surname "A", namem "B" and fathername "C" give "A B C".
                        search_model.setFullname(jsonObject.getString("surname") + " " + jsonObject.getString("namem") + " " + jsonObject.getString("fathername"));
                        search_model.setMob(jsonObject.getString("mob"));
                        search_model.setImgurl(jsonObject.getString("photo"));
                        search_model.setGetid(jsonObject.getString("id"));
                        search_model.setTotmember(jsonObject.getString("sabandh"));
                        search_model.setType(jsonObject.getString("type"));
                        // A missing key in any object throws and ends the loop, keeping only the
                        // rows added before it.
                        search_model.setWmob(jsonObject.getString("wmob"));
                        lstMember.add(search_model);
                    }
                } catch (Exception err) {
                    dialog.dismiss();
                }
                // The strip shows only for a name that is non-null, non-empty and not the text
                // "null", which org.json's getString returns for a JSON null value.
                if (advtimagename != null && !advtimagename.isEmpty() && !advtimagename.equals("null")) {
                    advtLayout.setVisibility(View.VISIBLE);
                    // For example, adimage "ad1.jpg" loads MAINIMAGE_FOLDER + "ad1.jpg" into the
                    // strip.
                    String uri = UserCreator.MAINIMAGE_FOLDER + advtimagename;
                    Picasso.get().load(uri).into(advtImage);
                }
                else
                {
                    advtLayout.setVisibility(View.GONE);
                }
                // Every load sets a new adapter and layout manager, so the list is rebuilt from
                // the top.
                setuprecyclerview(lstMember);
                dialog.dismiss();
            }
        }
        dbManager dbManager = new dbManager();
        dbManager.execute(UserCreator.GET_MEMBER);
    }

    private void setuprecyclerview(List<MSearch_Model> lstMember) {
        RecyclerViewAdapterMemberDetail myadp = new RecyclerViewAdapterMemberDetail(this, lstMember);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myadp);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This runs after onCreate on the first start as well as each time the screen comes back,
        // so members added in AddMainMember appear on return.
        if (new UserCreator(getApplicationContext()).isNatworkAvailable(this)) {
            GetMemberDetails();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The Up arrow finishes this screen and returns to the one below it instead of starting a
        // parent activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog's window goes with the screen, so a reply that comes later finds it dismissed.
        dialog.dismiss();
        super.onDestroy();
    }
}
