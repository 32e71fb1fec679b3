/*
 * Holds the player's playback states, of which only Paused is declared.
 */
package com.myapp.Lightning.Wallpaper;

public class AudioPlayer {

	/**
	 * The player's states, as their names travel in the player's broadcasts.
	 */
	public enum PlaybackState {
		Paused
	}
}
