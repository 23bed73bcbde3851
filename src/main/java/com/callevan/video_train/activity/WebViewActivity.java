/*
 * Opens the url passed to show in a WebView that is added to the layout at run time. Page
 * navigation stays inside the view, and back walks the view's history before leaving the screen.
 * onDestroy detaches and destroys the view.
 */
package com.callevan.video_train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;

/**
 * Shows one web page; the page title becomes the screen title. Reachable before login (FAQ).
 */
public class WebViewActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin {

    @BindView(R.id.weblayout)
    LinearLayout weblayout;
    WebView webView;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(mContext);
        // Fills weblayout in both directions.
        weblayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The h5 pages are hash-routed single-page apps
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links stay inside this view instead of opening a browser
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each received page title replaces the screen title through the base activity.
                setTitleStr(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in this view; it closes the screen only at
        // the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of the view tree before destroy, as Android requires of a
        // WebView being destroyed.
        weblayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTitleStr() {
        // No fixed title; onReceivedTitle supplies it once the page loads.
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
