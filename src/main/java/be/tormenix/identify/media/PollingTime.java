/*
 * A TimerTask that on each tick switches to the activity's UI thread and, only while the
 * controller reports PLAYING, moves the visualizer's progress marker and writes the position as
 * m:ss into a TextView.
 */
package be.tormenix.identify.media;

import android.app.Activity;
import android.widget.TextView;

import be.tormenix.identify.ui.view.IdentifySongVisualizer;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PollingTime extends TimerTask {

    private IdentifyMusicController controller;
    private TextView mTimeView;
    private Activity mActivity;
    private IdentifySongVisualizer visualizer;

    public PollingTime(IdentifyMusicController controller, TextView timeView, Activity activity, IdentifySongVisualizer visualizer) {
        this.controller = controller;
        mTimeView = timeView;
        mActivity = activity;
        this.visualizer = visualizer;
    }

    @Override
    public void run() {
        // TimerTask runs on the Timer's background thread, but views may only be changed on the UI
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (controller.getPlayState() == IdentifyMusicController.PlayState.PLAYING) {
                    int current = controller.getCurrentPosition();
                    // Fraction played: 90000 of 180000 ms gives 0.5; the float cast keeps integer
                    // division from truncating it to 0.
                    visualizer.setCurrentPosition(((float) current) / controller.getDuration());
                    // Whole minutes, then the seconds left over: 125000 ms gives 2 minutes and 125
                    // - 120 = 5 seconds, shown as 2:05.
                    mTimeView.setText(String.format("%d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(current),
                            TimeUnit.MILLISECONDS.toSeconds(current)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(current))));
                }
            }
        });
    }
}
