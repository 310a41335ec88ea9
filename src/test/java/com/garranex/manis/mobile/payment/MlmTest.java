/*
 * Checks the services of the mlm submenu against the members seeded in PaymentServer. Each test
 * opens home as a member and taps mlm, then either asks a tile that calls the server at once or
 * fills the dialog a tile opens first and presses its positive button; the expected rows, texts
 * and balances follow from the seed data. The server is new for each test, so balances changed by
 * one test never reach another.
 */
package com.garranex.manis.mobile.payment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garranex.manis.mobile.payment.activities.activities_login;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MlmTest extends HomeTestBase {

    private void openMlm(String username, String password) {
        open(username, password);
        tap("mlm");
    }

    private void ask(String systemMenu) throws InterruptedException {
        tap(systemMenu);
        awaitReply();
    }

    private String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void cekDownlineCountsEachPackage() throws Exception {
        openMlm("M002", "123456");
        ask("mlm_cek_downline");
        // Counts go by upline, per package in price order: M003 is Silver and M004 is Gold, while
        // M005 has M003 as upline and is not counted.
        assertEquals(Arrays.asList("Silver=1", "Gold=1", "Platinum=0"), rows());
    }

    @Test
    public void solusi212ListsTheDownlines() throws Exception {
        openMlm("M002", "123456");
        ask("mlm_cek_downline_solusi212");
        assertEquals(Arrays.asList("M003 - Budi Santoso=081200000003", "M004 - Dewi Lestari=081200000004"), rows());
    }

    @Test
    public void sponsorAndUplineAreShown() throws Exception {
        // M005 has M002 as sponsor and M003 as upline, so the dialog shows both ids and M003's
        // seeded phone.
        openMlm("M005", "123456");
        ask("mlm_sponsor_upline");
        AlertDialog dialog = dialog();
        assertEquals("M002", text(dialog, R.id.tvIDSponsor));
        assertEquals("Siti Aminah", text(dialog, R.id.tvNamaSponsor));
        assertEquals("M003", text(dialog, R.id.tvIDUpline));
        assertEquals("081200000003", text(dialog, R.id.tvHPUpline));
    }

    @Test
    public void statusZeroReplyShowsTheAlert() throws Exception {
        // M001 is seeded with no sponsor or upline, so the server answers status 0 and its reason
        // appears in the alert.
        openMlm("M001", "rahasia");
        ask("mlm_sponsor_upline");
        assertEquals("Anda tidak memiliki sponsor dan upline", alert());
    }

    @Test
    public void commissionAndERegisterShowTheirLines() throws Exception {
        openMlm("M002", "123456");
        ask("mlm_cek_komisi");
        assertEquals(Arrays.asList("Bonus Sponsor=Rp 150.000", "Bonus Pasangan=Rp 75.000", "Bonus Level=Rp 25.000"), rows());
        ask("mlm_saldo_eregister");
        // The seeded balances of 500000 and 1000000 appear after Rp with Indonesian grouping dots.
        assertEquals(Arrays.asList("ID Member=M002", "Saldo E-Register=Rp 500.000", "Saldo E-Wallet=Rp 1.000.000"), rows());
    }

    @Test
    public void memberSponsorListsTheSponsoredMembers() throws Exception {
        openMlm("M002", "123456");
        ask("mlm_member_sponsor");
        // M003, M004 and M005 all have M002 as sponsor, and M005 comes last because it was seeded
        // last.
        assertEquals(3, rows().size());
        assertEquals("M005 - Rina Wati=081200000005", rows().get(2));
    }

    @Test
    public void gantiPasswordNeedsOneThenLogsOut() throws Exception {
        openMlm("M002", "123456");
        tap("mlm_ganti_password");
        AlertDialog dialog = dialog();
        // With the field empty the press only shows a snackbar, and the dialog stays open for a
        // second try.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Masukan password baru anda", snackbar());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.etPass, "baru123");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        awaitReply();
        assertEquals("Password berhasil diubah, silahkan masuk kembali", ShadowToast.getTextOfLatestToast());
        assertEquals(activities_login.class.getName(), nextStarted().getComponent().getClassName());
        // The server now holds the new password, so the old one is refused from here on.
        assertEquals("baru123", server.members.get("M002").password);
    }

    @Test
    public void updateRekeningChecksTheFieldsAndSaves() throws Exception {
        openMlm("M002", "123456");
        ask("mlm_update_rekening");
        AlertDialog dialog = dialog();
        Spinner banks = (Spinner) dialog.findViewById(R.id.spinnerBank);
        assertEquals(4, banks.getAdapter().getCount());
        // Position 2 of the four banks is BRI, the bank the saved message and the server record
        // expect.
        banks.setSelection(2);
        // The fields are checked one at a time, the account number before the account name, and
        // each press reports the first one still missing.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Masukan nomor rekening anda", snackbar());
        type(dialog, R.id.etNomorRekening, "0987654321");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Silahkan masukan 'Atas Nama' nomor rekening anda", snackbar());
        type(dialog, R.id.etAtasNama, "Siti Aminah");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        awaitReply();
        assertEquals("Rekening BRI 0987654321 a/n Siti Aminah berhasil disimpan", snackbar());
        assertEquals("BRI", server.members.get("M002").bank);
        assertEquals("0987654321", server.members.get("M002").norek);
    }

    @Test
    public void transferEwalletMovesTheAmountAndTheHistoryListsIt() throws Exception {
        openMlm("M002", "123456");
        tap("mlm_transfer_ewallet");
        AlertDialog dialog = dialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Masukan nomor tujuan", snackbar());
        type(dialog, R.id.etNumber, "M003");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Masukan nominal yang akan ditransfer", snackbar());
        type(dialog, R.id.etNominal, "200000");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        awaitReply();
        // M002 starts with 1000000 and keeps 800000 after sending 200000, while M003 goes from
        // 150000 to 350000.
        assertEquals("Transfer Rp 200.000 ke M003 (Budi Santoso) berhasil, sisa saldo Rp 800.000", snackbar());
        assertEquals(800000, server.members.get("M002").ewallet);
        assertEquals(350000, server.members.get("M003").ewallet);

        ask("mlm_history_transfer_bonus");
        assertEquals(10, rows().size());
        // M002's history holds the seeded transfer from M001 and then this one, each shown as four
        // rows and a divider, so 10 rows; indexes 6 to 9 leave out the second entry's date, which
        // is the time of the run.
        assertEquals(Arrays.asList("dari=M002", "ke=M003", "jumlah=Rp 200.000", "divider"), rows().subList(6, 10));
    }

    @Test
    public void upgradeListsHigherPackagesAndUpgrades() throws Exception {
        openMlm("M002", "123456");
        ask("mlm_upgrade");
        // Only packages priced above M002's Silver at 350000 are offered: Gold at 700000 and
        // Platinum at 1400000.
        assertEquals(Arrays.asList("Gold=Rp 700.000", "Platinum=Rp 1.400.000"), rows());
        ListView list = (ListView) dialog().findViewById(R.id.listItem);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        awaitReply();
        // Choosing the first row, Gold, takes 700000 of the 1000000 e-wallet and leaves 300000.
        assertEquals("Upgrade ke paket Gold berhasil, sisa saldo Rp 300.000", snackbar());
        ask("mlm_info_paket");
        assertEquals("Paket anda saat ini : Gold", snackbar());
    }
}
