package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** A book: chapters, trial, may-read check, buying with coins, the server shelf; recharge (the payment stand-in). */
class BookApi {
    static void register(StubServer s) {
        s.on("/findBookChapter.htm", c -> s.chapters(c.intParam("id", 0)));
        s.on("/getFree.htm", c -> {
            JSONObject b = s.book(c.intParam("id", 0)), o = StubServer.answer("0");
            o.put("url", b == null || b.getString("freeUrl") == null ? "" : b.getString("freeUrl"));
            return o;
        });
        s.on("/checkRead.htm", c -> {
            JSONObject b = s.book(c.intParam("id", 0));
            if (b == null) return StubServer.answer("书籍不存在");
            b.put("count", b.getIntValue("count") + 1);
            if (c.user() != null) list(c.user(), "reads").add(new JSONObject(Map.of("id", b.getIntValue("id"), "time", StubServer.now())));
            return StubServer.answer(mayRead(c.user(), b) ? "0" : "2");
        });
        s.on("/buyBook.htm", c -> {
            JSONObject u = c.user(), b = s.book(c.intParam("id", 0));
            if (u == null) return StubServer.answer("1");
            if (b == null) return StubServer.answer("书籍不存在");
            if (u.getIntValue("coins") < b.getIntValue("price")) return StubServer.answer("3");
            u.put("coins", u.getIntValue("coins") - b.getIntValue("price"));
            list(u, "bought").add(b.getIntValue("id"));
            JSONObject order = new JSONObject(true);
            order.put("name", b.getString("name"));
            order.put("price", b.getIntValue("price"));
            order.put("createTime", StubServer.now());
            list(u, "orders").add(0, order);
            return StubServer.answer("0");
        });
        s.on("/addBook.htm", c -> {
            if (c.user() == null) return StubServer.answer("1");
            JSONArray shelf = list(c.user(), "shelf");
            if (!shelf.contains(c.intParam("id", 0))) shelf.add(c.intParam("id", 0));
            return StubServer.answer("0");
        });
        s.on("/set/charge.htm", c -> StubServer.answer("未支付：支付服务暂未开通，博士币未到账"));
    }

    /** Free, bought, or the user is VIP (key "vip": template id -> end time) of the book's template. */
    static boolean mayRead(JSONObject u, JSONObject b) {
        if (b.getIntValue("price") == 0) return true;
        if (u == null) return false;
        if (list(u, "bought").contains(b.getIntValue("id"))) return true;
        JSONObject vip = u.getJSONObject("vip");
        String until = vip == null ? null : vip.getString(b.getString("template"));
        return until != null && until.compareTo(StubServer.now()) > 0;
    }

    static JSONArray list(JSONObject u, String key) {
        if (u.getJSONArray(key) == null) u.put(key, new JSONArray());
        return u.getJSONArray(key);
    }
}
