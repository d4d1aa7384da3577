package com.belsalin.kadvapatidarprivar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens against a local server at the app's server setting, which answers each
 * path with the reply a test gives it. AsyncTasks run at once, so a screen has its reply when
 * setup() returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        UserCreator.LoginStatus = "No";
        UserCreator.EditStatus = "No";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = replies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(URI.create(UserCreator.SERVER).getPort());
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String path, String body) {
        replies.put(path, body);
    }

    /**
     * The body of the next request to the path, passing over the image requests, once the main
     * looper has run what the request's reply posted to it.
     */
    protected String posted(String path) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().equals(path));
        assertTrue("no request to " + path, request != null && request.getMethod().equals("POST"));
        return request.getBody().readUtf8();
    }

    /** Runs the main looper until the condition holds, for the work of Volley's threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list laid out, so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The field of AddMainMember's form that sends the key. */
    protected static EditText field(Activity form, String key) {
        return form.findViewById(R.id.addform).findViewWithTag(key);
    }

    protected static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    /** Call, SMS and WhatsApp of a row with the numbers, and of a row without any. */
    protected static void assertRowActions(View row, String mob, String wmob, View noNumberRow) {
        row.findViewById(R.id.btnCMsg).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + mob, call.getDataString());
        row.findViewById(R.id.btnMMsg).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getDataString().startsWith("smsto:" + mob + "?body="));
        row.findViewById(R.id.btnWMsg).performClick();
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=+91" + wmob + "&"));

        for (int button : new int[] {R.id.btnCMsg, R.id.btnMMsg, R.id.btnWMsg}) {
            ShadowToast.reset();
            noNumberRow.findViewById(button).performClick();
            assertNull(nextStarted());
            assertEquals("મોબાઇલ નંબર ખોટો છે.", ShadowToast.getTextOfLatestToast());
        }
    }
}
