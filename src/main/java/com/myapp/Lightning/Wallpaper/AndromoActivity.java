/*
 * Gives each activity of the app a shared onCreate and Up handling, and leaves layout and
 * navigation facts to subclasses through abstract hooks. onCreate applies the detail theme
 * overrides and lets the subclass set its content view. It then installs the toolbar and shows Up
 * only when getParentClassName finds a parent. Pressing Up starts that parent by class name and
 * finishes the current activity; any other menu item goes to the superclass.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's activities: detail theme, content view, toolbar and Up navigation.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * Answers whether the app's navigation style is the one named.
	 */
	public static class ThemeChecker {
		public boolean isEnabled(Context context, String navigationStyle) {
			return context.getString(R.string.navigation_style).equals(navigationStyle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The style is applied before super.onCreate and before any view is inflated, so the
		// overrides reach every view the subclass creates.
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();

		if (isToolbarEnabled()) {
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(getParentClassName() != null);
			}
		}
	}

	/**
	 * The parent that Up returns to, or null when the navigation style has no Up or the
	 * activity has no parent other than itself.
	 */
	private String getParentClassName() {
		// Takes the first listed class other than this one: a list of A and B gives A inside B,
		// and a list of only B gives null inside B.
		if (isParentReachable()) {
			for (String className : getParentClassNamesArray()) {
				if (!className.equals(getClass().getName())) {
					return className;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String parentClassName = item.getItemId() == android.R.id.home ? getParentClassName() : null;
		if (parentClassName != null) {
			Intent upIntent = new Intent().setClassName(this, parentClassName);
			upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(upIntent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	public abstract String[] getParentClassNamesArray();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();
}
