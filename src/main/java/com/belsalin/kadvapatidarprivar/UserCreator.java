package com.belsalin.kadvapatidarprivar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The server's addresses, the signed-in state and the network check that every screen uses.
 */
public class UserCreator {

    /** The one server setting: the stub server on this machine unless -Dkadva.server names another. */
    public static final String SERVER = System.getProperty("kadva.server", "http://localhost:8765/");
    public static final String GET_MAINPERSON = SERVER + "mainpersons";
    public static final String GET_MEMBER = SERVER + "members";
    public static final String GET_MEMBERDETAILS = SERVER + "memberdetails";
    public static final String GET_SUMMARY = SERVER + "summary";
    public static final String DEL_MEMBARDATA = SERVER + "deletemember";
    public static final String SAVE_MEMBER = SERVER + "savemember";
    public static final String MAINIMAGE_FOLDER = SERVER + "images/";

    /** "Yes" once signed in. Signing in is a service that this app doesn't hold. */
    public static String LoginStatus = "No";
    /** "Yes" while AddMainMember is opened to edit a person rather than add one. */
    public static String EditStatus = "No";

    /** The screens make one from their application context; the check takes a context of its own. */
    public UserCreator(Context context) {
    }

    public boolean isNatworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts the form to the address and returns the reply's text; on failure, the error's message,
     * which the callers' JSON parsing then refuses.
     */
    public static String post(String address, Uri.Builder form) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setDoOutput(true);
            try (Writer writer = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8)) {
                writer.write(form.build().getEncodedQuery());
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            }
            return sb.toString().trim();
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
