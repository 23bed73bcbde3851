/*
 * Shows a finished exam's result. show packs the score, pass flag and exam item into an Intent,
 * and onCreate reads them back to fill the texts, image and title. After the first layout pass,
 * the result image is sized from the pass-text view. Either button closes the screen: next first
 * reopens the exam after a failure, and confirm first posts event 20017 on EventBus.
 */
package com.callevan.video_train.modules.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.train.bean.ExamItem;

import org.greenrobot.eventbus.EventBus;

public class ExamFinishActivity extends BaseActivityImpl {
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_is_pass)
    TextView tvIsPass;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private ExamItem examItem;
    private boolean isPass;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_finish;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        // A blank placeholder; onCreate replaces it with the exam's test name.
        return " ";
    }

    /**
     * @param score    考试分数
     * @param isPass   是否及格
     */
    public static void show(Context context, ExamItem examItem, int score, boolean isPass) {
        // These keys must match the ones onCreate reads; examItem is read back with
        // getSerializableExtra.
        Intent intent = new Intent(context, ExamFinishActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("isPass", isPass);
        intent.putExtra("examItem", examItem);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras fall back to a score of 0 and a failing result.
        int score = intent.getIntExtra("score", 0);
        examItem = (ExamItem) intent.getSerializableExtra("examItem");
        isPass = intent.getBooleanExtra("isPass", false);

        tvScore.setText("" + score);
        tvIsPass.setText("成绩" + (isPass ? "合格" : "不合格"));
        iv.setImageResource(isPass ? R.mipmap.img_train_exam_pass : R.mipmap.img_train_exam_failed);
        tvDesc.setText(isPass ? "证件将在5个工作日内线下发放" : "请在学习中心学习后再重新进行考试");
        tvNext.setText(isPass ? "继续考证" : "重新考试");
        //设置标题
        setTitleStr(examItem.getTestName());

        tvIsPass.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run on the first layout only, not
                // on every later layout pass.
                tvIsPass.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //控件布局结束
                int width = tvIsPass.getWidth() / 3 * 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                layoutParams.bottomMargin = tvIsPass.getHeight() / 2;
                layoutParams.rightMargin = -(width / 3 * 2);
                iv.setLayoutParams(layoutParams);
            }
        });
    }


    @OnClick({R.id.tv_next, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // After a pass this button only closes the screen; after a failure it opens a
                // fresh exam for the same item.
                if (!isPass) {
                    ExamActivity.show(mContext, examItem);
                }
                break;
            case R.id.tv_confirm:
                // 发送刷新通知
                EventBus.getDefault().post(20017);
                break;
        }
        // Runs for both buttons, so any click closes this screen.
        finish();
    }
}
