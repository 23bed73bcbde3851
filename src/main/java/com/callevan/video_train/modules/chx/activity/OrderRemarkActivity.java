/*
 * Lets the user pick tags and write a remark for an order or a draft, and lists and deletes
 * earlier remarks. onCreate reads the id and draft flag from the intent, sizes tag cells from the
 * screen width, then starts two requests. getTags adds a title and a single-choice TagFlowLayout
 * for each tag category to llTagContainer, and getRemarkRecord inflates one row per saved remark
 * into llRemarkRecordContainer. Saving walks llTagContainer on the rule that each flow layout
 * comes right after its title. The time picked from the time tag is passed from the click handler
 * to addRemark through the time field.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.Remark;
import com.callevan.video_train.modules.chx.bean.RemarkRecord;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.DialogHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OrderRemarkActivity extends BaseActivityImpl {
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_tag_container)
    LinearLayout llTagContainer;
    @BindView(R.id.ll_remark_record_container)
    LinearLayout llRemarkRecordContainer;

    /**
     * True when id names a draft; it makes every request use the "draft_id" key instead of
     * "order_id".
     */
    private boolean isDraft;
    private int dp_5;
    private int dp_12;
    /**
     * Order or draft id taken from the intent; it is 0 when the extra is missing.
     */
    private int id;
    private int green;
    /**
     * Width of one tag cell so that two fit in a row: the screen width minus three 12dp gaps,
     * halved.
     */
    private int tagWidth;

    private HashSet<Integer> selected = new HashSet<>();
    /**
     * The id and draft flag travel as the "id" and "isDraft" extras that onCreate reads back.
     */
    public static void show(Context context, int id, boolean isDraft) {
        Intent intent = new Intent(context, OrderRemarkActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isDraft", isDraft);
        context.startActivity(intent);
    }

    /**
     * Time text picked for the time tag. Empty or null means none was chosen, and addRemark sends
     * it only when it is non-empty.
     */
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        isDraft = intent.getBooleanExtra("isDraft", false);
        id = intent.getIntExtra("id", 0);
        dp_5 = ScreenUtils.dp2px(mContext, 5);
        dp_12 = ScreenUtils.dp2px(mContext, 12);
        green = getResources().getColor(R.color.green_theme);
        // For example, on a 1080px-wide screen at 3x density dp_12 is 36, so tagWidth is (1080 -
        // 108) / 2 = 486px.
        tagWidth = (ScreenUtils.getScreenSize(mContext)[0] - dp_12 * 3) / 2;

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after each edit; for example, 37 characters shows "37/200".
                tvCountDown.setText(s.length() + "/200");
            }
        });

        // The two requests fill separate containers, so the order in which their replies arrive
        // does not matter.
        getTags();
        getRemarkRecord();
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        addRemark();
    }

    /**
     * Requests the tag categories with tag_type 1. For each category it appends a title TextView
     * followed by that category's TagFlowLayout, and addRemark depends on this title-then-layout
     * order.
     */
    private void getTags() {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("tag_type", 1);

        requestManager.request(requestManager.mJavaRetrofitService.getNewOrderRemarkTags(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<Remark>>(mContext) {
            @Override
            public void onSuccess(ArrayList<Remark> response) {
                super.onSuccess(response);

                int gray = getResources().getColor(R.color.gray_text);
                // A single star drawable, with its bounds set once, is shared by every category
                // title.
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_red_star);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                for (Remark remark : response) {
                    TextView textView = new TextView(OrderRemarkActivity.this.mContext);
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(5);
                    textView.setTextColor(gray);
                    textView.setText(remark.getCate_name());
                    // Top padding is twice the bottom padding, which sets each category title
                    // apart from the tags above it.
                    textView.setPadding(0, dp_12 * 2, 0, dp_12);

                    TagFlowLayout tagFlowLayout = new TagFlowLayout(OrderRemarkActivity.this.mContext);
                    // At most one tag can be selected in each category.
                    tagFlowLayout.setMaxSelectCount(1);
                    tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(final View view, int position, FlowLayout parent) {

                            TagView tagView = (TagView) view;
                            TextView tvTag = (TextView) tagView.getChildAt(0);
                            Remark.Tag tag = (Remark.Tag) tvTag.getTag();
                            // The time tag is recognised by its name only, so a tag with any other
                            // name is handled as an ordinary choice.
                            if (tag.getTag_name().equals("选择时间")) {
                                // Marks the time tag checked and makes its position the adapter's
                                // selection before the picker opens.
                                if (!tagView.isChecked()) {
                                    tagView.setChecked(true);
                                    tagFlowLayout.getAdapter().setSelectedList(new int[]{position});
                                }
                                PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                                    @Override
                                    public void onSelected(String timeStr, long timestamp, int year, int month, int day, int hour, int minute) {
                                        // The chosen time replaces the tag's label. From then on
                                        // addRemark sees a label other than the placeholder, so it
                                        // checks time only while none has been picked.
                                        tvTag.setText(timeStr);
                                        OrderRemarkActivity.this.time = timeStr;
                                    }
                                });
                            } else {
                                // Choosing any other tag unchecks its siblings. If one of them is
                                // the time tag, its label is restored and time is cleared, so an
                                // old time is not sent.
                                int childCount = parent.getChildCount();

                                for (int i = 0; i < childCount; i++) {
                                    if (i != position) {
                                        TagView childAt = (TagView) parent.getChildAt(i);
                                        if (childAt.isChecked()) {
                                            childAt.setChecked(false);
                                        }
                                        TextView childTvTag = (TextView) childAt.getChildAt(0);
                                        Remark.Tag childTag = (Remark.Tag) childTvTag.getTag();
                                        if (childTag.getTag_name().equals("选择时间")) {
                                            childTvTag.setText("选择时间");
                                            OrderRemarkActivity.this.time = "";
                                        }
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    tagFlowLayout.setAdapter(new TagAdapter<Remark.Tag>(remark.getTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, Remark.Tag s) {
                            // With two tags per row, even positions get no left margin and odd
                            // positions get dp_12; for example, position 1 sits 12dp right of
                            // position 0, which matches the gaps used to size tagWidth.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(position % 2 == 0 ? 0 : dp_12, 0, 0, dp_12);
                            String tagName = s.getTag_name();
                            TextView tag = (TextView) inflater.inflate(R.layout.tag_chx_order_remakr_tag, parent, false);
                            tag.setLayoutParams(params);
                            tag.setText(tagName);
                            // The Remark.Tag object is stored on the view so that the click
                            // handler and addRemark can read its id and name back from the
                            // TagView's child.
                            tag.setTag(s);
                            if (tagName.equals("选择时间")) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_chx_remark_calendar);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                // A calendar icon at the end marks the time tag.
                                tag.setCompoundDrawablesRelative(null, null, drawable, null);
                            }
                            return tag;
                        }
                    });

                    llTagContainer.addView(textView);
                    llTagContainer.addView(tagFlowLayout);
                }
            }
        });
    }

    /**
     * Loads the saved remarks for the order or draft and inflates one row per record, showing its
     * time, content and tag names. Each row is tagged with its record id so that deleteRemark can
     * find it.
     */
    private void getRemarkRecord() {
        HashMap<String, Integer> params = new HashMap<>();
        params.put(isDraft ? "draft_id" : "order_id", id);

        requestManager.request(requestManager.mChxJavaRetrofitService.getRemarkRecord(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<RemarkRecord>>() {
            @Override
            public void onSuccess(ArrayList<RemarkRecord> response) {
                super.onSuccess(response);

                for (final RemarkRecord remarkRecord : response) {
                    View view = inflater.inflate(R.layout.item_remark_record, llRemarkRecordContainer, false);
                    TextView tvRemarkCreateTime = view.findViewById(R.id.tv_remark_create_time);
                    TextView tvRemark = view.findViewById(R.id.tv_remark);
                    TagFlowLayout tagFlowLayout = view.findViewById(R.id.tag_flow_layout);

                    tvRemarkCreateTime.setText(remarkRecord.getDatetime());
                    tvRemark.setText(remarkRecord.getContent());
                    tagFlowLayout.setAdapter(new TagAdapter<String>(remarkRecord.getTag_names()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView textView = new TextView(OrderRemarkActivity.this.mContext);
                            textView.setPadding(dp_12, dp_5, dp_12, dp_5);
                            textView.setTextColor(green);
                            textView.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                            textView.setText(s);
                            return textView;
                        }
                    });
                    view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteRemark(remarkRecord.getId());
                        }
                    });

                    // deleteRemark compares this Integer tag with equals after a successful
                    // delete.
                    view.setTag(remarkRecord.getId());
                    llRemarkRecordContainer.addView(view);
                }
            }
        });
    }

    /**
     * Collects one tag id per category and checks that a time was picked if the time tag is
     * selected. It then requires non-empty text, posts the remark, and closes the screen on
     * success.
     */
    private void addRemark() {
        HashSet<Integer> integers = new HashSet<>();
        boolean allChecked = true;
        // Only TagFlowLayout children are checked, and each one is preceded by its title view.
        for (int i = 0; i < llTagContainer.getChildCount(); i++) {
            View childAt = llTagContainer.getChildAt(i);
            if (childAt instanceof TagFlowLayout) {
                TagFlowLayout tagFlowLayout = (TagFlowLayout) childAt;
                Set<Integer> selectedList = tagFlowLayout.getSelectedList();
                if (selectedList.size() == 0) {
                    // The title just before an empty category becomes the toast text, so the user
                    // sees which category still needs a choice.
                    TextView view = (TextView) llTagContainer.getChildAt(i - 1);
                    Toast.makeText(mContext, view.getText(), Toast.LENGTH_SHORT).show();
                    allChecked = false;
                    break;
                }
                for (Integer index : selectedList) {
                    TagView tagView = (TagView) tagFlowLayout.getChildAt(index);
                    TextView tvTag = (TextView) tagView.getChildAt(0);
                    Remark.Tag tag = (Remark.Tag) tvTag.getTag();
                    // The label still reads as the placeholder only until a time is picked,
                    // because picking a time replaces the label.
                    if (tvTag.getText().equals("选择时间") && TextUtils.isEmpty(time)) {
                        Toast.makeText(mContext, "请选择时间", Toast.LENGTH_SHORT).show();
                        allChecked = false;
                        break;
                    }
                    integers.add(tag.getTag_id());
                }
            }
        }
        // A missing selection or time stops here before the text is checked, so those prompts
        // appear first.
        if (!allChecked) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(isDraft ? "draft_id" : "order_id", id);
        if (TextUtils.isEmpty(etRemark.getText())) {
            Toast.makeText(mContext, "请填写备注", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("content", etRemark.getText().toString());
        // tag_ids is a set, so duplicate ids collapse into one.
        params.put("tag_ids", integers);
        if (!TextUtils.isEmpty(time)) {
            params.put("server_datetime", time);
        }

        requestManager.request(requestManager.mChxJavaRetrofitService.addRemark(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                Toast.makeText(OrderRemarkActivity.this.mContext, "保存成功", Toast.LENGTH_SHORT).show();

                finish();
            }
        });
    }

    /**
     * Asks for confirmation first; only the dialog's right button sends the delete, and on success
     * the matching row is removed from the list.
     */
    private void deleteRemark(final int id) {
        DialogHelper.showNormalDialog(mContext, "请确定是否删除备注信息？", new DialogHelper.Callback() {
            @Override
            public void onRightClick(AlertDialog alertDialog) {
                HashMap<String, Integer> params = new HashMap<>();
                params.put("id", id);

                requestManager.request(requestManager.mChxJavaRetrofitService.deleteRemark(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Toast.makeText(OrderRemarkActivity.this.mContext, "删除成功", Toast.LENGTH_SHORT).show();

                        for (int i = 0; i < llRemarkRecordContainer.getChildCount(); i++) {
                            // Rows were tagged with an Integer and id is autoboxed here, so equals
                            // compares values; the first matching row is removed and the loop
                            // stops.
                            if (llRemarkRecordContainer.getChildAt(i).getTag().equals(id)) {
                                llRemarkRecordContainer.removeViewAt(i);
                                break;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout for this screen; it must contain every view id that the binding class looks up.
        return R.layout.activity_chx_order_remark;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "备注";
    }
}
