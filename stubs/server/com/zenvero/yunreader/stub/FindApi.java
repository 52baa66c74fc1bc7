package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Finding books: hot keywords, search, category and ranking lists, book lists and collecting them. */
class FindApi {
    static void register(StubServer s) {
        s.on("/findKeyword.htm", c -> of(s.catalog.getJSONArray("keywords"), k -> k.getIntValue("template") == c.intParam("template", 0)));
        s.on("/findBookByName.htm", c -> {
            String name = c.param("name") == null ? "" : c.param("name");
            return page(c, "", of(s.books(), b -> b.getIntValue("template") == c.intParam("template", 0)
                    && (b.getString("name").contains(name) || b.getString("writer").contains(name))));
        });
        s.on("/findBookByTypeId.htm", c -> page(c, c.param("order"), of(s.books(), b -> b.getIntValue("typeId") == c.intParam("typeId", 0))));
        s.on("/findRecommentBook.htm", c -> page(c, c.param("order"), of(s.books(), b -> b.getIntValue("template") == c.intParam("template", 0))));
        s.on("/pageBooklist.htm", c -> {
            List<JSONObject> lists = page(c, c.param("order"), of(s.catalog.getJSONArray("booklists"), l -> l.getIntValue("template") == c.intParam("template", 0)));
            lists.replaceAll(l -> booklist(s, l));
            return lists;
        });
        s.on("/getBooklist.htm", c -> {
            JSONObject l = find(s, c.intParam("id", 0));
            if (l == null) return StubServer.answer("书单不存在");
            l.put("count", l.getIntValue("count") + 1);
            JSONObject o = booklist(s, l);
            o.put("add", c.user() != null && BookApi.list(c.user(), "collected").contains(l.getIntValue("id")) ? 1 : 0);
            return o;
        });
        s.on("/addBooklist.htm", c -> collect(s, c, true));
        s.on("/removeBooklist.htm", c -> collect(s, c, false));
    }

    private static JSONObject collect(StubServer s, Call c, boolean add) {
        if (c.user() == null) return StubServer.answer("1");
        Integer id = c.intParam("id", 0);
        if (find(s, id) == null) return StubServer.answer("书单不存在");
        JSONArray collected = BookApi.list(c.user(), "collected");
        collected.remove(id);
        if (add) collected.add(0, id);
        return StubServer.answer("0");
    }

    static JSONObject find(StubServer s, int id) {
        for (Object l : s.catalog.getJSONArray("booklists")) if (((JSONObject) l).getIntValue("id") == id) return (JSONObject) l;
        return null;
    }

    /** A book list as the app reads it: its books under bookList. */
    static JSONObject booklist(StubServer s, JSONObject l) {
        JSONObject o = new JSONObject(true);
        o.putAll(l);
        o.remove("bookIds");
        JSONArray books = new JSONArray();
        for (Object id : l.getJSONArray("bookIds")) if (s.book((Integer) id) != null) books.add(s.book((Integer) id));
        o.put("bookList", books);
        return o;
    }

    private static List<JSONObject> of(JSONArray all, Predicate<JSONObject> keep) {
        List<JSONObject> a = new ArrayList<>();
        for (Object o : all) if (keep.test((JSONObject) o)) a.add((JSONObject) o);
        return a;
    }

    /** Ten a page from page 0; order "" keeps the catalog's (recommended), "time" newest (highest id) first, "count" most read first. */
    private static List<JSONObject> page(Call c, String order, List<JSONObject> a) {
        if ("time".equals(order)) a.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed());
        if ("count".equals(order)) a.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("count")).reversed());
        int from = Math.max(0, c.intParam("page", 0)) * 10;
        return new ArrayList<>(a.subList(Math.min(from, a.size()), Math.min(from + 10, a.size())));
    }
}
