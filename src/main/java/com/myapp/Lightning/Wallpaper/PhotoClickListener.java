/*
 * Receives the grid position of a tapped photo.
 */
package com.myapp.Lightning.Wallpaper;

public interface PhotoClickListener {
	void onPhotoClicked(int position);
}
