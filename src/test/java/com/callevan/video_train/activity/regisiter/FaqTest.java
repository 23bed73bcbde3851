/*
 * Walks the FAQ reached from the login screen before anyone signs in. The question list fills in
 * asynchronously, a tapped question opens a web screen on its server page, and the banner opens
 * the guide. Question rows sit at even child indices of ll_container with a divider between them,
 * so with two questions the second one is at index 2.
 */
package com.callevan.video_train.activity.regisiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.GuideActivity;
import com.callevan.video_train.activity.LoginActivity;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.network.RequestManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FaqTest extends AppTestBase {

    @Test
    public void faqBeforeLoginListsQuestionsThatOpenTheirPagesAndTheGuide() throws Exception {
        // No sign-in happens first; a bare login screen is set up directly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_faq);
        FaqActivity faq = launch(nextStarted(login));
        LinearLayout list = faq.findViewById(R.id.ll_container);
        waitFor(() -> list.getChildCount() == 3);   // two questions and the divider between them
        assertEquals("如何报名培训？", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("忘记密码怎么办？", ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(2).performClick();
        WebViewActivity web = launch(nextStarted(faq));
        // The web screen places its WebView as the first child of weblayout, so the loaded URL is
        // read from child 0.
        WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.weblayout)).getChildAt(0);
        // The second question maps to html/faq/2 on the backend's base URL. The next line fetches
        // that page and checks that its body opens with the same question as a heading.
        assertEquals(RequestManager.getInstance().getBaseUrl() + "html/faq/2", shadowOf(page).getLastLoadedUrl());
        assertTrue(RegistrationTest.html(shadowOf(page).getLastLoadedUrl()).contains("<h3>忘记密码怎么办？</h3><p>在登录页切换到验证码登录"));

        click(faq, R.id.iv_banner_guide);
        Intent guide = nextStarted(faq);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        TextView steps = ((GuideActivity) launch(guide)).findViewById(R.id.tv_guide);
        // Only the numbering of the first step is checked, not the full guide text.
        assertTrue(steps.getText().toString().startsWith("1. "));
    }
}
