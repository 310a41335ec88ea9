/*
 * Tests the home tiles whose action waits on a reply from PaymentServer: complaints, promo links,
 * update checks, the downline form and umroh info, plus a refused login and a complaint sent while
 * the server is stopped. Status 0 replies are expected in the messageAlert; other results show as
 * a snackbar, a toast or a started intent.
 */
package com.garranex.manis.mobile.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garranex.manis.mobile.payment.activities.activities_daftar_downline;
import com.garranex.manis.mobile.payment.activities.activities_home;
import com.garranex.manis.mobile.payment.activities.activities_umroh;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerJobsTest extends HomeTestBase {

    /**
     * Opens the complaint dialog anew on each call and presses send with the given text.
     */
    private void sendComplaint(String message) {
        tap("komplen");
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.etComplain)).setText(message);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void complaintNeedsAMessageAndIsAnswered() throws Exception {
        open("M002", "123456");
        sendComplaint("");
        // An empty message is refused with a toast before any request is sent, and the dialog
        // stays open.
        assertEquals("Tuliskan dahulu pesan anda", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());

        sendComplaint("Transaksi pulsa belum masuk");
        awaitReply();
        // The server numbers complaints by the size of its list, so the first is 1, and stores
        // each as the member id and the message.
        assertEquals("Keluhan anda telah kami terima dengan nomor 1", snackbar());
        assertEquals("M002: Transaksi pulsa belum masuk", server.complaints.get(0));
    }

    @Test
    public void complaintWithTheServerDownShowsTheErrorAlert() throws Exception {
        open("M002", "123456");
        server.stop();
        // Set to null so the @After hook skips it; the request then cannot connect and the error
        // alert shows.
        server = null;
        sendComplaint("Halo");
        awaitReply();
        assertTrue(alert().startsWith("Terjadi kesalahan ketika menerima data dari server"));
    }

    @Test
    public void linkOpensTheUrlTheServerGivesOrItsInfo() throws Exception {
        open("M002", "123456");
        tap("link");
        awaitReply();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.example.com/promo"), intent.getData());

        // With no links left the server answers status 0, and its reason becomes the alert text.
        server.links.clear();
        tap("link");
        awaitReply();
        assertEquals("Link promo tidak ditemukan", alert());
    }

    @Test
    public void updateCheckOffersTheNewVersionOrSaysUpToDate() throws Exception {
        open("M002", "123456");
        tap("cek_update");
        awaitReply();
        // The update is offered because the server's latest code of 2 is above the version code
        // the app sends.
        assertEquals("Versi 1.1 sudah tersedia, perbarui sekarang?", alert());
        assertEquals("Tidak", activities_home.messageAlert.negative.getText().toString());
        activities_home.messageAlert.positive.performClick();
        assertEquals(Uri.parse(server.downloadUrl), nextStarted().getData());

        // Lowering the latest code to 1 makes the check answer status 0, so the up-to-date notice
        // shows with one button.
        server.latestVersionCode = 1;
        tap("cek_update");
        awaitReply();
        assertEquals("Aplikasi anda sudah versi terbaru", alert());
        assertEquals(View.GONE, activities_home.messageAlert.negative.getVisibility());
    }

    @Test
    public void registerDownlineOpensTheFormWithTheReply() throws Exception {
        open("M002", "123456");
        tap("daftar_downline");
        awaitReply();
        Intent intent = nextStarted();
        assertEquals(activities_daftar_downline.class.getName(), intent.getComponent().getClassName());
        JSONObject data = new JSONObject(intent.getStringExtra("data"));
        assertEquals("M002", data.getString("id_sponsor"));
        // The server joins its package names with | in price order, and the app hands the reply on
        // to the form as a JSON string extra.
        assertEquals("Silver|Gold|Platinum", data.getString("paket"));
    }

    @Test
    public void umrohInfoSendsCredentialsAndDeviceData() throws Exception {
        open("M002", "123456");
        tap("umroh");
        tap("umroh_info");
        awaitReply();
        Intent intent = nextStarted();
        assertEquals(activities_umroh.class.getName(), intent.getComponent().getClassName());
        // The server echoes the request, minus id, username, password, confirm and token, as
        // device, so these checks see what the app sent.
        JSONObject data = new JSONObject(intent.getStringExtra("data"));
        assertEquals("Siti Aminah", data.getString("nama"));
        JSONObject device = data.getJSONObject("device");
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals("1", device.getString("version_code"));
        assertTrue(device.has("accounts") && device.has("sim") && device.has("brand"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // The home screen still opens with a wrong password; its first server request is refused
        // with the alert and starts nothing.
        open("M002", "salah");
        tap("daftar_downline");
        awaitReply();
        assertEquals("Username atau password salah", alert());
        assertNull(nextStarted());
    }
}
