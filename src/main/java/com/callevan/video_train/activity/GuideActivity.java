/*
 * Shows a fixed five-step text guide. As an UnnecessaryLogin screen it can open without a
 * signed-in user.
 */
package com.callevan.video_train.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;

/**
 * Beginner's guide opened from the FAQ banner: the steps from sign-in to the exam.
 */
public class GuideActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvGuide = findViewById(R.id.tv_guide);
        // One numbered step per line, from login through profile, enrolment and payment, and video
        // study, to the exam. Every step except the last ends in "\n".
        tvGuide.setText("1. 使用手机号和验证码登录\n"
                + "2. 填写基本信息、上传身份证和资质证书\n"
                + "3. 报名专业并缴费\n"
                + "4. 在培训中心学习专业视频\n"
                + "5. 在考试页参加考试");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getTitleStr() {
        return "新手指南";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
