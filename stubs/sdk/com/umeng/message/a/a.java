/*
 * Stand-in for the Umeng push SDK's message class, under the short name the app uses
 * (com.umeng.message.a.a): e title, f text, r builder id (notification style), s extra fields.
 * A test builds one and hands it to PushAgent.deliver / click.
 */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a {
    public String e;
    public String f;
    public int r;
    public Map<String, String> s = new HashMap<String, String>();
}
