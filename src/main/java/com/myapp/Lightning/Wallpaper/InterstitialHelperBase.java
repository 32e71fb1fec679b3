/*
 * Static state shared by interstitial helpers, plus a receiver that watches playback state
 * broadcasts and keeps the audio item from a Paused report while awaitingPlayback is set.
 */
package com.myapp.Lightning.Wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioServiceReceiver audioServiceReceiver;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    static boolean awaitingPlayback = false;
    static AudioItem pendingAudioItem = null;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                // valueOf requires the extra to name an existing PlaybackState constant exactly.
                switch(AudioPlayer.PlaybackState.valueOf(stateName)) {
                    case Paused:
                        // A Paused report stores the intent's item once and clears the flag; any
                        // other state, or a Paused report with nothing awaited, falls through to
                        // default and changes nothing.
                        if(awaitingPlayback) {
                            AudioItem item = (AudioItem)intent.getParcelableExtra("");
                            InterstitialHelperBase.pendingAudioItem = item;
                            awaitingPlayback = false;
                            return;
                        }
                    default:
                }
            }

        }
    }
}
