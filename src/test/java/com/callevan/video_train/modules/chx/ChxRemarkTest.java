/*
 * Exercises the remark screen for orders and drafts while signed in as the salesman. A test waits
 * for the tag area to fill, picks tags by clicking the flow layouts' children, types the text and
 * saves. It then reopens the screen from its own intent to read back the stored records. The tag
 * container holds a label and a TagFlowLayout for each of two categories, four children in all,
 * and the group helper indexes into it. records renders each earlier remark as its text followed
 * by its tags, joined by bars, so whole histories compare as strings.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.OrderRemarkActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 6: remarks on an order or a draft, one tag chosen per category through TagFlowLayout. */
public class ChxRemarkTest extends ChxTestBase {

    private static OrderRemarkActivity waitTags(OrderRemarkActivity a) {
        // Four children means both categories have their label and tag group in place.
        waitFor(() -> ((LinearLayout) a.findViewById(R.id.ll_tag_container)).getChildCount() == 4);
        return a;
    }

    /** The remark screen of the named order, opened from the salesman's order row. */
    private OrderRemarkActivity remarkOf(String name) throws Exception {
        // Signs in as the salesman, whose rows carry the remark button as their second button.
        com.callevan.video_train.modules.chx.activity.MyOrderActivity list = orders(home("13800000001"));
        View row = rowOf(list(list), name);
        tap(row, R.id.tv_other_button);
        return waitTags(launch(opens(list, OrderRemarkActivity.class)));
    }

    /** The category's tag group: 0 沟通结果, 1 上门时间. */
    private static TagFlowLayout group(OrderRemarkActivity a, int category) {
        // Category n's group is child 2n+1, right after its label at 2n: category 1 is child 3.
        return (TagFlowLayout) ((LinearLayout) a.findViewById(R.id.ll_tag_container)).getChildAt(category * 2 + 1);
    }

    private static TextView tag(TagFlowLayout group, int position) {
        // Each tag is a wrapper view whose first child is the TextView.
        return (TextView) ((ViewGroup) group.getChildAt(position)).getChildAt(0);
    }

    private static void save(OrderRemarkActivity a) {
        // Looks the save button up from the whole window rather than the content layout.
        tap(a.getWindow().getDecorView(), R.id.tv_save);
    }

    /** Earlier remarks shown: content and tags of each row. */
    private static List<String> records(OrderRemarkActivity a) {
        LinearLayout rows = a.findViewById(R.id.ll_remark_record_container);
        List<String> records = new ArrayList<>();
        // Each record becomes its text, then each tag after a bar in display order, e.g.
        // 家属下午在家|已联系.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TagFlowLayout tags = rows.getChildAt(i).findViewById(R.id.tag_flow_layout);
            StringBuilder line = new StringBuilder(text(rows.getChildAt(i), R.id.tv_remark));
            for (int t = 0; t < tags.getChildCount(); t++) line.append("|").append(((TextView) ((ViewGroup) tags.getChildAt(t)).getChildAt(0)).getText());
            records.add(line.toString());
        }
        return records;
    }

    @Test
    public void oneTagPerCategoryAndAPickedTimeAreSavedWithTheText() throws Exception {
        OrderRemarkActivity a = remarkOf("黄伯");
        // Child 0 is the first category's label.
        assertEquals("沟通结果", ((TextView) ((LinearLayout) a.findViewById(R.id.ll_tag_container)).getChildAt(0)).getText().toString());
        waitFor(() -> records(a).size() == 1);
        assertEquals(Collections.singletonList("家属下午在家|已联系"), records(a));

        TagFlowLayout result = group(a, 0);
        result.getChildAt(0).performClick();
        result.getChildAt(1).performClick();
        assertEquals(Collections.singleton(1), result.getSelectedList());   // single choice: the later tag replaces the first
        // The second category's first tag is the time tag; choosing it opens a time popup, and
        // confirming writes the picked time into the tag's text.
        group(a, 1).getChildAt(0).performClick();
        tap(popup().getContentView(), R.id.tv_confirm);
        String time = tag(group(a, 1), 0).getText().toString();
        // The time depends on the clock, so it is checked against a pattern and passed as the
        // failure message.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*"));
        ((EditText) a.findViewById(R.id.et_remark)).setText("约好上门时间");
        // The counter shows characters typed out of a 200 limit: six for 约好上门时间.
        assertEquals("6/200", text(a, R.id.tv_count_down));
        save(a);
        waitToast("保存成功");
        assertTrue(a.isFinishing());

        // Relaunching with the same intent reopens this order's remarks, with the newest listed
        // first.
        OrderRemarkActivity again = waitTags(launch(a.getIntent()));
        waitFor(() -> records(again).size() == 2);
        // The saved remark carries 无人接听, the second result tag chosen above, followed by the
        // picked time.
        assertEquals(Arrays.asList("约好上门时间|无人接听|" + time, "家属下午在家|已联系"), records(again));
        // The order row now shows the newest remark.
        assertEquals("约好上门时间", text(rowOf(list(orders(a)), "黄伯"), R.id.tv_remark_content));
    }

    @Test
    public void savingNeedsEveryCategoryATimeForTheTimeTagAndText() throws Exception {
        OrderRemarkActivity a = remarkOf("黄伯");
        save(a);
        // With nothing chosen, the toast names the first category lacking a tag.
        assertEquals("沟通结果", ShadowToast.getTextOfLatestToast());
        // The third result tag fills the first category, so the next save names the second.
        group(a, 0).getChildAt(2).performClick();
        save(a);
        assertEquals("上门时间", ShadowToast.getTextOfLatestToast());
        group(a, 1).getChildAt(0).performClick();
        tap(popup().getContentView(), R.id.tv_cancel);   // time tag chosen, but no time picked
        // Cancelling the popup still leaves the time tag selected, with no time set.
        assertEquals(Collections.singleton(0), group(a, 1).getSelectedList());
        save(a);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // Choosing the time tag again and confirming supplies a time, so only the empty text is
        // left to fail.
        group(a, 1).getChildAt(0).performClick();
        tap(popup().getContentView(), R.id.tv_confirm);
        save(a);
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        // No failed save closed the screen.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aDraftsEarlierRemarkIsDeletedAndANewOneAdded() throws Exception {
        Activity main = home("13800000001");
        // Given 1 and true, matching the id and isDraft extras that the draft row's remark button
        // sends.
        OrderRemarkActivity.show(main, 1, true);
        OrderRemarkActivity a = waitTags(launch(opens(main, OrderRemarkActivity.class)));
        waitFor(() -> records(a).size() == 1);
        assertEquals("待补充身份证|无人接听", records(a).get(0));
        // Each record row has its own delete icon; after confirming, the history is empty.
        tap(((LinearLayout) a.findViewById(R.id.ll_remark_record_container)).getChildAt(0), R.id.iv_delete);
        confirm("请确定是否删除备注信息？");
        waitToast("删除成功");
        assertEquals(0, records(a).size());

        // Result tag 0, 已联系, plus a confirmed time and text, lets the save pass every check.
        group(a, 0).getChildAt(0).performClick();
        group(a, 1).getChildAt(0).performClick();
        tap(popup().getContentView(), R.id.tv_confirm);
        ((EditText) a.findViewById(R.id.et_remark)).setText("身份证已补");
        save(a);
        waitToast("保存成功");
        OrderRemarkActivity again = waitTags(launch(a.getIntent()));
        waitFor(() -> records(again).size() == 1);
        // Only the start is compared because the trailing time tag depends on the clock.
        assertTrue(records(again).get(0).startsWith("身份证已补|已联系|"));
    }
}
