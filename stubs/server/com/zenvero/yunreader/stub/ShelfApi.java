package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The server's shelf (user key "shelf": a JSONArray of book ids) and the categories. */
class ShelfApi {
    static void register(StubServer s) {
        // Merges: the sent ids first (the app's order), then the server's others.
        s.on("/updateBook.htm", c -> {
            if (c.user() == null) return StubServer.answer("1");
            JSONArray merged = new JSONArray();
            for (String id : String.valueOf(c.param("ids")).split(",")) {
                Integer bookId = id.trim().matches("\\d+") ? Integer.valueOf(id.trim()) : null;
                if (bookId != null && s.book(bookId) != null && !merged.contains(bookId)) merged.add(bookId);
            }
            for (Object id : BookApi.list(c.user(), "shelf")) if (!merged.contains(id)) merged.add(id);
            c.user().put("shelf", merged);
            JSONArray books = new JSONArray();
            for (Object id : merged) books.add(s.book((Integer) id));
            JSONObject o = StubServer.answer("0");
            o.put("bookList", books);
            return o;
        });
        s.on("/removeBook.htm", c -> {
            if (c.user() == null) return StubServer.answer("1");
            BookApi.list(c.user(), "shelf").remove((Object) c.intParam("id", 0));
            return StubServer.answer("0");
        });
        // Flat list, parent 0 for top level; template 0 (none chosen): the user's, else the first.
        s.on("/findBookType.htm", c -> {
            int t = c.intParam("template", 0);
            if (t == 0 && c.user() != null) t = c.user().getIntValue("template");
            if (t == 0) t = s.catalog.getJSONArray("templates").getJSONObject(0).getIntValue("id");
            JSONArray types = new JSONArray();
            for (Object type : s.catalog.getJSONArray("types"))
                if (((JSONObject) type).getIntValue("template") == t) types.add(type);
            return types;
        });
    }
}
