/*
 * Runs at application start: stores the application context in CoreState, runs AppBootstrap, then
 * records the screen size and density in static fields.
 */
package net.mm.s.cs;

import android.app.Application;
import android.util.DisplayMetrics;

import net.garvidor.core.context.AppBootstrap;
import net.garvidor.core.context.CoreState;

public class AppApplication extends Application {
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int screenDensity = 0;
	@Override
	public void onCreate() {
		CoreState.setContext(getApplicationContext());
		 AppBootstrap.initialize();
        // Get Screen
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // Pixel sizes and densityDpi are copied as read at startup, and this class does not update
        // them later.
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        screenDensity = displaymetrics.densityDpi;
        
	}
}
