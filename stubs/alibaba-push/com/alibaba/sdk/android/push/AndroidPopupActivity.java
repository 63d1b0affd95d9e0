// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push), which is not served: only the
// members this app uses. No push channel exists here; a notice is an intent that a test or another
// app starts, with the extras named below.
package com.alibaba.sdk.android.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An activity that opened push notices land on. When the intent that creates it (onCreate) or
 * reaches it again (onNewIntent) carries a notice, onSysNoticeOpened gets the notice's title,
 * summary and extra fields.
 *
 * A notice is an intent with a String extra {@link #EXTRA_TITLE} "title" or
 * {@link #EXTRA_SUMMARY} "summary" (the other may be missing and then reads as null), and
 * optionally {@link #EXTRA_EXT} "extraMap": the extra fields as a JSON object, e.g.
 * {"currency":"BTC"}, each value given as its string; without it the map is empty.
 */
public abstract class AndroidPopupActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXT = "extraMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openNotice(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNotice(intent);
    }

    private void openNotice(Intent intent) {
        if (!intent.hasExtra(EXTRA_TITLE) && !intent.hasExtra(EXTRA_SUMMARY)) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        String ext = intent.getStringExtra(EXTRA_EXT);
        if (ext != null) {
            try {
                JSONObject json = new JSONObject(ext);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extMap.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                Log.w("AndroidPopupActivity", "Notice extras are not a JSON object: " + ext);
            }
        }
        onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), extMap);
    }

    /**
     * Called when a notice has opened this activity.
     */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
