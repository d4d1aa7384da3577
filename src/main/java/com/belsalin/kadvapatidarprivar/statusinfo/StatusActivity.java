/*
 * Fetches a per-surname family summary from the server and lists it. onCreate marks the window
 * secure, prepares the progress dialog and toolbar, and calls GetSummery only when UserCreator
 * reports a network connection. GetSummery shows the dialog and starts an AsyncTask. Its
 * doInBackground POSTs the form body mtype=MAIN to UserCreator.GET_SUMMARY and returns the whole
 * reply as text. Its onPostExecute, running on the main thread, parses that reply as a JSON array
 * into lstStatus and attaches a fresh adapter. Without a network connection, no request is made,
 * no message is shown, and the list stays without an adapter.
 */
package com.belsalin.kadvapatidarprivar.statusinfo;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.UserCreator;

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

public class StatusActivity extends AppCompatActivity {
    Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<Search_StatusInfo> lstStatus;
    ProgressDialog dialog;
    String maindata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this screen and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_status);


        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait.....");


        recyclerView = findViewById(R.id.recycleviewstatusact);
        // This one list instance is reused. onPostExecute clears it and refills it, and the
        // adapter holds the same reference.
        lstStatus = new ArrayList<>();
        toolbar = findViewById(R.id.sActtoolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle("Summary");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        UserCreator checker = new UserCreator(getApplicationContext());
        // When this check fails, nothing loads and the dialog is never shown.
        if (checker.isNatworkAvailable(getApplicationContext())){
            GetSummery();
        }
    }

    private void GetSummery() {
        // The dialog is shown before the task starts, and onPostExecute dismisses it on both the
        // success and the error path.
        dialog.show();
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so
        // lstStatus and recyclerView are changed only on the main thread.
        class dbManager extends AsyncTask<String,Void,String> {


            @Override
            protected void onPostExecute(String s) {
                try {
                    // The whole reply must be a JSON array. For example,
                    // [{"surname":"A","TotP":"3",...,"TotM":"10"}] yields one row with totMain "3"
                    // and totmember "10".
                    JSONArray jsonArray = new JSONArray(s);
                    // Clearing first keeps a repeated load from appending duplicate rows.
                    lstStatus.clear();
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Search_StatusInfo statusInfo = new Search_StatusInfo();

                        // getString throws if a key is absent. A bad element therefore ends the
                        // loop, and the rows already added are kept.
                        statusInfo.setSurname(jsonObject.getString("surname"));
                        statusInfo.setTotMain(jsonObject.getString("TotP"));
                        statusInfo.setTotWif(jsonObject.getString("TotW"));
                        statusInfo.setTotson(jsonObject.getString("TotS"));
                        statusInfo.setTotsonofwif(jsonObject.getString("TotSW"));
                        statusInfo.setTotdoug(jsonObject.getString("TotD"));
                        statusInfo.setTotsonofson(jsonObject.getString("TotSFS"));
                        statusInfo.setTotsonofdoug(jsonObject.getString("TotSFD"));
                        statusInfo.setTotbrother(jsonObject.getString("TotBr"));
                        statusInfo.setTotsister(jsonObject.getString("TotSi"));
                        statusInfo.setTotother(jsonObject.getString("TotO"));
                        statusInfo.setTotmember(jsonObject.getString("TotM"));

                        lstStatus.add(statusInfo);

                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();

                }
                // This still runs after a parse failure, so the adapter always attaches with
                // whatever rows were collected, possibly none, under the error shown above.
                setuprecyclerview(lstStatus);
                dialog.dismiss();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    // Enabling output turns the request into a POST that carries the form body
                    // written below.
                    connection.setDoOutput(true);
                    Uri.Builder builder = new Uri.Builder().appendQueryParameter("mtype","MAIN");
                    OutputStream outputStream = connection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                    // The encoded query becomes the request body, here "mtype=MAIN".
                    bufferedWriter.write(builder.build().getEncodedQuery());
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();
                    connection.connect();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line ;
                    while ((line = reader.readLine())!=null){
                        // Lines are rejoined with newlines, and trim() removes the trailing one
                        // before parsing.
                        buffer.append(line+"\n");
                    }
                    reader.close();
                    return buffer.toString().trim();

                } catch (Exception e) {
                    dialog.dismiss();
                    // On failure the exception message is returned instead of JSON. onPostExecute
                    // then fails to parse it and shows an error over an empty list.
                    return e.getMessage();
                }
            }
        }
        dbManager dbmanager = new dbManager();
        // The URL constant arrives in doInBackground as params[0].
        dbmanager.execute(UserCreator.GET_SUMMARY);
    }

    private void setuprecyclerview(List<Search_StatusInfo> lstStatus) {
        // A new adapter is built on every load, always around the same shared list.
        RecyclerViewAdapterStatusInfo myadapter = new RecyclerViewAdapterStatusInfo(this,lstStatus);
        // LinearLayoutManager with its defaults lays the rows out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myadapter);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){

            // The toolbar's up arrow closes the screen, and the call still falls through to the
            // superclass return.
            case android.R.id.home:
                finish();
                break;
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
