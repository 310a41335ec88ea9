/*
 * Base for the home-screen tests: a new PaymentServer is started before each test and stopped
 * after it, open stores credentials and builds activities_home, and the helpers find tiles by
 * systemMenu, click them and read back dialogs, alerts, snackbars and started intents. Every
 * helper that reads the screen needs home set by open first, and the clicking helpers idle the
 * main looper so the work a click posts has run before the test looks.
 */
package com.garranex.manis.mobile.payment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garranex.manis.mobile.payment.activities.activities_home;
import com.garranex.manis.mobile.payment.others.CustomSharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.PaymentServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in and opens the home screen signed in; taps tiles as a user would and
 * reads what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {

    protected PaymentServer server;
    protected activities_home home;

    @Before
    public void startServer() throws Exception {
        server = PaymentServer.start();
    }

    @After
    public void stopServer() {
        // A test may stop the server itself and set the field to null, so it is stopped here only
        // while still set; stopping frees the fixed port for the next test's server.
        if (server != null) {
            server.stop();
        }
    }

    protected void open(String username, String password) {
        // The credentials are stored before the activity is built, so they are already in the
        // preferences when its setup runs.
        CustomSharedPreferences preferences = new CustomSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.setPreferences("username", username);
        preferences.setPreferences("password", password);
        home = Robolectric.buildActivity(activities_home.class).setup().get();
    }

    protected GridView grid() {
        return (GridView) home.findViewById(R.id.gridMenu);
    }

    /** The tile view of the first tile with this systemMenu, built by the grid's adapter. */
    protected View tile(String systemMenu) {
        ListAdapter adapter = grid().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds a fresh view whose content view carries the
            // tile's JSONObject as tag; optString gives an empty string when systemMenu is absent,
            // so such a tile matches only an empty systemMenu.
            View content = adapter.getView(i, null, grid()).findViewById(R.id.content);
            if (((JSONObject) content.getTag()).optString("systemMenu").equals(systemMenu)) {
                return content;
            }
        }
        // Failing here names the missing tile, where returning null would end later in a null
        // pointer.
        throw new AssertionError("no tile " + systemMenu);
    }

    protected List<String> tileTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            titles.add(((TextView) grid().getAdapter().getView(i, null, grid()).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    protected void tap(String systemMenu) {
        tile(systemMenu).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the spinner is gone, that is until the reply has been handled. */
    protected void awaitReply() throws InterruptedException {
        // 400 rounds of 25 ms cap the wait at about 10 s of real time, and the sleep lets the
        // request's network thread progress between idles.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Returns at the first idle where the latest dialog is not a showing ProgressDialog,
            // so it also returns at once if no spinner was ever shown.
            if (!(latest instanceof ProgressDialog && latest.isShowing())) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no reply");
    }

    protected AlertDialog dialog() {
        // Throws ClassCastException when the latest dialog is not an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The message of the showing messageAlert. */
    protected String alert() {
        assertTrue(activities_home.messageAlert.alertDialog.isShowing());
        return ((TextView) activities_home.messageAlert.alertDialog.findViewById(R.id.message)).getText().toString();
    }

    protected String snackbar() {
        // Moving the clock on by 1 s lets the snackbar's delayed show run before its text view is
        // looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** The rows of the latest list dialog as "title=value", a divider as "divider". */
    protected List<String> rows() {
        ListView list = (ListView) dialog().findViewById(R.id.listItem);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.tvTitle);
            rows.add(title == null ? "divider" : title.getText() + "=" + ((TextView) row.findViewById(R.id.tvValue)).getText());
        }
        return rows;
    }

    protected Intent nextStarted() {
        // getNextStartedActivity removes the intent from the queue, so each call gives the next
        // one, and null once none is left.
        return shadowOf(home).getNextStartedActivity();
    }
}
