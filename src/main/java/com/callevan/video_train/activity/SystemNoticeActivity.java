/*
 * Started through show, which puts a Notice in the intent. onCreate reads it back and fills the
 * three text views.
 */
package com.callevan.video_train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.Notice;

/**
 * Shows one system notice: its type name as title, its date and its text.
 */
public class SystemNoticeActivity extends BaseActivityImpl {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * The Notice is stored as a Serializable extra, matching the getSerializableExtra cast in
     * onCreate.
     */
    public static void show(Context context, Notice notice) {
        Intent intent = new Intent(context, SystemNoticeActivity.class);
        intent.putExtra("notice", notice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the extra and its nested content are present, as show sets them. The text sits
        // one level down, in content.content.
        Notice notice = (Notice) getIntent().getSerializableExtra("notice");
        tvTitle.setText(notice.getChildren_type_name());
        tvDate.setText(notice.getCreate_datetime());
        tvContent.setText(notice.getContent().getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    public String getTitleStr() {
        // The title bar reads "系统消息", while the notice's own type name fills tvTitle.
        return "系统消息";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
