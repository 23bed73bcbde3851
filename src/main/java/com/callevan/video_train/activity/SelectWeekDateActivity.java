/*
 * Lets the user tick days in a column of text rows and returns the ticks to the caller. show
 * starts the screen for a result with the current list of booleans. onCreate gives each child of
 * llWeekDate a toggle listener and seeds its tag and right-side check drawable from that list.
 * onViewClicked reads the tags back in child order and returns them under the same extra key
 * before finishing. Each child's tag is the only record of whether it is ticked.
 */
package com.callevan.video_train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;

import java.util.ArrayList;

public class SelectWeekDateActivity extends BaseActivityImpl {

    @BindView(R.id.ll_week_date)
    LinearLayout llWeekDate;
    private Drawable checked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<Boolean> selectedWeekDayDateList = (ArrayList<Boolean>) getIntent().getSerializableExtra("selectedWeekDayDateList");
        checked = getDrawable(R.mipmap.iv_choose_true);
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable only within bounds it already has.
        checked.setBounds(0,0,checked.getMinimumWidth(),checked.getMinimumHeight());
        // Listeners and tags are attached only when the extra is present.
        if(selectedWeekDayDateList!=null){
            // An empty list means nothing is chosen yet, so every child starts unticked with tag
            // false; otherwise entry i seeds child i.
            boolean flag = selectedWeekDayDateList.size() > 0;
            for (int i = 0; i < llWeekDate.getChildCount(); i++) {
                TextView child = (TextView) llWeekDate.getChildAt(i);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView textView = (TextView) view;
                        // The tag holds the current state: toggling from false shows the check
                        // drawable, toggling from true removes it, and then the tag is flipped.
                        boolean b = (boolean) textView.getTag();
                        textView.setCompoundDrawables(null,null,b?null:checked,null);
                        textView.setTag(!b);
                    }
                });
                if(flag){
                    Boolean o = selectedWeekDayDateList.get(i);
                    child.setCompoundDrawables(null,null,o?checked:null,null);
                    child.setTag(o);
                }else{
                    child.setTag(false);
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_week_date;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "选择工作日期";
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        ArrayList<Boolean> jobDays = new ArrayList<>();
        // Child order fixes list order, so index i in the result is the same row as index i in the
        // list passed to show.
        for (int i = 0; i < llWeekDate.getChildCount(); i++) {
            Boolean checked = (Boolean) llWeekDate.getChildAt(i).getTag();
            jobDays.add(checked);
        }
        Intent intent = new Intent();
        intent.putExtra("selectedWeekDayDateList",jobDays);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
    /**
     * Starts for a result under request code 888, the code OrderIntentionActivity reads the
     * confirmed list under, so the result set on confirm reaches this caller.
     */
    public static void show(Context context, ArrayList<Boolean> selectedWeekDayDateList){
        Intent intent = new Intent(context,SelectWeekDateActivity.class);
        intent.putExtra("selectedWeekDayDateList",selectedWeekDayDateList);
        ((Activity) context).startActivityForResult(intent, 888);
    }
}
