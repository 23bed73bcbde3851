/*
 * Shows a month-by-month clock-in calendar for one order, role and user, with the record for the
 * chosen day below it. The pager creates one ClockInCalendarFrgment per page, and each page asks
 * for its month based on the shared currentYear/currentMonth and its distance from base. Paging
 * moves those fields one month at a time and resets base. Record answers from any page toggle one
 * shared pair of fragments in fl_container: an empty placeholder and the role's record view. The
 * role's fragment is chosen once from roleId.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.AttendantClockInRecord;
import com.callevan.video_train.modules.chx.bean.ClockInInfo;
import com.callevan.video_train.modules.chx.bean.QualityControllerClockInRecord;
import com.callevan.video_train.modules.chx.fragment.AttendantClockInRecordFragment;
import com.callevan.video_train.modules.chx.fragment.ClockInCalendarFrgment;
import com.callevan.video_train.modules.chx.fragment.EmptyFragment;
import com.callevan.video_train.modules.chx.fragment.QualityControllerClockInRecordFragment;
import com.callevan.video_train.view.view_pager.WrapContentHeightViewPager;

import java.util.Calendar;
import java.util.Date;

public class ClockInRecordActivity extends ChxBaseActivityImpl {

    @BindView(R.id.tv_role_and_time)
    TextView tvRoleAndTime;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager viewPager;

    /**
     * orderId, roleId and userId default to -1 when the intent lacks them and are passed unchanged
     * to every calendar request.
     */
    int orderId;
    int roleId;
    int userId;
    /**
     * The month shown in the header, with currentMonth running 1 to 12; onPageSelected moves both
     * together.
     */
    int currentYear;
    int currentMonth;
    // Start in the middle of the pager so months can be paged both backwards and forwards
    int base = 99999;
    /**
     * Whichever role fragment was created; shared by every calendar page, so the latest record
     * answer decides what is shown.
     */
    Fragment recordFragment;
    EmptyFragment emptyFragment;
    QualityControllerClockInRecordFragment qualityControllerClockInRecordFragment;
    AttendantClockInRecordFragment attendantClockInRecordFragment;

    public static void show(Context context, int orderId, int roleId, int userId) {
        Intent intent = new Intent(context, ClockInRecordActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("roleId", roleId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", -1);
        roleId = intent.getIntExtra("roleId", -1);
        userId = intent.getIntExtra("userId", -1);
        emptyFragment = EmptyFragment.getInstance("暂无打卡记录");
        // Both fragments are added and hidden up front, then only shown or hidden later. The role
        // fragment thus stays one instance that setRecord can update in place.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, emptyFragment);
        // roleId 6 uses the attendant record fragment and 7 the quality-controller one; the casts
        // in onRequestClockInRecord follow the same split.
        if (roleId == 6) {
            attendantClockInRecordFragment = new AttendantClockInRecordFragment();
            transaction.add(R.id.fl_container, attendantClockInRecordFragment);
            recordFragment = attendantClockInRecordFragment;
        } else if (roleId == 7) {
            qualityControllerClockInRecordFragment = new QualityControllerClockInRecordFragment();
            transaction.add(R.id.fl_container, qualityControllerClockInRecordFragment);
            recordFragment = qualityControllerClockInRecordFragment;
        }
        transaction.hide(emptyFragment);
        transaction.hide(recordFragment);
        transaction.commitAllowingStateLoss();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; January gives 0 + 1 = 1.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Any role other than 6 gets the second label.
        tvRoleAndTime.setText((roleId == 6 ? "护理专员" : "质量检测")+ "打卡（" + currentYear + "年" + currentMonth + "月）");
        initViewPager();
    }

    private void initViewPager() {
        // Only the visible page is resumed; pages next to it are created but held below the
        // resumed state.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // A new calendar page is created per position; the month it asks for is the shared
                // month moved by the page's distance from base, since a page resumes and asks
                // before onPageSelected moves the shared fields.
                ClockInCalendarFrgment fragment = new ClockInCalendarFrgment();
                fragment.setCalendarListener(new ClockInCalendarFrgment.CalendarListener() {
                    @Override
                    public void onRequestCalendar(ClockInCalendarFrgment fragment) {
                        Calendar month = Calendar.getInstance();
                        // The lenient Calendar rolls an out-of-range month into the year. For
                        // currentMonth 1 and position base - 1, the month argument is 0 - 1 = -1,
                        // which gives December of the year before, so the request is for month 12.
                        month.set(currentYear, currentMonth - 1 + position - base, 1);
                        fragment.request(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, orderId, roleId, userId);
                    }

                    @Override
                    public void onRequestClockInRecord(ClockInInfo.ClockInInfoInterface clockInInfo) {
                        // Each record answer starts its own transaction, so the show/hide pair
                        // changes together.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        if (roleId == 6) {
                            AttendantClockInRecord attendantClockInRecord = (AttendantClockInRecord) clockInInfo;
                            // A record without start_serving is shown as the empty placeholder
                            // instead of the attendant view.
                            if (attendantClockInRecord.getStart_serving() == null) {
                                transaction.show(emptyFragment);
                                transaction.hide(recordFragment);
                            } else {
                                transaction.show(recordFragment);
                                transaction.hide(emptyFragment);
                                attendantClockInRecordFragment.setRecord(attendantClockInRecord);
                            }
                        } else if (roleId == 7) {
                            QualityControllerClockInRecord qualityControllerClockInRecord = (QualityControllerClockInRecord) clockInInfo;
                            // For the quality-controller role, a missing attendance value means
                            // the placeholder is shown.
                            if (qualityControllerClockInRecord.getAttendance() == null) {
                                transaction.show(emptyFragment);
                                transaction.hide(recordFragment);
                            } else {
                                transaction.show(recordFragment);
                                transaction.hide(emptyFragment);
                                qualityControllerClockInRecordFragment.setRecord(qualityControllerClockInRecord);
                            }
                        }
                        // The state-loss variant lets the toggle commit even after the activity's
                        // state has been saved; such a change may be lost on restore.
                        transaction.commitAllowingStateLoss();
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                // A fixed page count; base sets where paging starts inside it.
                return 100000;
            }
        };
        viewPager.setAdapter(adapter);
        // Opens on base, which getItem maps to the current month (offset zero).
        viewPager.setCurrentItem(base);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Compares the new page with the previous one and moves one month per selection,
                // carrying the year. For example, month 12 moving forward becomes month 1 of the
                // next year.
                if (base > position) {
                    if (currentMonth == 1) {
                        currentYear--;
                        currentMonth = 12;
                    } else {
                        currentMonth--;
                    }
                } else {
                    if (currentMonth == 12) {
                        currentYear++;
                        currentMonth = 1;
                    } else {
                        currentMonth++;
                    }
                }
                tvRoleAndTime.setText((roleId == 6 ? "护理专员" : "质量检测") + "打卡（" + currentYear + "年" + currentMonth + "月）");
                // From here on, page offsets and the next direction check are measured from the
                // newly selected page.
                base = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_controller_clock_in_record;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "打卡记录";
    }
}
