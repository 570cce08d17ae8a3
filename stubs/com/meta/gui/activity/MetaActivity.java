/*
 * Stand-in for com.meta.gui.activity.MetaActivity of the private meta UI library: the plain
 * Activity base of the splash screen. The app calls nothing of its own on it.
 */
package com.meta.gui.activity;

import android.app.Activity;

public class MetaActivity extends Activity {
}
