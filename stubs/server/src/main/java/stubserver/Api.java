/*
 * Part of the stand-in for the company's server, for running the app here: every endpoint the app
 * calls (shared/notes/E.md section 1), answered from data kept in memory, seeded from seed.json and
 * changed by the app's requests; plus the pages the server hands out (bill signing, real-name
 * authentication, document preview and PDF download).
 *
 * Envelope A: {"code":200,"msg":...,"success":true,"data":...}; envelope B (getSysTime,
 * uploadDeaDamoyCache, deleteCodeCaChe): {"errorCode":200,"errorDesc":...,"data":...}.
 * A missing or unknown token gets code 401 (msg "登录已过期，请重新登录") on every endpoint but the
 * login ones, sendCode, findPassword, getSysTime and loginByFarmerid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's HTTP calls from JSON records held in memory. handle sends page paths to page()
 * and controller paths through a token check to call(), whose switch picks one handler per
 * endpoint key. Handlers read and change the shared lists, tokens and SMS maps only inside
 * synchronized(this), either in handle's block or page's block, so plain ArrayLists suffice. Batch
 * figures are never stored: figures() recomputes them from bills and death reports on each
 * request, and row(), monthly() and docLines() build bill views and documents from the same data.
 * A session starts with login, or with loginByCode followed by loginByFarmerid; both paths end in
 * profile(), which issues the token that later requests carry.
 */
final class Api {

    /**
     * Bill types pendingCounts reports, in this order; type 11 is not among them, and
     * pendingCounts appends a separate type 71 after these.
     */
    private static final String[] BILL_TYPES = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13"};
    /**
     * Display names per bill type, used in page titles and in the first line of generated
     * documents.
     */
    private static final Map<String, String> TYPE_NAMES = Map.ofEntries(
            Map.entry("1", "合同"), Map.entry("2", "领料单"), Map.entry("3", "退料单"), Map.entry("4", "领苗单"),
            Map.entry("5", "领药单"), Map.entry("6", "出栏单"), Map.entry("7", "代养费"), Map.entry("8", "月度账单"),
            Map.entry("9", "其他物料领用单"), Map.entry("10", "授权委托书"), Map.entry("12", "退药单"), Map.entry("13", "其他物料退用单"));
    /**
     * Endpoint names, meaning the last path segment, that handle lets through without a valid
     * token; their handlers receive who == null, so none of them may read it.
     */
    private static final Set<String> OPEN = Set.of("login.do", "loginByCode.do", "sendCode.do", "findPassword.do",
            "loginByFarmerid.do", "getSysTime.do");
    /**
     * Path markers handle searches for in array order; the endpoint key given to call() starts at
     * the first marker found, so any prefix is dropped, e.g.
     * "/x/farmerApp/loginController/login.do" becomes "/farmerApp/loginController/login.do".
     */
    private static final String[] CONTROLLERS = {"/farmerApp/", "/updateStatusController/", "/mobileController/",
            "/logController/", "/deaDamoyAppCacheController/"};

    /** One logged-in identity: the farmer acted for, the acting person and their people type. */
    record Ident(String farmerId, String operatorId, String peopleType, String phone) {
    }

    private final Hosts hosts;
    /**
     * The main company's number; companyOk requires it for accounts that have no g001 field of
     * their own.
     */
    private final String g001;
    private final JsonObject company;
    /**
     * Only each entry's g001 is read, by companyOk, for requests whose account is not a known one.
     */
    private final JsonArray others;                                  // other flavours' companies (Liyuan, Daxiang)
    /**
     * Record lists filled from the seed (logs starts empty). Handlers append to them and edit
     * entries in place; death reports are hidden through delFlag, while codes are removed
     * outright.
     */
    private final List<JsonObject> farmers, people, accounts, contracts, bills, deaths, codes, articles, pens,
            rangingAddresses, rangingData, logs = new ArrayList<>();
    /**
     * Permission arrays keyed by peopleType; profile deep-copies the matching one into each login
     * reply, or sends an empty array when the type has none.
     */
    private final JsonObject permissions;
    /**
     * Deep-copied into every profile as configList.
     */
    private final JsonArray userConfig;
    /**
     * Returned as-is by getVideoDemo.do.
     */
    private final String videoUrl;
    /**
     * Token to identity, filled only by profile(). No code removes entries, so a token stays valid
     * for as long as the process runs, even after a new login issues another one.
     */
    private final Map<String, Ident> tokens = new HashMap<>();
    /**
     * checkSms removes an entry only when the code passes, so a wrong guess leaves the code usable
     * until it expires or a new sendCode for the same key replaces it.
     */
    private final Map<String, String[]> smsCodes = new HashMap<>();     // account|type -> {code, expiry ms}
    /**
     * Lets lastSmsCode read the newest code per phone; unlike smsCodes it ignores the code type
     * and is never cleared.
     */
    private final Map<String, String> lastCode = new HashMap<>();       // phone -> code
    /**
     * Draws the six-digit SMS codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * One counter shared by generated ids (D, L and R prefixes) and death codes. Every use
     * pre-increments it, so ids of different kinds interleave, e.g. D1001, then L1002, then R1003.
     */
    private long seq = 1000;

    /**
     * Reads the seed's top-level sections. company (with g001), permissions, userConfig and
     * videoDemo.url must be present, because they are dereferenced here or in every profile; the
     * list sections and otherCompanies may be absent and then start empty.
     */
    Api(JsonObject seed, Hosts hosts) {
        this.hosts = hosts;
        company = seed.getAsJsonObject("company");
        g001 = company.get("g001").getAsString();
        others = seed.has("otherCompanies") ? seed.getAsJsonArray("otherCompanies") : new JsonArray();
        farmers = list(seed, "farmers");
        people = list(seed, "people");
        accounts = list(seed, "accounts");
        contracts = list(seed, "contracts");
        bills = list(seed, "bills");
        deaths = list(seed, "deaths");
        codes = list(seed, "codes");
        articles = list(seed, "articles");
        pens = list(seed, "pens");
        rangingAddresses = list(seed, "rangingAddresses");
        rangingData = list(seed, "rangingData");
        permissions = seed.getAsJsonObject("permissions");
        userConfig = seed.getAsJsonArray("userConfig");
        videoUrl = seed.getAsJsonObject("videoDemo").get("url").getAsString();
        // Gives each seeded bill a documentId and contractlockid when absent, derived from its id
        // (id 7 gets DOC7 and CL7), so billByDoc can find every bill by either key.
        for (JsonObject b : bills) {
            if (str(b, "documentId") == null) b.addProperty("documentId", "DOC" + b.get("id").getAsString());
            if (str(b, "contractlockid") == null) b.addProperty("contractlockid", "CL" + b.get("id").getAsString());
        }
    }

    /**
     * Copies the array's elements into a new ArrayList that handlers can append to; the
     * JsonObjects are the seed's own, so edits to them change the seed tree as well.
     */
    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    String g001() {
        return g001;
    }

    /**
     * Newest code sendCode generated for this phone, of either type, or null; synchronized because
     * sendCode writes lastCode under the same monitor.
     */
    synchronized String lastSmsCode(String phone) {
        return lastCode.get(phone);
    }

    /** Every addLog.do entry as JSON text, oldest first. */
    synchronized List<String> logLines() {
        List<String> out = new ArrayList<>();
        for (JsonObject l : logs) out.add(l.toString());
        return out;
    }

