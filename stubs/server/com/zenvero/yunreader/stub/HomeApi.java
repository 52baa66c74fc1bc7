package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/** The home page (/index.htm), the new-user gift and the daily sign-in. */
class HomeApi {
    static void register(StubServer s) {
        s.on("/index.htm", c -> {
            int t = c.intParam("template", 0);
            if (t == 0 && c.user() != null) t = c.user().getIntValue("template");
            if (t == 0) t = s.catalog.getJSONArray("templates").getJSONObject(0).getIntValue("id");
            JSONObject o = new JSONObject(true);
            o.put("template", t);
            JSONArray banners = new JSONArray();
            for (Object b : s.catalog.getJSONArray("banners"))
                if (((JSONObject) b).getIntValue("template") == t) banners.add(b);
            o.put("bannerImg", banners);
            o.put("startImg", s.catalog.getJSONArray("startImg"));
            o.put("adverImg", new JSONArray());
            JSONArray books = s.booksOf(t);
            o.put("bookList", books.subList(0, Math.min(4, books.size())));
            JSONArray lists = new JSONArray();
            for (Object l : s.catalog.getJSONArray("booklists"))
                if (((JSONObject) l).getIntValue("template") == t) lists.add(withBooks(s, (JSONObject) l));
            o.put("booklistList", lists);
            return o;
        });
        s.on("/activity/loginGift.htm", c -> {
            JSONObject u = c.user();
            if (u == null) return StubServer.answer("1");
            if (u.getBooleanValue("gift")) return StubServer.answer("您已领取");
            u.put("gift", true);
            u.put("coins", u.getIntValue("coins") + 50);
            return StubServer.answer("0");
        });
        s.on("/activity/dailySign.htm", c -> {
            JSONObject u = c.user();
            if (u == null) return StubServer.answer("1");
            String today = LocalDate.now().toString();
            if (today.equals(u.getString("signDay"))) return StubServer.answer("签到每天只能一次");
            u.put("signDay", today);
            return StubServer.answer("0");
        });
    }

    /** A book list with its books (catalog "bookIds") as bookList. */
    static JSONObject withBooks(StubServer s, JSONObject list) {
        JSONObject o = new JSONObject(true);
        o.putAll(list);
        JSONArray books = new JSONArray();
        for (Object id : list.getJSONArray("bookIds")) books.add(s.book(((Number) id).intValue()));
        o.put("bookList", books);
        return o;
    }
}
