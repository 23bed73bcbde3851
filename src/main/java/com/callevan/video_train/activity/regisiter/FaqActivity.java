/*
 * Shows a list of help entries fetched from the server, one tappable row per entry that opens that
 * entry's URL in WebViewActivity. onCreate loads the arrow icon and a 10 dp padding first, then
 * sends the request. Rows are built only inside onSuccess, so the container stays empty until that
 * callback runs. A tap on the banner opens GuideActivity.
 */
package com.callevan.video_train.activity.regisiter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.gbp.ViewUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.GuideActivity;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.Faq;
import com.callevan.video_train.network.BaseObserverImpl;

import java.util.ArrayList;

public class FaqActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin {
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Shared by every row and set once in onCreate before the request, so it is ready when the
     * rows are built.
     */
    Drawable arrowRight;
    int padding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrowRight = getDrawable(R.mipmap.icon_arrow_right);
        // Converted to pixels once, then applied to all four sides of every row.
        padding = ScreenUtils.dp2px(mContext, 10F);
        requestManager.request(requestManager.mRetrofitService.getFaq(), new BaseObserverImpl<ArrayList<Faq>>() {
            @Override
            public void onSuccess(ArrayList<Faq> faqs) {
                super.onSuccess(faqs);
                // Rows and dividers are appended in list order. With three entries the container
                // gets row, divider, row, divider, row, which is five children, because the check
                // below skips the divider after the last row. An empty list adds nothing.
                for (int i = 0; i < faqs.size(); i++) {
                    Faq faq = faqs.get(i);
                    TextView tv = new TextView(mContext);
                    tv.setText(faq.getTitle());
                    tv.setTextColor(getResources().getColor(R.color.gray_text));
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(padding, padding, padding, padding);
                    ViewUtils.setTextViewDrawable(tv, arrowRight, 2);
                    // Each listener captures its own faq, since that variable is declared anew in
                    // every iteration.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.show(mContext, faq.getUrl());
                        }
                    });
                    llContainer.addView(tv);
                    if (i != faqs.size() - 1) {
                        // Passing llContainer with attachToRoot false applies the container's
                        // layout params to the divider without adding it; the next line adds it.
                        View diveder = inflater.inflate(R.layout.divider, llContainer, false);
                        llContainer.addView(diveder);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @OnClick(R.id.iv_banner_guide)
    public void onViewClicked() {
        show(mContext, GuideActivity.class);
    }

    @Override
    public String getTitleStr() {
        return "常见问题";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
