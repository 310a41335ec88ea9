/*
 * Stand-in for the payment/MLM server and its menu service, which can't be had here: a small
 * HTTP server on the JDK's com.sun.net.httpserver, on the loopback port that the manifest's
 * "server" and "menu" meta-data name. It answers the app's JSON POSTs from members and state
 * held in memory, and serves the menu's remote icons from stubs/images.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaymentServer {

    public static final int PORT = 18089;

    public static class Member {
        public String id, password, name, phone, paket, sponsor, upline, bank = "", norek = "", atasNama = "";
        public long ewallet, eregister;
        public final Map<String, Long> commissions = new LinkedHashMap<>();
        public final List<JSONObject> history = new ArrayList<>();

        Member(String id, String password, String name, String phone, String paket, String sponsor, String upline, long ewallet, long eregister) {
            this.id = id;
            this.password = password;
            this.name = name;
            this.phone = phone;
            this.paket = paket;
            this.sponsor = sponsor;
            this.upline = upline;
            this.ewallet = ewallet;
            this.eregister = eregister;
        }
    }

    public final Map<String, Member> members = new LinkedHashMap<>();
    /** Package name to price, cheapest first. */
    public final Map<String, Long> packages = new LinkedHashMap<>();
    public final String[] banks = {"BCA", "BNI", "BRI", "Mandiri"};
    public final Map<String, String> links = new LinkedHashMap<>();
    public final List<String> complaints = new ArrayList<>();
    public int latestVersionCode = 2;
    public String latestVersionName = "1.1", downloadUrl = "https://www.example.com/unduh";
    private final HttpServer server;

    private PaymentServer() throws IOException {
        packages.put("Silver", 350000L);
        packages.put("Gold", 700000L);
        packages.put("Platinum", 1400000L);
        add(new Member("M001", "rahasia", "Ahmad Fauzi", "081200000001", "Platinum", null, null, 2000000, 1000000));
        Member siti = add(new Member("M002", "123456", "Siti Aminah", "081200000002", "Silver", "M001", "M001", 1000000, 500000));
        add(new Member("M003", "123456", "Budi Santoso", "081200000003", "Silver", "M002", "M002", 150000, 0));
        add(new Member("M004", "123456", "Dewi Lestari", "081200000004", "Gold", "M002", "M002", 300000, 0));
        add(new Member("M005", "123456", "Rina Wati", "081200000005", "Silver", "M002", "M003", 50000, 0));
        siti.commissions.put("Bonus Sponsor", 150000L);
        siti.commissions.put("Bonus Pasangan", 75000L);
        siti.commissions.put("Bonus Level", 25000L);
        record(members.get("M001"), siti, 100000, "2026-12-01 10:00");
        links.put("promo", "https://www.example.com/promo");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PaymentServer start() throws IOException {
        return new PaymentServer();
    }

    public void stop() {
        server.stop(0);
    }

    private Member add(Member member) {
        members.put(member.id, member);
        return member;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/images/")) {
            Path file = Paths.get("stubs", path);
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file);
            type = "image/png";
        } else {
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = answer(path, request).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                body = fail("Permintaan tidak valid").toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        Member member = members.get(request.optString("username"));
        if (member == null || !member.password.equals(request.optString("password"))) {
            return fail("Username atau password salah");
        }
        return path.equals("/menu") ? menu(request) : server(member, request);
    }

    private JSONObject menu(JSONObject request) throws JSONException {
        switch (request.optString("service")) {
            case "getLink":
                String url = links.get(request.optString("input"));
                return url == null ? fail("Link " + request.optString("input") + " tidak ditemukan") : ok("").put("url", url);
            case "checkVersion":
                if (Integer.parseInt(request.optString("version_code", "0")) < latestVersionCode) {
                    return ok("Versi " + latestVersionName + " sudah tersedia, perbarui sekarang?").put("url", downloadUrl);
                }
                return fail("Aplikasi anda sudah versi terbaru");
            default:
                return fail("Layanan tidak dikenal");
        }
    }

    private JSONObject server(Member member, JSONObject request) throws JSONException {
        switch (request.optString("id")) {
            case "1995":
                complaints.add(member.id + ": " + request.getString("message"));
                return ok("Keluhan anda telah kami terima dengan nomor " + complaints.size());
            case "8888":
                return ok("").put("id_sponsor", member.id).put("nama_sponsor", member.name)
                        .put("paket", String.join("|", packages.keySet())).put("harga", prices(packages.keySet()));
            case "5471":
                JSONObject device = new JSONObject(request.toString());
                for (String key : new String[]{"id", "username", "password", "confirm", "token"}) {
                    device.remove(key);
                }
                return ok("").put("id_member", member.id).put("nama", member.name).put("hp", member.phone)
                        .put("paket", member.paket).put("device", device);
            case "20001":
                return downlines(member);
            case "20011":
                return ok("Paket anda saat ini : ").put("nama_paket", member.paket);
            case "20006":
                Member sponsor = members.get(member.sponsor), upline = members.get(member.upline);
                if (sponsor == null || upline == null) {
                    return fail("Anda tidak memiliki sponsor dan upline");
                }
                return ok("").put("data", new JSONArray().put(person(sponsor, "sponsor")).put(person(upline, "upline")));
            case "20002":
                JSONArray commissions = new JSONArray();
                for (Map.Entry<String, Long> commission : member.commissions.entrySet()) {
                    commissions.put(line(commission.getKey(), rupiah(commission.getValue())));
                }
                return ok("").put("data", commissions);
            case "20008":
                return ok("").put("data", new JSONArray().put(line("ID Member", member.id))
                        .put(line("Saldo E-Register", rupiah(member.eregister))).put(line("Saldo E-Wallet", rupiah(member.ewallet))));
            case "20007":
                if (request.optString("new_pass").isEmpty()) {
                    return fail("Password baru kosong");
                }
                member.password = request.getString("new_pass");
                return ok("Password berhasil diubah, silahkan masuk kembali");
            case "20009":
                return ok("").put("keys", "tanggal|dari|ke|jumlah").put("limit", String.valueOf(member.history.size()))
                        .put("data", new JSONArray(member.history));
            case "20003":
                return account(member, request);
            case "20012":
                JSONArray sponsored = new JSONArray();
                for (Member other : members.values()) {
                    if (member.id.equals(other.sponsor)) {
                        sponsored.put(person(other, "member"));
                    }
                }
                return ok("").put("data", sponsored);
            case "20010":
                return transfer(member, request);
            case "20005":
                return upgrade(member, request);
            default:
                return fail("Permintaan tidak dikenal");
        }
    }

    private JSONObject downlines(Member member) throws JSONException {
        JSONObject info = new JSONObject();
        JSONArray data = new JSONArray();
        int i = 0;
        for (String paket : packages.keySet()) {
            int count = 0;
            for (Member other : members.values()) {
                if (member.id.equals(other.upline) && paket.equals(other.paket)) {
                    count++;
                }
            }
            i++;
            info.put("nama_paket" + i, paket).put("jml_paket" + i, String.valueOf(count));
        }
        for (Member other : members.values()) {
            if (member.id.equals(other.upline)) {
                data.put(person(other, "downline"));
            }
        }
        return ok("").put("limit", String.valueOf(i)).put("info", info).put("data", data);
    }

    private JSONObject account(Member member, JSONObject request) throws JSONException {
        if (request.optString("confirm").equals("1")) {
            return ok(String.join("|", banks));
        }
        String bank = request.optString("bank"), norek = request.optString("norek"), nama = request.optString("nama");
        if (!List.of(banks).contains(bank) || norek.isEmpty() || nama.isEmpty()) {
            return fail("Data rekening tidak lengkap");
        }
        member.bank = bank;
        member.norek = norek;
        member.atasNama = nama;
        return ok("Rekening " + bank + " " + norek + " a/n " + nama + " berhasil disimpan");
    }

    private JSONObject transfer(Member member, JSONObject request) throws JSONException {
        Member target = members.get(request.optString("tujuan"));
        if (target == null || target == member) {
            return fail("Nomor tujuan tidak terdaftar");
        }
        long amount;
        try {
            amount = Long.parseLong(request.optString("jumlah"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail("Nominal tidak valid");
        }
        if (amount > member.ewallet) {
            return fail("Saldo e-wallet anda tidak cukup");
        }
        member.ewallet -= amount;
        target.ewallet += amount;
        record(member, target, amount, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return ok("Transfer " + rupiah(amount) + " ke " + target.id + " (" + target.name + ") berhasil, sisa saldo " + rupiah(member.ewallet));
    }

    private JSONObject upgrade(Member member, JSONObject request) throws JSONException {
        List<String> higher = new ArrayList<>();
        for (Map.Entry<String, Long> paket : packages.entrySet()) {
            if (paket.getValue() > packages.get(member.paket)) {
                higher.add(paket.getKey());
            }
        }
        if (request.optString("confirm").equals("1")) {
            if (higher.isEmpty()) {
                return fail("Paket anda sudah paket tertinggi");
            }
            return ok("").put("type_mlm", String.join("|", higher)).put("price", prices(higher));
        }
        String jenis = request.optString("jenis");
        if (!higher.contains(jenis)) {
            return fail("Paket " + jenis + " tidak tersedia untuk anda");
        }
        if (packages.get(jenis) > member.ewallet) {
            return fail("Saldo e-wallet anda tidak cukup untuk upgrade ke paket " + jenis);
        }
        member.ewallet -= packages.get(jenis);
        member.paket = jenis;
        return ok("Upgrade ke paket " + jenis + " berhasil, sisa saldo " + rupiah(member.ewallet));
    }

    private void record(Member from, Member to, long amount, String date) {
        JSONObject transfer = new JSONObject();
        try {
            transfer.put("tanggal", date).put("dari", from.id).put("ke", to.id).put("jumlah", rupiah(amount));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        from.history.add(transfer);
        to.history.add(transfer);
    }

    private String prices(Iterable<String> names) {
        List<String> prices = new ArrayList<>();
        for (String name : names) {
            prices.add(rupiah(packages.get(name)));
        }
        return String.join("|", prices);
    }

    private static JSONObject person(Member member, String role) throws JSONException {
        return new JSONObject().put("id_" + role, member.id).put("nama_" + role, member.name).put("hp_" + role, member.phone);
    }

    private static JSONObject line(String title, String value) throws JSONException {
        return new JSONObject().put("title", title).put("value", value);
    }

    private static String rupiah(long amount) {
        return String.format(new Locale("id"), "Rp %,d", amount);
    }

    private static JSONObject ok(String info) throws JSONException {
        return new JSONObject().put("status", "1").put("info", info);
    }

    /** A refusal: status "0" and the reason in info. */
    private static JSONObject fail(String info) {
        try {
            return new JSONObject().put("status", "0").put("info", info);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
