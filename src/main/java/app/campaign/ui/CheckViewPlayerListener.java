/*
 * Connects the embedded player's events to CheckViewDialog. When the player is ready, this
 * installs the state tracker, loads the dialog's video and hands the player back. The first switch
 * to PLAYING starts the dialog's countdown. A not-found or not-embeddable error marks the check
 * invalid and starts that same countdown.
 */
package app.campaign.ui;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;

public class CheckViewPlayerListener extends AbstractYouTubePlayerListener {
    public final CheckViewDialog fragment;

    public CheckViewPlayerListener(CheckViewDialog fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.PLAYING) {
            // Playback starts the timer only while remainingMillis is 0, before the first tick.
            // After a pause, the dialog's onResume restarts the count from the saved time instead.
            if (fragment.remainingMillis == 0)
                fragment.timer.start();
        }
        super.onStateChange(youTubePlayer, state);
    }

    @Override
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        fragment.playerTracker = new YouTubePlayerTracker();
        youTubePlayer.addListener(fragment.playerTracker);
        if (fragment.videoId != null)
            youTubePlayer.loadVideo(fragment.videoId, 0);
        fragment.player = youTubePlayer;
    }

    @Override
    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
        // a video that is not found or may not play embedded makes the check fail
        switch (error) {
            case VIDEO_NOT_FOUND:
            case VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER:
                fragment.isValid = false;
                fragment.timer.start();
                break;
        }

    }
}
