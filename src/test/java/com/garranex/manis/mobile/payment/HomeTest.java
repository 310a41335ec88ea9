/*
 * Drives the home screen through HomeTestBase: each test opens it as M002, whose password matches
 * that member's seed in PaymentServer, then taps tiles and checks the toolbar title, the tile
 * list, the intents started and the dialogs. Two tests build a standalone adapter_activities_home
 * over one hand-made tile, so a layout form or an unknown systemMenu can be tried apart from the
 * opened menu.
 */
package com.garranex.manis.mobile.payment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garranex.manis.mobile.payment.activities.activities_billing;
import com.garranex.manis.mobile.payment.activities.activities_digipost;
import com.garranex.manis.mobile.payment.activities.activities_home;
import com.garranex.manis.mobile.payment.activities.activities_login;
import com.garranex.manis.mobile.payment.activities.activities_pulsa;
import com.garranex.manis.mobile.payment.adapter.adapter_activities_home;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HomeTestBase {

    /**
     * Sets input equal to systemMenu and description equal to title, the pairing the real tiles'
     * intent extras are checked against below.
     */
    private static JSONObject tile(String title, String systemMenu) throws Exception {
        return new JSONObject().put("title", title).put("systemMenu", systemMenu).put("input", systemMenu)
                .put("description", title).put("descriptionUpdate", "").put("imagesType", "-").put("images", "");
    }

    private View tileView(String layoutIcon, String colorIcon) throws Exception {
        List<JSONObject> tiles = Collections.singletonList(tile("Pulsa", "pulsa"));
        // ColorDefault and customDrawable are static fields of activities_home, so this needs a
        // test to have opened the home screen first.
        return new adapter_activities_home(home, tiles, colorIcon, activities_home.ColorDefault, layoutIcon, activities_home.customDrawable).getView(0, null, grid());
    }

    @Test
    public void gridShowsTheMenuInEachLayoutIconForm() throws Exception {
        open("M002", "123456");
        assertEquals("Payment", activities_home.toolbarTitle.getText().toString());
        List<String> titles = tileTitles();
        assertEquals(38, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("Pulsa", "MLM", "Promo", "Keluar")));

        // The grid as opened puts no background on the tile and one on its title; the Circle and
        // Grid tiles below put the background on the tile itself.
        View box = tile("pulsa");
        assertNull(box.getBackground());
        assertNotNull(box.findViewById(R.id.title).getBackground());

        View circle = tileView("Circle", "#FF0000");
        assertNotNull(circle.getBackground());
        // With Circle the colorIcon value tints the icon through a color filter, while with Grid
        // the same value leaves the icon untinted.
        assertNotNull(((ImageView) circle.findViewById(R.id.icon)).getColorFilter());
        assertNull(circle.findViewById(R.id.title).getBackground());

        View other = tileView("Grid", "#FF0000");
        assertNotNull(other.getBackground());
        assertNull(((ImageView) other.findViewById(R.id.icon)).getColorFilter());
    }

    @Test
    public void submenuOpensAndKembaliGoesBack() {
        open("M002", "123456");
        // The submenu replaces the tiles and toolbar title on the same home activity, and kembali
        // brings back the top-level ones.
        tap("mlm");
        assertEquals("MLM", activities_home.toolbarTitle.getText().toString());
        assertTrue(tileTitles().contains("Cek Downline"));
        tap("kembali");
        assertEquals("Payment", activities_home.toolbarTitle.getText().toString());
        assertTrue(tileTitles().contains("Pulsa"));
    }

    @Test
    public void serviceTilesOpenTheirScreenWithTheTileExtras() {
        open("M002", "123456");
        // Each row holds the systemMenu tapped, the activity it must start and the description it
        // must carry; ojek_online is expected to open the same activity as pulsa.
        Object[][] cases = {{"digipos", activities_digipost.class, "Digipos"}, {"pulsa", activities_pulsa.class, "Pulsa"},
                {"ojek_online", activities_pulsa.class, "Ojek Online"}, {"pdam", activities_billing.class, "PDAM"}};
        for (Object[] c : cases) {
            tap((String) c[0]);
            // nextStarted removes the intent it returns, so each round sees only the activity its
            // own tap started.
            Intent intent = nextStarted();
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            assertEquals(c[0], intent.getStringExtra("systemMenu"));
            assertEquals(c[0], intent.getStringExtra("input"));
            assertEquals(c[2], intent.getStringExtra("description"));
            assertEquals("", intent.getStringExtra("descriptionUpdate"));
            // Building the target activity from the captured intent checks that it shows the
            // description as its title.
            AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity((Class<AppCompatActivity>) c[1], intent).setup().get();
            assertEquals(c[2], screen.getTitle().toString());
        }
    }

    @Test
    public void hrefAndJobsOpenTheirAddress() {
        open("M002", "123456");
        tap("href");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.example.com/bantuan"), intent.getData());
        // mlm_jobs exists only inside the mlm submenu, and tile() searches just the tiles
        // currently shown, so mlm is tapped first.
        tap("mlm");
        tap("mlm_jobs");
        assertEquals(Uri.parse("http://www.jobs.com/"), nextStarted().getData());
    }

    @Test
    public void logOutThenLogInAgainWithAnotherMember() throws Exception {
        open("M002", "123456");
        tap("keluar");
        assertEquals("", activities_home.customSharedPreferences.getPreferences("username"));
        assertEquals("", activities_home.customSharedPreferences.getPreferences("password"));
        // keluar is expected to clear both stored credentials to empty strings, finish home and
        // start the login screen.
        assertTrue(home.isFinishing());
        Intent intent = nextStarted();
        assertEquals(activities_login.class.getName(), intent.getComponent().getClassName());

        // Robolectric records started intents without launching them, so the login screen and then
        // the new home are built by hand.
        activities_login login = Robolectric.buildActivity(activities_login.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText("M004");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(activities_home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        home = Robolectric.buildActivity(activities_home.class).setup().get();
        // Username is a static field, so it now holds the member typed at login instead of M002.
        assertEquals("M004", activities_home.Username);
        tap("mlm");
        tap("mlm_info_paket");
        awaitReply();
        // M004 is seeded with the Gold package, so this reply shows the later request went out
        // with the new credentials.
        assertEquals("Paket anda saat ini : Gold", snackbar());
    }

    @Test
    public void unknownMenuShowsTheNoticeAndOkClosesIt() throws Exception {
        open("M002", "123456");
        // A tile whose systemMenu the home screen does not handle; its click is expected to show a
        // one-button notice and start nothing.
        View unknown = new adapter_activities_home(home, Collections.singletonList(tile("Tiket Bus", "tiket_bus")), "default",
                activities_home.ColorDefault, "Box", activities_home.customDrawable).getView(0, null, grid());
        unknown.findViewById(R.id.content).performClick();
        assertTrue(alert().startsWith("Fitur ini belum tersedia"));
        assertEquals(View.GONE, activities_home.messageAlert.negative.getVisibility());
        activities_home.messageAlert.positive.performClick();
        assertFalse(activities_home.messageAlert.alertDialog.isShowing());
        assertNull(nextStarted());
    }
}
