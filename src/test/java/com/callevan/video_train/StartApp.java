package com.callevan.video_train;

import android.content.Intent;

import com.callevan.video_train.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): runs the app in its host against the stand-ins and prints where it
 * lands. With -Dphone=... it then signs in as that seeded user and prints the screen after login.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent landing = nextStarted(splash);
        System.out.println("Started SplashActivity, landed on " + landing.getComponent().getShortClassName());
        String phone = System.getProperty("phone");
        if (phone != null) {
            Intent main = signIn(phone);
            System.out.println("Signed in as " + phone + ", landed on " + main.getComponent().getShortClassName());
            android.app.Activity screen = launch(main);
            if (screen instanceof androidx.fragment.app.FragmentActivity) {
                for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                    System.out.println("showing " + page.getClass().getSimpleName());
                }
            }
        }
    }
}
