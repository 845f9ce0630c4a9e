/*
 * Full-screen dialog that plays the campaign's video in an embedded player and runs a 20-second
 * countdown before reporting back to CreateCampaignAcitivy. The timer is built in
 * onActivityCreated but started only by CheckViewPlayerListener, on first playback or on a
 * not-found or not-embeddable error. When it finishes, the activity's onValidationPassed runs if
 * isValid held; otherwise a failure alert leads to the search screen. onPause stops the player and
 * the timer, and onResume rebuilds the timer from remainingMillis so the countdown continues where
 * it stopped.
 */
package app.campaign.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import b.b.a.n.d.AlertDialogHelper;

import com.abs.subforsub.R;
import com.abs.subforsub.lib.view_supports.TextViewAnimation;
import com.abs.subforsub.ui.campaign.CreateCampaignAcitivy;
import com.abs.subforsub.ui.search.SearchYTActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class CheckViewDialog extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public TextViewAnimation animatedText;
    public TextView timerText, titleText, totalCoinText;
    public CountDownTimer timer;
    public CreateCampaignAcitivy activity;
    public YouTubePlayerView playerView;
    public YouTubePlayer player;
    public String videoId;
    /**
     * Starts true. Only the player errors VIDEO_NOT_FOUND and VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
     * set it to false.
     */
    public boolean isValid = true;
    /**
     * Milliseconds left at the last tick. It is 0 before the count starts and after it finishes,
     * which both the listener and onResume test.
     */
    public long remainingMillis = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_check_view, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (CreateCampaignAcitivy) getActivity();
        if (activity != null) {
            // Removes every slash-word-slash run, so "/x/abc123" becomes "abc123"; whatever
            // remains is loaded into the player.
            videoId = activity.videoLink.replaceAll("(/(\\w*)/)", "");
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.ProjectDialog;
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            animatedText = rootView.findViewById(R.id.customTextView);
            timerText = rootView.findViewById(R.id.tv_countTime);
            titleText = rootView.findViewById(R.id.tv_nameApp);
            totalCoinText = rootView.findViewById(R.id.tv_totalCoin);
            playerView = rootView.findViewById(R.id.youtube_player);
            ImageView img_back = rootView.findViewById(R.id.img_back);
            img_back.setOnClickListener(this);

            if (getDialog() != null) {
                // Back cancels the countdown before leaving, so onFinish cannot report a result
                // for a dialog the user abandoned.
                getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        timer.cancel();
                        activity.onBackPressed();
                        return true;
                    }
                    return false;
                });
                getDialog().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }

            // This only builds the timer. Counting starts when the player first reports PLAYING or
            // reports one of those two errors.
            startTimer(20000);
            totalCoinText.setText(activity.totalCoinText.getText());
            titleText.setText(activity.getResources().getString(R.string.title_checkview));
            animatedText.setCharacterDelay(200);
            animatedText.animateText(activity.getResources().getString(R.string.validating));
            CheckViewPlayerListener playerListener = new CheckViewPlayerListener(this);
            playerView.addYouTubePlayerListener(playerListener);
        }
    }

    public final void startTimer(long milliSeconds) {
        // Each tick records the remaining time so onResume can restart from it. The text shows
        // whole seconds by integer division, so 14600 ms shows 14.
        timer = new CountDownTimer(milliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                timerText.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                if (isValid) {
                    activity.onValidationPassed();
                } else {
                    // The alert's confirm action opens the video search screen and finishes this
                    // activity, sending the user back to pick another video.
                    activity.dialogHelper.showAlert(getResources().getString(R.string.failed), getResources().getString(R.string.validate_view_failed),
                            () -> {
                                Intent intent = new Intent(getActivity(), SearchYTActivity.class);
                                intent.putExtra("TYPE", "video");
                                startActivity(intent);
                                activity.finish();
                            },
                            null, getResources().getString(R.string.close),
                            null, true, AlertDialogHelper.AlertType.FAILED);
                }
            }
        };

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FragmentDialog);
    }

    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
        // The timer cancel above keeps a pending onFinish from calling into the activity after the
        // fragment is destroyed.
        if (getDialog() != null) {
            getDialog().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            if (activity != null)
                activity.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Pausing the player and the count together keeps the count tied to actual playback, so
        // time spent away from the screen does not count.
        if (player != null)
            player.pause();
        if (timer != null)
            timer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        // playerTracker stays null until the player reports ready, so a resume before that only
        // calls through to the superclass.
        if (playerTracker != null) {
            if (playerTracker.getState() == PlayerConstants.PlayerState.UNSTARTED) {
                // A video that never started is just played. Because remainingMillis is still 0,
                // the PLAYING state then starts the original timer through the listener.
                player.play();
            } else if (remainingMillis != 0 && playerTracker.getState() != PlayerConstants.PlayerState.PLAYING) {
                // A paused count resumes with a new timer for the time left, so 7400 ms left gives
                // a 7.4-second countdown. The PLAYING check skips this when playback is already
                // running.
                startTimer(remainingMillis);
                timer.start();
                player.play();
            }
        }

        super.onResume();
    }

    /**
     * Set by CheckViewPlayerListener.onReady and read in onResume to learn the player's state.
     */
    public YouTubePlayerTracker playerTracker;
}
