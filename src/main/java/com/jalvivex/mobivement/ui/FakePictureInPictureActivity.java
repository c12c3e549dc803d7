/*
 * Runs as a throwaway activity that tries to enter picture-in-picture each time it resumes. As
 * soon as the system reports that it is in that mode, it sends its task to the back and finishes,
 * removing the task. Failures to enter or leave the mode are logged, not thrown. A static started
 * flag follows onStart and onStop, so other code can ask whether an instance is currently started.
 */
package com.jalvivex.mobivement.ui;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

/**
 * Activity that enters picture-in-picture mode when resumed and moves its task
 * to the back as soon as it is in that mode.
 */
public class FakePictureInPictureActivity extends AppCompatActivity {

    /**
     * Shared by all instances: it is true from onStart to onStop. With overlapping instances, the
     * first stop clears it.
     */
    private static boolean started = false;

    public static Intent createIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        return new Intent(context, FakePictureInPictureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean isStarted() {
        return started;
    }

    @Override
    protected void onCreate(Bundle state) {
        // Edge-to-edge is enabled before super.onCreate, as the AndroidX helper requires.
        EdgeToEdge.enable(this);
        super.onCreate(state);
        // An empty FrameLayout is enough, since the activity shows nothing of its own.
        View content = new FrameLayout(this);
        content.setId(R.id.content);
        setContentView(content);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            try {
                // Moving back first means the window leaves the foreground before the task is
                // finished and removed.
                moveTaskToBack(false);
                finishAndRemoveTask();
            } catch (Exception e) {
                MobivementApplication.getMobivementContext().getLogger().log("[FakePictureInPictureActivity]Cannot exit PiP mode: %s", e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Devices without the picture-in-picture feature skip the attempt. The mode check keeps a
        // resume that happens while already in that mode from requesting it again.
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && !isInPictureInPictureMode()
        ) {
            try {
                // Default parameters are used, with no aspect ratio or source bounds set.
                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            } catch (Exception e) {
                MobivementApplication.getMobivementContext().getLogger().log("[FakePictureInPictureActivity] Cannot enter PiP mode: %s", e);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }
}
