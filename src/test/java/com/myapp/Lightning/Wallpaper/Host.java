/*
 * Shared test helpers that start the manifest's launcher, pump the main looper until background
 * work has come back, and reset Glide's static state between tests.
 */
package com.myapp.Lightning.Wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * What the tests need of Robolectric as the app's host.
 */
final class Host {

	/**
	 * Starts the launcher activity that the manifest names, as Android does once the app's
	 * Application is up.
	 */
	static Activity startLauncher() throws ClassNotFoundException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity; the launch
		// intent is passed on so the activity sees it.
		return Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	/**
	 * Runs the main looper until work that the app does on background threads has come back.
	 */
	static void idleUntil(BooleanSupplier done) {
		// At most 500 rounds with a 10 ms sleep each, which gives about five seconds of waiting
		// before the timeout.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				// The sleep gives background threads time to post their results for the next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Runs the main looper until every cell of the grid shows its thumbnail.
	 */
	static void awaitThumbnails(RecyclerView recycler) {
		idleUntil(() -> {
			for (int i = 0; i < recycler.getChildCount(); i++) {
				if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
					return false;
				}
			}
			// A grid with no children passes at once.
			return true;
		});
	}

	/**
	 * Glide is a process-wide singleton, but Robolectric gives each test a new application and
	 * drops the main looper's messages: a load that an earlier test left running would never
	 * finish, and a later load of the same photo would wait on it. Each test starts Glide anew.
	 */
	static void resetGlide() {
		ReflectionHelpers.setStaticField(Glide.class, "glide", null);
		// Both field names are looked up by reflection, so each must exist in the Glide on the
		// classpath.
		ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
	}
}
