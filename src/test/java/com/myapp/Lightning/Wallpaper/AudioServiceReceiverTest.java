/*
 * Checks how InterstitialHelperBase's audio receiver reacts to a Paused broadcast, depending on
 * whether playback was being awaited. Each test registers a new receiver on the local broadcast
 * manager. It also seeds pendingAudioItem with a known item, so a change or its absence can be
 * seen.
 */
package com.myapp.Lightning.Wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceReceiverTest {

	private final AudioItem earlierItem = new AudioItem();

	/**
	 * The action and extra names are hidden as "", so the state and the item travel under one
	 * name: an intent that carries the Paused state carries no item.
	 */
	private final Intent paused = new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name());

	@Before
	public void register() {
		// The receiver state is static, so every field is set anew before each test.
		InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(AndromoApplication.getInstance());
		InterstitialHelperBase.audioServiceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
		InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioServiceReceiver,
				new IntentFilter(""));
		InterstitialHelperBase.pendingAudioItem = earlierItem;
	}

	@Test
	public void pausedWhileAwaitingPlaybackTakesTheItemFromTheIntent() {
		InterstitialHelperBase.awaitingPlayback = true;
		// sendBroadcastSync delivers on this thread before returning, so the assertions see the
		// receiver's result.
		InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
		assertFalse(InterstitialHelperBase.awaitingPlayback);
		assertNull(InterstitialHelperBase.pendingAudioItem);
	}

	@Test
	public void pausedWhileNotAwaitingChangesNothing() {
		InterstitialHelperBase.awaitingPlayback = false;
		InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
		// Still the same object as seeded: the broadcast left the pending item untouched.
		assertFalse(InterstitialHelperBase.awaitingPlayback);
		assertSame(earlierItem, InterstitialHelperBase.pendingAudioItem);
	}
}
