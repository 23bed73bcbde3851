/*
 * Shows one month of clock-in days as a seven-column, Monday-first grid in a TagFlowLayout and
 * loads the record of the day the user picks. The listener set through setCalendarListener is
 * asked for the calendar on resume and receives this fragment, so it can call request; a
 * successful response is handed to buildCalendar. A click on a day fetches that day's record with
 * the saved role id, stores it in currentRecord and passes it to onRequestClockInRecord.
 * shouldInit and currentRecord decide whether a later resume reloads the calendar or only
 * re-delivers the stored record.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.chx.bean.AttendantClockInRecord;
import com.callevan.video_train.modules.chx.bean.ClockInCalendar;
import com.callevan.video_train.modules.chx.bean.ClockInInfo;
import com.callevan.video_train.modules.chx.bean.QualityControllerClockInRecord;
import com.callevan.video_train.network.BaseObserverImpl;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 监督打卡日历
 */
public class ClockInCalendarFrgment extends BaseFragmentImpl {

    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;

    /**
     * Must be set before onResume, which calls it without a null check.
     */
    private CalendarListener calendarListener;
    /**
     * Stays true until the first successful calendar response; while it is true, every resume asks
     * for the calendar again.
     */
    private boolean shouldInit = true;
    private ProgressDialog progressDialog;
    /**
     * Last record fetched for a clicked day. It is handed back to the listener on resume, so the
     * record shows again without a new request.
     */
    private ClockInInfo.ClockInInfoInterface currentRecord;
    /**
     * Text color of the padding days from the neighbouring months, read once the view exists.
     */
    private int grayLight;
    private int roleId;
    /**
     * Backing list of the grid, in display order: leading padding days, then the server days, then
     * trailing padding days. Child i of tagFlowLayout is built from element i.
     */
    private ArrayList<ClockInCalendar> showDatas = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        grayLight = getResources().getColor(R.color.gray_light);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the calendar when none has loaded yet, or when no day has been picked. Otherwise
        // it only hands the stored record back to the listener.
        if (shouldInit) {
            calendarListener.onRequestCalendar(this);
        } else {
            if (currentRecord == null) {
                calendarListener.onRequestCalendar(this);
            } else {
                calendarListener.onRequestClockInRecord(currentRecord);
            }
        }
    }

    public void request(int start_date_year, int start_date_month, int orderId, int roleId, int userId) {
        // The role id is kept and later picks which record endpoint to call.
        this.roleId = roleId;
        // Only a successful response clears shouldInit and builds the grid. Other outcomes are
        // left to BaseObserverImpl.
        requestManager.request(requestManager.mChxRetrofitService.getClockInCalendar(start_date_year, start_date_month, orderId, roleId, userId), new BaseObserverImpl<ArrayList<ClockInCalendar>>() {
            @Override
            public void onSuccess(ArrayList<ClockInCalendar> clockInCalendars) {
                super.onSuccess(clockInCalendars);
                shouldInit = false;
                buildCalendar(clockInCalendars);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clock_in_calendar;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * 构建日历
     *
     * @param list
     */
    private void buildCalendar(final ArrayList<ClockInCalendar> list) {
        // The first entry sets the month and the weekday of the first real cell. The list must not
        // be empty, and the first entry is treated as the month's first day. A date that fails to
        // parse is printed and the grid is left unchanged.
        ClockInCalendar st = list.get(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar current_calendar = Calendar.getInstance();
            current_calendar.setTime(dateFormat.parse(st.getDate()));
            int current_year = current_calendar.get(Calendar.YEAR);
            int current_month = current_calendar.get(Calendar.MONTH);
            int current_day_of_week = current_calendar.get(Calendar.DAY_OF_WEEK);
            int max_current_month_day = current_calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Moving to the last day of the month gives its weekday, which sets the trailing
            // padding.
            current_calendar.set(Calendar.DAY_OF_MONTH, max_current_month_day);//记录本月最后一天
            int end_day_of_week = current_calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar months are 0-based, January 0 through December 11, so the neighbours wrap
            // at those ends.
            int last_month = current_month == 0 ? 11 : current_month - 1;
            int next_month = current_month == 11 ? 0 : current_month + 1;
            // The previous month falls in the prior year only when the current month is January.
            int last_month_year = last_month == 11 ? current_year - 1 : current_year;
            // Day 1 of the previous month lets getActualMaximum return that month's length, which
            // numbers the leading padding days.
            current_calendar.set(last_month_year, last_month, 1);
            int last_month_total_day = current_calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int next_month_year = next_month == 0 ? current_year + 1 : current_year;
            current_calendar.set(next_month_year, next_month, 1);
            // Calendar numbers Sunday 1 through Saturday 7, and the grid starts on Monday. Leading
            // padding is therefore the weekday minus 2, or 6 for Sunday. Example: a month starting
            // on Wednesday (4) gets 2 padding days.
            int last_month_day = current_day_of_week == 1 ? 6 : current_day_of_week - 2;
            // Trailing padding fills the row up to Sunday. A month ending on Friday (6) gets 8 - 6
            // = 2 days; one ending on Sunday gets none.
            int next_month_day = end_day_of_week == 1 ? 0 : 8 - end_day_of_week;
            showDatas.clear();
            //上月剩余天数补齐
            for (int i = 1; i <= last_month_day; i++) {
                ClockInCalendar cl = new ClockInCalendar();
                cl.setId(-1);
                // Id -1 marks a padding cell. With a 30-day previous month and 2 padding days, the
                // cells read 29 and 30. These dates are not zero-padded, unlike the yyyy-MM-dd
                // server dates.
                cl.setDate(last_month_year + "-" + (last_month + 1) + "-" + (last_month_total_day - last_month_day + i));
                showDatas.add(cl);
            }
            showDatas.addAll(list);
            //下月天数补齐
            for (int i = 0; i < next_month_day; i++) {
                ClockInCalendar cl = new ClockInCalendar();
                cl.setId(-1);
                cl.setDate(next_month_year + "-" + (next_month + 1) + "-" + (i + 1));
                showDatas.add(cl);
            }
            // getWidth() / 7 is integer division, so the remainder is dropped. Each side of a
            // column then loses a fifth as margin. Example: a 700 px layout gives 100 px columns,
            // 20 px margins and 60 px square cells.
            float width = tagFlowLayout.getWidth() / 7;
            int margin = (int) (width/5);
            width -= margin*2;
            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    (int) width,
                    (int) width
            );
            params.setMargins(margin, margin, margin, 0);
            // At most one cell can be selected at a time.
            tagFlowLayout.setMaxSelectCount(1);
            tagFlowLayout.setAdapter(new TagAdapter<ClockInCalendar>(showDatas) {
                @Override
                public View getView(FlowLayout parent, int position, ClockInCalendar info) {
                    // Takes the day part of the date and drops a leading zero, so 05 shows as 5.
                    // 10 keeps its zero because the check only fires when the zero comes first.
                    String nick_date = info.getDate().split("-")[2];
                    if (nick_date.indexOf("0") == 0) {
                        nick_date = nick_date.replace("0", "");
                    }
                    TextView tv = null;
                    // Padding cells are plain, disabled, gray TextViews with no tag. The click
                    // wiring below relies on the missing tag to leave them disabled.
                    if (info.getId() == -1) {
                        tv = new TextView(mContext);
                        tv.setTextColor(grayLight);
                        tv.setLayoutParams(params);
                        tv.setTextSize(14f);
                        tv.setEnabled(false);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(nick_date);
                    } else {
                        // Statuses 1 to 4 each inflate a different tag layout. The view carries
                        // its ClockInCalendar as its tag for the click wiring and for check.
                        switch (info.getStatus()) {
                            case 1:
                                tv = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_normal, parent, false);
                                break;
                            case 2:
                                tv = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_green, parent, false);
                                break;
                            case 3:
                                tv = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_red, parent, false);
                                break;
                            case 4:
                                tv = (TextView) inflater.inflate(R.layout.tag_clock_in_calendar_orange, parent, false);
                                break;
                        }
                        if (tv != null) {
                            tv.setLayoutParams(params);
                            tv.setText(nick_date);
                            tv.setTag(info);
                        }
                    }
                    return tv;
                }
            });
            // Relies on setAdapter having already created one TagView per data item. Each TagView
            // wraps the adapter's view as child 0, whose tag tells a real day from padding.
            for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
                final TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
                final ClockInCalendar info = (ClockInCalendar) tagView.getChildAt(0).getTag();
                if (info == null) {
                    tagView.setEnabled(false);
                } else {
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagView clickView = (TagView) v;
                            // Clicking the day that is already checked does nothing, so the same
                            // record is not requested again.
                            if(clickView.isChecked()){
                                return;
                            }
                            for (int j = 0; j < tagFlowLayout.getChildCount(); j++) {//点击其他View取消所有选择
                                TagView temp = (TagView) tagFlowLayout.getChildAt(j);
                                if (temp.isChecked()) {
                                    temp.setChecked(false);
                                }
                            }
                            clickView.setChecked(true);
                            // Fetches the clicked day's record with the role id saved by request.
                            getRecordContent(info.getAttendance_id(), roleId);
                        }
                    });
                }
            }
            check();//检查是否可以点击当天
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中当天，否则选中可以选中的第一天
     */
    private void check() {
        // Today is formatted the same way as the server dates, so plain string equality can match
        // them. performClick runs the click listener set in buildCalendar, which fetches the
        // record.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(new Date());
        boolean isChecked = false;
        for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
            TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
            ClockInCalendar calendar = (ClockInCalendar) tagView.getChildAt(0).getTag();
            if (calendar != null) {
                if (calendar.getDate().equals(today)) {
                    tagView.performClick();
                    isChecked = true;
                    break;
                }
            }
        }
        if (!isChecked) {
            // The fallback walks showDatas rather than the views and reuses the same index for the
            // child, relying on one child per list entry in order. It clicks the first entry whose
            // id is not -1.
            for (int i = 0; i < showDatas.size(); i++) {
                ClockInCalendar calendar = showDatas.get(i);
                if (calendar.getId() != -1) {
                    TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
                    ClockInCalendar cl = (ClockInCalendar) tagView.getChildAt(0).getTag();
                    tagView.performClick();
                    break;
                }
            }
        }
    }

    /**
     * 获取具体的打卡记录
     *
     * @param attendance_id 记录ID
     * @param roleId        角色ID
     */
    private void getRecordContent(int attendance_id, int roleId) {
        // The dialog opens before the request, and the success handlers below dismiss it.
        progressDialog = ProgressDialog.show(mContext, "", "正在加载数据...");
        // Role 6 selects the attendant record endpoint; any other role id gets the
        // quality-controller record. Both records are stored as ClockInInfoInterface, so onResume
        // can re-deliver either.
        if (roleId == 6) {//护工记录
            requestManager.request(requestManager.mChxRetrofitService.getAttendantClockInRecord(attendance_id), new BaseObserverImpl<AttendantClockInRecord>() {
                @Override
                public void onSuccess(AttendantClockInRecord record) {
                    super.onSuccess(record);
                    currentRecord = record;
                    calendarListener.onRequestClockInRecord(record);
                    dismiss();
                }
            });
        } else {//质管记录
            requestManager.request(requestManager.mChxRetrofitService.getQualityControllerClockInRecord(attendance_id), new BaseObserverImpl<QualityControllerClockInRecord>() {
                @Override
                public void onSuccess(QualityControllerClockInRecord record) {
                    super.onSuccess(record);
                    currentRecord = record;
                    calendarListener.onRequestClockInRecord(record);
                    dismiss();
                }
            });
        }
    }

    private void dismiss() {
        // Skips the dismiss when the dialog was never shown or has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * onRequestCalendar is called on resume whenever the calendar must be loaded.
     * onRequestClockInRecord is called whenever a day's record is fetched or handed back on
     * resume.
     */
    public interface CalendarListener {
        void onRequestCalendar(ClockInCalendarFrgment clockInCalendarFrgment);

        void onRequestClockInRecord(ClockInInfo.ClockInInfoInterface record);
    }
}
