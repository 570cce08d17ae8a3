/*
 * Shows the settings screen built from R.xml.config and manages the clear-cache interval that
 * SplashScreenActivity reads. initView caches the stored interval in mClearCacheValue, the click
 * listener resets the list to that value before it opens, and onPreferenceChange saves a new
 * interval together with today's date, restarting the day count that ClearImageDataTask uses.
 * onStart and onStop report the screen to analytics and ignore any error.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.mm.s.cs.R;

@SuppressLint("SimpleDateFormat")
public class UserSettingActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener {
    private ListPreference prefClearCache = null;
    private SharedPreferences mPrefs = null;
    private SharedPreferences.Editor mEditor = null;
    /**
     * Last known interval string, kept in step with the stored preference so that reopening the
     * list shows the saved choice.
     */
    private String mClearCacheValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.config);
        initView();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            EasyTracker.getInstance(this).activityStart(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            EasyTracker.getInstance(this).activityStop(this);
        } catch (Exception e) {

        }
    }

    private void initView() {
        prefClearCache = (ListPreference) findPreference(PREFERENCE_KEY.PREF_CLEAR_CACHE);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "7" when unset, while ClearImageDataTask reads an unset interval as "0".
        mClearCacheValue = mPrefs.getString(PREFERENCE_KEY.PREF_CLEAR_CACHE, "7");
        prefClearCache.setDefaultValue(mClearCacheValue);
    }

    private void initListener() {
        prefClearCache.setOnPreferenceChangeListener(this);
        prefClearCache.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Returning false lets default click handling run, which opens the list with the
                // cached value preselected.
                prefClearCache.setValue(mClearCacheValue);
                return false;
            }
        });

    }

    /**
     * These key strings are shared with SplashScreenActivity; renaming one leaves values stored
     * under the old key unread.
     */
    public class PREFERENCE_KEY {
        public static final String PREF_PUSH_NOTIFY = "prefPushNotification";
        public static final String PREF_CLEAR_CACHE = "prefClearCache";
        public static final String PREF_LAST_DATE_CLEAR_CACHE = "lastDate";
        public static final String PREF_CLEAR_CACHE_NOW = "prefClearCacheNow";
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference.getKey().equals(PREFERENCE_KEY.PREF_CLEAR_CACHE)) {
            String newValueTmp = String.valueOf(newValue);
            // Picking the same value again writes nothing, so the last-clear date is kept.
            if (!mClearCacheValue.equals(newValueTmp)) {
                try {
                    Calendar spCurr = Calendar.getInstance();
                    DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    String nowDateStr = formatter.format(spCurr.getTime());

                    mClearCacheValue = newValueTmp;
                    prefClearCache.setValue(mClearCacheValue);
                    mEditor = mPrefs.edit();
                    mEditor.putString(PREFERENCE_KEY.PREF_CLEAR_CACHE, newValueTmp);
                    // Saving today's date with the new interval restarts the count; for example,
                    // switching to "3" clears the cache three days after this change.
                    mEditor.putString(PREFERENCE_KEY.PREF_LAST_DATE_CLEAR_CACHE, nowDateStr);
                    mEditor.commit();
                } catch (Exception e) {
                    return false;
                }
            }
        }

        // This result is set for every change callback, including an unchanged value or another
        // key, but not when the save above threw.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(PREFERENCE_KEY.PREF_CLEAR_CACHE_NOW, true);
        setResult(RESULT_OK, returnIntent);
        // Always false, so the framework does not save the value itself and the write above is the
        // only store.
        return false;
    }
}
