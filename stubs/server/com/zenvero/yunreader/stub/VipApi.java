package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.WeakHashMap;

/** The personal centre: head picture, VIP (user key "vip": template id -> end time), cards, logout, feedback, version. */
public class VipApi {
    /** Activation cards per server: the table starts empty; only test code adds cards (addCard). */
    private static final Map<StubServer, JSONArray> CARDS = new WeakHashMap<>();
    static final String VERSION = "1.1";

    static void register(StubServer s) {
        s.on("/set/headSubmit.htm", c -> {
            JSONObject u = c.user();
            if (u == null) return StubServer.answer("1");
            byte[] file = c.file("file");
            if (file == null || file.length == 0) return StubServer.answer("请选择图片");
            String url = "/files/head_" + u.getString("account") + "_" + System.nanoTime() + ".jpg";
            s.on(url, f -> {
                f.contentType = "image/jpeg";
                return file;
            });
            u.put("imgUrl", url);
            return StubServer.answer("0");
        });
        s.on("/set/myVip.htm", c -> {
            JSONObject page = new JSONObject(true), vip = c.user() == null ? null : c.user().getJSONObject("vip");
            JSONArray buy = new JSONArray();
            if (vip != null) for (String id : vip.keySet()) {
                if (vip.getString(id).compareTo(StubServer.now()) <= 0) continue;
                JSONObject t = release(template(s, Integer.parseInt(id)));
                t.put("vipTime", vip.getString(id));
                buy.add(t);
            }
            JSONArray all = new JSONArray();
            for (Object t : s.catalog.getJSONArray("templates")) all.add(release((JSONObject) t));
            page.put("templateList", all);
            page.put("buyList", buy);
            return page;
        });
        s.on("/set/changeTemplate.htm", c -> {
            if (template(s, c.intParam("id", 0)) == null) return StubServer.answer("没有该版本");
            if (c.user() != null) c.user().put("template", c.intParam("id", 0));
            return StubServer.answer("0");
        });
        s.on("/buyTemplate.htm", c -> {
            JSONObject u = c.user(), t = template(s, c.intParam("template", 0));
            if (u == null) return StubServer.answer("1");
            if (t == null) return StubServer.answer("没有该版本");
            if (u.getIntValue("coins") < 365) return StubServer.answer("3");
            u.put("coins", u.getIntValue("coins") - 365);
            addYear(u, t);
            JSONObject order = new JSONObject(true);
            order.put("name", t.getString("name") + " VIP会员一年");
            order.put("price", 365);
            order.put("createTime", StubServer.now());
            list(u, "orders").add(0, order);
            return StubServer.answer("0");
        });
        s.on("/activateCard.htm", c -> {
            JSONObject u = c.user();
            if (u == null) return StubServer.answer("1");
            for (Object o : cards(s)) {
                JSONObject card = (JSONObject) o;
                if (card.getBooleanValue("used") || !card.getString("no").equals(c.param("no"))
                        || !card.getString("password").equals(c.param("password"))) continue;
                card.put("used", true);
                JSONObject record = release(template(s, card.getIntValue("template")));
                record.put("vipTime", addYear(u, template(s, card.getIntValue("template"))));
                list(u, "cards").add(0, record);
                return StubServer.answer("0");
            }
            return StubServer.answer("卡号或密码错误");
        });
        s.on("/pageActivateCard.htm", c -> {
            if (c.user() == null) return StubServer.answer("1");
            JSONArray all = list(c.user(), "cards"), page = new JSONArray();
            for (int i = c.intParam("page", 0) * 10; i < all.size() && page.size() < 10; i++) page.add(all.get(i));
            JSONObject o = StubServer.answer("0");
            o.put("cardList", page);
            return o;
        });
        s.on("/set/logout.htm", c -> {
            c.session.user = null;
            return StubServer.answer("0");
        });
        s.on("/set/questionSubmit.htm", c -> {
            if (c.user() == null) return StubServer.answer("1");
            if (c.param("content") == null || c.param("content").trim().isEmpty()) return StubServer.answer("请写下您的宝贵建议或意见");
            JSONObject q = new JSONObject(true);
            q.put("content", c.param("content"));
            q.put("createTime", StubServer.now());
            list(c.user(), "questions").add(q);
            return StubServer.answer("0");
        });
        s.on("/findVersion.htm", c -> {
            JSONObject o = StubServer.answer("0");
            o.put("version", VERSION);
            o.put("url", "");
            return o;
        });
    }

    /** Test code only: puts an unused card for a year of VIP of the template into the server's card table. */
    public static void addCard(StubServer s, String no, String password, int template) {
        JSONObject card = new JSONObject(true);
        card.put("no", no);
        card.put("password", password);
        card.put("template", template);
        cards(s).add(card);
    }

    private static synchronized JSONArray cards(StubServer s) {
        return CARDS.computeIfAbsent(s, k -> new JSONArray());
    }

    static JSONObject template(StubServer s, int id) {
        for (Object t : s.catalog.getJSONArray("templates")) if (((JSONObject) t).getIntValue("id") == id) return (JSONObject) t;
        return null;
    }

    private static JSONArray list(JSONObject u, String key) {
        if (u.getJSONArray(key) == null) u.put(key, new JSONArray());
        return u.getJSONArray(key);
    }

    private static JSONObject release(JSONObject t) {
        JSONObject r = new JSONObject(true);
        r.put("id", t.getIntValue("id"));
        r.put("name", t.getString("name"));
        r.put("coverUrl", t.getString("coverUrl"));
        return r;
    }

    /** A year more of VIP of the template, from now or from the end of a VIP still running; returns the new end. */
    private static String addYear(JSONObject u, JSONObject t) throws Exception {
        if (u.getJSONObject("vip") == null) u.put("vip", new JSONObject(true));
        JSONObject vip = u.getJSONObject("vip");
        String id = t.getString("id"), until = vip.getString(id);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        if (until != null && until.compareTo(StubServer.now()) > 0) cal.setTime(f.parse(until));
        cal.add(Calendar.YEAR, 1);
        vip.put(id, f.format(cal.getTime()));
        return vip.getString(id);
    }
}
