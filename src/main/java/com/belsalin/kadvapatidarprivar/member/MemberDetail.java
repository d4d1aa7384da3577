/*
 * Shows one member's full record on a secure screen, fetching it from the server by id. onCreate
 * binds the views, reads the M_Id extra and sets up a toolbar with an up arrow. When an id is
 * present and the network check passes, it calls GetMemberFullDetails. That method shows the
 * shared progress dialog and runs a local AsyncTask: its background step posts the id as form data
 * and reads the whole reply, and its main-thread step parses the reply as a JSON array into the
 * text views and the photo. onPostResume starts the same fetch, and onDestroy dismisses the
 * dialog.
 */
package com.belsalin.kadvapatidarprivar.member;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.UserCreator;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberDetail extends AppCompatActivity {
    /**
     * Shared by every fetch: shown when a request starts and dismissed on the success,
     * parse-failure, background-failure, no-connection and destroy paths, so some paths dismiss it
     * more than once.
     */
    ProgressDialog dialog;

    ImageView memimg;
    TextView memname,dob,bGroup,marrid,mob,msurname,education,occupation,presentadd,address,buisnessadd;
    /**
     * Member id from the launching intent; while it is null no request is ever made and the views
     * keep their layout text.
     */
    String M_Id;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


       // FLAG_SECURE makes the system treat this window as secure, which blocks screenshots of it
       // and keeps it off non-secure displays.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_member_detail);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait.....");


        memimg = findViewById(R.id.imageViewmember);
        memname = findViewById(R.id.memname);
        dob = findViewById(R.id.dob);
        bGroup = findViewById(R.id.bGroup);
        marrid = findViewById(R.id.marrid);
        mob = findViewById(R.id.mob);
        msurname = findViewById(R.id.msurname);
        education = findViewById(R.id.education);
        occupation = findViewById(R.id.occupation);
        presentadd = findViewById(R.id.presentadd);
        address = findViewById(R.id.address);
        buisnessadd = findViewById(R.id.buisnessadd);

        M_Id = getIntent().getStringExtra("M_Id");


        toolbar = findViewById(R.id.memdettoolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle("Member Details");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (M_Id != null) {


            UserCreator apiClass = new UserCreator(getApplicationContext());
            boolean Connection = apiClass.isNatworkAvailable(this);

            // With no connection only a toast appears; the dialog has not been shown yet on this
            // path, so the dismiss below has nothing to hide.
            if (Connection) {

                GetMemberFullDetails();

            } else {
                Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

        }


    }

    private void GetMemberFullDetails() {
        // Shown before the task starts; onPostExecute dismisses it whether parsing succeeds or
        // fails.
        dialog.show();

        // As a local class it holds a reference to the enclosing activity, the case the suppressed
        // lint check flags; doInBackground runs off the main thread and its return value reaches
        // onPostExecute on the main thread.
        @SuppressLint("StaticFieldLeak") class dbManager extends AsyncTask<String, Void,String> {

            @Override
            protected void onPostExecute(String s) {
                try {
                    String fullName;
                    JSONArray jsonArray = new JSONArray(s);

                    // Every object writes the same views, so the last one wins: for
                    // [{...A...},{...B...}] only B is shown, and an empty array leaves the views
                    // unchanged while the dialog is still dismissed.
                    for (int i = 0; i < jsonArray.length();i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The name is surname, namem and fathername joined by single spaces; a
                        // missing key makes getString throw, which jumps to the catch and leaves
                        // any views already set in place.
                        fullName = jsonObject.getString("surname")+" "+jsonObject.getString("namem")+" "+jsonObject.getString("fathername");
                        memname.setText(fullName);
                        dob.setText(": "+jsonObject.getString("dob"));
                        bGroup.setText(": "+jsonObject.getString("B_Group"));
                        marrid.setText(": "+jsonObject.getString("marrid"));
                        mob.setText(": "+jsonObject.getString("mob"));
                        msurname.setText(": "+jsonObject.getString("m_surname"));
                        education.setText(": "+jsonObject.getString("education"));
                        occupation.setText(": "+jsonObject.getString("occupation"));
                        presentadd.setText(": "+jsonObject.getString("p_address"));
                        address.setText(": "+jsonObject.getString("R_address"));
                        buisnessadd.setText(": "+jsonObject.getString("O_address"));

                        // The photo file name from the reply is appended to the image folder
                        // prefix, and Picasso loads it asynchronously into memimg.
                        String getimgurl = UserCreator.MAINIMAGE_FOLDER+jsonObject.getString("photo");
                        Picasso.get().load(getimgurl).into(memimg);
                    }

                } catch (Exception exception) {
                    Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                dialog.dismiss();
            }

            @Override
            protected String doInBackground(String... params) {
                try {

                    URL url = new URL(params[0]);

                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // Turning on output makes HttpURLConnection send a POST instead of a GET.
                    con.setDoOutput(true);

                    // The body is the form-encoded query, for example M_Id "12" becomes
                    // "mtype=12"; Uri.Builder percent-encodes any special characters.
                    Uri.Builder builder = new Uri.Builder()
                            .appendQueryParameter("mtype", M_Id);

                    // Getting the output stream opens the connection, so the later connect() call
                    // has no further effect.
                    OutputStream outputStream = con.getOutputStream();

                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                    String query = builder.build().getEncodedQuery();

                    bufferedWriter.write(query);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();

                    con.connect();

                    BufferedReader bufferedReader =new BufferedReader(new InputStreamReader(con.getInputStream()));

                    StringBuilder stringBuilder = new StringBuilder();

                    String json;
                    while ((json = bufferedReader.readLine()) != null)
                    {
                        // Lines are rejoined with newlines and the final trim strips the trailing
                        // one, giving the reply body as one string.
                        stringBuilder.append(json).append("\n");
                    }
                    bufferedReader.close();

                    return stringBuilder.toString().trim();

                } catch (Exception e) {
                    dialog.dismiss();
                    // On failure, the exception message goes to onPostExecute instead of JSON.
                    // Parsing it throws there, so the views stay unchanged, an error is shown and
                    // the dialog is dismissed.
                    return e.getMessage();
                }

            }
        }
        dbManager dbmanager = new dbManager();
        // The endpoint URL is the single parameter, read as params[0] in doInBackground.
        dbmanager.execute(UserCreator.GET_MEMBERDETAILS);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Home is the toolbar up arrow enabled in onCreate; it closes this screen, and super
            // still gets the item afterwards.
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This runs after every resume, including the first start, so the details are requested
        // again each time the screen comes back to the foreground, under onCreate's id and
        // connection checks.
        if (M_Id != null && new UserCreator(getApplicationContext()).isNatworkAvailable(this)) {
            GetMemberFullDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog's window goes with the screen, so a reply that comes later finds it dismissed.
        dialog.dismiss();
        super.onDestroy();
    }
}
