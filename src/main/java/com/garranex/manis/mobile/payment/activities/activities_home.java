/*
 * Reads the server URL from the manifest's "server" metadata and the menu definition from
 * assets/menu.json when created, then fills a grid with the tiles of one named menu at a time. Its
 * statics hold the views, colours, stored credentials and helpers that other classes read, so
 * onCreate must run before any static method here, since those methods reach through context,
 * gridMenu and menu. Each load method calls showMenu with a menu name and a title, which swaps the
 * grid's adapter for a new one and sets the toolbar text.
 */
package com.garranex.manis.mobile.payment.activities;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.garranex.manis.mobile.payment.R;
import com.garranex.manis.mobile.payment.adapter.adapter_activities_home;
import com.garranex.manis.mobile.payment.others.CustomDrawable;
import com.garranex.manis.mobile.payment.others.CustomSharedPreferences;
import com.garranex.manis.mobile.payment.others.Loading;
import com.garranex.manis.mobile.payment.others.MessageAlert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The launcher screen: a grid of menu tiles read from assets/menu.json. Its statics are the
 * state that adapter_activities_home and its dialogs share.
 */
public class activities_home extends AppCompatActivity {

    /**
     * The colours are strings from menu.json in a form Color.parseColor accepts; Username and
     * Password are read once in onCreate and are "" when nothing is stored.
     */
    public static String ColorDefault, ColorText, ColorTextHint, Username, Password, ServerURL;
    public static String Tag = "activities_home";
    public static CustomSharedPreferences customSharedPreferences;
    public static CustomDrawable customDrawable;
    /**
     * The positive and the negative button background of messageAlert.
     */
    public static Drawable[] drawables;
    public static FrameLayout frameBackground;
    public static TextView toolbarTitle;
    public static Loading loading;
    public static MessageAlert messageAlert;
    /**
     * Both point at the most recently created home screen and are replaced on each onCreate.
     */
    public static activities_home context;
    public static AppCompatActivity appCompatActivity;
    private static GridView gridMenu;
    /**
     * The whole of menu.json, parsed once and kept so each later load call picks another array
     * without rereading the asset.
     */
    private static JSONObject menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_home);
        // Set before loadMenu, because showMenu and dpToPixel read the activity through this
        // static.
        context = this;
        appCompatActivity = this;
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        frameBackground = (FrameLayout) findViewById(R.id.frameBackground);
        gridMenu = (GridView) findViewById(R.id.gridMenu);

        customSharedPreferences = new CustomSharedPreferences(this);
        Username = customSharedPreferences.getPreferences("username");
        Password = customSharedPreferences.getPreferences("password");
        customDrawable = new CustomDrawable(this);
        loading = new Loading(this);
        messageAlert = new MessageAlert(this);
        try {
            // Any failure in this block stops the activity with an IllegalStateException, since
            // without the URL, the menu or its colours the screen has nothing to show.
            ServerURL = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("server");
            // The "\\A" delimiter makes the Scanner hand back the whole asset as one token.
            menu = new JSONObject(new Scanner(getAssets().open("menu.json"), "UTF-8").useDelimiter("\\A").next());
            ColorDefault = menu.getString("colorDefault");
            ColorText = menu.getString("colorText");
            ColorTextHint = menu.getString("colorTextHint");
        } catch (PackageManager.NameNotFoundException | IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        // First the positive background (a filled band), then the negative one (an outlined tile);
        // menuTitleDrawable takes the colour string, menuDrawable the parsed int.
        drawables = new Drawable[]{customDrawable.menuTitleDrawable(ColorDefault), customDrawable.menuDrawable(Color.parseColor(ColorDefault))};
        toolbarTitle.setBackgroundColor(Color.parseColor(ColorDefault));
        // Starts on the "main" menu, titled with the app name.
        loadMenu();
    }

    public static int dpToPixel(int dp) {
        // Example: dp 8 at density 2.0 gives 16 px; dp 1 at density 1.5 gives 1.5, which rounds to
        // 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void loadMenu() {
        showMenu("main", context.getString(R.string.app_name));
    }

    public static void loadMlm() {
        showMenu("mlm", "MLM");
    }

    public static void loadTV() {
        showMenu("tv_kabel", "TV Kabel");
    }

    public static void loadInternetPasca() {
        showMenu("internet_pasca", "Internet Pascabayar");
    }

    public static void loadPasca() {
        showMenu("pasca", "Pascabayar");
    }

    public static void loadSaldoOkeSip() {
        showMenu("isi_saldo_okesip", "Isi Saldo OkeSip");
    }

    public static void asuransi() {
        showMenu("asuransi", "Asuransi");
    }

    public static void loadTMoney() {
        showMenu("t_money", "T-Money");
    }

    public static void loadUmroh() {
        showMenu("umroh", "Umroh");
    }

    public static void loadMultifinance() {
        showMenu("multifinance", "Multifinance");
    }

    /**
     * Puts the tiles of the named menu into the grid and its title into the toolbar.
     */
    private static void showMenu(String name, String title) {
        try {
            // A missing menu name or a non-object entry throws here, before setAdapter, so the
            // grid and the title keep what they showed.
            JSONArray tiles = menu.getJSONObject("menus").getJSONArray(name);
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < tiles.length(); i++) {
                list.add(tiles.getJSONObject(i));
            }
            // colorIcon and layoutIcon are read from menu on every call; ColorDefault comes from
            // the static set in onCreate.
            gridMenu.setAdapter(new adapter_activities_home(context, list, menu.getString("colorIcon"), ColorDefault, menu.getString("layoutIcon"), customDrawable));
            toolbarTitle.setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
