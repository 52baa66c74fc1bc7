package com.zenvero.yunreader.stub;

import com.alibaba.fastjson.JSONObject;

/** One JSESSIONID: the logged-in user and the phone number a register/reset is pending for. */
public class Session {
    public JSONObject user;
    public String phone;
}
