/*
 * Starts the app from the manifest's launcher and checks that it lands on the grid with its
 * toolbar title and cells.
 */
package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheGridWithItsTitle() throws Exception {
		Activity launcher = Host.startLauncher();
		assertTrue(launcher instanceof Gallery119837);
		// Shows that the manifest's application class, AndromoApplication, was created; static
		// getInstance callers depend on it.
		assertTrue(launcher.getApplication() instanceof AndromoApplication);
		Toolbar toolbar = launcher.findViewById(R.id.toolbar);
		assertEquals(launcher.getString(R.string.Gallery119837_activity_title), toolbar.getTitle().toString());
		assertTrue(((RecyclerView) launcher.findViewById(R.id.recycler)).getChildCount() > 0);
	}
}
