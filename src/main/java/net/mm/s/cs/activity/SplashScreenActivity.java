/*
 * Runs app startup behind a splash screen. onCreate loads the shared Roboto typeface, shows the
 * version name, starts three background tasks, registers for GCM push on the UI thread, and
 * schedules the switch to HomeActivity 900 ms later. ClearImageDataTask clears the image cache
 * once the interval stored in default SharedPreferences has passed. AppInfoTask queues update and
 * popup dialogs through DialogManager. LoadUserDataTask fetches the session id and, on success,
 * sends the GCM id that registerGCM left in regisId; registerGCM finishes before that task is
 * started, so regisId is already set when the task posts its result.
 */
package net.mm.s.cs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.meta.gui.activity.MetaActivity;
import com.startapp.android.publish.StartAppSDK;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.garvidor.core.context.CoreState;
import net.garvidor.core.device.DeviceInfo;
import net.mm.s.cs.AppConstants;
import net.mm.s.cs.GCMIntentService;
import net.mm.s.cs.R;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.entity.AppEnt;
import net.mm.s.cs.entity.AppInfoEnt;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.EItemType;
import net.mm.s.cs.utils.ConnectionDetector;

public class SplashScreenActivity extends MetaActivity {

    /**
     * Created on the UI thread, so the delayed Runnable in startHomeActivity also runs there.
     */
    private Handler mHandler = new Handler();
    Context mContext = this;
    /**
     * GCM registration id found by registerGCM and sent by LoadUserDataTask; it stays null when
     * there is no connection or when registration fails before an id is read.
     */
    private String regisId = null;

    @SuppressLint("NewApi")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA window surface once the window exists.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        // Kept in a shared static so other screens reuse the loaded font; this must run before any
        // code that reads AppConstants.typeface.
        AppConstants.typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        TextView splashscreenVersionName = (TextView) findViewById(R.id.splashscreen_version);
        splashscreenVersionName.setTypeface(AppConstants.typeface);
        String version = DeviceInfo.getVersionName(getApplicationContext());
        // Drops the last dot-separated part of the version name, e.g. "2.3.1" shows as "2.3"; the
        // name is expected to contain at least one dot, since lastIndexOf returns -1 otherwise and
        // subSequence throws.
        splashscreenVersionName.setText(mContext.getString(R.string.splashscreen_message) + " "
                + version.subSequence(0, version.lastIndexOf(".")));

        // The tasks are only started here; the splash closes after 900 ms whether or not they are
        // done, so their results can arrive after finish().
        new ClearImageDataTask().execute();
        new AppInfoTask().execute();

        registerGCM();
        new LoadUserDataTask().execute();
        startHomeActivity();

