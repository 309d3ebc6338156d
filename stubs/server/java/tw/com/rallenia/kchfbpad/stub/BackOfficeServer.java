// Stand-in for the back-office web service (GateWay): every ACTION the app posts, TableStatus.aspx, CHGTAB, the Taishin bank's order query and the file GETs LOGON hands out; state in memory, seeded from backoffice.json.
package tw.com.rallenia.kchfbpad.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackOfficeServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    // reply fields per model (strings, then ints), so every field the app reads is present with its type
    static final String P10S = "HOTELDT POSNO ORDERNO ORDERID TABNO SRV_YN TAX_YN DISNO DISCOUNT DISAMT PAYAMT INV_NEDX INV_NED INV_OPN PAYDISAMT TOTDISAMT GSTNUM SOURCENO POSMID POSMID0 SHIFT SLOT OPENID OPENDT OPENTM OPENSHF BOKNO BOKSTR RMNO OC_STAT OC_MOBILE OC_CUSNM OC_SPEND OC_POINT OC_TOTPNT HS_TRAN_CODE HS_STAT HS_TRPK HS_POINT HS_REPOINT HS_DSPSTR",
            P10I = "TOTAL SRVAMT TOTAMT ARAMT MNUM FNUM CNUM STAT",
            EDITS = "ORDERID SRV_YN DISCOUNT DISNO GSTNUM SOURCENO BOKNO BOKSTR RMNO", EDITI = "MNUM FNUM CNUM",
            P11S = "STAT POSPNO STOTAL SRV_YN TAX_YN FREETAX DISRATE DISAMT TOTAMT NETAMT BUSSTAX ENTTAX EDUTAX SRVAMT SRVNET NET_PRD TAX_PRD NET_SRV TAX_SRV PNUM PRINTED OPID OPDT OPTM P0NUM POSPNM KPRN KTYPE POSPTP ATTRIB ARTOT OPENTM PHOLD CXNLID CXNLDT CXNLTM KOWE",
            P11I = "SEQ QTY PRICE AON_SEQ",
            P14S = "POSPNO2 SRPOSNO POSPNO POSPNM KPRN KTYPE MENUKD POSPTP KOWE", P14I = "SEQ MSEQ QTY PRICE AON_SEQ",
            P12S = "HOTELDT POSNO ORDERNO NETAMT SRVAMT DIS_AMT OC_TRANSER OC_STAT OC_MOBILE OC_CUSNM OC_TKCODE OC_TKNM OC_TKCOUNT OC_POSCODE OC_POINT OC_TOTPNT OC_PROMOTION SEQ STAT PAYID PAYKD PAYIDNM PAYNM INVYN TOTAMT PAYAMT REFNO1 REFNO2 REFNO3 REFNO4 REFNO5 OPID OPSYSDT OPSYSTM MEMO PAYCODE WALLET WALLETCODE",
            P13S = "SEQ INVNOT NO STAT NETAMT BUSSTAX TOTAMT TAXID CREDITNO PRTYN RAMCODE JGKD JGCODE JGCODE2 HOTCODE HOTNAME HOTMARK USERID OPDT OPTM",
            POS = "POSNO POSNM CMPNM APPID APPNM APPVER APKFN VERDTM PURL WSURL CHGPOSNO_YN OLDDETAIL ALLOWMINUS",
            TABS = "POSNO TABNO MSG ORDERNO USETYPE PADSTAT DEVNO", TABI = "X_POS Y_POS HEIGHT WIDTH",
            MB = "MOBILE NAME BIRTH SEX HEAD_IMAGE USERID IMAGE_CARD ACCEPT_BRAND_TIME VIP_CHECK ACCEPT_VIP_TIME VISITED_COUNT VIP_LEVEL VIP_NAME VIP_GOODS VIP_CONDITION VIP_POS_CODE TOTAL_SPEND TOTAL_POINT",
            CPN = "COUPON_MODEL COUPON_TYPE COUPON_NAME POS_CODE PROMOTION POS_AMOUNT POS_PAYID",
            OCP = "RSVNO PKSEQ GRPNO GRPNM RMNO NAME NAME2 ARRDT DEPDT STAT BBF BBFU BBFZ MEMO CLASS",
            PAYROW = "PAYID PAYIDNM REFNO1 REFNO2 REFNO3 REFNO4 REFNO5 REFNO6 REFNO7 REFNO8 REFNO9 REFNO10 MEMO OPID OPSYSDT OPSYSTM";

    final JsonObject d = load();
    final String hotelDate = LocalDate.now().toString();
    final Map<String, JsonObject> devices = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    // "<posNo>/<tabNo>" -> the order a "*" send created since the table was last taken (TABLECTL 1)
    final Map<String, String> session = new HashMap<>(), trpk = new HashMap<>();
    final JsonArray bbf = new JsonArray();
    int seq, orderSeq, invNo = n(d.getAsJsonObject("INVOICE"), "NO");
    String base;
    HttpServer http;

    public BackOfficeServer() {
        JsonObject mc = d.getAsJsonObject("MENUCODE");
        for (JsonObject m : L(mc, "MENUCODES"))
            def(m, "DETAIL", "N", "DIS_YN", "N", "MOBKD", "", "PADSEQ", "", "MOBSEQ", 0, "PRICE", 0, "SRVRATE", 0, "ADDPRICE", 0, "ADDONITEM", new JsonArray(), "KD_GS", new JsonArray());
        for (JsonObject m : L(mc, "DETAILS")) def(m, "BOOK", "", "PRICE", 0, "ADDPRICE", 0, "ADDONITEM", new JsonArray());
        for (JsonObject m : L(d, "MENUKD")) def(m, "MOBKD", "", "MOBCTL", "");
        for (JsonObject m : L(d.getAsJsonObject("POSINFO"), "PAYMENT"))
            def(m, "TAX_YN", "Y", "CHKCODE", "0", "WALLET", "", "APPUSE", "N", "CXNLYN", "Y", "APPBTN", "", "DSPTITLE", obj("TITLE1", "", "TITLE2", "", "TITLE3", ""));
    }

    static JsonObject load() {
        try (Reader r = new InputStreamReader(BackOfficeServer.class.getResourceAsStream("/backoffice.json"), UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        BackOfficeServer s = new BackOfficeServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Back-office stand-in: origin ,,http://127.0.0.1:" + s.getPort() + "/GateWay");
        Thread.currentThread().join();
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
        byte[] out = null;
        try {
            JsonElement reply = null;
            synchronized (this) {
                base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
                if ("GET".equals(x.getRequestMethod())) {
                    String f = path.substring(path.lastIndexOf('/') + 1);
                    if (path.endsWith("TableStatus.aspx")) reply = tableQry(form(x.getRequestURI().getRawQuery(), true));
                    else if (path.startsWith("/files/lang/")) out = lang(f);
                    else if (path.equals("/files/brand/brand.json")) {
                        JsonArray a = new JsonArray();
                        for (JsonElement e : d.getAsJsonArray("BRANDS")) a.add(obj("content", e.getAsString()));
                        reply = obj("BRANDS", obj("IMG", a));
                    } else if (path.startsWith("/files/pic/") || path.startsWith("/files/brand/")) out = png(f);
                    else if (path.startsWith("/files/apk/") && f.equals(s(d, "APKFILE")) && Files.exists(Paths.get(f))) out = Files.readAllBytes(Paths.get(f));
                    if (out != null) type = f.endsWith(".xml") ? "text/xml; charset=utf-8" : f.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                } else {
                    String body = new String(x.getRequestBody().readAllBytes(), UTF_8), a = x.getRequestHeaders().getFirst("ACTION");
                    JsonObject q = "WALLET".equals(a) ? form(decrypt(body), true) : body.trim().startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : form(body, true);
                    reply = path.endsWith("/MCSSAPI/api/query") ? mcss(q) : api(a == null ? s(q, "P_ACTION") : a, q, path);
                }
            }
            if (reply != null) out = G.toJson(reply).getBytes(UTF_8);
            if (out == null) {
                code = 404;
                out = "Not Found".getBytes(UTF_8);
                type = "text/plain";
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(UTF_8);
            type = "text/plain; charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    JsonObject api(String a, JsonObject q, String path) {
        JsonObject o = outlet(s(q, "P_POSNO")), dv = devices.get(s(q, "P_DEVICEID"));
        switch (a) {
            case "APPINFO": return appInfo(q, path);
            case "REGDEVICE": return regDevice(q);
            case "GETPOSINFO":
                if (dv == null) return err("裝置未註冊");
                if (o == null) return err("查無此廳別");
                JsonObject r = d.getAsJsonObject("POSINFO").deepCopy();
                r.addProperty("POSNM", s(o, "POSNM"));
                if (o.has("CHECKOUTYN")) r.add("CHECKOUTYN", o.get("CHECKOUTYN"));
                return st(r, 0, "");
            case "LOGON": return logon(q, dv);
            case "LOGOUT": return dv == null ? err("裝置未註冊") : ok();
            case "GETSRC": return ok("ROW", d.get("SOURCES"));
            case "GETMENUKD": return o == null ? err("查無此廳別") : ok("ROW", d.get("MENUKD"));
            case "GETMENUCODE": return o == null ? err("查無此廳別") : st(d.getAsJsonObject("MENUCODE").deepCopy(), 0, "");
            case "GETKOWE": return o == null ? err("查無此廳別") : ok("ROW", d.get("KOWE"));
            case "TABLEQRY": return tableQry(q);
            case "TABLECTL": return tableCtl(q);
            case "QRYORDER": return qryOrder(q);
            case "QRYBOKNO": return qryBokNo(q);
            case "TXNDATA": return txn(q);
            case "INSORDER": return insOrder(q);
            case "CHGTAB": return dv == null ? err("裝置未註冊") : chgTab(q);
            case "GETINVNO":
                JsonObject iv = d.getAsJsonObject("INVOICE");
                if (dv == null) return err("裝置未註冊");
                if (invNo > n(iv, "END")) return err("發票號碼已用完");
                return ok("INVNO", s(iv, "TRACK") + String.format("%08d", invNo++), "ORDERNO", "");
            case "PAYCHK": return dv == null ? err("裝置未註冊") : payChk(q);
            case "WALLET": return wallet(q);
            case "FBCOUPON": return devices.containsKey(s(q, "DEVICEID")) ? fbCoupon(q) : err("裝置未註冊");
            case "LINEPAY": case "TWPAY": case "HSAPP": case "EDENTK": case "PAYEASYTK": case "HQTK": case "PAYBOX": case "OCARD":
                return devices.containsKey(s(q, "DEVICEID")) ? ticket(a, q) : err("裝置未註冊");
            default: return null;
        }
    }

    // ---- start, login ----

    JsonObject appInfo(JsonObject q, String path) {
        if (!s(d, "APPID").equals(s(q, "P_APPID"))) return err("查無此應用程式");
        JsonArray rows = new JsonArray();
        for (JsonObject o : L(d, "OUTLETS")) {
            JsonObject r = take(new JsonObject(), o, POS, "");
            r.addProperty("APPID", s(d, "APPID"));
            r.addProperty("WSURL", Base64.getEncoder().encodeToString((s(o, "WSUSER") + "," + s(o, "WSPASS") + "," + base + path).getBytes(UTF_8)));
            rows.add(r);
        }
        return ok("ROW", rows);
    }

    JsonObject regDevice(JsonObject q) {
        String id = s(q, "P_DEVICEID"), pos = s(q, "P_POSNO");
        if (outlet(pos) == null) return err("查無此廳別 " + pos);
        if (id.isEmpty()) return err("裝置序號錯誤");
        JsonObject dv = devices.get(id);
        if (dv == null) {
            if (devices.size() >= n(d, "MAXDEV")) return err("裝置數已達上限");
            devices.put(id, dv = obj("DEVNO", String.format("PAD%02d", devices.size() + 1)));
        }
        dv.addProperty("POSNO", pos);
        return ok("DEVNO", s(dv, "DEVNO"));
    }

    JsonObject logon(JsonObject q, JsonObject dv) {
        if (dv == null) return err("裝置未註冊，請重新註冊");
        if (!s(d, "APPID").equals(s(q, "P_APPID"))) return err("查無此應用程式");
        JsonObject u = find(L(d, "USERS"), "USERID", s(q, "P_USERID")), o = outlet(s(dv, "POSNO"));
        if (u == null || !s(u, "PASSWD").equals(s(q, "P_PASSWD"))) return err("帳號或密碼錯誤");
        String f = base + "/files/", apk = f + "apk/" + s(d, "APKFILE");
        if (n(q, "P_APPVER") < n(d, "MINVER")) return st(obj("APKURL", apk), -2, "版本過舊，請更新程式");
        return ok("USERID", s(u, "USERID"), "USERNM", s(u, "USERNM"), "HOTELDATE", hotelDate, "POSNO", s(o, "POSNO"), "POSNM", s(o, "POSNM"),
                "SHIFT", 1, "POSMID", "", "POSMIDNM", "", "DEVNO", s(dv, "DEVNO"), "LANG", s(o, "LANG"), "MOBCTL", s(u, "MOBCTL"), "APKURL", apk,
                "KDLNGURL", f + "lang/MENUKD.xml", "MENULNGURL", f + "lang/MENUCODE.xml", "GDLNGURL", f + "lang/GD.xml", "PICBASEURL", f + "pic/", "BRNURL", f + "brand/brand.json");
    }

    // ---- tables ----

    Map<String, JsonObject> tabs(String pos) {
        return tables.computeIfAbsent(pos, p -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            for (JsonObject t : L(d, "TABLES")) {
                JsonObject r = take(new JsonObject(), t, TABS, TABI);
                if (t.has("TABPAGE")) r.add("TABPAGE", t.get("TABPAGE"));
                r.addProperty("POSNO", p);
                lock(r, "");
                m.put(s(t, "TABNO"), r);
            }
            return m;
        });
    }

    void lock(JsonObject t, String dev) {
        put(t, "PADSTAT", dev.isEmpty() ? "0" : "1", "USETYPE", dev.isEmpty() ? "" : "1", "DEVNO", dev);
    }

    void sync(String pos) {
        for (JsonObject t : tabs(pos).values()) {
            JsonArray os = new JsonArray();
            String last = "", msg = s(find(L(d, "TABLES"), "TABNO", s(t, "TABNO")), "MSG");
            for (JsonObject o : orders.values()) {
                JsonObject h = h(o);
                if (!closed(o) && pos.equals(s(h, "POSNO")) && s(t, "TABNO").equals(s(h, "TABNO"))) {
                    last = s(h, "ORDERNO");
                    msg = n(h, "GSTNUM") + "人 $" + n(h, "ARAMT");
                    os.add(obj("ORDERNO", last, "ORDERSTR", last + " " + s(h, "OPENTM") + " " + msg));
                }
            }
            put(t, "STAT", last.isEmpty() ? "0" : "1", "ORDERNO", last, "MSG", msg);
            t.add("ORDERS", os);
        }
    }

    JsonObject tableQry(JsonObject q) {
        String pos = s(q, "P_POSNO"), tab = s(q, "P_TAB");
        if (outlet(pos) == null) return err("查無此廳別");
        sync(pos);
        JsonArray rows = new JsonArray();
        for (JsonObject t : tabs(pos).values()) if (tab.isEmpty() || tab.equals(s(t, "TABNO"))) rows.add(t);
        return rows.size() == 0 ? err("查無此桌號 " + tab) : ok("ROW", rows);
    }

    JsonObject tableCtl(JsonObject q) {
        String pos = s(q, "P_POSNO"), dev = s(q, "P_DEVNO"), tab = s(q, "P_TAB");
        if (outlet(pos) == null) return err("查無此廳別");
        if (devices.values().stream().noneMatch(v -> dev.equals(s(v, "DEVNO")))) return err("裝置未註冊");
        JsonObject t = tabs(pos).get(tab);
        if (t == null) return err("查無此桌號 " + tab);
        if ("1".equals(s(q, "P_PADSTAT"))) {
            lock(t, dev);
            session.remove(pos + "/" + tab);
        } else if (dev.equals(s(t, "DEVNO"))) lock(t, "");
        return ok();
    }

    JsonObject chgTab(JsonObject q) {
        String pos = s(q, "P_POSNO");
        if (outlet(pos) == null) return err("查無此廳別");
        JsonObject data = new JsonParser().parse(s(q, "P_DATA")).getAsJsonObject().getAsJsonObject("DATA");
        String from = s(data, "OTABNO"), to = s(data, "NTABNO"), no = s(q, "P_ORDERNO");
        // "*": the order this pad sent on the table since it took it
        JsonObject o = open("*".equals(no) ? session.getOrDefault(pos + "/" + from, "") : no);
        JsonObject a = tabs(pos).get(from), b = tabs(pos).get(to);
        if (a == null || b == null) return err("查無此桌號");
        if (o == null || !from.equals(s(h(o), "TABNO"))) return err("查無此單號");
        sync(pos);
        if (!"0".equals(s(b, "STAT")) || "1".equals(s(b, "PADSTAT"))) return err(to + " 桌使用中");
        h(o).addProperty("TABNO", to);
        String k = session.remove(pos + "/" + from);
        if (k != null) session.put(pos + "/" + to, k);
        lock(b, s(a, "DEVNO"));
        lock(a, "");
        return ok("STATMSG", "換桌成功");
    }

    JsonObject qryBokNo(JsonObject q) {
        String k = s(q, "P_BOKNO");
        for (JsonObject b : L(d, "BOOKINGS")) {
            String no = s(b, "BOKNO");
            if (!k.equals(no) && !k.equals(s(b, "SLOT") + no.substring(Math.max(0, no.length() - 3)))) continue;
            if (orders.values().stream().anyMatch(o -> !closed(o) && no.equals(s(h(o), "BOKNO")))) return err("此訂位已入座");
            JsonObject r = take(new JsonObject(), b, "BOKNO BOKSTR BOKTM CUSNM PAX DPSNO DPSAMT", "");
            r.addProperty("BOKDT", hotelDate);
            return st(r, 0, "");
        }
        return err("查無此訂位");
    }

    // ---- orders ----

    JsonObject qryOrder(JsonObject q) {
        String no = s(q, "P_ORDERNO");
        boolean star = no.isEmpty() || "*".equals(no);
        JsonObject o = orders.get(star ? session.get(s(q, "P_POSNO") + "/" + s(q, "P_TAB")) : no);
        if (o == null || star && closed(o)) return star ? ok("STATMSG", "尚無點單") : err("查無此單號 " + no);
        // the second print after a send (v2sPrint/A90Print) reads its status, slip and kitchen printers from this reply
        StringBuilder slip = new StringBuilder();
        JsonArray prn = new JsonArray();
        for (JsonObject it : L(o, "POST11")) {
            if (!"0".equals(s(it, "STAT"))) continue;
            slip.append(s(it, "POSPNM")).append(" x").append(n(it, "QTY")).append(s(it, "KOWE").isEmpty() ? "" : " " + s(it, "KOWE")).append('\n');
            for (JsonObject x : L(o, "POST14S")) if (n(x, "SEQ") == n(it, "SEQ")) slip.append("  ").append(s(x, "POSPNM")).append('\n');
            if (!s(it, "KPRN").isEmpty() && !prn.contains(G.toJsonTree(s(it, "KPRN")))) prn.add(s(it, "KPRN"));
        }
        JsonObject r = st(o.deepCopy(), 0, "");
        put(r, "msg", "", "StatusCode", "0000", "prtInfo1", s(h(o), "ORDERNO"), "prtInfo2", slip.toString(), "tabNo", s(h(o), "TABNO"));
        r.add("printerList", prn);
        return r;
    }

    JsonObject txn(JsonObject t) {
        String pos = s(t, "POSNO"), no = s(t, "ORDERNO"), tab = s(t, "TABNO");
        if (outlet(pos) == null) return err("查無此廳別 " + pos);
        boolean isNew = no.isEmpty() || "*".equals(no), close = "C".equals(s(t, "STAT"));
        JsonObject o, h;
        if (isNew) {
            if (!tabs(pos).containsKey(tab)) return err("查無此桌號 " + tab);
            h = take(new JsonObject(), t, P10S, P10I);
            o = obj("POST10", new JsonArray(), "POST11", new JsonArray(), "POST14S", new JsonArray(), "POST13S", new JsonArray(), "POST12S", new JsonArray());
            o.getAsJsonArray("POST10").add(h);
            no = pos + String.format("%05d", orderSeq + 1);
            put(h, "ORDERNO", no, "POSNO", pos);
            if (s(h, "HOTELDT").isEmpty()) h.addProperty("HOTELDT", hotelDate);
        } else {
            JsonObject old = orders.get(no);
            if (old == null) return err("查無此單號 " + no);
            if (closed(old)) return err("此單已結帳");
            o = old.deepCopy();
            h = take(h(o), t, EDITS, EDITI);
        }
        // an order without a booking has no BOKNO (a given BOKNO has at least 5 characters)
        if (s(h, "BOKNO").isEmpty()) h.remove("BOKNO");
        for (JsonObject r : L(t, "POST11")) {
            String p = s(r, "POSPNO");
            if (p.isEmpty()) continue;
            JsonObject m = menu(p), it = row(o.getAsJsonArray("POST11"), r, "SEQ");
            if (m == null) return err("品項不存在 " + p);
            take(it, r, P11S, P11I);
            if (!num(s(r, "PRICE"))) it.addProperty("PRICE", n(m, "PRICE"));
            if (s(it, "POSPNM").isEmpty()) it.addProperty("POSPNM", s(m, "POSPNM"));
            if (s(it, "STAT").isEmpty()) it.addProperty("STAT", "0");
        }
        for (JsonObject r : L(t, "POST14")) {
            String p = s(r, "POSPNO2");
            if (p.isEmpty()) continue;
            JsonObject m = menu(p), it = row(o.getAsJsonArray("POST14S"), r, "SEQ", "MSEQ");
            if (m == null) return err("品項不存在 " + p);
            take(it, r, P14S, P14I);
            if (r.has("ADDPRICE")) it.addProperty("PRICE", n(r, "ADDPRICE"));
            String parent = s(find(L(o, "POST11"), "SEQ", s(it, "SEQ")), "POSPNO");
            put(it, "POSPNO", parent, "SRPOSNO", parent, "MENUKD", s(m, "MENUKD"));
            if (s(it, "POSPNM").isEmpty()) it.addProperty("POSPNM", s(m, "POSPNM"));
        }
        for (JsonObject r : L(t, "POST12")) {
            if (s(r, "SEQ").isEmpty()) continue;
            JsonObject it = take(row(o.getAsJsonArray("POST12S"), r, "SEQ"), r, P12S, "");
            if ("CTF".equals(s(r, "PAYID")) && r.has("TSBRES")) it.add("TSBRES", r.get("TSBRES"));
            else if (!it.has("TSBRES")) it.add("TSBRES", new JsonObject());
        }
        for (JsonObject r : L(t, "POST13")) {
            if (s(r, "SEQ").isEmpty()) continue;
            take(row(o.getAsJsonArray("POST13S"), r, "SEQ"), r, P13S, "").add("INVT11", r.has("INVT11") ? r.get("INVT11") : new JsonArray());
        }
        calc(o);
        if (close && n(h, "ARAMT") != n(h, "PAYAMT")) return err("尚未付款完成");
        if (n(h, "INV_OPN") > n(h, "INV_NED")) return err("發票金額超過應開金額");
        if (isNew) {
            orderSeq++;
            session.put(pos + "/" + tab, no);
        }
        if (close) {
            h.addProperty("STAT", 1);
            JsonObject tb = tabs(pos).get(s(h, "TABNO"));
            if (tb != null) lock(tb, "");
        }
        orders.put(no, o);
        return ok("ORDERNO", no, "STATMSG", "交易成功");
    }

    // totals as the app reads them: TOTAL = TOTAMT + SRVAMT, ARAMT = TOTAL - DISAMT, remaining = ARAMT - PAYAMT, to invoice = INV_NED - INV_OPN
    void calc(JsonObject o) {
        JsonObject h = h(o);
        boolean srv = "Y".equals(s(h, "SRV_YN"));
        int tot = 0, sv = 0, disBase = 0, itemDis = 0, paid = 0, free = 0, inv = 0;
        for (JsonObject it : L(o, "POST11")) {
            JsonObject m = menu(s(it, "POSPNO"));
            int st = n(it, "QTY") * n(it, "PRICE");
            for (JsonObject x : L(o, "POST14S")) if (n(x, "SEQ") == n(it, "SEQ")) st += n(x, "PRICE") * n(x, "QTY");
            boolean dy = "Y".equals(s(m, "DIS_YN"));
            int dis = dy ? Math.round(st * n(it, "DISRATE") / 100f) : 0, ta = st - dis;
            int s1 = srv && !"N".equals(s(it, "SRV_YN")) ? Math.round(ta * n(m, "SRVRATE") / 100f) : 0, ar = ta + s1, net = Math.round(ar / 1.05f);
            put(it, "STOTAL", "" + st, "DISAMT", "" + dis, "TOTAMT", "" + ta, "SRVAMT", "" + s1, "ARTOT", "" + ar, "NETAMT", "" + net, "BUSSTAX", "" + (ar - net));
            if ("0".equals(s(it, "STAT"))) {
                tot += ta;
                sv += s1;
                itemDis += dis;
                if (dy) disBase += ta;
            }
        }
        for (JsonObject p : L(o, "POST12S")) {
            JsonObject m = find(L(d.getAsJsonObject("POSINFO"), "PAYMENT"), "PAYID", s(p, "PAYID"));
            put(p, "HOTELDT", s(h, "HOTELDT"), "POSNO", s(h, "POSNO"), "ORDERNO", s(h, "ORDERNO"));
            if (s(p, "PAYNM").isEmpty()) p.addProperty("PAYNM", s(p, "PAYIDNM").isEmpty() ? s(m, "PAYNM") : s(p, "PAYIDNM"));
            if (!"0".equals(s(p, "STAT"))) continue;
            paid += n(p, "PAYAMT");
            if ("N".equals(s(m, "TAX_YN"))) free += n(p, "PAYAMT");
        }
        for (JsonObject i : L(o, "POST13S")) if (!"X".equals(s(i, "STAT"))) inv += n(i, "TOTAMT");
        int dis = Math.round(disBase * n(h, "DISCOUNT") / 100f), ar = tot + sv - dis;
        h.addProperty("TOTAL", tot + sv);
        h.addProperty("TOTAMT", tot);
        h.addProperty("SRVAMT", sv);
        h.addProperty("ARAMT", ar);
        put(h, "GSTNUM", "" + (n(h, "MNUM") + n(h, "FNUM") + n(h, "CNUM")), "DISAMT", "" + dis, "PAYAMT", "" + paid, "INV_NED", "" + (ar - free), "INV_NEDX", "" + free, "INV_OPN", "" + inv,
                "TOTDISAMT", "" + (dis + itemDis), "PAYDISAMT", "0");
    }

    // legacy send: XML form fields, items appended after the order's last SEQ
    JsonObject insOrder(JsonObject q) {
        try {
            JsonObject t = kids(xml(s(q, "P_POST10")));
            String no = s(q, "P_ORDERNO");
            put(t, "ORDERNO", no, "POSNO", s(q, "P_POSNO"), "HOTELDT", s(q, "P_HOTELDT"));
            int next = 0;
            for (JsonObject it : L(orders.get(no), "POST11")) next = Math.max(next, n(it, "SEQ"));
            Map<String, Integer> map = new HashMap<>();
            JsonArray p11 = new JsonArray(), p14 = new JsonArray();
            NodeList items = xml(s(q, "P_POST11")).getElementsByTagName("POST11");
            for (int i = 0; i < items.getLength(); i++) {
                Element e = (Element) items.item(i);
                JsonObject r = kids(e);
                int sq = ++next;
                map.put(s(r, "SEQ"), sq);
                r.addProperty("SEQ", sq);
                p11.add(r);
                NodeList ad = e.getElementsByTagName("AON");
                for (int j = 0; j < ad.getLength(); j++) {
                    JsonObject a = kids((Element) ad.item(j));
                    put(a, "SEQ", "" + ++next, "AON_SEQ", "" + sq, "STAT", "0");
                    p11.add(a);
                }
            }
            if (!s(q, "P_POST14").isEmpty()) {
                NodeList l = xml(s(q, "P_POST14")).getElementsByTagName("POST14");
                for (int i = 0; i < l.getLength(); i++) {
                    String[] f = l.item(i).getTextContent().split("\\|", -1);
                    if (f.length > 5) p14.add(obj("SEQ", map.getOrDefault(f[0], n(f[0])), "MSEQ", f[1], "POSPNO2", f[2], "QTY", f[3], "KOWE", f[4], "ADDPRICE", f[5]));
                }
            }
            t.add("POST11", p11);
            t.add("POST14", p14);
            JsonObject r = txn(t);
            if (n(r, "STATCODE") == 0) r.addProperty("TOTAMT", "" + n(h(orders.get(s(r, "ORDERNO"))), "ARAMT"));
            return r;
        } catch (Exception e) {
            return err("資料格式錯誤 " + e.getMessage());
        }
    }

    // ---- payments, tickets, members ----

    JsonObject payChk(JsonObject q) {
        String qs = s(q, "P_QRYSTR");
        JsonArray rows = new JsonArray();
        for (JsonObject r : L(d.getAsJsonObject("PAYCHK"), s(q, "P_CHKCODE"))) {
            JsonObject ds = r.getAsJsonObject("DSPSTR");
            if (!(s(ds, "STR1") + "|" + s(ds, "STR2") + "|" + s(ds, "STR3") + "|" + s(r, "REFNO1")).contains(qs)) continue;
            JsonObject x = take(new JsonObject(), r, "PAYIDNM REFNO1 REFNO2 REFNO3 REFNO4 REFNO5 MEMO LIMIT", "");
            int amt = n(q, "P_PAYAMT");
            x.addProperty("PAYID", s(q, "P_PAYID"));
            x.addProperty("PAYAMT", s(r, "LIMIT").isEmpty() ? amt : Math.min(amt, n(r, "LIMIT")));
            x.add("DSPSTR", ds);
            rows.add(x);
        }
        return rows.size() == 0 ? err("查無資料") : ok("CHKCODE", s(q, "P_CHKCODE"), "QRYSTR", qs, "ROWS", rows);
    }

    String decrypt(String b64) {
        try {
            byte[] all = Base64.getMimeDecoder().decode(b64.trim());
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(s(d, "KEY").getBytes(UTF_8)), 16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(c.doFinal(all, 16, all.length - 16), UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    JsonObject wallet(JsonObject q) {
        String w = s(q, "P_WALLET"), tp = s(q, "P_WALLETTP"), code = s(q, "P_CODE");
        if (w.isEmpty()) return err("資料解密失敗");
        if (!devices.containsKey(s(q, "P_DEVICEID"))) return err("裝置未註冊");
        if ("NWPCREDIT".equals(w) && "X".equals(tp)) {
            for (JsonObject p : L(open(s(q, "P_ORDERNO")), "POST12S"))
                if ("0".equals(s(p, "STAT")) && code.equals(s(p, "REFNO1")) && n(p, "PAYAMT") == n(q, "P_PAYAMT")) return ok("PAYMENTS", new JsonArray());
            return err("查無此信用卡交易");
        }
        JsonObject t = ("C".equals(tp) || "R".equals(tp)) && ("PAYBOX".equals(w) || "HSAPPV2".equals(w)) ? tk(w, code) : null, o = open(s(q, "P_ORDERNO"));
        if (t == null || bal(t) <= 0) return err("查無此票券 " + code);
        String b = "" + bal(t);
        // a redeem (R) writes the payment row on the order, as the ticket actions do
        Object r = !"R".equals(tp) ? null : o == null ? "查無此單號" : pay(o, t, w, s(q, "P_PAYAMT"), "", "", s(q, "P_USERID"));
        if (r instanceof String) return err((String) r);
        return ok("TKINFO", s(t, "NAME"), "TKAMT", b, "PAYMENTS", new JsonArray(), "hsappv2", obj("CODE", code, "PAYMENT", "N", "TYPE", s(t, "KD"),
                "NAME", s(t, "NAME"), "POINT", "0", "EXPIRE_AT", s(t, "EXP"), "STATUS", "1", "VALUE", b, "DSPMSG", s(t, "NAME") + " " + b));
    }

    // the Taishin wallet bank's order query (TaishinQueryUrl points here): the signed query, answered with the order as the wallet app reported it
    JsonObject mcss(JsonObject q) throws Exception {
        java.util.TreeMap<String, String> m = new java.util.TreeMap<>();
        for (String k : "App_ID Trans_Type Trans_Orderid Trans_Timestamp".split(" ")) m.put(k, s(q, k));
        StringBuilder h = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(G.toJson(m).getBytes(UTF_8))) h.append(String.format("%02x", b));
        if (!h.toString().equals(s(q, "Trans_Hmac"))) return obj("result_code", "9001", "result_msg", "Hmac error", "data", new JsonObject());
        return obj("result_code", "0000", "result_msg", "", "data", obj("Trans_Type", s(q, "Trans_Type"), "Trans_Orderid", s(q, "Trans_Orderid"),
                "Timestamp", s(q, "Trans_Timestamp"), "TransTime", s(q, "Trans_Timestamp"), "Status", "0", "Tis_Url", ""));
    }

    JsonObject tk(String kind, String code) {
        for (JsonObject t : L(d.getAsJsonObject("TICKETS"), kind))
            if (!code.isEmpty() && (code.equals(s(t, "CODE")) || code.equals(s(t, "MOBILE")))) return t;
        return null;
    }

    static int bal(JsonObject t) {
        return n(t, "AMT") - n(t, "USED");
    }

    static boolean fixed(JsonObject t) {
        return t.has("KD") && !s(t, "KD").contains("餘額");
    }

    // writes the payment row itself (the app only reloads QRYORDER after a wallet or ticket payment)
    Object pay(JsonObject o, JsonObject t, String w, String want, String payId, String ref, String user) {
        int rem = n(h(o), "ARAMT") - n(h(o), "PAYAMT"), a = n(want);
        if (a <= 0 || rem <= 0) return "金額錯誤";
        if (t.has("KD")) a = Math.min(a, Math.min(bal(t), rem));
        else if (a > bal(t)) return "餘額不足";
        else if (a > rem) return "金額超過未付金額";
        if (a <= 0) return "票券已使用";
        t.addProperty("USED", fixed(t) ? n(t, "AMT") : n(t, "USED") + a);
        JsonObject m = find(L(d.getAsJsonObject("POSINFO"), "PAYMENT"), "WALLET", w);
        LocalDateTime now = LocalDateTime.now();
        JsonObject r = fill(obj("SEQ", "" + (o.getAsJsonArray("POST12S").size() + 1), "STAT", "0", "PAYID", payId.isEmpty() ? s(m, "PAYID") : payId,
                "PAYIDNM", s(m, "PAYNM"), "PAYAMT", "" + a, "TOTAMT", "" + a, "REFNO1", s(t, "CODE"), "REFNO2", ref, "OPID", user, "MEMO", s(t, "NAME"),
                "OPSYSDT", now.toLocalDate().toString(), "OPSYSTM", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "WALLET", w, "WALLETCODE", s(t, "CODE"),
                "TSBRES", new JsonObject()), P12S, "");
        o.getAsJsonArray("POST12S").add(r);
        calc(o);
        return r;
    }

    JsonObject refund(String kind, String w, JsonObject q) {
        JsonObject o = open(s(q, "ORDERNO"));
        for (JsonObject p : L(o, "POST12S")) {
            // the app voids every HS wallet line, the HS Vibe voucher's (HSAPPV2) too, with ACTION HSAPP
            String pw = s(p, "WALLET");
            if (!"0".equals(s(p, "STAT")) || !(w.equals(pw) || "HSAPP".equals(w) && "HSAPPV2".equals(pw)) || !s(q, "CODE").equals(s(p, "WALLETCODE"))) continue;
            JsonObject t = tk("HSAPPV2".equals(pw) ? pw : kind, s(p, "WALLETCODE"));
            p.addProperty("STAT", "X");
            if (t != null) t.addProperty("USED", fixed(t) ? 0 : n(t, "USED") - n(p, "PAYAMT"));
            calc(o);
            return ok("STATMSG", "退款成功");
        }
        return err("查無此付款紀錄");
    }

    JsonObject ticket(String a, JsonObject q) {
        String tp = s(q, "WELLETTP"), code = s(q, "CODE"), w = a.equals("EDENTK") ? "EDENREDEEM" : a.equals("PAYEASYTK") ? "PAYEASY" : a;
        if ("X".equals(tp)) return refund(a, w, q);
        if ("OCARD".equals(a) && ("M".equals(tp) || "N".equals(tp))) return ocardMember(q, tp);
        JsonObject t = tk(a, "R".equals(tp) ? trpk.getOrDefault(code, code) : code), o = open(s(q, "ORDERNO"));
        if ("HSAPP".equals(a)) return hsapp(q, tp, t, o);
        if (t == null) return err("查無此票券 " + code);
        if ("C".equals(tp)) {
            int b = bal(t);
            if (b <= 0) return err("票券已使用");
            String k = "TR" + ++seq, msg = s(t, "NAME") + " " + s(t, "KD") + " 可用金額 " + b;
            trpk.put(k, code);
            JsonObject r = ok("DSPMSG", msg, "TKKD", s(t, "KD"), "TKAMT", b, "TRPK", k, "TKINFO", msg, "PAYMENTS", a.equals("OCARD") ? new JsonObject() : new JsonArray());
            if (a.equals("OCARD")) r.add("OCARD", obj("MBDATA", fill(new JsonObject(), MB, ""), "COUPON", obj("COUPON_MODEL", "", "COUPON_TYPE", s(t, "TYPE"),
                    "COUPON_NAME", s(t, "NAME"), "POS_CODE", code, "PROMOTION", "", "POS_AMOUNT", "" + b, "POS_PAYID", s(t, "PAYID"))));
            return r;
        }
        if (!"R".equals(tp)) return err("交易類別錯誤");
        if (o == null) return err("查無此單號");
        Object r = pay(o, t, w, s(q, "PAYAMT"), s(q, "PAYID"), s(q, "REFNO"), s(q, "USERID"));
        if (r instanceof String) return err((String) r);
        JsonArray ps = new JsonArray();
        ps.add(take(new JsonObject(), (JsonObject) r, PAYROW, "PAYAMT"));
        return ok("STATMSG", "付款成功", "TKAMT", n((JsonObject) r, "PAYAMT"), "TKINFO", s(t, "NAME"), "PAYMENTS", ps);
    }

    JsonObject hsapp(JsonObject q, String tp, JsonObject m, JsonObject o) {
        if ("Z".equals(tp)) {
            if (o == null || s(q, "CODE").isEmpty() || !s(q, "CODE").equals(s(h(o), "HS_TRAN_CODE"))) return err("查無集點交易");
            JsonObject h = h(o), mm = tk("HSAPP", s(h, "HS_TRPK"));
            if (mm != null) mm.addProperty("POINT", n(mm, "POINT") - n(h, "HS_POINT"));
            put(h, "HS_TRAN_CODE", "", "HS_STAT", "X", "HS_POINT", "0", "HS_DSPSTR", "");
            return ok("STATMSG", "已取消集點");
        }
        if (m == null) return err("查無此會員");
        JsonObject r = ok("HS_PAY", s(m, "PAY"), "HS_DISPNT", "N", "HS_DISTK", "N", "HS_NAME", s(m, "NAME"), "HS_MOBILE", s(m, "MOBILE"), "HS_BIRTHDAY", s(m, "BIRTH"),
                "HS_DSPMSG", "會員 " + s(m, "NAME") + " 餘額 " + bal(m) + " 點數 " + n(m, "POINT"), "HS_TRAN_CODE", "");
        if ("C".equals(tp)) return r;
        if (!"R".equals(tp)) return err("交易類別錯誤");
        if (o == null) return err("查無此單號");
        if ("Y".equals(s(m, "PAY"))) {
            Object p = pay(o, m, "HSAPP", s(q, "PAYAMT"), "", "", s(q, "USERID"));
            if (p instanceof String) return err((String) p);
        }
        JsonObject h = h(o);
        int pt = n(h, "ARAMT") / 100;
        String c = "HS" + ++seq;
        m.addProperty("POINT", n(m, "POINT") + pt);
        put(h, "HS_TRAN_CODE", c, "HS_STAT", "0", "HS_TRPK", s(m, "CODE"), "HS_POINT", "" + pt, "HS_REPOINT", "" + n(m, "POINT"),
                "HS_DSPSTR", "會員 " + s(m, "NAME") + " 本次集點 " + pt + " 點");
        r.addProperty("HS_TRAN_CODE", c);
        return r;
    }

    JsonObject ocardMember(JsonObject q, String tp) {
        JsonObject m = tk("OCARDMB", s(q, "CODE"));
        if (m == null) return err("查無此會員");
        if ("N".equals(tp)) {
            JsonObject o = open(s(q, "ORDERNO"));
            if (o == null) return err("查無此單號");
            put(h(o), "OC_STAT", "00", "OC_MOBILE", s(m, "MOBILE"), "OC_CUSNM", s(m, "NAME"), "OC_SPEND", s(m, "TOTAL_SPEND"), "OC_POINT", "0", "OC_TOTPNT", s(m, "TOTAL_POINT"));
        }
        return ok("DSPMSG", s(m, "NAME"), "OCARD", obj("MBDATA", take(new JsonObject(), m, MB, ""), "COUPON", fill(new JsonObject(), CPN, "")), "PAYMENTS", new JsonObject());
    }

    // hotel breakfast coupons by room number or room card
    JsonObject fbCoupon(JsonObject q) {
        String tp = s(q, "WELLETTP"), crd = s(q, "RMCRDNO"), rm = s(q, "RMNO"), pos = s(q, "POSNO");
        JsonObject room = null;
        for (JsonObject r : L(d, "ROOMS")) if (crd.isEmpty() ? rm.equals(s(r, "RMNO")) : crd.equalsIgnoreCase(s(r, "RMCRDNO"))) room = r;
        if ("X".equals(tp)) {
            JsonObject rec = find(L(bbf), "TRNPK", s(q, "TRNPK"));
            if (rec == null || !"Y".equals(s(rec, "STAT"))) return err("查無此過卡紀錄");
            rec.addProperty("STAT", "N");
            room = find(L(d, "ROOMS"), "RMNO", s(rec, "RMNO"));
        } else if (!"Q".equals(tp)) {
            if (room == null) return err(crd.isEmpty() ? "查無此房號 " + rm : "查無此房卡");
            int qty = n(q, "QTY"), av = n(room, "BBF") - used(room);
            if ("R".equals(tp)) {
                if (qty <= 0) return err("數量錯誤");
                if (qty > av) return err("早餐券不足，可用 " + av);
                bbf.add(obj("TRNPK", "BF" + ++seq, "HOTELDT", hotelDate, "TRNSEQ", "" + (bbf.size() + 1), "RSVNO", s(room, "RSVNO"), "PKSEQ", "1",
                        "NAME", s(room, "NAME"), "NAME2", s(room, "NAME2"), "RMNO", s(room, "RMNO"), "RMCRDNO", s(room, "RMCRDNO"), "PSEQ", "1",
                        "USEKD", "BBF", "STAT", "Y", "POSNO", pos, "CHKMEMO", "", "QTY", "" + qty, "AVL", "" + (av - qty)));
            }
        }
        JsonObject ocp = take(new JsonObject(), room == null ? new JsonObject() : room, OCP, "");
        if (room != null) put(ocp, "PKSEQ", "1", "STAT", "I", "BBF", "" + (n(room, "BBF") - used(room)), "BBFU", "" + used(room), "BBFZ", s(room, "BBF"));
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject r : L(bbf)) if (pos.equals(s(r, "POSNO"))) recs.add(0, r);
        int per = n(q, "PAGEREC") > 0 ? n(q, "PAGEREC") : 15, page = Math.max(1, n(q, "PAGE")), from = Math.min(recs.size(), (page - 1) * per);
        return ok("OCP", ocp, "USEDATA", obj("TOTPAGE", "" + Math.max(1, (recs.size() + per - 1) / per), "TOTREC", "" + recs.size(), "PAGE", "" + page,
                "PAGEREC", "" + per, "RECS", recs.subList(from, Math.min(recs.size(), from + per))));
    }

    int used(JsonObject room) {
        int u = 0;
        for (JsonObject r : L(bbf)) if ("Y".equals(s(r, "STAT")) && s(room, "RMNO").equals(s(r, "RMNO"))) u += n(r, "QTY");
        return u;
    }

    // ---- files ----

    byte[] lang(String f) {
        JsonArray rows = f.equals("MENUKD.xml") ? d.getAsJsonArray("MENUKD") : f.equals("MENUCODE.xml") ? d.getAsJsonObject("MENUCODE").getAsJsonArray("MENUCODES")
                : f.equals("GD.xml") ? d.getAsJsonArray("GDLANG") : null;
        if (rows == null) return null;
        String keys = (f.equals("MENUKD.xml") ? "MENUKD MENUNM" : f.equals("GD.xml") ? "KD VAL" : "POSPNO POSPNM") + " LANG_EN LANG_JP LANG_CN LANG_KO";
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROWSET>");
        for (JsonObject r : L(rows)) {
            b.append("<ROW>");
            for (String k : keys.split(" ")) {
                String v = s(r, k).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                if (!v.isEmpty()) b.append('<').append(k).append('>').append(v).append("</").append(k).append('>');
            }
            b.append("</ROW>");
        }
        return b.append("</ROWSET>").toString().getBytes(UTF_8);
    }

    // a plain placeholder picture, one solid colour per known file name
    byte[] png(String f) throws IOException {
        boolean known = d.getAsJsonArray("BRANDS").toString().contains("\"" + f + "\"") || find(L(d.getAsJsonObject("MENUCODE"), "MENUCODES"), "PICFN", f) != null;
        if (!known) return null;
        BufferedImage im = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int c = 0x505050 + (f.hashCode() & 0x7F7F7F);
        for (int y = 0; y < im.getHeight(); y++) for (int x = 0; x < im.getWidth(); x++) im.setRGB(x, y, c);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    // ---- helpers ----

    JsonObject outlet(String pos) {
        return find(L(d, "OUTLETS"), "POSNO", pos);
    }

    JsonObject menu(String p) {
        return find(L(d.getAsJsonObject("MENUCODE"), "MENUCODES"), "POSPNO", p);
    }

    JsonObject open(String no) {
        JsonObject o = orders.get(no);
        return o == null || closed(o) ? null : o;
    }

    static JsonObject h(JsonObject o) {
        return o.getAsJsonArray("POST10").get(0).getAsJsonObject();
    }

    static boolean closed(JsonObject o) {
        return n(h(o), "STAT") == 1;
    }

    static JsonObject row(JsonArray a, JsonObject r, String... keys) {
        for (JsonObject e : L(a)) if (Arrays.stream(keys).allMatch(k -> s(e, k).equals(s(r, k)))) return e;
        JsonObject e = new JsonObject();
        a.add(e);
        return e;
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (s(o, k).equals(v)) return o;
        return null;
    }

    static List<JsonObject> L(JsonObject o, String k) {
        return o != null && o.get(k) instanceof JsonArray ? L(o.getAsJsonArray(k)) : new ArrayList<>();
    }

    static List<JsonObject> L(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject kids(Element e) {
        JsonObject o = new JsonObject();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) o.addProperty(c.getNodeName(), c.getTextContent());
        return o;
    }

    static Element xml(String s) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(s))).getDocumentElement();
    }

    static JsonObject form(String body, boolean decode) {
        JsonObject o = new JsonObject();
        if (body != null) for (String p : body.split("&")) {
            String[] kv = p.split("=", 2);
            if (kv[0].isEmpty()) continue;
            o.addProperty(kv[0], kv.length < 2 ? "" : decode ? URLDecoder.decode(kv[1], UTF_8) : kv[1]);
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        return n(s(o, k));
    }

    static int n(String v) {
        return num(v) ? (int) Math.round(Double.parseDouble(v.trim())) : 0;
    }

    static boolean num(String v) {
        try {
            Double.parseDouble(v.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static void put(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
    }

    static void def(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) if (!o.has((String) kv[i])) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
    }

    static JsonObject fill(JsonObject o, String strs, String ints) {
        for (String k : strs.split(" ")) if (!k.isEmpty() && !o.has(k)) o.addProperty(k, "");
        for (String k : ints.split(" ")) if (!k.isEmpty() && !o.has(k)) o.addProperty(k, 0);
        return o;
    }

    // copies the named fields present in from (strings as text, numeric ints as numbers) and fills the rest with defaults
    static JsonObject take(JsonObject to, JsonObject from, String strs, String ints) {
        for (String k : strs.split(" ")) if (!k.isEmpty() && from.has(k) && !from.get(k).isJsonNull()) to.addProperty(k, s(from, k));
        for (String k : ints.split(" ")) if (!k.isEmpty() && num(s(from, k))) to.addProperty(k, n(from, k));
        return fill(to, strs, ints);
    }

    static JsonObject st(JsonObject o, int code, String msg) {
        o.addProperty("STATCODE", code);
        o.addProperty("STATMSG", msg);
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        if (!o.has("STATMSG")) o.addProperty("STATMSG", "");
        o.addProperty("STATCODE", 0);
        return o;
    }

    static JsonObject err(String msg) {
        return st(new JsonObject(), -1, msg);
    }
}