    /** "account / plain password / isQz / identities" lines for main's banner. */
    synchronized List<String> accountLines() {
        List<String> out = new ArrayList<>();
        for (JsonObject a : accounts) {
            String plain = str(a, "plain");
            // The plain password is shown only while its MD5 hex still matches the stored
            // password, compared case-insensitively. Once findPassword or updatePassword stores a
            // different value, the banner shows "(password changed)" instead.
            boolean same = plain != null && Hosts.md5Hex(plain.getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(str(a, "password"));
            String acc = str(a, "account");
            StringBuilder ids = new StringBuilder();
            for (Ident i : identities(acc)) {
                // Each identity reads "peopleType T for F", followed by " as O" when the acting
                // person O is not the farmer F.
                ids.append(ids.length() == 0 ? "" : ", ").append("peopleType ").append(i.peopleType()).append(" for ").append(i.farmerId());
                if (!i.operatorId().equals(i.farmerId())) ids.append(" as ").append(i.operatorId());
            }
            out.add(acc + " / " + (same ? plain : "(password changed)") + " / isQz "
                    + str(a, "isQz") + ("1".equals(str(a, "isQz")) ? " (bangji child account)" : "") + " / " + ids);
        }
        return out;
    }

    // ---- dispatch -----------------------------------------------------------------------------

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = StubServer.body(ex);
        // Signing, authentication and document pages go to page() without any token check; their
        // links carry the bill id, person id or document id in the query string.
        if (path.startsWith("/sign/") || path.startsWith("/auth/") || path.startsWith("/doc/")) {
            page(ex, path);
            return;
        }
        String ep = null;
        for (String c : CONTROLLERS) {
            int i = path.indexOf(c);
            if (i >= 0) { ep = path.substring(i); break; }
        }
        // A path containing none of the controller markers gets a 404 before its JSON is parsed.
        if (ep == null) {
            StubServer.sendText(ex, 404, "text/plain; charset=utf-8", "unknown endpoint " + path);
            return;
        }
        JsonObject req = StubServer.jsonBody(raw);
        // The last segment is used only for the OPEN check; call() matches the full key from the
        // controller marker onward.
        String name = ep.substring(ep.lastIndexOf('/') + 1);
        // The token is taken from the query string, then the body's token field, then a token
        // header. A later source is tried only when the earlier one is missing or unknown, so a
        // stale token in one place does not hide a valid one in another.
        String token = StubServer.query(ex).get("token");
        if (token == null || !tokens.containsKey(token)) token = str(req, "token");
        if (token == null || !tokens.containsKey(token)) token = ex.getRequestHeaders().getFirst("token");
        Object reply;
        // The token lookup and the handler run under the monitor, so each request sees and changes
        // the shared lists as one step; the reply is sent after the lock is released.
        synchronized (this) {
            Ident who = token == null ? null : tokens.get(token);
            if (who == null && !OPEN.contains(name)) {
                reply = fail(401, "登录已过期，请重新登录");
            } else {
                reply = call(ep, req, who, StubServer.origin(ex));
            }
        }
        // call() returns byte[] only for a PDF from download, null when no endpoint key matches,
        // and a JSON envelope otherwise.
        if (reply instanceof byte[]) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"document.pdf\"");
            StubServer.send(ex, 200, "application/pdf", (byte[]) reply);
        } else if (reply == null) {
            StubServer.sendText(ex, 404, "text/plain; charset=utf-8", "unknown endpoint " + ep);
        } else {
            StubServer.sendJson(ex, (JsonElement) reply);
        }
    }

    /**
     * Keys must match exactly, including case. Two keys share realNameUrl. who is non-null here
     * except on OPEN endpoints.
     */
    private Object call(String ep, JsonObject r, Ident who, String origin) {
        switch (ep) {
            case "/farmerApp/loginController/login.do": return login(r);
            case "/farmerApp/loginController/loginByCode.do": return loginByCode(r);
            case "/farmerApp/loginController/loginByFarmerid.do": return loginByFarmerid(r);
            case "/farmerApp/loginController/sendCode.do": return sendCode(r);
            case "/farmerApp/loginController/findPassword.do": return findPassword(r);
            case "/farmerApp/loginController/updatePassword.do": return updatePassword(r, who);
            case "/farmerApp/loginController/signUrl.do":
            case "/farmerApp/billController/signUrlCheckReal.do": return realNameUrl(r, origin);
            // Server time in ms, wrapped as a one-element array in envelope B.
            case "/mobileController/getSysTime.do": return envB(200, "成功", arr(new JsonPrimitive(System.currentTimeMillis())));
            case "/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do": return articleList(r);
            case "/farmerApp/FarmingTechnologyApp/getBreedingContractList.do": return contractFigures(r);
            case "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do": return deathList(r);
            case "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do": return uploadDeaths(r, who);
            case "/farmerApp/FarmingTechnologyApp/deleteByApp.do": return deleteDeath(r);
            case "/farmerApp/FarmingTechnologyApp/getVideoDemo.do": return ok(obj("video", videoUrl));
            case "/farmerApp/FarmingTechnologyApp/syncCode.do": return syncCode(r, who);
            case "/farmerApp/FarmingTechnologyApp/syncCodeCaChe.do": return codeList(r);
            case "/farmerApp/FarmingTechnologyApp/deleteCodeCaChe.do": return deleteCode(r);
            case "/deaDamoyAppCacheController/uploadDeaDamoyCache.do": return cacheCodes(r, who);
            case "/logController/addLog.do": return addLog(r, who);
            case "/farmerApp/billController/selectToConfirmData.do": return pendingCounts(r);
            case "/farmerApp/billController/selectDataList.do": return billList(r);
            case "/farmerApp/billController/getIsZuoFei.do": return voidedBefore(r);
            case "/farmerApp/billController/signUrl.do": return signUrl(r, who, origin);
            case "/farmerApp/billController/getViewUrl.do": return viewUrl(r, origin);
            case "/farmerApp/billController/documentDownload.do": return download(r, origin);
            case "/farmerApp/billController/selectSettleData.do": return settled(r, who);
            case "/farmerApp/billController/selectBill.do": return billInfo(r);
            case "/farmerApp/billController/selectRecords.do": return records(r);
            case "/updateStatusController/updateStatusByApp.do": return confirmDirect(r, who);
            case "/farmerApp/rangingAddressController/getRangingAddressByKey.do": return focalLengths(r);
            case "/farmerApp/rangingAddressController/insertRangingAddress.do": return saveFocalLength(r);
            case "/farmerApp/rangingDataController/getFenceAddressDictList.do": return ok(toArray(pens));
            case "/farmerApp/rangingDataController/insertRangingData.do": return saveWeighing(r, who);
            case "/farmerApp/rangingDataController/selectRangingDataList.do": return weighings(r, who);
            default: return null;
        }
    }

    // ---- accounts and login -------------------------------------------------------------------

    /** The request's g001 is a seeded company; a known account's must be its own ("g001" field, else the main company). */
    private boolean companyOk(JsonObject r) {
        String no = nz(str(r, "g001"));
        JsonObject a = account(nz(str(r, "account")));
        // With a known account, the number must be that account's own company, even when it
        // belongs to another seeded company. An account without a g001 field passes only with the
        // main company's number.
        if (a != null) return no.equals(str(a, "g001") == null ? g001 : str(a, "g001"));
        if (no.equals(g001)) return true;
        for (JsonElement c : others) if (no.equals(c.getAsJsonObject().get("g001").getAsString())) return true;
        return false;
    }

    /**
     * Linear search; the first match wins. Every account record needs an account field.
     */
    private JsonObject account(String acc) {
        for (JsonObject a : accounts) if (a.get("account").getAsString().equals(acc)) return a;
        return null;
    }

    private JsonObject farmer(String id) {
        return find(farmers, "id", id);
    }

    private JsonObject person(String id) {
        return find(people, "id", id);
    }

    /** The identities a phone may act as: a child account's bound farmers, else the farmers and people with that phone. */
    private List<Ident> identities(String phone) {
        List<Ident> l = new ArrayList<>();
        JsonObject a = account(phone);
        // A child account (isQz 1) acts only as the farmers listed in its bound array, each as the
        // farmer itself with peopleType 1; ids that match no farmer are skipped.
        if (a != null && "1".equals(str(a, "isQz"))) {
            for (JsonElement f : a.getAsJsonArray("bound")) {
                JsonObject fm = farmer(f.getAsString());
                if (fm != null) l.add(new Ident(str(fm, "id"), str(fm, "id"), "1", str(fm, "phone")));
            }
            return l;
        }
        // Otherwise farmers with this phone come first, each acting as itself; then people with
        // this phone, each acting for their farmerId with their own peopleType. A phone found
        // several times yields one identity per match.
        for (JsonObject f : farmers) if (phone.equals(str(f, "phone"))) l.add(new Ident(str(f, "id"), str(f, "id"), "1", phone));
        for (JsonObject p : people) {
            if (phone.equals(str(p, "phone"))) l.add(new Ident(str(p, "farmerId"), str(p, "id"), str(p, "peopleType"), phone));
        }
        return l;
    }

    /** LoginFarmers: one entry of the identity chooser. */
    private JsonObject loginFarmer(Ident i) {
        JsonObject f = farmer(i.farmerId());
        // Only non-farmer identities have a person record; for peopleType 1 the farmer's name is
        // also used as the operator name.
        JsonObject p = "1".equals(i.peopleType()) ? null : person(i.operatorId());
        JsonObject o = new JsonObject();
        o.addProperty("id", i.farmerId());
        o.addProperty("name", str(f, "name"));
        o.addProperty("peopleType", i.peopleType());
        o.addProperty("operatorId", i.operatorId());
        o.addProperty("operatorName", p == null ? str(f, "name") : str(p, "name"));
        o.addProperty("attribute", str(f, "attribute"));
        o.addProperty("ischeckreal", str(f, "ischeckreal"));
        o.addProperty("iscloudsign", str(f, "iscloudsign"));
        o.addProperty("cloudsignurl", str(f, "cloudsignurl"));
        // The jbr* fields describe whoever acts. For a person they are the person's own jbr*
        // fields; for a farmer acting as itself they are the farmer's ischeckreal, iscloudsign and
        // cloudsignurl.
        JsonObject j = p == null ? f : p;
        o.addProperty("jbrischeckreal", str(j, p == null ? "ischeckreal" : "jbrischeckreal"));
        o.addProperty("jbriscloudsign", str(j, p == null ? "iscloudsign" : "jbriscloudsign"));
        o.addProperty("jbrcloudsignurl", str(j, p == null ? "cloudsignurl" : "jbrcloudsignurl"));
        return o;
    }

    /** LoginBean.DataBean for an identity, with a fresh token. */
    private JsonObject profile(Ident i) {
        // Each call issues a new random 32-hex-digit token mapped to the identity; earlier tokens
        // for the same identity remain valid.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i);
        JsonObject f = farmer(i.farmerId());
        JsonObject o = loginFarmer(i);
        // The chooser fields id, name and operatorId are dropped; farmerId, farmerName and
        // operateId below carry the same values under the login reply's names.
        o.remove("id");
        o.remove("name");
        o.remove("operatorId");
        // A profile always belongs to one concrete identity, so isQz is 0 even when a child
        // account chose it through loginByFarmerid.
        o.addProperty("isQz", "0");
        o.addProperty("parentG001", "");
        o.addProperty("token", token);
        o.addProperty("farmerId", i.farmerId());
        o.addProperty("farmerName", str(f, "name"));
        o.addProperty("phone", i.phone());
        o.addProperty("address", str(f, "address"));
        o.addProperty("operateId", i.operatorId());
        o.addProperty("userName", str(f, "userName"));
        o.addProperty("userMobile", str(f, "userMobile"));
        o.addProperty("userId", str(f, "userId"));
        // A peopleType without an entry in permissions gets an empty list.
        o.add("permission", permissions.has(i.peopleType()) ? permissions.get(i.peopleType()).deepCopy() : new JsonArray());
        JsonArray bc = new JsonArray();
        List<JsonObject> mine = new ArrayList<>();
        // Only contracts not yet settled (dstatus other than 已结算) are listed. The stable sort
        // moves 待送苗 contracts behind the others and otherwise keeps seed order: [A 待送苗, B, C]
        // becomes [B, C, A].
        for (JsonObject c : contracts) if (i.farmerId().equals(str(c, "farmerId")) && !"已结算".equals(str(c, "dstatus"))) mine.add(c);
        mine.sort(Comparator.comparing(c -> "待送苗".equals(str(c, "dstatus")) ? 1 : 0));
        for (JsonObject c : mine) {
            bc.add(obj("contractid", str(c, "contractid"), "batchCode", str(c, "batchCode"), "dstatus", str(c, "dstatus"),
                    "shedaddress", str(c, "shedaddress")));
        }
        o.add("bcList", bc);
        o.add("configList", userConfig.deepCopy());
        return o;
    }

    private JsonObject login(JsonObject r) {
        if (!companyOk(r)) return fail(400, "公司编号不存在");
        JsonObject a = account(nz(str(r, "account")));
        // The stored password is compared case-insensitively with the one sent, so a hex digest
        // matches in upper or lower case.
        if (a == null || !str(a, "password").equalsIgnoreCase(nz(str(r, "password")))) return fail(400, "账号或密码错误");
        List<Ident> ids = identities(str(a, "account"));
        JsonArray two = new JsonArray();
        for (Ident i : ids) two.add(loginFarmer(i));
        JsonObject data;
        // A child account gets no token here, only isQz 1 and its identities in dataTwo, and must
        // follow with loginByFarmerid. Any other account is logged in as its first identity and
        // also receives dataTwo for switching.
        if ("1".equals(str(a, "isQz"))) {
            data = obj("isQz", "1", "parentG001", nz(str(a, "parentG001")), "farmerName", str(a, "name"));
        } else {
            if (ids.isEmpty()) return fail(400, "该账号未关联养户");
            data = profile(ids.get(0));
        }
        JsonObject res = ok(data);
        res.add("dataTwo", two);
        return res;
    }

    /**
     * Returns only the identity list, without a token; loginByFarmerid follows with the chosen
     * identity. A code that passes is consumed.
     */
    private JsonObject loginByCode(JsonObject r) {
        if (!companyOk(r)) return fail(400, "公司编号不存在");
        String acc = nz(str(r, "account"));
        String err = checkSms(acc, "loginByCode", str(r, "verifyCode"));
        if (err != null) return fail(400, err);
        JsonArray l = new JsonArray();
        for (Ident i : identities(acc)) l.add(loginFarmer(i));
        return ok(l);
    }

    private JsonObject loginByFarmerid(JsonObject r) {
        // verifyCode carries the people type here, not an SMS code. Type 1 needs only a known
        // farmer id. Any other type needs a person whose id is operateId, whose farmerId is
        // farmerId and whose peopleType equals the type.
        String type = nz(str(r, "verifyCode")), fid = nz(str(r, "farmerId")), oid = nz(str(r, "operateId"));
        Ident id = null;
        if ("1".equals(type)) {
            JsonObject f = farmer(fid);
            if (f != null) id = new Ident(fid, fid, "1", str(f, "phone"));
        } else {
            JsonObject p = person(oid);
            if (p != null && fid.equals(str(p, "farmerId")) && type.equals(str(p, "peopleType"))) id = new Ident(fid, oid, type, str(p, "phone"));
        }
        if (id == null) return fail(400, "未找到该身份，请重新登录");
        return ok(profile(id));
    }

    private JsonObject sendCode(JsonObject r) {
        if (!companyOk(r)) return fail(400, "公司编号不存在");
        String acc = nz(str(r, "account")), type = nz(str(r, "type"));
        // Only these two code types exist, and each is checked separately by checkSms under the
        // key account|type.
        if (!type.equals("loginByCode") && !type.equals("findPassword")) return fail(400, "验证码类型错误");
        // The phone must be an account or belong to a farmer or person.
        if (account(acc) == null && identities(acc).isEmpty()) return fail(400, "该手机号未注册");
        // %06d pads the draw to six digits, so 42 becomes 000042. The expiry, five minutes after
        // sending, is stored as a decimal string beside the code.
        String code = String.format("%06d", random.nextInt(1_000_000));
        // A new code replaces any earlier one for the same account and type.
        smsCodes.put(acc + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000L)});
        lastCode.put(acc, code);
        // The code is printed to standard output.
        System.out.println("[sms] to " + acc + ": 验证码 " + code + " (" + type + ", 5分钟内有效)");
        return ok(JsonNull.INSTANCE, "验证码已发送");
    }

    /**
     * Returns an error text or null. The code is matched, after trimming, before expiry is
     * checked, so a wrong code on an expired entry reports 验证码错误. An entry is removed only when it
     * passes, which makes each code usable once.
     */
    private String checkSms(String acc, String type, String given) {
        String[] c = smsCodes.get(acc + "|" + type);
        if (c == null || given == null || !c[0].equals(given.trim())) return "验证码错误";
        if (System.currentTimeMillis() > Long.parseLong(c[1])) return "验证码已过期";
        smsCodes.remove(acc + "|" + type);
        return null;
    }

    private JsonObject findPassword(JsonObject r) {
        if (!companyOk(r)) return fail(400, "公司编号不存在");
        JsonObject a = account(nz(str(r, "account")));
        if (a == null) return fail(400, "账号不存在");
        String pw = nz(str(r, "password"));
        // The password checks come before checkSms, so a mismatch fails without consuming the
        // code. The new password is stored exactly as sent.
        if (pw.isEmpty() || !pw.equals(str(r, "confirmPassword"))) return fail(400, "两次密码输入不一致");
        String err = checkSms(str(a, "account"), "findPassword", str(r, "verifyCode"));
        if (err != null) return fail(400, err);
        a.addProperty("password", pw);
        return ok(JsonNull.INSTANCE, "密码已重置");
    }

    private JsonObject updatePassword(JsonObject r, Ident who) {
        // The account is looked up by the identity's phone, so an identity whose phone is not an
        // account key gets 账号不存在.
        JsonObject a = account(who.phone());
        if (a == null) return fail(400, "账号不存在");
        if (!str(a, "password").equalsIgnoreCase(nz(str(r, "oldPassword")))) return fail(400, "原密码错误");
        String pw = nz(str(r, "password"));
        if (pw.isEmpty() || !pw.equals(str(r, "confirmPassword"))) return fail(400, "两次密码输入不一致");
        a.addProperty("password", pw);
        return ok(JsonNull.INSTANCE, "密码修改成功");
    }

    /** Real-name authentication URL, or 2001008 when the identity is already verified. */
    private JsonObject realNameUrl(JsonObject r, String origin) {
        // verifyCode is the people type. When it is absent or 1, farmerId names a farmer and
        // ischeckreal is checked; otherwise farmerId is read as a person id and jbrischeckreal is
        // checked. The returned URL opens /auth/page, and its button calls /auth/confirm to set
        // that field.
        String type = str(r, "verifyCode");
        JsonObject who;
        String field;
        if (type == null || "1".equals(type)) {
            who = farmer(nz(str(r, "farmerId")));
            field = "ischeckreal";
            type = "1";
        } else {
            who = person(nz(str(r, "farmerId")));
            field = "jbrischeckreal";
        }
        if (who == null) return fail(400, "未找到认证人员");
        if ("1".equals(str(who, field))) return fail(2001008, "已完成实名认证");
        return ok(new JsonPrimitive(origin + "/auth/page?peopleType=" + type + "&id=" + enc(str(who, "id"))));
    }

    // ---- home, articles, contracts --------------------------------------------------------------

    private JsonObject articleList(JsonObject r) {
        List<JsonObject> l = new ArrayList<>(articles);
        // Newest first by createdAt, which every article needs as a number. Pages are 1-based:
        // pageNum 2 with pageSize 10 returns the 11th to 20th articles.
        l.sort(Comparator.comparingLong((JsonObject a) -> a.get("createdAt").getAsLong()).reversed());
        return ok(toArray(page(l, intOr(str(r, "pageNum"), 1), intOr(str(r, "pageSize"), 10))));
    }

    private JsonObject contract(String id) {
        return find(contracts, "contractid", id);
    }

    /**
     * An unknown contract gives an empty array rather than an error; a known one gives a single
     * row of its fields plus eight of the figures.
     */
    private JsonObject contractFigures(JsonObject r) {
        JsonArray a = new JsonArray();
        JsonObject c = contract(nz(str(r, "contractid")));
        if (c != null) {
            JsonObject f = figures(c);
            JsonObject o = obj("contractid", str(c, "contractid"), "batchCode", str(c, "batchCode"), "dstatus", str(c, "dstatus"),
                    "shedaddress", str(c, "shedaddress"));
            for (String k : new String[]{"reallyamount", "obamount", "inventoryAmount", "survive", "feedingage", "weight",
                    "headAverageDrugs", "headAverageFeeds"}) o.add(k, f.get(k));
            a.add(o);
        }
        return ok(a);
    }

    /**
     * Bills of one contract, optionally of one type (null means any type). Voided bills
     * (farmerconfirm 2) are included only on request. Sorting by date as text orders yyyy-MM-dd
     * dates chronologically, with undated bills first.
     */
    private List<JsonObject> billsOf(String contractid, String type, boolean withVoided) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : bills) {
            if (contractid.equals(str(b, "contractid")) && (type == null || type.equals(str(b, "type")))
                    && (withVoided || !"2".equals(str(b, "farmerconfirm")))) l.add(b);
        }
        l.sort(Comparator.comparing((JsonObject b) -> nz(str(b, "date"))));
        return l;
    }

    /**
     * Only reports not deleted (delFlag 0).
     */
    private List<JsonObject> deathsOf(String contractid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : deaths) if (contractid.equals(str(d, "contractid")) && "0".equals(str(d, "delFlag"))) l.add(d);
        return l;
    }

    /**
     * A bill with an items array adds each item's field; a bill without one adds its own field.
     * Missing or non-numeric values count as 0.
     */
    private static double sumItems(List<JsonObject> bl, String field) {
        double s = 0;
        for (JsonObject b : bl) {
            if (b.has("items")) for (JsonElement e : b.getAsJsonArray("items")) s += dbl(e.getAsJsonObject(), field);
            else s += dbl(b, field);
        }
        return s;
    }

    /**
     * Money is amount × price per item, or per bill when it has no items; items (10 at 3.5) and (2
     * at 20) give 75.
     */
    private static double sumMoney(List<JsonObject> bl) {
        double s = 0;
        for (JsonObject b : bl) {
            if (b.has("items")) for (JsonElement e : b.getAsJsonArray("items")) s += dbl(e.getAsJsonObject(), "amount") * dbl(e.getAsJsonObject(), "price");
            else s += dbl(b, "amount") * dbl(b, "price");
        }
        return s;
    }

    /** The batch figures, computed from the contract's bills and death reports. */
    private JsonObject figures(JsonObject c) {
        String id = str(c, "contractid");
        // Type 4 bills give the placed heads and type 6 the sales. Feed is type 2 minus returns of
        // type 3, and drugs are type 5 minus returns of type 12. Voided bills are left out
        // everywhere.
        List<JsonObject> seed = billsOf(id, "4", false), sales = billsOf(id, "6", false);
        double heads = sumItems(seed, "amount"), seedKg = sumItems(seed, "weight"), seedMoney = sumMoney(seed);
        double feedKg = sumItems(billsOf(id, "2", false), "amount") - sumItems(billsOf(id, "3", false), "amount");
        double feedMoney = sumMoney(billsOf(id, "2", false)) - sumMoney(billsOf(id, "3", false));
        double drugMoney = sumMoney(billsOf(id, "5", false)) - sumMoney(billsOf(id, "12", false));
        double sold = sumItems(sales, "amount"), soldKg = sumItems(sales, "weight");
        double fee = 0;
        // Fee bills (type 7) add their stored totalcost; they have no amount or price.
        for (JsonObject b : billsOf(id, "7", false)) fee += dbl(b, "totalcost");
        double dead = 0;
        for (JsonObject d : deathsOf(id)) dead += dbl(d, "amount");
        long age = 0;
        // Feeding age counts days from the earliest seed bill to the latest sale for a settled
        // contract with sales, else to today, never below 0; a seed bill 30 days old on an open
        // contract gives 30. Bill dates must be yyyy-MM-dd for LocalDate.parse.
        if (!seed.isEmpty()) {
            LocalDate end = "已结算".equals(str(c, "dstatus")) && !sales.isEmpty() ? LocalDate.parse(str(sales.get(sales.size() - 1), "date")) : LocalDate.now();
            age = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(str(seed.get(0), "date")), end));
        }
        JsonObject f = new JsonObject();
        f.addProperty("reallyamount", fmt(heads));
        f.addProperty("obamount", fmt(dead));
        // Stock is placed minus dead minus sold, floored at 0. Survival is (placed − dead) × 100 /
        // placed, so 100 placed with 3 dead gives 97.
        f.addProperty("inventoryAmount", fmt(Math.max(0, heads - dead - sold)));
        f.addProperty("survive", fmt(heads > 0 ? (heads - dead) * 100 / heads : 0));
        f.addProperty("feedingage", String.valueOf(age));
        // Average sold weight per head once anything is sold, otherwise the contract's own weight
        // field.
        f.addProperty("weight", sold > 0 ? fmt(soldKg / sold) : nz(str(c, "weight")));
        f.addProperty("headAverageDrugs", fmt(heads > 0 ? drugMoney / heads : 0));
        f.addProperty("headAverageFeeds", fmt(heads > 0 ? feedKg / heads : 0));
        f.addProperty("xsAmount", fmt(sold));
        f.addProperty("zqAmount", "0");
        f.addProperty("yaoMoney", fmt(drugMoney));
        f.addProperty("liaoMoney", fmt(feedMoney));
        f.addProperty("miaoMoney", fmt(seedMoney));
        f.addProperty("liaoAmount", fmt(feedKg));
        f.addProperty("moneyShow", nz(str(c, "moneyShow")));
        // lrb is feed kg divided by weight gained (sold kg minus placed kg), and 0 when there is
        // no gain: 2600 kg of feed over 1000 kg gained gives 2.6.
        f.addProperty("lrb", fmt(soldKg - seedKg > 0 ? feedKg / (soldKg - seedKg) : 0));
        // avgDyf is the fee per head sold, e.g. 6000 over 200 heads gives 30.
        f.addProperty("avgDyf", fmt(sold > 0 ? fee / sold : 0));
        f.addProperty("fee", fmt(fee));
        return f;
    }

    // ---- death reports and codes ----------------------------------------------------------------

    private JsonObject deathList(JsonObject r) {
        // Keeps reports that are not deleted, filtered by contractId and batchCode when given
        // (empty means no filter), and strictly older than pickDate in ms when it parses. Newest
        // first, only the first pageSize, so passing the oldest createdAt returned as the next
        // pickDate fetches the next page.
        String cid = str(r, "contractId"), batch = str(r, "batchCode");
        long before = longOr(str(r, "pickDate"), Long.MAX_VALUE);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : deaths) {
            if (!"0".equals(str(d, "delFlag"))) continue;
            if (cid != null && !cid.isEmpty() && !cid.equals(str(d, "contractid"))) continue;
            if (batch != null && !batch.isEmpty() && !batch.equals(str(d, "batchcode"))) continue;
            if (d.get("createdAt").getAsLong() >= before) continue;
            l.add(d);
        }
        l.sort(Comparator.comparingLong((JsonObject d) -> d.get("createdAt").getAsLong()).reversed());
        int size = intOr(str(r, "pageSize"), 20);
        return ok(toArray(l.subList(0, Math.min(size, l.size()))));
    }

    private JsonObject uploadDeaths(JsonObject r, Ident who) {
        // Every entry's contract is checked before anything is stored, so one unknown contract
        // rejects the whole upload.
        if (!r.has("data") || !r.get("data").isJsonArray() || r.getAsJsonArray("data").size() == 0) return fail(400, "没有上报数据");
        List<JsonObject> add = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (contract(nz(str(d, "contractid"))) == null) return fail(400, "合同不存在：" + str(d, "contractid"));
            add.add(d);
        }
        long now = System.currentTimeMillis();
        for (JsonObject d : add) {
            for (String k : new String[]{"checkat", "ddate"}) {         // Gson may send a Date as text: keep only epoch ms
                // A value that is not a whole number of ms, such as formatted date text, is
                // removed, as is a negative one.
                if (d.has(k) && !(d.get(k).isJsonPrimitive() && d.get(k).getAsJsonPrimitive().isNumber())) {
                    long v = longOr(str(d, k), -1);
                    if (v < 0) d.remove(k); else d.addProperty(k, v);
                }
            }
            d.addProperty("id", "D" + (++seq));
            // createdAt is the upload time plus the entry's index, so entries of one upload keep
            // their order when sorted. updateAt is one ms later than createdAt.
            d.addProperty("createdAt", now++);
            d.addProperty("updateAt", now);
            // New reports start as C10; deleteDeath refuses C20, and deathState shows anything
            // other than C20 as 待审核.
            d.addProperty("dstatus", "C10");
            d.addProperty("delFlag", "0");
            // Missing amounts count as one head, and missing farmerid falls back to the caller's
            // farmer.
            if (!d.has("amount") || d.get("amount").isJsonNull()) d.addProperty("amount", 1);
            if (!d.has("farmerid") || d.get("farmerid").isJsonNull()) d.addProperty("farmerid", who.farmerId());
            deaths.add(d);
            String dcode = str(d, "dcode");
            // A report with a dcode marks that code used, creating the code record when it was
            // never issued or cached; cacheCodes and deleteCode refuse used codes.
            if (dcode != null && !dcode.isEmpty()) {
                JsonObject c = find(codes, "dcode", dcode);
                if (c == null) {
                    c = obj("dcode", dcode, "farmerId", nz(str(d, "farmerid")), "farmername", str(d, "farmername"));
                    c.addProperty("pickdate", now);
                    codes.add(c);
                }
                c.addProperty("status", "used");
                c.addProperty("updateAt", now);
            }
        }
        return ok(JsonNull.INSTANCE, "上报成功");
    }

    /**
     * parameter is the report id. Deletion sets delFlag to 2, which hides the report from every
     * list because they all require 0; a second delete gets 记录不存在.
     */
    private JsonObject deleteDeath(JsonObject r) {
        JsonObject d = find(deaths, "id", nz(str(r, "parameter")));
        if (d == null || !"0".equals(str(d, "delFlag"))) return fail(400, "记录不存在");
        if ("C20".equals(str(d, "dstatus"))) return fail(400, "已审核的记录不能删除");
        d.addProperty("delFlag", "2");
        d.addProperty("updateAt", System.currentTimeMillis());
        return ok(new JsonArray(), "删除成功");
    }

    private JsonObject syncCode(JsonObject r, Ident who) {
        // The code is DC, today's yyMMdd, then the incremented seq modulo 10000 in four digits:
        // seq 1042 gives suffix 1042 and seq 10003 gives 0003. The loop retries with the next seq
        // while the code already exists. parameter becomes farmername.
        String day = new SimpleDateFormat("yyMMdd").format(new Date());
        String dcode;
        do {
            dcode = "DC" + day + String.format("%04d", ++seq % 10000);
        } while (find(codes, "dcode", dcode) != null);
        JsonObject c = obj("dcode", dcode, "farmerId", who.farmerId(), "farmername", nz(str(r, "parameter")), "status", "issued");
        c.addProperty("pickdate", System.currentTimeMillis());
        codes.add(c);
        return ok(obj("dcode", dcode));
    }

    /**
     * remark 1 selects used codes; anything else selects the rest (issued or cached). parameter is
     * the farmer id. Used codes sort by updateAt and the others by pickdate, newest first; a code
     * without updateAt reports its pickdate there.
     */
    private JsonObject codeList(JsonObject r) {
        boolean used = "1".equals(str(r, "remark"));
        String fid = nz(str(r, "parameter"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : codes) {
            if (fid.equals(str(c, "farmerId")) && used == "used".equals(str(c, "status"))) {
                JsonObject o = obj("dcode", str(c, "dcode"), "status", str(c, "status"), "batchcode", str(c, "batchcode"),
                        "contractid", str(c, "contractid"));
                o.add("pickdate", c.get("pickdate"));
                o.add("updateAt", c.has("updateAt") ? c.get("updateAt") : c.get("pickdate"));
                l.add(o);
            }
        }
        String k = used ? "updateAt" : "pickdate";
        l.sort(Comparator.comparingLong((JsonObject o) -> o.get(k).getAsLong()).reversed());
        return ok(toArray(l));
    }

    /**
     * Envelope B. remark is the code, and parameter must be its owner's farmer id; used codes
     * cannot be deleted.
     */
    private JsonObject deleteCode(JsonObject r) {
        JsonObject c = find(codes, "dcode", nz(str(r, "remark")));
        if (c == null || !nz(str(r, "parameter")).equals(str(c, "farmerId"))) return envB(400, "编码不存在", null);
        if ("used".equals(str(c, "status"))) return envB(400, "编码已使用，不能删除", null);
        codes.remove(c);
        return envB(200, "删除成功", null);
    }

    private JsonObject cacheCodes(JsonObject r, Ident who) {
        // Entries are handled in order, and the first bad one stops the loop, so earlier entries
        // stay cached when a later one fails. Unknown codes are created for the given farmerid or
        // the caller, and only the non-null fields among the four are copied.
        if (!r.has("data") || !r.get("data").isJsonArray() || r.getAsJsonArray("data").size() == 0) return envB(400, "没有暂存数据", null);
        for (JsonElement e : r.getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            String dcode = str(d, "dcode");
            if (dcode == null || dcode.isEmpty()) return envB(400, "缺少编码", null);
            JsonObject c = find(codes, "dcode", dcode);
            if (c == null) {
                c = obj("dcode", dcode, "farmerId", str(d, "farmerid") == null ? who.farmerId() : str(d, "farmerid"));
                c.addProperty("pickdate", System.currentTimeMillis());
                codes.add(c);
            }
            if ("used".equals(str(c, "status"))) return envB(400, "编码已使用：" + dcode, null);
            for (String k : new String[]{"batchcode", "contractid", "farmername", "shedaddress"}) if (str(d, k) != null) c.addProperty(k, str(d, k));
            c.addProperty("status", "cached");
            c.addProperty("updateAt", System.currentTimeMillis());
        }
        return envB(200, "暂存成功", null);
    }

    /**
     * Stores the whole request body except token, stamped with an id, a time and the caller's
     * farmer id, and prints it; logLines reads these back.
     */
    private JsonObject addLog(JsonObject r, Ident who) {
        JsonObject l = r.deepCopy();
        l.remove("token");
        l.addProperty("id", "L" + (++seq));
        l.addProperty("loggedAt", System.currentTimeMillis());
        l.addProperty("farmerId", who.farmerId());
        logs.add(l);
        System.out.println("[log] " + l);
        return ok(JsonNull.INSTANCE, "记录成功");
    }

    // ---- bills ----------------------------------------------------------------------------------

    private JsonObject pendingCounts(JsonObject r) {
        // For each type in BILL_TYPES, counts the bills still awaiting confirmation (farmerconfirm
        // 0), voided ones excluded.
        String cid = nz(str(r, "contractid"));
        JsonArray a = new JsonArray();
        for (String t : BILL_TYPES) {
            int n = 0;
            for (JsonObject b : billsOf(cid, t, false)) if ("0".equals(str(b, "farmerconfirm"))) n++;
            a.add(obj("type", t, "num", String.valueOf(n)));
        }
        // Type 71 is 1 when the contract has any fee bill (type 7), voided ones included,
        // otherwise 0.
        a.add(obj("type", "71", "num", billsOf(cid, "7", true).isEmpty() ? "0" : "1"));
        JsonObject d = new JsonObject();
        d.add("dataList", a);
        return ok(d);
    }

    /**
     * parameter is the bill type; an absent one becomes "" and matches no bill. Voided bills are
     * included, so farmerconfirm 2 can be requested. Results are newest date first, paged, and
     * each bill is shaped by row().
     */
    private JsonObject billList(JsonObject r) {
        String type = nz(str(r, "parameter")), cid = nz(str(r, "contractid")), conf = str(r, "farmerconfirm");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : billsOf(cid, type, true)) if (conf == null || conf.isEmpty() || conf.equals(str(b, "farmerconfirm"))) l.add(b);
        l.sort(Comparator.comparing((JsonObject b) -> nz(str(b, "date"))).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject b : page(l, intOr(str(r, "pageNum"), 1), intOr(str(r, "pageSize"), 20))) rows.add(row(b));
        JsonObject d = new JsonObject();
        d.add("dataList", rows);
        return ok(d);
    }

    /** A Leader (or Authorize) row as the bill screens read it; item lists end with a totals row. */
    private JsonObject row(JsonObject b) {
        String t = str(b, "type");
        JsonObject c = contract(str(b, "contractid"));
        // Contracts (type 1) report their fileType as the type; every other bill reports its own
        // type. batchCode comes from the contract and is null when the contract is unknown.
        JsonObject o = obj("id", str(b, "id"), "type", "1".equals(t) ? str(b, "fileType") : t, "farmerconfirm", str(b, "farmerconfirm"),
                "date", str(b, "date"), "checknumber", str(b, "checknumber"), "batchCode", c == null ? null : str(c, "batchCode"),
                "remark", str(b, "remark"), "contractlockid", str(b, "contractlockid"), "documentId", str(b, "documentId"),
                "contractid", str(b, "contractid"));
        o.addProperty("open", false);
        o.addProperty("isOpen", false);
        // Each type adds the fields its screen reads. Types 2, 5, 9, 12, 13 and 6 carry item lists
        // ending in a totals row. Types 3 and 4 are single-line bills whose totalcost is computed
        // as amount × price. Type 7 adds survival and lrb, type 8 the monthly lists, and type 10
        // the authorised person.
        switch (t) {
            case "1":
                o.addProperty("itemId", str(b, "itemId"));
                o.addProperty("fileshowname", str(b, "fileshowname"));
                break;
            case "2":
                o.addProperty("suplier", str(b, "suplier"));
                o.add("itemList", items(b, "feedName", "amount", "price", "totalcost"));
                break;
            case "5": case "9": case "12": case "13":
                o.add("itemList", items(b, "feedName", "amount", "mainUnit", "price", "totalcost"));
                break;
            case "3":
                for (String k : new String[]{"feedName", "amount", "price"}) o.addProperty(k, str(b, k));
                o.addProperty("totalcost", fmt(dbl(b, "amount") * dbl(b, "price")));
                break;
            case "4":
                for (String k : new String[]{"miaochang", "varietyName", "amount", "weight", "price"}) o.addProperty(k, str(b, k));
                o.addProperty("totalcost", fmt(dbl(b, "amount") * dbl(b, "price")));
                break;
            case "6":
                o.addProperty("customername", str(b, "customername"));
                o.add("itemList", items(b, "stagename", "weight", "amount", "price", "totalcost"));
                break;
            // The fee bill shows its stored totalcost; survive and lrb are recomputed from the
            // contract on every call.
            case "7": {
                o.addProperty("totalcost", str(b, "totalcost"));
                if (c != null) {
                    JsonObject f = figures(c);
                    o.add("survive", f.get("survive"));
                    o.add("lrb", f.get("lrb"));
                }
                break;
            }
            case "8":
                monthly(b, o);
                break;
            case "10": {
                // Type 10 names a personId; when it is unknown, the row carries only the common
                // fields.
                JsonObject p = person(nz(str(b, "personId")));
                if (p != null) {
                    o.addProperty("operatorType", str(p, "peopleType"));
                    o.addProperty("operatorName", str(p, "name"));
                    o.addProperty("operatorPhone", str(p, "phone"));
                    o.addProperty("gangwei", str(p, "gangwei"));
                    o.addProperty("idcard", str(p, "idcard"));
                    o.addProperty("farmerid", str(p, "farmerId"));
                    o.addProperty("operatorId", str(p, "id"));
                    o.addProperty("jbrischeckreal", str(p, "jbrischeckreal"));
                    o.addProperty("jbriscloudsign", str(p, "jbriscloudsign"));
                    o.addProperty("jbrcloudsignurl", str(p, "jbrcloudsignurl"));
                }
                break;
            }
            default:
        }
        return o;
    }

    /** The bill's items with totalcost = amount * price, and a last "合计" row summing the numeric columns. */
    private static JsonArray items(JsonObject b, String label, String... fields) {
        JsonArray a = new JsonArray();
        Map<String, Double> sum = new LinkedHashMap<>();
        if (b.has("items")) {
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty(label, str(i, label));
                for (String f : fields) {
                    // totalcost is always recomputed from the item's amount and price, ignoring
                    // any stored value: amount 2.5 at price 4 gives "10".
                    String v = "totalcost".equals(f) ? fmt(dbl(i, "amount") * dbl(i, "price")) : str(i, f);
                    o.addProperty(f, v);
                    // Price and unit are never summed; every other column is, with non-numeric
                    // text adding 0.
                    if (!"price".equals(f) && !"mainUnit".equals(f)) sum.merge(f, dbl(o, f), Double::sum);
                }
                a.add(o);
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty(label, "合计");
        // Columns that are never summed, and every column of a bill without items, show "" in the
        // totals row.
        for (String f : fields) t.addProperty(f, sum.containsKey(f) ? fmt(sum.get(f)) : "");
        // The set of item units, with a missing unit counting as "", decides whether the totals
        // row keeps its amount and whether it shows a unit.
        Set<String> units = new java.util.HashSet<>();
        for (JsonElement e : a) units.add(nz(str(e.getAsJsonObject(), "mainUnit")));
        if (units.size() > 1) t.addProperty("amount", "");      // quantities in different units don't add up
        else if (units.size() == 1 && List.of(fields).contains("mainUnit")) t.addProperty("mainUnit", units.iterator().next());
        a.add(t);
        return a;
    }

    /** Monthly bill lists, built from the contract's bills and deaths dated within the bill's period. */
    private void monthly(JsonObject b, JsonObject o) {
        // periodStart and periodEnd bound dates inclusively as text, which orders yyyy-MM-dd
        // correctly. A missing bound is "", so a missing periodEnd excludes every dated entry and
        // a missing periodStart includes all entries up to periodEnd.
        String from = nz(str(b, "periodStart")), to = nz(str(b, "periodEnd")), cid = str(b, "contractid");
        JsonArray seedl = new JsonArray(), drugs = new JsonArray(), feed = new JsonArray(), dead = new JsonArray(), sale = new JsonArray(), other = new JsonArray();
        // Running totals per list: [amount, money] for seed, drugs, feed and other, [heads] for
        // deaths, and [heads, kg, money] for sales.
        double[] sSeed = new double[2], sDrug = new double[2], sFeed = new double[2], sDead = new double[1], sSale = new double[3], sOther = new double[2];
        for (JsonObject x : billsOf(cid, null, false)) {
            String d = nz(str(x, "date")), t = str(x, "type");
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
            // Return bills (3, 12, 13) count negative, so they reduce the totals of the list they
            // join.
            double sign = Set.of("3", "12", "13").contains(t) ? -1 : 1;
            switch (t) {
                case "4": {
                    double m = dbl(x, "amount") * dbl(x, "price");
                    seedl.add(li(d, str(x, "varietyName"), str(x, "amount"), str(x, "miaochang"), fmt(m), null));
                    sSeed[0] += dbl(x, "amount");
                    sSeed[1] += m;
                    break;
                }
                // A feed return is a single-line bill; its amount and money enter the feed list as
                // negative values in kg.
                case "3":
                    feed.add(li(d, str(x, "feedName"), fmt(-dbl(x, "amount")), fmt(-dbl(x, "amount") * dbl(x, "price")), null, "kg"));
                    sFeed[0] -= dbl(x, "amount");
                    sFeed[1] -= dbl(x, "amount") * dbl(x, "price");
                    break;
                // Item bills are split by type: 2 goes to feed in kg, 5 and 12 to drugs, and 9 and
                // 13 to other materials, using each item's mainUnit. Each of these bills needs an
                // items array.
                case "2": case "5": case "12": case "9": case "13":
                    for (JsonElement e : x.getAsJsonArray("items")) {
                        JsonObject i = e.getAsJsonObject();
                        double a = sign * dbl(i, "amount"), m = a * dbl(i, "price");
                        String unit = "2".equals(t) ? "kg" : str(i, "mainUnit");
                        JsonArray target = "2".equals(t) ? feed : "5".equals(t) || "12".equals(t) ? drugs : other;
                        double[] s = "2".equals(t) ? sFeed : "5".equals(t) || "12".equals(t) ? sDrug : sOther;
                        target.add(li(d, str(i, "feedName"), fmt(a), fmt(m), null, unit));
                        s[0] += a;
                        s[1] += m;
                    }
                    break;
                // Sales are priced by weight, not by head: money = weight × price.
                case "6":
                    for (JsonElement e : x.getAsJsonArray("items")) {
                        JsonObject i = e.getAsJsonObject();
                        double m = dbl(i, "weight") * dbl(i, "price");
                        sale.add(li(d, str(i, "amount"), str(i, "weight"), fmt(m), str(i, "stagename"), null));
                        sSale[0] += dbl(i, "amount");
                        sSale[1] += dbl(i, "weight");
                        sSale[2] += m;
                    }
                    break;
                default:
            }
        }
        // Deaths are dated by ddate as yyyy-MM-dd in the server's time zone. A report without
        // ddate gets "" and is kept only when periodStart is also empty.
        for (JsonObject x : deathsOf(cid)) {
            String d = x.has("ddate") ? day(x.get("ddate").getAsLong()) : "";
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
            dead.add(li(d, str(x, "amount"), nz(str(x, "reason")), deathState(x), null, null));
            sDead[0] += dbl(x, "amount");
        }
        // Every list ends with a 合计 row whose figures sit in the same item columns as the list's
        // amounts and money.
        seedl.add(li("合计", "", fmt(sSeed[0]), "", fmt(sSeed[1]), null));
        drugs.add(li("合计", "", fmt(sDrug[0]), fmt(sDrug[1]), null, ""));
        feed.add(li("合计", "", fmt(sFeed[0]), fmt(sFeed[1]), null, "kg"));
        dead.add(li("合计", fmt(sDead[0]), "", "", null, null));
        sale.add(li("合计", fmt(sSale[0]), fmt(sSale[1]), fmt(sSale[2]), "", null));
        other.add(li("合计", "", fmt(sOther[0]), fmt(sOther[1]), null, ""));
        o.add("itemList1", seedl);
        o.add("itemList2", drugs);
        o.add("itemList3", feed);
        o.add("itemList4", dead);
        o.add("itemList5", sale);
        o.add("itemList6", other);
        o.addProperty("periodStart", from);
        o.addProperty("periodEnd", to);
    }

    /**
     * A positional row item001 to item005 in argument order; mainUnit is added only when a unit is
     * given.
     */
    private static JsonObject li(String i1, String i2, String i3, String i4, String i5, String unit) {
        JsonObject o = obj("item001", i1, "item002", i2, "item003", i3, "item004", i4, "item005", i5);
        if (unit != null) o.addProperty("mainUnit", unit);
        return o;
    }

    /**
     * Only reviewed reports (C20) show a result: qualifiedType 1 gives 不合格 and anything else 合格.
     */
    private static String deathState(JsonObject d) {
        if (!"C20".equals(str(d, "dstatus"))) return "待审核";
        return "1".equals(str(d, "qualifiedType")) ? "不合格" : "合格";
    }

    /**
     * Matches type and id in list order, and the first match wins. For contracts (type 1) the id
     * may also be the bill's itemId.
     */
    private JsonObject billByTypeAndId(String type, String id) {
        for (JsonObject b : bills) {
            if (type.equals(str(b, "type")) && (id.equals(str(b, "id")) || ("1".equals(type) && id.equals(str(b, "itemId"))))) return b;
        }
        return null;
    }

    private JsonObject voidedBefore(JsonObject r) {
        // When this bill names the bill it replaced (replaces) and that one is voided, its id
        // comes back with a notice; every other case answers code 201.
        JsonObject b = billByTypeAndId(nz(str(r, "parameter")), nz(str(r, "search")));
        if (b == null) return fail(404, "单据不存在");
        JsonObject prev = b.has("replaces") ? find(bills, "id", str(b, "replaces")) : null;
        if (prev != null && "2".equals(str(prev, "farmerconfirm"))) return ok(new JsonPrimitive(str(prev, "id")), "之前的单据已作废，以现有单据为准");
        return fail(201, "无作废单据");
    }

    private JsonObject signUrl(JsonObject r, Ident who, String origin) {
        // Only a pending bill can be signed. The signer details sent are stored on the bill as
        // signRequest, which /sign/confirm reads to record who confirmed; a later signUrl call
        // overwrites them.
        JsonObject b = billByTypeAndId(nz(str(r, "parameter")), nz(str(r, "search")));
        if (b == null) return fail(404, "单据不存在");
        if (!"0".equals(str(b, "farmerconfirm"))) return fail(400, "该单据不是待确认状态");
        b.add("signRequest", obj("operatorId", str(r, "operatorId"), "operatorName", str(r, "operatorName"),
                "peopleType", str(r, "peopleType"), "phone", str(r, "phone"), "operatorIdCard", str(r, "operatorIdCard")));
        return ok(new JsonPrimitive(origin + "/sign/page?billId=" + enc(str(b, "id"))), "成功");
    }

    private JsonObject billByDoc(JsonObject r) {
        // A given documentId decides alone; contractlockid is used only when documentId is absent.
        String doc = str(r, "documentId"), lock = str(r, "contractlockid");
        for (JsonObject b : bills) {
            if ((doc != null && doc.equals(str(b, "documentId"))) || (doc == null && lock != null && lock.equals(str(b, "contractlockid")))) return b;
        }
        return null;
    }

    private JsonObject viewUrl(JsonObject r, String origin) {
        JsonObject b = billByDoc(r);
        if (b == null) return fail(404, "文档不存在");
        return ok(obj("viewUrl", origin + "/doc/view?documentId=" + enc(str(b, "documentId"))));
    }

    private Object download(JsonObject r, String origin) {
        JsonObject b = billByDoc(r);
        if (b == null) return fail(404, "文档不存在");
        // With a documentId the reply is the PDF itself, which handle sends as an attachment. With
        // only a contractlockid the reply is a /doc/pdf URL, placed in both data and msg.
        if (str(r, "documentId") != null) return Media.pdf(docLines(b));
        String url = origin + "/doc/pdf?contractlockid=" + enc(str(b, "contractlockid"));
        JsonObject o = ok(new JsonPrimitive(url));
        o.addProperty("msg", url);
        return o;
    }

    private JsonObject confirmDirect(JsonObject r, Ident who) {
        // Confirms without signing. dstatus carries the bill type and parameter the bill id;
        // voided and already confirmed bills are refused.
        JsonObject b = billByTypeAndId(nz(str(r, "dstatus")), nz(str(r, "parameter")));
        if (b == null) return fail(404, "单据不存在");
        if ("2".equals(str(b, "farmerconfirm"))) return fail(400, "单据已作废");
        if ("1".equals(str(b, "farmerconfirm"))) return fail(400, "单据已确认");
        confirm(b, str(r, "operatorId"), str(r, "peopleType"), "app");
        return ok(JsonNull.INSTANCE, "确认成功");
    }

    private void confirm(JsonObject b, String operatorId, String peopleType, String how) {
        // Records when, by whom, with which people type and by which route (app or signing) the
        // bill was confirmed. docLines prints confirmedAt.
        b.addProperty("farmerconfirm", "1");
        b.addProperty("confirmedAt", System.currentTimeMillis());
        b.addProperty("confirmedBy", operatorId);
        b.addProperty("confirmedPeopleType", peopleType);
        b.addProperty("confirmedHow", how);
        System.out.println("[bill] " + str(b, "id") + " (type " + str(b, "type") + ") confirmed by " + operatorId + " via " + how);
    }

    private JsonObject settled(JsonObject r, Ident who) {
        // Lists the settled contracts of the farmer named by farmerid, or the caller's own. The
        // top totals come from summed heads, deaths, feed, gain, fee and sales rather than
        // averages of the rows: batches of 100 and 300 heads with 10 and 6 dead give (400 − 16) ×
        // 100 / 400 = 96.
        String fid = str(r, "farmerid") == null ? who.farmerId() : str(r, "farmerid");
        JsonArray list = new JsonArray();
        double heads = 0, dead = 0, feedKg = 0, gain = 0, fee = 0, sold = 0;
        for (JsonObject c : contracts) {
            if (!fid.equals(str(c, "farmerId")) || !"已结算".equals(str(c, "dstatus"))) continue;
            JsonObject f = figures(c);
            list.add(obj("contractid", str(c, "contractid"), "batchCode", str(c, "batchCode"), "lrb", str(f, "lrb"),
                    "reallyamount", str(f, "reallyamount"), "survive", str(f, "survive"), "avgDyf", str(f, "avgDyf")));
            String id = str(c, "contractid");
            heads += dbl(f, "reallyamount");
            dead += dbl(f, "obamount");
            feedKg += dbl(f, "liaoAmount");
            // Gain is recomputed from the sale and seed bills because figures() does not return
            // it.
            gain += sumItems(billsOf(id, "6", false), "weight") - sumItems(billsOf(id, "4", false), "weight");
            fee += dbl(f, "fee");
            sold += dbl(f, "xsAmount");
        }
        JsonArray top = new JsonArray();
        // The top row uses the same formulas as figures(), applied to the sums.
        top.add(obj("reallyamount", fmt(heads), "survive", fmt(heads > 0 ? (heads - dead) * 100 / heads : 0),
                "lrb", fmt(gain > 0 ? feedKg / gain : 0), "avgDyf", fmt(sold > 0 ? fee / sold : 0)));
        JsonObject d = new JsonObject();
        d.add("top", top);
        d.add("list", list);
        return ok(d);
    }

    private JsonObject billInfo(JsonObject r) {
        // figures() builds a new object on every call, so removing lrb, avgDyf and fee here
        // changes nothing stored.
        JsonObject c = contract(nz(str(r, "contractid")));
        if (c == null) return fail(404, "合同不存在");
        JsonObject f = figures(c);
        f.remove("lrb");
        f.remove("avgDyf");
        f.remove("fee");
        return ok(f);
    }

    private JsonObject records(JsonObject r) {
        String cid = nz(str(r, "contractid"));
        JsonObject c = contract(cid);
        if (c == null) return fail(404, "合同不存在");
        JsonObject data = new JsonObject();
        // parameter is a comma list of section keys: 1 seed, 2 feed, 3 drugs, 4 deaths, 5 sales
        // and 6 fees. Each key becomes a member of data, and unknown keys give empty arrays.
        for (String k : nz(str(r, "parameter")).split(",")) {
            k = k.trim();
            JsonArray a = new JsonArray();
            switch (k) {
                case "1":
                    for (JsonObject b : billsOf(cid, "4", false)) a.add(ce(str(b, "date"), str(b, "amount"), str(b, "miaochang"), str(b, "varietyName")));
                    break;
                case "2":
                    for (JsonObject b : billsOf(cid, null, false)) {
                        if ("2".equals(str(b, "type"))) {
                            for (JsonElement e : b.getAsJsonArray("items")) {
                                JsonObject i = e.getAsJsonObject();
                                a.add(ce(str(b, "date"), str(i, "feedType"), str(i, "feedName"), str(i, "amount")));
                            }
                        } else if ("3".equals(str(b, "type"))) {
                            // A feed return shows as 退料 with its amount negated.
                            a.add(ce(str(b, "date"), "退料", str(b, "feedName"), fmt(-dbl(b, "amount"))));
                        }
                    }
                    break;
                case "3":
                    for (JsonObject b : billsOf(cid, null, false)) {
                        String t = str(b, "type");
                        if (!"5".equals(t) && !"12".equals(t)) continue;
                        double sign = "12".equals(t) ? -1 : 1;
                        for (JsonElement e : b.getAsJsonArray("items")) {
                            JsonObject i = e.getAsJsonObject();
                            // Drug returns (12) are negative, and the amount has its unit
                            // appended: amount 3 with mainUnit u shows "3u".
                            a.add(ce(str(b, "date"), str(i, "feedName"), fmt(sign * dbl(i, "amount")) + nz(str(i, "mainUnit")),
                                    fmt(sign * dbl(i, "amount") * dbl(i, "price"))));
                        }
                    }
                    break;
                case "4": {
                    List<JsonObject> ds = deathsOf(cid);
                    // Deaths are ordered by ddate; reports without one come first and show an
                    // empty date.
                    ds.sort(Comparator.comparingLong((JsonObject d) -> d.has("ddate") ? d.get("ddate").getAsLong() : 0));
                    for (JsonObject d : ds) {
                        a.add(ce(d.has("ddate") ? day(d.get("ddate").getAsLong()) : "", str(d, "amount"),
                                str(d, "reason") == null || str(d, "reason").isEmpty() ? "-" : str(d, "reason"), deathState(d)));
                    }
                    break;
                }
                case "5":
                    for (JsonObject b : billsOf(cid, "6", false)) {
                        for (JsonElement e : b.getAsJsonArray("items")) {
                            JsonObject i = e.getAsJsonObject();
                            a.add(ce(str(b, "date"), str(i, "amount"), str(i, "weight"), fmt(dbl(i, "weight") * dbl(i, "price"))));
                        }
                    }
                    break;
                case "6": {
                    JsonObject f = figures(c);
                    // One row per fee bill, each repeating the contract's current survival with %
                    // and its lrb.
                    for (JsonObject b : billsOf(cid, "7", false)) a.add(ce(str(f, "survive") + "%", str(f, "lrb"), str(b, "totalcost"), str(b, "date")));
                    break;
                }
                default:
            }
            data.add(k, a);
        }
        return ok(data);
    }

    /**
     * A positional row of type 1 with four item columns.
     */
    private static JsonObject ce(String i1, String i2, String i3, String i4) {
        return obj("type", "1", "item001", i1, "item002", i2, "item003", i3, "item004", i4);
    }

    // ---- weighing (calibration and records) ----------------------------------------------------

    private JsonObject focalLengths(JsonObject r) {
        JsonArray a = new JsonArray();
        // The key must equal rangingAddress exactly. Copies are returned, so the reply does not
        // share stored records.
        for (JsonObject f : rangingAddresses) if (nz(str(r, "key")).equals(str(f, "rangingAddress"))) a.add(f.deepCopy());
        return ok(a);
    }

    private JsonObject saveFocalLength(JsonObject r) {
        // Takes one object or an array of them. Each needs a non-empty rangingAddress and a
        // rangingValue above 0. Entries are saved as they pass, so entries before a bad one stay
        // saved, and a known key has its value overwritten.
        JsonElement e = r.get("rangingAddressList");
        if (e == null || e.isJsonNull()) return fail(400, "缺少校准数据");
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : arr(e)) {
            JsonObject f = x.getAsJsonObject();
            String key = str(f, "rangingAddress"), val = str(f, "rangingValue");
            if (key == null || key.isEmpty() || val == null || !(doubleOr(val, 0) > 0)) return fail(400, "校准值无效");
            JsonObject old = find(rangingAddresses, "rangingAddress", key);
            if (old == null) rangingAddresses.add(old = obj("rangingAddress", key));
            old.addProperty("rangingValue", val);
            old.addProperty("updateAt", System.currentTimeMillis());
        }
        return ok(JsonNull.INSTANCE, "保存成功");
    }

    private JsonObject saveWeighing(JsonObject r, Ident who) {
        // Takes one object or an array. Each record needs img and actualAppraisal and is stored as
        // sent, plus an id, the caller's farmerId, createdAt and delFlag 0. Records before a
        // failing one stay stored.
        JsonElement e = r.get("rangingDataList");
        if (e == null || e.isJsonNull()) return fail(400, "缺少估重数据");
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : arr(e)) {
            JsonObject d = x.getAsJsonObject().deepCopy();
            if (str(d, "img") == null || str(d, "actualAppraisal") == null) return fail(400, "缺少照片或估重结果");
            d.addProperty("id", "R" + (++seq));
            d.addProperty("farmerId", who.farmerId());
            d.addProperty("createdAt", System.currentTimeMillis());
            d.addProperty("delFlag", "0");
            rangingData.add(d);
        }
        return ok(JsonNull.INSTANCE, "保存成功");
    }

    private JsonObject weighings(JsonObject r, Ident who) {
        // Returns only the caller's records: the pen must equal fenceValue when given, and pigName
        // matches as a substring after trimming. Newest first, then paged.
        String pen = str(r, "fenceValue"), name = nz(str(r, "pigName")).trim();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : rangingData) {
            if (!who.farmerId().equals(str(d, "farmerId")) || !"0".equals(str(d, "delFlag"))) continue;
            if (pen != null && !pen.isEmpty() && !pen.equals(str(d, "fenceValue"))) continue;
            if (!name.isEmpty() && !nz(str(d, "pigName")).contains(name)) continue;
            l.add(d);
        }
        l.sort(Comparator.comparingLong((JsonObject d) -> d.get("createdAt").getAsLong()).reversed());
        return ok(toArray(page(l, intOr(str(r, "pageNum"), 1), intOr(str(r, "pageSize"), 20))));
    }

    // ---- pages: signing, real-name authentication, documents ---------------------------------------

    private void page(HttpExchange ex, String path) throws IOException {
        // Data is looked up and changed under the monitor. JSON and error replies are sent from
        // inside the lock; a built HTML page is sent after the lock is released.
        Map<String, String> q = StubServer.query(ex);
        String html;
        synchronized (this) {
            switch (path) {
                case "/sign/page": {
                    JsonObject b = find(bills, "id", nz(q.get("billId")));
                    if (b == null) { StubServer.sendText(ex, 404, "text/html; charset=utf-8", "<html><body>单据不存在</body></html>"); return; }
                    // A pending bill gets a sign button whose script calls /sign/confirm and then
                    // window.android.closeWebView when that bridge exists; bills in any other
                    // state only show their state name.
                    boolean pending = "0".equals(str(b, "farmerconfirm"));
                    html = htmlPage(TYPE_NAMES.get(str(b, "type")) + " 签署", docLines(b), pending
                            ? "<button id=\"sign\" onclick=\"doSign()\">签署确认</button><p id=\"st\"></p><script>function doSign(){"
                            + "var x=new XMLHttpRequest();x.open('GET','/sign/confirm?billId=" + enc(str(b, "id")) + "',true);"
                            + "x.onload=function(){document.getElementById('st').innerText='已签署';"
                            + "if(window.android&&window.android.closeWebView){window.android.closeWebView();}};x.send();}</script>"
                            : "<p>该单据状态：" + stateName(b) + "</p>");
                    break;
                }
                case "/sign/confirm": {
                    JsonObject b = find(bills, "id", nz(q.get("billId")));
                    JsonObject res;
                    if (b == null) res = fail(404, "单据不存在");
                    else if ("2".equals(str(b, "farmerconfirm"))) res = fail(400, "单据已作废");
                    else {
                        // Only pending bills are confirmed. An already confirmed bill answers
                        // success again without changing confirmedAt, so a repeated call changes
                        // nothing.
                        if ("0".equals(str(b, "farmerconfirm"))) {
                            // Without an earlier signUrl call there is no signRequest, and
                            // confirmedBy and confirmedPeopleType are stored as JSON null.
                            JsonObject s = b.has("signRequest") ? b.getAsJsonObject("signRequest") : new JsonObject();
                            confirm(b, str(s, "operatorId"), str(s, "peopleType"), "signing");
                        }
                        res = ok(obj("billId", str(b, "id"), "farmerconfirm", "1"), "签署成功");
                    }
                    StubServer.sendJson(ex, res);
                    return;
                }
                case "/auth/page": {
                    String type = nz(q.get("peopleType")), id = nz(q.get("id"));
                    html = htmlPage("实名认证", List.of("人员编号：" + id, "请确认本人身份信息后完成认证。"),
                            "<button id=\"auth\" onclick=\"doAuth()\">完成实名认证</button><script>function doAuth(){"
                                    + "var x=new XMLHttpRequest();x.open('GET','/auth/confirm?peopleType=" + enc(type) + "&id=" + enc(id) + "',true);"
                                    + "x.onload=function(){if(window.android&&window.android.closeWebViewAndAuth){window.android.closeWebViewAndAuth();}};x.send();}</script>");
                    break;
                }
                case "/auth/confirm": {
                    // peopleType 1 sets the farmer's ischeckreal and any other type the person's
                    // jbrischeckreal; realNameUrl then answers 2001008 for that identity.
                    boolean farmer = "1".equals(q.get("peopleType"));
                    JsonObject who = farmer ? farmer(nz(q.get("id"))) : person(nz(q.get("id")));
                    if (who != null) who.addProperty(farmer ? "ischeckreal" : "jbrischeckreal", "1");
                    StubServer.sendJson(ex, who == null ? fail(404, "人员不存在") : ok(JsonNull.INSTANCE, "认证成功"));
                    return;
                }
                case "/doc/view": {
                    // The query may name the document by documentId or by contractlockid, with the
                    // same precedence as billByDoc.
                    JsonObject b = billByDoc(obj("documentId", q.get("documentId"), "contractlockid", q.get("contractlockid")));
                    if (b == null) { StubServer.sendText(ex, 404, "text/html; charset=utf-8", "<html><body>文档不存在</body></html>"); return; }
                    html = htmlPage(TYPE_NAMES.get(str(b, "type")), docLines(b),
                            "<p><a href=\"/doc/pdf?documentId=" + enc(str(b, "documentId")) + "\">下载PDF</a></p>");
                    break;
                }
                case "/doc/pdf": {
                    JsonObject b = billByDoc(obj("documentId", q.get("documentId"), "contractlockid", q.get("contractlockid")));
                    if (b == null) { StubServer.sendText(ex, 404, "text/plain; charset=utf-8", "not found"); return; }
                    // The download is named after the bill's documentId.
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + str(b, "documentId") + ".pdf\"");
                    StubServer.send(ex, 200, "application/pdf", Media.pdf(docLines(b)));
                    return;
                }
                default:
                    StubServer.sendText(ex, 404, "text/plain; charset=utf-8", "not found");
                    return;
            }
        }
        StubServer.sendText(ex, 200, "text/html; charset=utf-8", html);
    }

    private static String stateName(JsonObject b) {
        // Text for farmerconfirm 0, 1 and 2; any other value shows "-".
        String s = str(b, "farmerconfirm");
        return "0".equals(s) ? "待确认" : "1".equals(s) ? "已确认" : "2".equals(s) ? "已作废" : "-";
    }

    /** The document's text: header fields, then every item-list row of the bill. */
    private List<String> docLines(JsonObject b) {
        // The text is built from row(), so computed totals and monthly lists appear as in the app.
        // The farmer is found through the bill's contract, and an unknown contract leaves the name
        // empty.
        JsonObject row = row(b);
        JsonObject f = farmer(contract(str(b, "contractid")) == null ? "" : str(contract(str(b, "contractid")), "farmerId"));
        List<String> l = new ArrayList<>();
        l.add(company.get("name").getAsString() + " " + TYPE_NAMES.get(str(b, "type")));
        l.add("文档编号：" + str(b, "documentId") + "    单据编号：" + nz(str(b, "checknumber")));
        l.add("养户：" + (f == null ? "" : str(f, "name")) + "    批次：" + nz(str(row, "batchCode")) + "    日期：" + nz(str(b, "date")));
        l.add("状态：" + stateName(b) + (b.has("confirmedAt") ? "    确认时间："
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.get("confirmedAt").getAsLong())) : ""));
        if (str(row, "fileshowname") != null) l.add("文件：" + str(row, "fileshowname"));
        // Header fields print only when row() set them, in DOC_FIELDS order.
        for (String[] k : DOC_FIELDS) if (str(row, k[0]) != null) l.add(k[1] + "：" + str(row, k[0]));
        for (String list : new String[]{"itemList", "itemList1", "itemList2", "itemList3", "itemList4", "itemList5", "itemList6"}) {
            if (!row.has(list)) continue;
            l.add("—— " + list + " ——");
            for (JsonElement e : row.getAsJsonArray(list)) {
                StringBuilder s = new StringBuilder();
                // Each item row joins its non-null values in insertion order, two spaces apart.
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    if (!en.getValue().isJsonNull()) s.append(en.getValue().getAsString()).append("  ");
                }
                l.add(s.toString().trim());
            }
        }
        l.add("备注：" + nz(str(b, "remark")));
        return l;
    }

    /**
     * Pairs of row field and printed label, in print order.
     */
    private static final String[][] DOC_FIELDS = {{"suplier", "供应商"}, {"customername", "收购方"}, {"miaochang", "苗场"},
            {"varietyName", "品种"}, {"feedName", "名称"}, {"amount", "数量"}, {"weight", "重量(kg)"}, {"price", "单价"},
            {"totalcost", "金额"}, {"operatorName", "被授权人"}, {"idcard", "身份证号"}, {"operatorPhone", "手机号"}, {"gangwei", "岗位"}};

    /**
     * Title and lines are escaped with Hosts.esc; tail goes in as raw HTML, because it holds the
     * buttons, scripts and links.
     */
    private static String htmlPage(String title, List<String> lines, String tail) {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(Hosts.esc(title)).append("</title></head><body><h3>").append(Hosts.esc(title)).append("</h3>");
        for (String l : lines) s.append("<div>").append(Hosts.esc(l)).append("</div>");
        return s.append(tail).append("</body></html>").toString();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static JsonObject ok(JsonElement data) {
        return ok(data, "成功");
    }

    /**
     * Envelope A success; data may be JSON null, an array, an object or a primitive.
     */
    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", msg);
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    /**
     * Envelope A failure, which has no data member.
     */
    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("success", false);
        return o;
    }

    /**
     * A null data is sent as JSON null, so the data key is always present.
     */
    private static JsonObject envB(int code, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorDesc", desc);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /**
     * Alternating key/value arguments; a trailing key without a value is ignored, and null values
     * become JSON null.
     */
    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonArray arr(JsonElement... es) {
        JsonArray a = new JsonArray();
        for (JsonElement e : es) a.add(e);
        return a;
    }

    /**
     * Deep-copies each object, so later changes to stored records do not reach a reply, and a
     * reply cannot change them.
     */
    private static JsonArray toArray(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o.deepCopy());
        return a;
    }

    /**
     * 1-based pages; a start past the end gives an empty list. Otherwise the result is a subList
     * view, so it must be used before the source list changes: 25 items, pageNum 3, pageSize 10
     * give items 21 to 25.
     */
    private static <T> List<T> page(List<T> l, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + pageSize));
    }

    /**
     * A null value finds nothing; otherwise the first record whose field's string form equals the
     * value wins.
     */
    private static JsonObject find(List<JsonObject> l, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : l) if (value.equals(str(o, key))) return o;
        return null;
    }

    /**
     * Primitives come back in string form (the number 5 gives "5"), objects and arrays as JSON
     * text, and a missing or null field as null.
     */
    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Formats in the server's default time zone.
     */
    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static double dbl(JsonObject o, String k) {
        return doubleOr(str(o, k), 0);
    }

    private static double doubleOr(String s, double d) {
        try {
            return s == null ? d : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    /**
     * Missing, non-numeric or below-1 values give the default, and fractions are cut off: "2.7"
     * gives 2 and "0" gives d.
     */
    private static int intOr(String s, int d) {
        double v = doubleOr(s, d);
        return v >= 1 ? (int) v : d;
    }

    /**
     * Missing, empty, the text "null" or a value that is not a whole number give the default.
     */
    private static long longOr(String s, long d) {
        try {
            return s == null || s.isEmpty() || "null".equals(s) ? d : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    /**
     * Rounds to two decimals and drops the fraction from whole numbers: 3.0 gives "3", 2.456 gives
     * "2.46" and 1.5 gives "1.5".
     */
    static String fmt(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    /**
     * URL-encodes a query value in UTF-8, treating null as empty.
     */
    private static String enc(String s) {
        return URLEncoder.encode(nz(s), StandardCharsets.UTF_8);
    }

    /**
     * Matches "@", an optionally negative whole number of days, then "d", e.g. @-3d.
     */
    private static final Pattern REL = Pattern.compile("^@(-?\\d+)d$");
    private static final Set<String> MS_KEYS = Set.of("ddate", "pickdate", "checkat", "createDate");

    /** Replaces "@-Nd" values: epoch ms (now minus N days) in *At / ddate / pickdate / checkat, else yyyy-MM-dd. */
    static void resolveDates(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveDates(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            // Iterates over a copy of the entries because addProperty replaces values in the
            // object being walked.
            for (Map.Entry<String, JsonElement> en : new ArrayList<>(o.entrySet())) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = REL.matcher(v.getAsString());
                    if (!m.matches()) continue;
                    int days = Integer.parseInt(m.group(1));
                    // For example, @-3d under createdAt becomes now minus 259,200,000 ms, and
                    // under date it becomes the local date three days back as yyyy-MM-dd; strings
                    // that don't match stay as they are.
                    if (en.getKey().endsWith("At") || MS_KEYS.contains(en.getKey())) {
                        o.addProperty(en.getKey(), System.currentTimeMillis() + days * 86_400_000L);
                    } else {
                        o.addProperty(en.getKey(), LocalDate.now().plusDays(days).toString());
                    }
                } else {
                    resolveDates(v);
                }
            }
        }
    }
}
