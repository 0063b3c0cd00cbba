/*
 * Stand-in for the Umeng push SDK's tag manager, under the short name the app uses
 * (com.umeng.message.b.a): a() removes every tag, a(tags...) adds tags. Like the service, it
 * fails for a device that has not registered. Tags are kept with the PushAgent state; tags()
 * lets a test read them.
 */
package com.umeng.message.b;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class a {
    private final SharedPreferences prefs;

    public a(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void a() throws Exception {
        save(new HashSet<String>());
    }

    public void a(String... tags) throws Exception {
        Set<String> all = tags();
        all.addAll(Arrays.asList(tags));
        save(all);
    }

    public Set<String> tags() {
        return new HashSet<String>(prefs.getStringSet("tags", new HashSet<String>()));
    }

    private void save(Set<String> tags) throws Exception {
        if (prefs.getString("registration_id", "").length() == 0) {
            throw new Exception("device not registered");
        }
        prefs.edit().putStringSet("tags", tags).commit();
    }
}
