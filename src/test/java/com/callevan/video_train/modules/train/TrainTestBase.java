package com.callevan.video_train.modules.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callevan.video_train.AppTestBase;


import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers for the train center, exam and sign-up tests. */
public abstract class TrainTestBase extends AppTestBase {

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The shown, resumed fragment of the class, or null. */
    public static <T> T fragment(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager(), cls);
    }

    /** The shown, resumed child fragment of the class, or null. */
    public static <T> T fragment(Fragment parent, Class<T> cls) {
        return find(parent.getChildFragmentManager(), cls);
    }

    private static <T> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && !f.isHidden() && f.isResumed()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The next screen of this class the activity starts, skipping others (permission requests...). */
    public static Intent started(Activity activity, Class<?> cls) {
        Intent[] hit = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Whether the activity started a screen of this class, by now. */
    public static boolean startedAny(Activity activity, Class<?> cls) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Lets the clock run (animations, timers, the player) for this long. */
    public static void play(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Lets the clock run until the condition holds. */
    public static void playUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            play(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
