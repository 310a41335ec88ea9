/*
 * Builds the home screen's menu grid and handles taps on it. Each JSON menu entry becomes a tile
 * whose icon, colours and title depend on the layout style. A tap is routed by the entry's
 * systemMenu value to another activity, to a URL, to a static loader on activities_home, or to one
 * of the request helpers below. Those helpers post a JSON body to ServerURL, or to a URL from
 * manifest meta-data, around the shared loading indicator, then branch on the reply's "status":
 * "0" shows the info or msg text in the shared messageAlert, and "1" opens a dialog, snackbar or
 * activity. The intent field is created in onClick and later read by the helpers for titles and
 * extras, so a tap must come before any helper runs. The loading indicator, messageAlert,
 * toolbarTitle, frameBackground, colours and credentials are static members of activities_home.
 */
package com.garranex.manis.mobile.payment.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.garranex.manis.mobile.payment.R;
import com.garranex.manis.mobile.payment.activities.activities_advice;
import com.garranex.manis.mobile.payment.activities.activities_billing;
import com.garranex.manis.mobile.payment.activities.activities_bpjs;
import com.garranex.manis.mobile.payment.activities.activities_cek_harga;
import com.garranex.manis.mobile.payment.activities.activities_cetak;
import com.garranex.manis.mobile.payment.activities.activities_daftar_downline;
import com.garranex.manis.mobile.payment.activities.activities_deposit;
import com.garranex.manis.mobile.payment.activities.activities_digipost;
import com.garranex.manis.mobile.payment.activities.activities_home;
import com.garranex.manis.mobile.payment.activities.activities_ibadah;
import com.garranex.manis.mobile.payment.activities.activities_kereta;
import com.garranex.manis.mobile.payment.activities.activities_konfirmasi_deposit;
import com.garranex.manis.mobile.payment.activities.activities_login;
import com.garranex.manis.mobile.payment.activities.activities_mutasi;
import com.garranex.manis.mobile.payment.activities.activities_pengaturan;
import com.garranex.manis.mobile.payment.activities.activities_pesawat_step_1;
import com.garranex.manis.mobile.payment.activities.activities_profil;
import com.garranex.manis.mobile.payment.activities.activities_pulsa;
import com.garranex.manis.mobile.payment.activities.activities_token;
import com.garranex.manis.mobile.payment.activities.activities_transfer;
import com.garranex.manis.mobile.payment.activities.activities_transfer_liko;
import com.garranex.manis.mobile.payment.activities.activities_umroh;
import com.garranex.manis.mobile.payment.activities.activities_voucher_games;
import com.garranex.manis.mobile.payment.information.Accounts;
import com.garranex.manis.mobile.payment.information.AppVersion;
import com.garranex.manis.mobile.payment.information.Device;
import com.garranex.manis.mobile.payment.information.OAF22;
import com.garranex.manis.mobile.payment.information.Sim;
import com.garranex.manis.mobile.payment.others.CustomDrawable;
import com.garranex.manis.mobile.payment.volley.MySingleton;
import com.garranex.manis.mobile.payment.volley.RequestHelper;
import com.garranex.manis.mobile.payment.volley.RequestVolley;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.garranex.manis.mobile.payment.activities.activities_home.ColorDefault;
import static com.garranex.manis.mobile.payment.activities.activities_home.ColorText;
import static com.garranex.manis.mobile.payment.activities.activities_home.ColorTextHint;
import static com.garranex.manis.mobile.payment.activities.activities_home.Password;
import static com.garranex.manis.mobile.payment.activities.activities_home.ServerURL;
import static com.garranex.manis.mobile.payment.activities.activities_home.Tag;
import static com.garranex.manis.mobile.payment.activities.activities_home.Username;
import static com.garranex.manis.mobile.payment.activities.activities_home.customSharedPreferences;
import static com.garranex.manis.mobile.payment.activities.activities_home.dpToPixel;
import static com.garranex.manis.mobile.payment.activities.activities_home.drawables;
import static com.garranex.manis.mobile.payment.activities.activities_home.frameBackground;
import static com.garranex.manis.mobile.payment.activities.activities_home.loading;
import static com.garranex.manis.mobile.payment.activities.activities_home.messageAlert;
import static com.garranex.manis.mobile.payment.activities.activities_home.toolbarTitle;

/**
 * Serves as the click listener for every tile it inflates. It is also the Volley listener pair for
 * the umroh_info request, whose reply onResponse routes through the service field.
 */
