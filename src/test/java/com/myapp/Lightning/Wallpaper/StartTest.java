package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheGridWithItsTitle() {
		Gallery119837 grid = Robolectric.buildActivity(Gallery119837.class).setup().get();
		assertTrue(AndromoApplication.getInstance() != null);
		Toolbar toolbar = grid.findViewById(R.id.toolbar);
		assertEquals(grid.getString(R.string.Gallery119837_activity_title), toolbar.getTitle().toString());
	}
}
