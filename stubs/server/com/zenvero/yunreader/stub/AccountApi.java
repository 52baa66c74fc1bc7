package com.zenvero.yunreader.stub;

import com.alibaba.fastjson.JSONObject;

/** Accounts: log in (and, from part 2, register and reset a password). */
class AccountApi {
    static void register(StubServer s) {
        s.on("/login.htm", c -> {
            JSONObject u = s.users.get(String.valueOf(c.param("mobi")));
            if (u == null || !u.getString("password").equals(c.param("password"))) return StubServer.answer("账号或密码错误");
            u.put("loginNum", u.getIntValue("loginNum") + 1);
            u.put("lastTime", StubServer.now());
            c.session.user = u;
            return StubServer.answer("0");
        });
    }
}
