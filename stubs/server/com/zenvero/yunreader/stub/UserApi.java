package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import static com.zenvero.yunreader.stub.BookApi.list;

/**
 * The user's own pages: profile, coins, reading report, orders, collected book lists.
 * User keys: "logins" (login times), "reads" ({id, time} per /checkRead.htm), "orders" (newest first),
 * "collected" (book list ids), "bought" (book ids), "vip" (template id -> end time); absent means empty.
 */
class UserApi {
    static void register(StubServer s) {
        s.on("/set/getPersonInfo.htm", c -> {
            JSONObject u = c.user();
            if (u == null) return StubServer.answer("1");
            JSONObject o = StubServer.answer("0");
            for (String k : new String[]{"name", "account", "imgUrl", "sex", "address", "birthday", "interest", "createTime", "lastTime"})
                o.put(k, u.getString(k) == null ? "" : u.getString(k));
            o.put("loginNum", String.valueOf(u.getIntValue("loginNum")));
            o.put("shareNum", String.valueOf(u.getIntValue("shareNum")));
            o.put("bookNum", String.valueOf(readBooks(u, "")));
            int picked = c.intParam("template", 0);
            String template = String.valueOf(picked == 0 ? u.getIntValue("template") : picked); // 0: none picked on the device
            for (Object t : s.catalog.getJSONArray("templates"))
                if (((JSONObject) t).getString("id").equals(template)) o.put("templateName", ((JSONObject) t).getString("name"));
            JSONObject vip = u.getJSONObject("vip");
            String until = vip == null ? null : vip.getString(template);
            o.put("templateVip", until != null && until.compareTo(StubServer.now()) > 0 ? 0 : 1);
            return o;
        });
        s.on("/set/updatePersonInfo.htm", c -> {
            if (c.user() == null) return StubServer.answer("1");
            for (String k : new String[]{"name", "sex", "address", "birthday", "interest"})
                if (c.param(k) != null) c.user().put(k, c.param(k));
            return StubServer.answer("0");
        });
        s.on("/set/myFound.htm", c -> {
            JSONObject u = c.user();
            if (u == null) return StubServer.answer("1");
            JSONObject o = StubServer.answer("0");
            o.put("amount", String.valueOf(u.getIntValue("coins")));
            o.put("red", String.valueOf(u.getIntValue("red")));
            o.put("bookNum", String.valueOf(list(u, "bought").size()));
            return o;
        });
        s.on("/set/userReadCount.htm", c -> {
            JSONObject u = c.user();
            if (u == null) return StubServer.answer("1");
            String time = c.param("time") == null ? "" : c.param("time");
            int logins = 0, reads = 0;
            for (Object t : list(u, "logins")) if (inPeriod((String) t, time)) logins++;
            for (Object r : list(u, "reads")) if (inPeriod(((JSONObject) r).getString("time"), time)) reads++;
            JSONObject o = StubServer.answer("0");
            o.put("loginNum", String.valueOf(logins));
            o.put("readNum", String.valueOf(reads));
            o.put("bookNum", String.valueOf(readBooks(u, time)));
            return o;
        });
        s.on("/pageOrder.htm", c -> {
            JSONObject o = StubServer.answer(c.user() == null ? "1" : "0");
            o.put("orderList", c.user() == null ? new JSONArray() : page(list(c.user(), "orders"), c.intParam("page", 0)));
            return o;
        });
        s.on("/set/myBooklist.htm", c -> {
            JSONArray lists = new JSONArray();
            if (c.user() != null) for (Object id : list(c.user(), "collected")) lists.add(FindApi.booklist(s, FindApi.find(s, (Integer) id)));
            return page(lists, c.intParam("page", 0));
        });
    }

    /** "month": this month, "year": this year, anything else: all time. */
    private static boolean inPeriod(String time, String period) {
        String now = StubServer.now();
        if (period.equals("month")) return time.startsWith(now.substring(0, 7));
        if (period.equals("year")) return time.startsWith(now.substring(0, 4));
        return true;
    }

    private static int readBooks(JSONObject u, String period) {
        Set<String> ids = new HashSet<>();
        for (Object r : list(u, "reads")) if (inPeriod(((JSONObject) r).getString("time"), period)) ids.add(((JSONObject) r).getString("id"));
        return ids.size();
    }

    /** Ten a page, page counting from 0. */
    private static JSONArray page(JSONArray all, int page) {
        return new JSONArray(all.subList(Math.min(all.size(), page * 10), Math.min(all.size(), page * 10 + 10)));
    }
}
