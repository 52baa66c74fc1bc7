package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

/** Accounts: log in, register and reset a password with an SMS code, choose a template. */
class AccountApi {
    static void register(StubServer s) {
        s.on("/login.htm", c -> {
            JSONObject u = s.users.get(String.valueOf(c.param("mobi")));
            if (u == null || !u.getString("password").equals(c.param("password"))) return StubServer.answer("账号或密码错误");
            logIn(c, u);
            return StubServer.answer("0");
        });
        s.on("/checkAccount.htm", c -> {
            if (s.users.containsKey(c.param("mobi"))) return StubServer.answer("该手机号已注册");
            c.session.phone = c.param("mobi");
            return StubServer.answer("0");
        });
        s.on("/forgetPassword.htm", c -> {
            if (!s.users.containsKey(c.param("mobi"))) return StubServer.answer("该手机号未注册");
            c.session.phone = c.param("mobi");
            return StubServer.answer("0");
        });
        // Stand-in for the SMS gateway: the code goes to the server's output instead of a phone.
        s.on("/sendMessage.htm", c -> {
            if (c.session.phone == null) return StubServer.answer("请先输入手机号");
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            s.smsCodes.put(c.session.phone, code);
            System.out.println("SMS " + c.session.phone + " " + code);
            return StubServer.answer("0");
        });
        s.on("/doRegister.htm", c -> {
            String error = checkCode(s, c);
            if (error != null) return StubServer.answer(error);
            if (s.users.containsKey(c.session.phone)) return StubServer.answer("该手机号已注册");
            logIn(c, s.addUser(c.session.phone, c.param("password")));
            return StubServer.answer("0");
        });
        s.on("/doEditPassword.htm", c -> {
            String error = checkCode(s, c);
            if (error != null) return StubServer.answer(error);
            JSONObject u = s.users.get(c.session.phone);
            if (u == null) return StubServer.answer("该手机号未注册");
            u.put("password", c.param("password"));
            return StubServer.answer("0");
        });
        s.on("/findTemplate.htm", c -> s.catalog.getJSONArray("templates"));
        s.on("/setTemplate.htm", c -> {
            if (c.user() == null) return StubServer.answer("1");
            int id = c.intParam("id", 0);
            boolean known = s.catalog.getJSONArray("templates").stream().anyMatch(t -> ((JSONObject) t).getIntValue("id") == id);
            if (!known) return StubServer.answer("请选择业务");
            c.user().put("template", id);
            return StubServer.answer("0");
        });
    }

    /** The SMS code sent to the session's phone must match rand; a used code is gone. */
    private static String checkCode(StubServer s, Call c) {
        String phone = c.session.phone;
        if (phone == null || c.param("rand") == null || !c.param("rand").equals(s.smsCodes.get(phone))) return "验证码错误";
        s.smsCodes.remove(phone);
        return null;
    }

    private static void logIn(Call c, JSONObject u) {
        u.put("loginNum", u.getIntValue("loginNum") + 1);
        u.put("lastTime", StubServer.now());
        BookApi.list(u, "logins").add(u.getString("lastTime"));
        c.session.user = u;
    }
}