        AppInfoEnt appInfoEnt = CommonAPI.getInstance().getAppInfoEnt(getApplicationContext());
        // isLoad must be true as well as the banner flag; only then is StartApp initialised and
        // AppConstants.forceUpdate raised.
        if (appInfoEnt.isLoad && appInfoEnt.isShowBannerAdsStartApp()) {
            // Initialise StartApp when its banner ads are enabled
            StartAppSDK.init(this, getString(R.string.startAppDevId), getString(R.string.startAppAppId), false);
            AppConstants.forceUpdate = true;
        }
    }

    private void startHomeActivity() {
        // The 900 ms delay counts from onCreate; finish() removes the splash so that Back from
        // HomeActivity does not return to it.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 900);
    }

    /**
     * Clears the image cache once every N days, where N is the PREF_CLEAR_CACHE setting and the
     * count starts from the date stored under PREF_LAST_DATE_CLEAR_CACHE.
     */
    private class ClearImageDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        @SuppressLint("SimpleDateFormat")
        protected Void doInBackground(Void... params) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CoreState
                        .getContext());
                Calendar spCurr = Calendar.getInstance();

                // Formatting and then re-parsing today's date strips the time of day, so both
                // dates fall at midnight and the difference counts whole days; Locale.US keeps
                // month abbreviations the same for strings that are saved and later read back.
                DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String nowDateStr = formatter.format(spCurr.getTime());
                Date currentDate = formatter.parse(nowDateStr);
                // With no stored date this defaults to today, giving numDays 0, so nothing is
                // cleared or saved until a date has been written.
                Date lastDate = formatter.parse(preferences.getString(UserSettingActivity.PREFERENCE_KEY.PREF_LAST_DATE_CLEAR_CACHE, nowDateStr));

                long diff = currentDate.getTime() - lastDate.getTime();
                // For example, dates three days apart differ by 259,200,000 ms, which divided by
                // 86,400,000 gives 3.
                long numDays = diff / (24 * 60 * 60 * 1000);
                if (numDays > 0) {
                    // The interval is stored as a string; "0" or a missing value turns clearing
                    // off, and a non-numeric value throws into the catch below.
                    int prefClearCache = Integer.valueOf(preferences.getString(UserSettingActivity.PREFERENCE_KEY.PREF_CLEAR_CACHE, "0"));
                    if (prefClearCache > 0) {
                        // For example, with a setting of 7, six days do nothing, while seven or
                        // more reset the stored date to today and clear the cache, which restarts
                        // the count.
                        if (numDays >= prefClearCache) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor = preferences.edit();
                            editor.putString(UserSettingActivity.PREFERENCE_KEY.PREF_LAST_DATE_CLEAR_CACHE, nowDateStr);
                            editor.commit();

                            // cached removed
                            com.image.cache.ImageCache.getInstance(getApplicationContext()).clearCache();
                            // Toasts must be shown on the UI thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SplashScreenActivity.this.getApplicationContext(),
                                            R.string.commons_cached_removed, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any failure, whether in parsing, number conversion or cache clearing, is swallowed
            // and leaves the work undone.
            return null;
        }

    }

    /**
     * Runs synchronously on the UI thread; every failure, including the
     * UnsupportedOperationExceptions thrown below, is caught at the end, leaving regisId as it was
     * at that point.
     */
    private void registerGCM() {
        try {
            final ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            if (cd.isConnectingToInternet()) {
                final int apiLevel = Build.VERSION.SDK_INT;
                if (apiLevel < Build.VERSION_CODES.FROYO) {
                    throw new UnsupportedOperationException("Device must be at least API Level " + Build.VERSION_CODES.FROYO
                            + " (instead of " + apiLevel + ")");
                }
                PackageManager manager = getPackageManager();
                try {
                    // GCM needs the Google Services Framework package; without it, registration
                    // ends through the outer catch.
                    manager.getPackageInfo("com.google.android.gsf", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
                }
                com.google.android.gcm.GCMRegistrar.checkManifest(SplashScreenActivity.this);

                regisId = com.google.android.gcm.GCMRegistrar.getRegistrationId(SplashScreenActivity.this);
                if (regisId == null || regisId.isEmpty()) {
                    // The registration result arrives later, so this second read can still be
                    // empty, in which case the fallback below is tried.
                    com.google.android.gcm.GCMRegistrar.register(SplashScreenActivity.this, "YOUR_GCM_SENDER_ID");
                    regisId = com.google.android.gcm.GCMRegistrar.getRegistrationId(SplashScreenActivity.this);
                } else {
                    SharedPreferences prefs = getSharedPreferences(
                            "com.google.android.gcm", Context.MODE_PRIVATE);
                    boolean isRegistered = prefs.getBoolean("onServer",
                            false);
                    Log.v("GCMRegistrar", "Is registered on server: " + isRegistered);
                    if (isRegistered) {
                        // checks if the information is not stale
                        long expirationTime = prefs.getLong("onServerExpirationTime", -1);
                        if (System.currentTimeMillis() > expirationTime) {
                            Log.v("GCMRegistrar", "flag expired on: " + new Timestamp(expirationTime));
                        }
                    }
                }
                // Fall back to the id held by the intent service
                if(regisId == null || regisId.isEmpty()) {
                    regisId = GCMIntentService.getRegistrationId();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Load AppInfo.
     */
    private class AppInfoTask extends AsyncTask<String, String, AppEnt> {
        @Override
        protected AppEnt doInBackground(String... params) {
            AppEnt appEnt = null;
            try {
                if (mContext != null) {
                    // Null is returned when mContext is null or the call throws, and onPostExecute
                    // then shows nothing.
                    appEnt = CommonAPI.getInstance().getAppInfo(mContext);
                }
            } catch (Exception e) {
            }
            return appEnt;
        }

        @Override
        protected void onPostExecute(AppEnt appEnt) {
            if (appEnt != null) {
                // check version
                if (appEnt.appVersionEnt != null && appEnt.appVersionEnt.isUpdate) {
                    DialogManager.getInstance(mContext).push(appEnt.appVersionEnt);
                }

                if (appEnt.appPopupEnt != null && appEnt.appPopupEnt.isStatus) {
                    // The popup's item type picks the dialog style; types other than the three
                    // below push nothing.
                    EItemType itemType = EItemType.findByValue(appEnt.appPopupEnt.itemType);
                    switch (itemType) {
                        case POPUP:
                            DialogManager.getInstance(mContext).push(appEnt.appPopupEnt, EDialogType.SHOW_NORMAL);
                            break;
                        case LINK:
                            DialogManager.getInstance(mContext).push(appEnt.appPopupEnt, EDialogType.SHOW_LINK);
                            break;
                        case PAYMENT:
                            DialogManager.getInstance(mContext).push(appEnt.appPopupEnt, EDialogType.SHOW_PAYMENT);
                            break;
                        default:
                            break;
                    }
                }
            }
            super.onPostExecute(appEnt);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Load the user's session id.
     */
    private class LoadUserDataTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return UserAPI.getInstance().getSID(getApplicationContext(), true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A null result counts as failure, the same as false.
            if (result == null || !result) {
                Toast.makeText(getApplicationContext(), R.string.commons_not_found_user, Toast.LENGTH_SHORT).show();
            } else {
                if (regisId != null && !regisId.isEmpty()) {
                    CommonAPI.getInstance().sendKeyPush(getApplicationContext(), regisId);
                    // Cleared after sending, so this activity instance sends the id only once.
                    regisId = null;
                }
            }
        }
    }
}
