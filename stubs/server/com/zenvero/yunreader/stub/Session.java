package com.zenvero.yunreader.stub;

// Part of the stub server that stands in for the app's backend (see StubServer and the README).

import com.alibaba.fastjson.JSONObject;

/** One JSESSIONID: the logged-in user and the phone number a register/reset is pending for. */
public class Session {
    public JSONObject user;
    public String phone;
}
