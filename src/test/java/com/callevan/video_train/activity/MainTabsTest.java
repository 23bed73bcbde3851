/*
 * Checks the main screen's bottom tabs and the routing done at sign-in. A user with majors starts
 * on `TrainCenterFragment`, and the `rb_exam` and `rb_mine` buttons swap in `ExamListFragment` and
 * `MineFragment`. Posting the integer 20017 on the default `EventBus` brings the train centre
 * back. A user without majors is sent to `SignUpActivity` and lands on the Mine tab.
 */
package com.callevan.video_train.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.callevan.video_train.R;
import com.callevan.video_train.fragment.MineFragment;
import com.callevan.video_train.modules.train.TrainTestBase;
import com.callevan.video_train.modules.train.activity.SignUpActivity;
import com.callevan.video_train.modules.train.fragment.ExamListFragment;
import com.callevan.video_train.modules.train.fragment.TrainCenterFragment;
import com.callevan.video_train.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MainTabsTest extends TrainTestBase {

    @Test
    public void tabsSwitchFragmentsAndEventBringsBackTrainCenter() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        // Waits until `UserInfoManager` holds this user's two majors, so the tab checks run after
        // that load.
        waitFor(() -> UserInfoManager.getInstance().getMajors().size() == 2);
        assertNotNull(fragment(main, TrainCenterFragment.class));
        click(main, R.id.rb_exam);
        assertNotNull(fragment(main, ExamListFragment.class));
        // The exam tab replaces the train centre rather than adding a second fragment.
        assertNull(fragment(main, TrainCenterFragment.class));
        click(main, R.id.rb_mine);
        assertNotNull(fragment(main, MineFragment.class));
        EventBus.getDefault().post(20017);
        // The event may be handled after `post` returns, hence the wait.
        waitFor(() -> fragment(main, TrainCenterFragment.class) != null);
        // A user with majors must never be sent to sign-up.
        assertFalse(startedAny(main, SignUpActivity.class));
    }

    @Test
    public void userWithoutMajorIsSentToSignUpAndMine() throws Exception {
        MainActivity main = launch(signIn("13800000002"));
        started(main, SignUpActivity.class);
        // Besides starting sign-up, the screen checks the Mine radio button and shows
        // `MineFragment`.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
        assertNotNull(fragment(main, MineFragment.class));
    }
}
