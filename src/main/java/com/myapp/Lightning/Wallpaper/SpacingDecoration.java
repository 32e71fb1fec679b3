/*
 * Turns a dp spacing into pixel padding that is applied to every cell of a RecyclerView.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the cells of a grid by the given number of dp: each cell gets half on every side.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpacing;

	public SpacingDecoration(Context context, float spacingDp) {
		// 8 dp at density 2 is 16 px, so each side gets 8 px: neighbours sit 16 px apart and outer
		// cells sit 8 px from the edge. Odd pixels are truncated.
		halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