public class adapter_activities_home extends BaseAdapter implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    /**
     * Created once in the constructor from the given context and reused by getView to inflate
     * every tile.
     */
    private LayoutInflater layoutInflater = null;
    private Context context;
    /**
     * The menu entries. getView reads imagesType, systemMenu, images and title from them; onClick
     * reads input, title, systemMenu, description and descriptionUpdate. A missing key raises a
     * JSONException, which is caught, so the tile stays half styled or the tap does nothing.
     */
    private List<JSONObject> listMenu;
    /**
     * colorIcon "default" means no tint. layoutIcon "Box" selects the boxed tile layout, and any
     * other value selects the coloured layout. colorDefault is handed to menuTitleDrawable for Box
     * titles.
     */
    private String colorIcon, colorDefault, layoutIcon;
    /**
     * Supplies the per-tile colours. getView draws fresh values each time it builds a tile, so a
     * tile's colour changes whenever the list is rebound.
     */
    private Random random = new Random();
    private String tag = "adapter_activities_home";
    /**
     * Loaded once from the calibri.otf asset. It is shared by the tile titles and by the edit
     * fields in the dialogs below.
     */
    private Typeface typeface;
    private CustomDrawable customDrawable;
    /**
     * Replaced on each tap in onClick and filled with that tile's extras. The helpers read its
     * "title" and "input" extras. daftar_downline, onResponse and keluar launch it directly, so
     * the next screen also receives the tapped tile's extras.
     */
    private Intent intent;
    /**
     * Used only by umroh_info, which passes this adapter as both the success and the error
     * listener.
     */
    private RequestVolley requestVolley;
    /**
     * Set by umroh_info just before it sends, so that onResponse can tell which request the reply
     * belongs to. Only "5471" is handled.
     */
    private String service;

    /**
     * Keeps a reference to the caller's list rather than a copy, so the grid reflects later edits
     * to that list once the adapter is notified. customDrawable builds the tile and title
     * backgrounds.
     */
    public adapter_activities_home(Context context, List<JSONObject> menu, String colorIcon, String colorDefault, String layoutIcon, CustomDrawable customDrawable) {
        this.context = context;
        this.listMenu = menu;
        this.colorIcon = colorIcon;
        this.colorDefault = colorDefault;
        this.layoutIcon = layoutIcon;
        layoutInflater = LayoutInflater.from(context);
        // Loading the font here means it happens once per adapter instead of once per tile.
        typeface = Typeface.createFromAsset(context.getAssets(), "calibri.otf");
        this.customDrawable = customDrawable;
        // Bound to the same context as the adapter. Only umroh_info sends through it.
        requestVolley=new RequestVolley(context);
    }


    @Override
    public int getCount() {
        // One tile per menu entry; an empty list gives an empty grid.
        return listMenu.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the JSON entry. Code that needs the entry reads
        // it from the tile's tag instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    /**
     * Inflates a new view for every position and never reuses o_view, so each call restyles a tile
     * from scratch. Layout, background and title styling all follow layoutIcon. Icon source and
     * tint follow the entry's imagesType and colorIcon.
     */
    @Override
    public View getView(int position, View o_view, ViewGroup parent) {
        View v;

        // Example: layoutIcon "Box" inflates page_menu_col and gives the title a colorDefault
        // background. "Circle" or any other value inflates page_menu_col_2 and uses a random
        // colour for the tile background and the title text.
        if (!layoutIcon.equals("Box")) {
            v = layoutInflater.inflate(R.layout.page_menu_col_2, null);
        } else {
            v = layoutInflater.inflate(R.layout.page_menu_col, null);
        }
        FrameLayout content = (FrameLayout) v.findViewById(R.id.content);
        NetworkImageView icon = (NetworkImageView) v.findViewById(R.id.icon);
        TextView title = (TextView) v.findViewById(R.id.title);
        // One random colour is drawn per tile and used for both the background and the title text,
        // so the two always match within a tile.
        int red, green, blue;

        try {
            // nextInt(200) yields 0..199, so each channel falls in 1..200 and the colour never
            // reaches full white. For example, draws of 0, 99 and 199 give rgb(1, 100, 200).
            red = (random.nextInt(200) + 1);
            green = (random.nextInt(200) + 1);
            blue = (random.nextInt(200) + 1);
            // Stores the whole entry on the clickable frame. onClick reads it back through
            // getTag().toString() and parses it again, which is how a tap learns which entry it
            // belongs to.
            content.setTag(listMenu.get(position));
            if (!layoutIcon.equals("Box")) {
                // setBackground exists only from API 16. Older devices fall back to the deprecated
                // setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    content.setBackground(customDrawable.menuDrawable(Color.rgb(red, green, blue)));
                } else {
                    content.setBackgroundDrawable(customDrawable.menuDrawable(Color.rgb(red, green, blue)));
                }
            }
            content.setOnClickListener(this);

            // Three icon sources. "-" uses the mipmap "menu_" + systemMenu, so systemMenu "pulsa"
            // looks up menu_pulsa. "internal" uses the images value as the mipmap name. Any other
            // type treats images as a URL and uses the systemMenu mipmap as the placeholder.
            if (listMenu.get(position).get("imagesType").equals("-")) {
                int rscIcon;
                // getIdentifier returns 0 when no such mipmap exists. This branch has no no_image
                // fallback, so 0 is passed on as the default image.
                rscIcon = content.getResources().getIdentifier("menu_" + listMenu.get(position).getString("systemMenu"), "mipmap", context.getPackageName());
                icon.setDefaultImageResId(rscIcon);
            } else if (listMenu.get(position).get("imagesType").equals("internal")) {
                int rscIcon;
                rscIcon = context.getResources().getIdentifier(listMenu.get(position).getString("images"), "mipmap", context.getPackageName());
                // If the named mipmap is absent, the no_image drawable is used instead, so the
                // tile still shows an image.
                if (rscIcon == 0) {
                    rscIcon = context.getResources().getIdentifier("no_image", "drawable", context.getPackageName());
                }
                icon.setDefaultImageResId(rscIcon);
            } else {
                int rscIcon;
                // Unlike the "-" branch, the name here is systemMenu itself, without the "menu_"
                // prefix.
                rscIcon = context.getResources().getIdentifier(listMenu.get(position).getString("systemMenu"), "mipmap", context.getPackageName());
                if (rscIcon == 0) {
                    rscIcon = context.getResources().getIdentifier("no_image", "drawable", context.getPackageName());
                }
                icon.setDefaultImageResId(rscIcon);
                // NetworkImageView shows the default resource set above until the image from this
                // URL has been loaded through the shared image loader.
                icon.setImageUrl(listMenu.get(position).getString("images"), MySingleton.getInstance(context).getImageLoader());
            }

            // A tint is applied only when colorIcon is not "default" and the layout is "Circle";
            // other layouts keep the icon's own colours. colorIcon must be a string
            // Color.parseColor accepts, such as "#RRGGBB".
            if (!colorIcon.equals("default")) {
                if (layoutIcon.equals("Circle")) {
                    icon.setColorFilter(Color.parseColor(colorIcon), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }
            }

            title.setText(listMenu.get(position).getString("title"));

            // Non-Box tiles reuse the tile's random colour for the text. Box tiles keep the text
            // colour from the layout and give the title a background drawn from colorDefault.
            if (!layoutIcon.equals("Box")) {
                title.setTextColor(Color.rgb(red, green, blue));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    title.setBackground(customDrawable.menuTitleDrawable(colorDefault));
                } else {
                    title.setBackgroundDrawable(customDrawable.menuTitleDrawable(colorDefault));
                }
            }

            // TextView.setTextSize(float) takes scaled pixels, so titles follow the user's
            // font-size setting.
            title.setTextSize(11);
            title.setTypeface(typeface, Typeface.BOLD);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Runs for every tile tap. It parses the tile's entry, builds the shared intent from it, and
     * dispatches on systemMenu. After whichever branch runs, it applies the home activity's
     * transition animation.
     */
    @Override
    public void onClick(View v) {
        try {
            // Parses the tag's string form into a separate object, so the extras and helpers below
            // work on a copy rather than on the entry held in listMenu.
            JSONObject data = new JSONObject(v.getTag().toString());

            // A new Intent per tap, so no extras carry over from the previous tile. getString
            // throws if any of the five keys is missing, which stops the tap before any routing
            // happens.
            intent = new Intent();
            intent.putExtra("input", data.getString("input"));
            intent.putExtra("title", data.getString("title"));
            intent.putExtra("systemMenu", data.getString("systemMenu"));
            intent.putExtra("description", data.getString("description"));
            intent.putExtra("descriptionUpdate", data.getString("descriptionUpdate"));

            Log.d("activities_home", data.toString());
            // Each case does one of four things: it starts an activity with the prepared intent,
            // calls a static loader on activities_home, calls a helper in this class, or opens a
            // URL directly. Unknown values fall to the default message.
            switch (data.getString("systemMenu")) {
                case "link": //untuk membuka link / web view
                    link(data.getString("input"));
                    break;
                case "href": //untuk membuka link langsung
                    // Unlike "link", the input value is the address itself and opens at once
                    // through ACTION_VIEW, with no server round trip.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(data.getString("input")));
                    context.startActivity(viewIntent);
                    break;
                case "multifinance":
                    activities_home.loadMultifinance();
                    break;
                case "komplen":
                    komplen();
                    break;
                case "cek_update":
                    cek_update();
                    break;
                case "digipos":
                    intent.setClass(context, activities_digipost.class);
                    context.startActivity(intent);
                    break;
                case "keluar":
                    keluar();
                    break;
                case "pesawat":
                    intent.setClass(context, activities_pesawat_step_1.class);
                    context.startActivity(intent);
                    break;
                case "profil":
                    intent.setClass(context, activities_profil.class);
                    context.startActivity(intent);
                    break;
                case "pengaturan":
                    intent.setClass(context, activities_pengaturan.class);
                    context.startActivity(intent);
                    break;
                case "deposit":
                    intent.setClass(context, activities_deposit.class);
                    context.startActivity(intent);
                    break;
                case "mutasi":
                    intent.setClass(context, activities_mutasi.class);
                    context.startActivity(intent);
                    break;
                case "pulsa":
                    intent.setClass(context, activities_pulsa.class);
                    context.startActivity(intent);
                    break;
                case "permainan":
                    intent.setClass(context, activities_voucher_games.class);
                    context.startActivity(intent);
                    break;
                case "transfer":
                    intent.setClass(context, activities_transfer.class);
                    context.startActivity(intent);
                    break;
                // Opens the same screen as "pulsa". The tile's systemMenu and input extras travel
                // with the intent.
                case "ojek_online":
                    intent.setClass(context, activities_pulsa.class);
                    context.startActivity(intent);
                    break;
                // Also opens the pulsa screen, with this tile's extras.
                case "poin_gallery"://penggunaan menu pulsa
                    intent.setClass(context, activities_pulsa.class);
                    context.startActivity(intent);
                    break;
                case "billing":
                    intent.setClass(context, activities_billing.class);
                    context.startActivity(intent);
                    break;
                case "pln_token":
                    intent.setClass(context, activities_token.class);
                    context.startActivity(intent);
                    break;
                case "pln_advice":
                    intent.setClass(context, activities_advice.class);
                    context.startActivity(intent);
                    break;
                // Shares the billing screen with "billing"; only the extras differ.
                case "pdam":
                    intent.setClass(context, activities_billing.class);
                    context.startActivity(intent);
                    break;
                case "bpjs":
                    intent.setClass(context, activities_bpjs.class);
                    context.startActivity(intent);
                    break;
                case "transfer_likopay":
                    intent.setClass(context, activities_transfer_liko.class);
                    context.startActivity(intent);
                    break;
                case "mlm":
                    activities_home.loadMlm();
                    break;
                case "tv_kabel":
                    activities_home.loadTV();
                    break;
                case "internet_pasca":
                    activities_home.loadInternetPasca();
                    break;
                case "pasca":
                    activities_home.loadPasca();
                    break;
                case "isi_saldo_okesip":
                    activities_home.loadSaldoOkeSip();
                    break;
                case "asuransi":
                    activities_home.asuransi();
                    break;
                case "t_money":
                    activities_home.loadTMoney();
                    break;
                case "cetak":
                    intent.setClass(context, activities_cetak.class);
                    context.startActivity(intent);
                    break;
                case "ibadah":
                    intent.setClass(context, activities_ibadah.class);
                    context.startActivity(intent);
                    break;
                case "cek_harga":
                    intent.setClass(context, activities_cek_harga.class);
                    context.startActivity(intent);
                    break;
                case "kereta":
                    intent.setClass(context, activities_kereta.class);
                    context.startActivity(intent);
                    break;
                case "umroh":
                    activities_home.loadUmroh();
                    break;
                case "umroh_info":
                    umroh_info();
                    break;
                case "daftar_downline":
                    daftar_downline();
                    break;
                // Both downline registration values lead to the same request in daftar_downline.
                case "mlm_daftar_downline":
                    daftar_downline();
                    break;
                case "mlm_cek_downline":
                    mlm_cek_downline();
                    break;
                // Both values go to mlm_cek_downline, which picks the reply parser from the tile's
                // "input" extra, not from systemMenu.
                case "mlm_cek_downline_solusi212":
                    mlm_cek_downline();
                    break;
                case "mlm_info_paket":
                    mlm_info_paket();
                    break;
                case "mlm_sponsor_upline":
                    mlm_sponsor_upline();
                    break;
                case "mlm_cek_komisi":
                    // mlm_list sends the given id and shows the reply's title/value pairs. This
                    // case and mlm_saldo_eregister differ only in the id.
                    mlm_list("20002");
                    break;
                case "mlm_ganti_password":
                    mlm_ganti_password();
                    break;
                case "mlm_saldo_eregister":
                    mlm_list("20008");
                    break;
                case "mlm_history_transfer_bonus":
                    mlm_history_transfer_bonus();
                    break;
                case "mlm_update_rekening":
                    // Phase one of the account update: confirm "1" with blank bank, account number
                    // and name asks the server for the bank list. The popup then sends phase two.
                    mlm_update_rekening_request("1", "", "", "");
                    break;
                case "mlm_member_sponsor":
                    mlm_member_sponsor();
                    break;
                case "mlm_transfer_ewallet":
                    mlm_transfer_ewallet();
                    break;
                case "mlm_upgrade":
                    // Phase one of the upgrade: confirm "1" with an empty type fetches the package
                    // list, and picking a package sends confirm "2".
                    mlm_upgrade(new String[]{"20005", "1", ""});
                    break;
                case "mlm_jobs":
                    // Opens a fixed address instead of a value from the menu entry.
                    Intent viewJobs = new Intent("android.intent.action.VIEW", Uri.parse("http://www.jobs.com/"));
                    context.startActivity(viewJobs);
                    break;
                case "konfirmasi_deposit":
                    intent.setClass(context, activities_konfirmasi_deposit.class);
                    context.startActivity(intent);
                    break;
                case "kembali":
                    // Asks the home activity to reload its menu, which is how a sub-menu returns
                    // to the previous level.
                    activities_home.loadMenu();
                    break;
                default:
                    // Any systemMenu value not listed above shows a notice in the shared alert,
                    // titled with the current toolbar text.
                    activities_home.messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Fitur ini belum tersedia diversi ini, silahkan lakukan pembaharuan untuk mencoba fitur ini ", "", "OK", "left", drawables[0], drawables[1]);
                    activities_home.messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activities_home.messageAlert.alertDialog.dismiss();
                        }
                    });
                    break;
            }

            // Runs after every branch, including those that only show a dialog or start a request.
            // Because it follows the switch, a branch that throws skips it.
            activities_home.appCompatActivity.overridePendingTransition(R.anim.all_in, R.anim.all_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends id 20001. The reply goes to mlm_cek_downline_show when the tap's "input" extra equals
     * "mlm_cek_downline", and to mlm_cek_downline_solusi212_show for any other value. The two
     * parsers expect different reply shapes.
     */
    private void mlm_cek_downline() {
        try {
            loading.showLoading("Mohon tunggu...");

            JSONObject request = new JSONObject();
            request.put("id", "20001");

            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The loading indicator is hidden before parsing, so it is gone even if the
                    // reply cannot be read.
                    loading.hideLoading();
                    if (intent.getStringExtra("input").equals("mlm_cek_downline")) {
                        mlm_cek_downline_show(response.toString());
                    } else {
                        mlm_cek_downline_solusi212_show(response.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the indicator is hidden and a fixed error text
                    // is shown. The OK button only dismisses the alert.
                    loading.hideLoading();
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a reply whose items are numbered fields inside "info". Status "0" shows a message,
     * status "1" lists the packages, and any other status shows nothing.
     */
    private void mlm_cek_downline_show(String response) {
        try {
            JSONObject objResponse = new JSONObject(response.toString());
            String msg;
            switch (objResponse.getString("status")) {
                case "0":
                    // isNull is true both when "info" is absent and when it is JSON null. Either
                    // way the text falls back to "msg", and getString throws if that is missing
                    // too.
                    msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                    break;
                case "1":
                    // limit sets how many numbered pairs are read. With limit "2", the loop reads
                    // nama_paket1/jml_paket1 and then nama_paket2/jml_paket2. A text that is not a
                    // number makes Integer.valueOf throw NumberFormatException, which the
                    // JSONException catch here does not cover.
                    int limit = Integer.valueOf(objResponse.getString("limit"));
                    String[] titles, values;
                    titles = new String[limit];
                    values = new String[limit];
                    for (int i = 0; i < limit; i++) {
                        // The info object is fetched again on every pass. A missing numbered key
                        // stops the loop with a JSONException, so no dialog is shown.
                        titles[i] = objResponse.getJSONObject("info").getString("nama_paket" + (i + 1));
                        values[i] = objResponse.getJSONObject("info").getString("jml_paket" + (i + 1));
                    }

                    // Titled with the tapped tile's title, which is why onClick must have built
                    // the intent before this reply arrives.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setTitle(intent.getStringExtra("title"));
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View v = inflater.inflate(R.layout.helpers_mlm_list, null);
                    ListView listItem = (ListView) v.findViewById(R.id.listItem);
                    adapter_mlm_cek_downline adapterMlmCekDownline = new adapter_mlm_cek_downline(context, titles, values);
                    listItem.setAdapter(adapterMlmCekDownline);
                    alertBuilder.setView(v);
                    // An empty click handler is enough, because AlertDialog closes itself when one
                    // of its own buttons is pressed.
                    alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertBuilder.create().show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same status rules as mlm_cek_downline_show, but here status "1" lists one row per object in
     * the "data" array. The objects are passed unchanged to adapter_mlm_cek_downline_solusi212.
     */
    private void mlm_cek_downline_solusi212_show(String response) {
        try {
            JSONObject objResponse = new JSONObject(response.toString());
            String msg;
            switch (objResponse.getString("status")) {
                case "0":
                    msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                    break;
                case "1":
                    List<JSONObject> downlines = new ArrayList<>();
                    // Copies each array element into the list. An empty array gives an empty
                    // dialog, and a missing "data" key throws before the dialog is built.
                    for (int i = 0; i < objResponse.getJSONArray("data").length(); i++) {
                        downlines.add(objResponse.getJSONArray("data").getJSONObject(i));
                    }

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setTitle(intent.getStringExtra("title"));
                    View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_list, null);
                    ListView listItem = (ListView) v.findViewById(R.id.listItem);
                    listItem.setAdapter(new adapter_mlm_cek_downline_solusi212(context, downlines));
                    alertBuilder.setView(v);
                    alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertBuilder.create().show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends id 20011. On status "1" it shows a snackbar that stays up until it is swiped or its OK
     * action is pressed.
     */
    private void mlm_info_paket() {
        try {
            loading.showLoading("Mohon tunggu...");
            JSONObject request = new JSONObject();
            request.put("id", "20011");
            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    loading.hideLoading();
                    try {
                        JSONObject objResponse = new JSONObject(response.toString());
                        switch (objResponse.getString("status")) {
                            case "0":
                                String msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                                break;
                            case "1":
                                // info and nama_paket are joined with no separator. For example,
                                // "Paket: " and "A" give "Paket: A", so any spacing must come from
                                // the server text.
                                Snackbar snackbar = Snackbar.make(frameBackground, objResponse.getString("info") + objResponse.getString("nama_paket"), Snackbar.LENGTH_INDEFINITE);
                                // Without an action the indefinite snackbar would have no button.
                                // The empty listener still lets OK close it, since Snackbar
                                // dismisses itself when its action is clicked.
                                snackbar.setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                snackbar.show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.hideLoading();
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends id 20006 and shows the sponsor and upline side by side. The reply is logged before
     * parsing.
     */
    private void mlm_sponsor_upline() {
        try {
            loading.showLoading("Mohon tunggu...");
            JSONObject request = new JSONObject();
            request.put("id", "20006");

            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    loading.hideLoading();

                    Log.d(tag, "response : " + response.toString());

                    try {
                        JSONObject objResponse = new JSONObject(response.toString());
                        String msg;
                        switch (objResponse.getString("status")) {
                            case "0":
                                msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                                break;
                            case "1":
                                // The reply's "data" array must hold the sponsor at index 0 and
                                // the upline at index 1. With fewer than two entries a
                                // JSONException is caught and no dialog appears; the loading
                                // indicator was already hidden above.
                                JSONObject objSponsor = objResponse.getJSONArray("data").getJSONObject(0);//sponsor
                                JSONObject objUpline = objResponse.getJSONArray("data").getJSONObject(1);//upline

                                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                                alertBuilder.setTitle(intent.getStringExtra("title"));

                                View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_sponsor_upline, null);
                                TextView tvIDSponsor = (TextView) v.findViewById(R.id.tvIDSponsor);
                                TextView tvHPSponsor = (TextView) v.findViewById(R.id.tvHPSponsor);
                                TextView tvNamaSponsor = (TextView) v.findViewById(R.id.tvNamaSponsor);
                                TextView tvDivider = (TextView) v.findViewById(R.id.tvDivider);
                                TextView tvIDUpline = (TextView) v.findViewById(R.id.tvIDUpline);
                                TextView tvHPUpline = (TextView) v.findViewById(R.id.tvHPUpline);
                                TextView tvNamaUpline = (TextView) v.findViewById(R.id.tvNamaUpline);

                                tvIDSponsor.setText(objSponsor.getString("id_sponsor"));
                                tvHPSponsor.setText(objSponsor.getString("hp_sponsor"));
                                tvNamaSponsor.setText(objSponsor.getString("nama_sponsor"));

                                // The line between the two blocks uses the app's default colour;
                                // ColorDefault must be a string Color.parseColor accepts.
                                tvDivider.setBackgroundColor(Color.parseColor(ColorDefault));

                                tvIDUpline.setText(objUpline.getString("id_upline"));
                                tvHPUpline.setText(objUpline.getString("hp_upline"));
                                tvNamaUpline.setText(objUpline.getString("nama_upline"));

                                alertBuilder.setView(v);
                                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                AlertDialog alertDialog = alertBuilder.create();
                                alertDialog.show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.hideLoading();
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by several menu items: sends the given id, for example "20002" or "20008", and shows
     * the reply's "data" array as title/value rows. Each element must contain both a "title" and a
     * "value" key.
     */
    private void mlm_list(String id) {
        try {
            loading.showLoading("Mohon tunggu...");
            JSONObject request = new JSONObject();
            request.put("id", id);
            RequestHelper.init(context, ServerURL)
                    .sendRequest(request, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            try {
                                loading.hideLoading();
                                JSONObject objResponse = new JSONObject(response.toString());
                                // A reply without "data", such as a status "0" reply, yields an
                                // empty array, so the arrays below can be sized before the status
                                // is checked.
                                JSONArray arrayData = objResponse.isNull("data") ? new JSONArray() : objResponse.getJSONArray("data");
                                String[] titles = new String[arrayData.length()];
                                String[] values = new String[arrayData.length()];
                                switch (objResponse.getString("status")) {
                                    case "0":
                                        String msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                        messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                                        messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                messageAlert.alertDialog.dismiss();
                                            }
                                        });
                                        break;
                                    case "1":
                                        // Fills the two parallel arrays at the same index, so row
                                        // i pairs titles[i] with values[i].
                                        for (int i = 0; i < arrayData.length(); i++) {
                                            titles[i] = arrayData.getJSONObject(i).getString("title");
                                            values[i] = arrayData.getJSONObject(i).getString("value");
                                        }

                                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                                        alertBuilder.setTitle(intent.getStringExtra("title"));

                                        View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_list, null);
                                        ListView listItem = (ListView) v.findViewById(R.id.listItem);
                                        // The false flag is passed on as this adapter expects;
                                        // mlm_upgrade_show passes true for its package list.
                                        listItem.setAdapter(new adapter_helpers_mlm_list(context, titles, values, false));
                                        alertBuilder.setView(v);
                                        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        alertBuilder.create().show();
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.hideLoading();
                            messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                            messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageAlert.alertDialog.dismiss();
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a new password and sends it with id 20007. A successful reply logs the user out
     * through keluar, so the next login must use the new password.
     */
    private void mlm_ganti_password() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(intent.getStringExtra("title"));

        View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_ganti_password, null);
        final EditText etPass = (EditText) v.findViewById(R.id.etPass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            etPass.setBackground(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
        else
            etPass.setBackgroundDrawable(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
        etPass.setHintTextColor(Color.parseColor(ColorTextHint));
        etPass.setTextColor(Color.parseColor(ColorText));
        etPass.setTypeface(typeface);
        etPass.setPadding(dpToPixel(1), dpToPixel(10), dpToPixel(1), dpToPixel(10));

        alertBuilder.setView(v);
        // The null listeners still create both buttons. The positive one gets its real handler
        // after show, because getButton returns null until the dialog is shown.
        alertBuilder.setNegativeButton("BATAL", null);
        alertBuilder.setPositiveButton("OK", null);
        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        // Replacing the button's own click handler stops AlertDialog from closing automatically,
        // so an empty field only shows a hint and the dialog stays open for another try.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing. Any other text, including spaces, is accepted here
                // and left to the server to judge.
                if (etPass.getText().toString().equals("")) {
                    Snackbar.make(frameBackground, "Masukan password baru anda", Snackbar.LENGTH_LONG).show();
                } else {
                    try {
                        // The dialog closes before the request starts, so the loading indicator is
                        // not hidden behind it.
                        alertDialog.dismiss();
                        loading.showLoading("Mohon tunggu...");
                        JSONObject request = new JSONObject();
                        request.put("id", "20007");
                        request.put("new_pass", etPass.getText().toString());

                        RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                loading.hideLoading();
                                try {
                                    JSONObject objResponse = new JSONObject(response.toString());
                                    String msg;
                                    // The message is picked before branching, because both
                                    // outcomes need it. A reply without info or msg throws here
                                    // and shows nothing.
                                    msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                    switch (objResponse.getString("status")) {
                                        case "0":
                                            messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                                            messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    messageAlert.alertDialog.dismiss();
                                                }
                                            });
                                            break;
                                        case "1":
                                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                            // The toast is shown before keluar switches to the
                                            // login screen and finishes the home activity. It is
                                            // built from the adapter's context.
                                            keluar();
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loading.hideLoading();
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends id 20009. The reply's "keys" string, separated by "|", names the fields to show from
     * each row of "data". Rows are listed one after another with a divider entry between them.
     */
    private void mlm_history_transfer_bonus() {
        try {
            loading.showLoading("Mohon tunggu...");
            JSONObject request = new JSONObject();
            request.put("id", "20009");

            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    try {
                        loading.hideLoading();
                        JSONObject objResponse = new JSONObject(response.toString());
                        // split takes a regular expression, so the bar is escaped. An absent
                        // "keys" becomes "", which splits into a single empty key.
                        String[] keys = objResponse.optString("keys").split("\\|");
                        int limit = objResponse.optInt("limit");
                        JSONArray arrayData = objResponse.isNull("data") ? new JSONArray() : objResponse.getJSONArray("data");
                        // Each row needs one slot per key plus one for its divider. Example: keys
                        // "tgl|jumlah" and 3 rows give 2 × 3 + 3 = 9 slots, laid out as tgl,
                        // jumlah, divider, repeated for each row.
                        String[] titles = new String[keys.length * arrayData.length() + arrayData.length()];
                        String[] values = new String[keys.length * arrayData.length() + arrayData.length()];
                        switch (objResponse.getString("status")) {
                            case "0":
                                String msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                                break;
                            case "1":
                                int index = 0;
                                // index runs over the whole flat array across all rows, while x
                                // restarts at each row. Every row must contain all the keys, or
                                // getString throws and no dialog is shown.
                                for (int i = 0; i < arrayData.length(); i++) {
                                    JSONObject data = arrayData.getJSONObject(i);
                                    for (int x = 0; x < keys.length; x++) {
                                        titles[index] = keys[x];
                                        values[index] = data.getString(keys[x]);
                                        index++;
                                    }
                                    // Written after each row's fields as a separator entry in the
                                    // list.
                                    titles[index] = "divider";
                                    values[index] = "divider";
                                    index++;
                                }
                                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                                alertBuilder.setTitle(intent.getStringExtra("title"));
                                View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_list, null);
                                ListView listItem = (ListView) v.findViewById(R.id.listItem);
                                listItem.setAdapter(new adapter_helpers_mlm_list(context, titles, values, false));
                                alertBuilder.setView(v);
                                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertBuilder.create().show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.hideLoading();
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both phases of the account update with id 20003. The arguments are confirm, bank,
     * account number and name, and at least four must be given. Phase "1" with blanks fetches the
     * bank list; phase "2" sends the user's choices. data is final so the reply handler can see
     * which phase it is answering.
     */
    private void mlm_update_rekening_request(final String... data) {
        try {
            loading.showLoading("Mohon tunggu...");
            JSONObject request = new JSONObject();
            request.put("id", "20003");
            request.put("confirm", data[0]);
            request.put("bank", data[1]);
            request.put("norek", data[2]);
            request.put("nama", data[3]);
            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    Log.d(tag, "response : " + response.toString());
                    loading.hideLoading();
                    // The reply is passed on with the phase value, because the same status "1"
                    // means "here is the bank list" in phase "1" and "saved" in phase "2".
                    mlm_update_rekening_handle(response.toString(), data[0]);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.hideLoading();
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "0" shows the server message in the alert. For status "1", phase "1" turns the info
     * text into spinner choices and opens the entry popup, while any other phase shows info in a
     * snackbar that stays until dismissed.
     */
    private void mlm_update_rekening_handle(String response, String confirm) {
        try {
            JSONObject objResponse = new JSONObject(response.toString());
            String msg;
            switch (objResponse.getString("status")) {
                case "0":
                    msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                    break;
                case "1":
                    if (confirm.equals("1")) {
                        // The bank names arrive as one string separated by bars. For example,
                        // "A|B|C" gives three spinner choices in that order.
                        String[] bank = objResponse.getString("info").split("\\|");
                        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, bank);
                        // The drop-down rows use the same simple layout as the selected row.
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        mlm_update_rekening_popup(arrayAdapter);
                    } else {
                        Snackbar snackbar = Snackbar.make(frameBackground, objResponse.getString("info"), Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        snackbar.show();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the account number and the name for the chosen bank. When both fields are filled it
     * sends phase "2" through mlm_update_rekening_request.
     */
    private void mlm_update_rekening_popup(ArrayAdapter arrayAdapter) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(intent.getStringExtra("title"));

        View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_update_rekening, null);
        final Spinner spinnerBank = (Spinner) v.findViewById(R.id.spinnerBank);
        final EditText etNomorRekening = (EditText) v.findViewById(R.id.etNomorRekening);
        final EditText etAtasNama = (EditText) v.findViewById(R.id.etAtasNama);

        spinnerBank.setAdapter(arrayAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            etNomorRekening.setBackground(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
            etAtasNama.setBackground(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
        } else {
            // On older APIs both fields still get the same drawable; only the call order differs
            // from the branch above.
            etAtasNama.setBackgroundDrawable(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
            etNomorRekening.setBackgroundDrawable(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
        }
        etNomorRekening.setPadding(dpToPixel(1), dpToPixel(10), dpToPixel(1), dpToPixel(10));
        etAtasNama.setPadding(dpToPixel(1), dpToPixel(10), dpToPixel(1), dpToPixel(10));

        etNomorRekening.setHintTextColor(Color.parseColor(ColorTextHint));
        etNomorRekening.setTextColor(Color.parseColor(ColorText));
        etNomorRekening.setTypeface(typeface);

        etAtasNama.setHintTextColor(Color.parseColor(ColorTextHint));
        etAtasNama.setTextColor(Color.parseColor(ColorText));
        etAtasNama.setTypeface(typeface);

        alertBuilder.setView(v);
        alertBuilder.setNegativeButton("BATAL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        // Overriding the shown dialog's button keeps it open while a field is empty. The fields
        // are checked in order, so only the first empty one is reported.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etNomorRekening.getText().toString().equals("")) {
                    Snackbar.make(frameBackground, "Masukan nomor rekening anda", Snackbar.LENGTH_LONG).show();
                } else if (etAtasNama.getText().toString().equals("")) {
                    Snackbar.make(frameBackground, "Silahkan masukan 'Atas Nama' nomor rekening anda", Snackbar.LENGTH_LONG).show();
                } else {
                    alertDialog.dismiss();
                    // The spinner's current choice is sent as text, which ties the bank value to
                    // the list returned in phase "1".
                    mlm_update_rekening_request("2",
                            spinnerBank.getSelectedItem().toString(),
                            etNomorRekening.getText().toString(),
                            etAtasNama.getText().toString());
                }
            }
        });
    }

    /**
     * Sends id 20012 and lists each object from the reply's "data" array through
     * adapter_mlm_member_sponsor. Status "0" shows the server message instead.
     */
    private void mlm_member_sponsor() {
        try {
            loading.showLoading("Mohon tunggu...");
            JSONObject request = new JSONObject();
            request.put("id", "20012");
            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    loading.hideLoading();
                    try {
                        JSONObject objResponse = new JSONObject(response.toString());
                        switch (objResponse.getString("status")) {
                            case "0":
                                String msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                                break;
                            case "1":
                                List<JSONObject> data = new ArrayList<>();
                                // The array is looked up again on every pass. An empty array gives
                                // an empty dialog.
                                for (int i = 0; i < objResponse.getJSONArray("data").length(); i++) {
                                    data.add(objResponse.getJSONArray("data").getJSONObject(i));
                                }
                                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                                alertBuilder.setTitle(intent.getStringExtra("title"));
                                View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_list, null);
                                ListView listItem = (ListView) v.findViewById(R.id.listItem);
                                listItem.setAdapter(new adapter_mlm_member_sponsor(context, data));
                                alertBuilder.setView(v);
                                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertBuilder.create().show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.hideLoading();
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a destination number and an amount, then sends id 20010 with them as "tujuan" and
     * "jumlah".
     */
    private void mlm_transfer_ewallet() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(intent.getStringExtra("title"));

        View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_transfer_ewallet, null);
        final EditText etNumber = (EditText) v.findViewById(R.id.etNumber);
        final EditText etNominal = (EditText) v.findViewById(R.id.etNominal);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            etNumber.setBackground(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
            etNominal.setBackground(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
        } else {
            etNumber.setBackgroundDrawable(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
            etNominal.setBackgroundDrawable(activities_home.customDrawable.EditTextDrawable(ColorDefault, "#B2B2B2"));
        }
        etNumber.setPadding(dpToPixel(1), dpToPixel(10), dpToPixel(1), dpToPixel(10));
        etNominal.setPadding(dpToPixel(1), dpToPixel(10), dpToPixel(1), dpToPixel(10));

        etNumber.setHintTextColor(Color.parseColor(ColorTextHint));
        etNumber.setTextColor(Color.parseColor(ColorText));
        etNumber.setTypeface(typeface);

        etNominal.setHintTextColor(Color.parseColor(ColorTextHint));
        etNominal.setTextColor(Color.parseColor(ColorText));
        etNominal.setTypeface(typeface);

        // Both buttons are created without handlers; the positive one is overridden after show so
        // that failed validation keeps the dialog open.
        alertBuilder.setNegativeButton("Batal", null);
        alertBuilder.setPositiveButton("OK", null);
        alertBuilder.setView(v);

        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. The amount is sent as the raw text typed in, and any
                // format check is left to the server.
                if (etNumber.getText().toString().equals("")) {
                    Snackbar.make(frameBackground, "Masukan nomor tujuan", Snackbar.LENGTH_LONG).show();
                } else if (etNominal.getText().toString().equals("")) {
                    Snackbar.make(frameBackground, "Masukan nominal yang akan ditransfer", Snackbar.LENGTH_LONG).show();
                } else {
                    try {
                        alertDialog.dismiss();
                        loading.showLoading("Mohon tunggu...");
                        JSONObject request = new JSONObject();
                        request.put("id", "20010");
                        request.put("tujuan", etNumber.getText().toString());
                        request.put("jumlah", etNominal.getText().toString());
                        RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                try {
                                    loading.hideLoading();
                                    JSONObject objResponse = new JSONObject(response.toString());
                                    // The reply's status is not read here. Success and failure
                                    // both show info, or msg when info is null, in a short
                                    // snackbar.
                                    String msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                    Snackbar.make(frameBackground, msg, Snackbar.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loading.hideLoading();
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Expects data to hold the id, confirm and type, in that order. Confirm "1" requests the
     * package list and shows it through mlm_upgrade_show. Confirm "2" carries the chosen type, and
     * its reply is shown in a snackbar.
     */
    private void mlm_upgrade(final String[] data) {
        try {
            loading.showLoading("Mohon tunggu...");
            JSONObject request = new JSONObject();
            request.put("id", data[0]);
            request.put("confirm", data[1]);
            request.put("jenis", data[2]);
            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    Log.d(tag, "response : " + response.toString());
                    loading.hideLoading();
                    try {
                        JSONObject objResponse = new JSONObject(response.toString());
                        switch (objResponse.getString("status")) {
                            case "0":
                                String msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), msg, "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                                break;
                            case "1":
                                // data is final so this reply can check which phase it answers.
                                // Any confirm value other than "1" takes the snackbar path.
                                if (data[1].equals("1")) {
                                    mlm_upgrade_show(objResponse);
                                } else {
                                    msg = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                    Snackbar snackbar = Snackbar.make(frameBackground, msg, Snackbar.LENGTH_INDEFINITE);
                                    // Looks up the snackbar's own text view by the design
                                    // library's id so the text can wrap to seven lines instead of
                                    // being cut short.
                                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                    tv.setMaxLines(7);
                                    snackbar.setAction("OK", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    snackbar.show();
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.hideLoading();
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the upgradable packages from two parallel strings separated by bars. For example,
     * type_mlm "A|B" and price "100|200" give rows A–100 and B–200. Tapping a row asks for
     * confirmation and then sends that package's name.
     */
    private void mlm_upgrade_show(JSONObject response) {
        try {
            final String[] titles = response.getString("type_mlm").split("\\|");
            final String[] values = response.getString("price").split("\\|");

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setTitle(intent.getStringExtra("title"));
            View v = LayoutInflater.from(context).inflate(R.layout.helpers_mlm_list, null);
            ListView listItem = (ListView) v.findViewById(R.id.listItem);
            listItem.setAdapter(new adapter_helpers_mlm_list(context, titles, values, true));
            alertBuilder.setView(v);
            // The only button closes the list without upgrading.
            alertBuilder.setPositiveButton("Batal", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            final AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
            // The tapped row's index picks the package name from titles, so the list order must
            // match the type_mlm order.
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setTitle("Konfirmasi");
                    alertBuilder.setMessage("Upgrade sekarang ?");
                    alertBuilder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertBuilder.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This alertDialog is the package list captured from the enclosing
                            // method, because the local of the same name below is not yet in
                            // scope. Confirming closes the list and then sends phase "2" with the
                            // chosen type.
                            alertDialog.dismiss();
                            mlm_upgrade(new String[]{"20005", "2", titles[index]});
                        }
                    });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the real address behind a "link" tile and opens it with ACTION_VIEW. The
     * request carries service "getLink" and the tile's input value.
     */
    private void link(final String input) {
        try {
            JSONObject service = new JSONObject();
            service.put("service", "getLink");
            service.put("input", input);

            // The base URL comes from the manifest meta-data key "menu", not from ServerURL, so
            // this request can go to a different host from the id-based ones.
            ApplicationInfo ai = null;
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Bundle bundle = ai.metaData;

            loading.showLoading("Mohon tunggu");
            RequestHelper.init(context, bundle.getString("menu")).sendRequest(service, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    loading.hideLoading();
                    try {
                        JSONObject objResponse = new JSONObject(response.toString());
                        // Only status "1" opens the returned url. Any other status shows info, and
                        // that key must be present.
                        if (objResponse.getString("status").equals("1")) {
                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(objResponse.getString("url")));
                            context.startActivity(viewIntent);
                        } else {
                            messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), objResponse.getString("info"), "", "OK", "center", drawables[0], drawables[1]);
                            messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageAlert.alertDialog.dismiss();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only hides the indicator; the user sees no message.
                    loading.hideLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects complaint text and sends it with id 1995. The server's info, or msg when info is
     * null, is shown in a snackbar of up to seven lines that stays until dismissed.
     */
    private void komplen() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(intent.getStringExtra("title"));

        View v = LayoutInflater.from(context).inflate(R.layout.helpers_complain, null);
        final EditText etComplain = (EditText) v.findViewById(R.id.etComplain);
        alertBuilder.setView(v);
        alertBuilder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertBuilder.setPositiveButton("Kirim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        // Taking over the shown dialog's send button keeps the dialog open when the text is empty.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etComplain.getText().toString().equals("")) {
                    Toast.makeText(context, "Tuliskan dahulu pesan anda", Toast.LENGTH_SHORT).show();
                } else {
                    alertDialog.dismiss();
                    // The indicator is shown before the request is built, so it stays up until one
                    // of the listeners below hides it.
                    loading.showLoading("Mohon tunggu");
                    try {
                        JSONObject request = new JSONObject();
                        request.put("id", "1995");
                        request.put("message", etComplain.getText().toString());
                        RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                loading.hideLoading();
                                try {
                                    JSONObject dataResponse = new JSONObject(response.toString());
                                    String info;
                                    info = dataResponse.isNull("info") ? dataResponse.getString("msg") : dataResponse.getString("info");
                                    Snackbar snackbar = Snackbar.make(frameBackground, info, Snackbar.LENGTH_INDEFINITE);

                                    TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                    tv.setMaxLines(7);
                                    snackbar.setAction("OK", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    snackbar.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loading.hideLoading();
                                // This error alert is titled with the tile's title, where the
                                // other helpers use the toolbar text.
                                messageAlert.showMessage("message_alert", intent.getStringExtra("title"), "Terjadi kesalahan ketika menerima data dari server, silahkan coba lagi/hubungi kami untuk informasi lebih lanjut", "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends id 8888 with confirm "0". On status "1", opens the downline registration screen with
     * the whole reply as the "data" extra, along with the tile's extras already on the intent.
     */
    private void daftar_downline() {
        JSONObject request = new JSONObject();
        try {
            request.put("id", "8888");
            request.put("confirm", "0");

            loading.showLoading("Mohon tunggu");
            RequestHelper.init(context, ServerURL).sendRequest(request, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    loading.hideLoading();
                    try {
                        JSONObject objResponse = new JSONObject(response.toString());
                        String info = "";
                        switch (objResponse.getString("status")) {
                            case "0":

                                info = objResponse.isNull("info") ? objResponse.getString("msg") : objResponse.getString("info");
                                messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), info, "", "OK", "center", drawables[0], drawables[1]);
                                messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageAlert.alertDialog.dismiss();
                                    }
                                });
                                break;
                            case "1":
                                intent.putExtra("data", objResponse.toString());
                                intent.setClass(context, activities_daftar_downline.class);
                                context.startActivity(intent);
                                // Needed again here because the screen starts inside the async
                                // reply, after onClick has already applied its transition.
                                activities_home.appCompatActivity.overridePendingTransition(R.anim.all_in, R.anim.all_out);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only hides the indicator, so the user sees no message.
                    loading.hideLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for a newer app version with service "checkVersion", sent to the "menu" meta-data
     * URL. Status "1" asks the user with Iya/Tidak buttons. Any other status shows info with a
     * single OK button.
     */
    private void cek_update() {
        JSONObject checkUpdate = new JSONObject();
        try {
            checkUpdate.put("service", "checkVersion");
            // The request object is handed to AppVersion before it is sent.
            new AppVersion(context, checkUpdate);

            ApplicationInfo ai = null;
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Bundle bundle = ai.metaData;

            loading.showLoading("Mohon tunggu");
            RequestHelper.init(context, bundle.getString("menu")).sendRequest(checkUpdate, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    Log.d("adapter_sidebar", response.toString());
                    loading.hideLoading();
                    try {
                        final JSONObject objResponse = new JSONObject(response.toString());
                        if (objResponse.getString("status").equals("1")) {
                            // The negative text "Tidak" makes the alert show two buttons, and both
                            // get handlers below.
                            messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), objResponse.getString("info"), "Tidak", "Iya", "center", drawables[0], drawables[1]);
                            messageAlert.negative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageAlert.alertDialog.dismiss();
                                }
                            });
                            messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageAlert.alertDialog.dismiss();
                                    try {
                                        // Iya opens the returned url only when it is not empty.
                                        // With an empty url, the alert just closes.
                                        if (!objResponse.getString("url").equals("")) {
                                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(objResponse.getString("url")));
                                            context.startActivity(viewIntent);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), objResponse.getString("info"), "", "OK", "center", drawables[0], drawables[1]);
                            messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageAlert.alertDialog.dismiss();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("adapter_sidebar", error.toString());
                    loading.hideLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends id 5471 with the stored credentials, the saved token and confirm "0". The request
     * object is passed through Accounts, AppVersion, Device and one SIM helper before sending.
     * Unlike the other helpers, it sends through requestVolley with this adapter as listener, so
     * the reply arrives in onResponse.
     */
    private void umroh_info() {
        loading.showLoading("Tunggu...");

        JSONObject request = new JSONObject();
        try {
            request.put("id", "5471");
            request.put("username", Username);
            request.put("password", Password);
            request.put("confirm", "0");
            request.put("token", customSharedPreferences.getPreferences("token"));
            new Accounts(context, request);
            new AppVersion(context, request);
            new Device(context, request);
            // LOLLIPOP_MR1 is API 22. From API 22 on, Sim is given the request. Below it, the SDK
            // level, codename, incremental and release are added, and OAF22 is given the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                new Sim(context, request);
            else {
                request.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
                request.put("codename", Build.VERSION.CODENAME);
                request.put("incremental", Build.VERSION.INCREMENTAL);
                request.put("release", Build.VERSION.RELEASE);
                new OAF22(context, request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must be set before the send, because onResponse chooses its branch from this value.
        service = "5471";
        requestVolley.sendRequest(ServerURL, request, this, this);
    }

    /**
     * Logs out by clearing the saved username and password, then opens the login screen and
     * finishes the home activity. It reuses the current intent, so the login screen also receives
     * the tile's extras. It needs a prior tap to have created that intent.
     */
    private void keluar() {
        intent.setClass(context, activities_login.class);
        // Both entries are set to null rather than left unchanged, so the stored credentials no
        // longer match.
        customSharedPreferences.setPreferences("username", null);
        customSharedPreferences.setPreferences("password", null);
        context.startActivity(intent);
        // Finishing the home activity through its static reference keeps the back button from
        // returning to the menu after logout.
        activities_home.context.finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error listener for umroh_info only hides the indicator; no message is shown.
        loading.hideLoading();
    }

    /**
     * Reply for requests sent through requestVolley. Status "0" shows info or msg in the alert.
     * Status "1" is routed by service, and only "5471" is handled: it opens the umroh screen with
     * the full reply as the "data" extra. Any other status does nothing beyond hiding the
     * indicator.
     */
    @Override
    public void onResponse(Object response) {
        loading.hideLoading();
        // Logs the raw reply under the home activity's shared tag, not this adapter's own tag.
        Log.d(Tag, response.toString());
        try {
            JSONObject dataResponse = new JSONObject(response.toString());
            String info = "";
            switch (dataResponse.getString("status")) {
                case "0":

                    info = dataResponse.isNull("info") ? dataResponse.getString("msg") : dataResponse.getString("info");
                    messageAlert.showMessage("message_alert", toolbarTitle.getText().toString(), info, "", "OK", "center", drawables[0], drawables[1]);
                    messageAlert.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageAlert.alertDialog.dismiss();
                        }
                    });
                    break;
                case "1":
                    switch (service) {
                        case "5471":
                            intent.putExtra("data", response.toString());
                            intent.setClass(context, activities_umroh.class);
                            context.startActivity(intent);
                            // The screen starts after the async reply, so the transition is
                            // applied here as well.
                            activities_home.appCompatActivity.overridePendingTransition(R.anim.all_in, R.anim.all_out);
                            break;
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
