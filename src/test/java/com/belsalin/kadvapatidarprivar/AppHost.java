package com.belsalin.kadvapatidarprivar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for a try of the app (README): starts Picasso's provider and the manifest's
 * launcher activity against the server setting, and prints what the home screen lists. Its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView list = home.findViewById(R.id.recycleviewmainperson);
        ServerTest.idleUntil(() -> list.getAdapter() != null);
        ServerTest.laidOut(list);
        System.out.println(launcher.getSimpleName() + " lists " + list.getChildCount() + " main persons:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ServerTest.text(row, R.id.m_name) + " | " + ServerTest.text(row, R.id.m_mob)
                    + " | " + ServerTest.text(row, R.id.m_totmember));
        }
    }
}
