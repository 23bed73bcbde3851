/*
 * Tests the screen that shows one worker's clock-ins on order 5 month by month, opened from a
 * nursing station's view of the order. records opens that screen for either the attendant or the
 * quality-control row. toApril2024 pages the ViewPager back to the month of the seeded records and
 * waits for each month to load before the next step. shown finds the fragment currently visible,
 * whether a calendar page or a day's record. day waits for a given calendar cell. Choosing a day
 * swaps the lower part between an empty page and that role's record page.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.ClockInRecordActivity;
import com.callevan.video_train.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.video_train.modules.chx.activity.QualityFormActivity;
import com.callevan.video_train.modules.chx.adapter.NursingStationAdapter;
import com.callevan.video_train.modules.chx.bean.ClockInCalendar;
import com.callevan.video_train.modules.chx.fragment.AttendantClockInRecordFragment;
import com.callevan.video_train.modules.chx.fragment.ClockInCalendarFrgment;
import com.callevan.video_train.modules.chx.fragment.EmptyFragment;
import com.callevan.video_train.modules.chx.fragment.QualityControllerClockInRecordFragment;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class ClockInRecordTest extends ChxFlowTestBase {

    /** The station's view of order 5 in service, and the record screen of one of its workers. */
    ClockInRecordActivity records(int row) throws Exception {
        // The station's phone is used because only the station's order detail has rows for both
        // workers' records.
        Activity main = home("13800000003");
        NursingStationOrderDetailActivity detail = openOrder(main, new NursingStationAdapter(main), 5, 34);
        // row is the form item of the detail screen, so the same helper opens either role's record
        // screen.
        click(detail, row);
        return next(detail);
    }

    /** Pages back month by month to April 2024, when the seeded clock-ins were made, each month once loaded. */
    static void toApril2024(ClockInRecordActivity records) {
        Calendar now = Calendar.getInstance();
        // MONTH counts from zero, so the sum is the number of months from April 2024 to now. For a
        // month one year and two months after April it gives 1 * 12 + 5 - 3 = 14 steps back.
        int months = (now.get(Calendar.YEAR) - 2024) * 12 + now.get(Calendar.MONTH) - Calendar.APRIL;
        ViewPager pager = records.findViewById(R.id.view_pager);
        for (int i = 0; i < months; i++) {
            // Pages are stepped one at a time, because each month loads its own days and jumping
            // ahead could assert on a page that has not loaded.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            // Besides day cells, the wait needs the loading dialog to be gone, so the next swipe
            // does not race the previous month's request.
            waitFor(() -> {
                ClockInCalendarFrgment page = shown(records, ClockInCalendarFrgment.class);
                Dialog loading = ShadowDialog.getLatestDialog();
                return page != null && page.getView() != null && page.getView().<ViewGroup>findViewById(R.id.tag_flow_layout).getChildCount() > 0
                        && (loading == null || !loading.isShowing());
            });
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(ClockInRecordActivity records, Class<T> type) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // A ViewPager keeps neighbouring calendar pages alive, so only the resumed one counts.
            // Day pages are swapped in and out, so being added and not hidden marks the one shown.
            if (type.isInstance(f) && (type == ClockInCalendarFrgment.class ? f.isResumed() : f.isAdded() && !f.isHidden())) {
                return (T) f;
            }
        }
        // null when no fragment of the type is shown yet, which the waits in the tests rely on.
        return null;
    }

    /** The calendar day of this month's page, once the page has loaded. */
    static TagView day(ClockInRecordActivity records, String date) {
        TagView[] found = new TagView[1];
        waitFor(() -> {
            ViewGroup days = shown(records, ClockInCalendarFrgment.class).getView().findViewById(R.id.tag_flow_layout);
            for (int i = 0; i < days.getChildCount(); i++) {
                // Each cell's first child carries its ClockInCalendar as a view tag, and the match
                // is on that tag's date string, not on the cell's text.
                Object info = ((TagView) days.getChildAt(i)).getChildAt(0).getTag();
                if (info instanceof ClockInCalendar && date.equals(((ClockInCalendar) info).getDate())) found[0] = (TagView) days.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void attendantRecordsPageByMonthAndShowTheDayChosen() throws Exception {
        ClockInRecordActivity records = records(R.id.form_info_attendant_clock_in_record);
        Calendar now = Calendar.getInstance();
        TextView title = records.findViewById(R.id.tv_role_and_time);
        // The title starts at the current month, with one added because Calendar months count from
        // zero.
        assertEquals("护理专员打卡（" + now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月）", title.getText().toString());
        toApril2024(records);
        assertEquals("护理专员打卡（2024年4月）", title.getText().toString());
        // the first day is chosen: nothing was clocked in that day
        waitFor(() -> shown(records, EmptyFragment.class) != null);
        assertEquals("暂无打卡记录", ((TextView) shown(records, EmptyFragment.class).getView().findViewById(R.id.tv_no_data)).getText().toString());
        TagView done = day(records, "2024-04-08");
        // The seeded day's status is checked as 2, as stored, before it is tapped.
        assertEquals(2, ((ClockInCalendar) done.getChildAt(0).getTag()).getStatus());
        done.performClick();
        waitFor(() -> shown(records, AttendantClockInRecordFragment.class) != null);
        // Choosing a day with a record replaces the empty page rather than stacking on it.
        assertEquals(null, shown(records, EmptyFragment.class));
        View page = shown(records, AttendantClockInRecordFragment.class).getView();
        assertEquals("2024-04-08 09:02:00", ((TextView) page.findViewById(R.id.tv_clock_in_time_start)).getText().toString());
        assertEquals("2024-04-08 11:05:00", ((TextView) page.findViewById(R.id.tv_clock_in_time_end)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_clock_in_address_end)).getText().toString().endsWith("天河区天河北路66号"));
        assertEquals("老人精神状态良好", ((TextView) page.findViewById(R.id.tv_effect)).getText().toString());
        assertEquals("默认服务时间为：09:00-11:00\n注：服务开始后30分钟内需打卡", ((TextView) page.findViewById(R.id.tv_default_clock_time)).getText().toString());
        assertEquals(2, ((UploadImageHorizontalScrollView) page.findViewById(R.id.horizontal_scroll_view)).getImages().size());
        assertNotNull(withText(page, "头面部清洁"));
        assertNotNull(withText(page, "每日一次"));

        // Paging forward one month must update the title at once, without waiting for that month's
        // data.
        records.<ViewPager>findViewById(R.id.view_pager).setCurrentItem(records.<ViewPager>findViewById(R.id.view_pager).getCurrentItem() + 1);
        assertEquals("护理专员打卡（2024年5月）", title.getText().toString());
    }

    @Test
    public void qualityRecordShowsClockInPhotosAndForms() throws Exception {
        ClockInRecordActivity records = records(R.id.form_info_quality_controller_clock_in_record);
        toApril2024(records);
        assertEquals("质量检测打卡（2024年4月）", ((TextView) records.findViewById(R.id.tv_role_and_time)).getText().toString());
        day(records, "2024-04-08").performClick();
        waitFor(() -> shown(records, QualityControllerClockInRecordFragment.class) != null);
        View page = shown(records, QualityControllerClockInRecordFragment.class).getView();
        assertEquals("注：下次巡查时间：2024-04-15", ((TextView) page.findViewById(R.id.tv_next)).getText().toString());
        assertEquals("打卡时间：2024-04-08 10:00:00", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        // The quality record shows four photos for the day, compared with two on the attendant's
        // record.
        assertEquals(4, ((UploadImageHorizontalScrollView) page.findViewById(R.id.horizontal_scroll_view)).getImages().size());
        page.findViewById(R.id.form_info_quality_form).performClick();
        QualityFormActivity form = next(records);
        assertEquals("10", ((TextView) form.findViewById(R.id.tv_score)).getText().toString());
        assertNotNull(withText(form.getWindow().getDecorView(), "满意"));
        // The quality form opened from a record is read-only, so its confirm button is not shown.
        assertFalse(form.findViewById(R.id.tv_confirm).isShown());
    }
}
