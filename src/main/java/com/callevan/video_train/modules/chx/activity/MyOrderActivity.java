/*
 * Shows the signed-in user's orders as tabs, one page per order status, with the tab set and
 * statuses chosen by the current role id read from App. In draft mode it instead shows a single
 * DraftListFragment page with an edit toggle in the toolbar. Users with more than one role, and
 * salesmen, get an options menu. Picking another role stores it in App, sets restart and finishes;
 * onPause then relaunches this screen, which rebuilds under the new role. A PushMessage extra,
 * from onCreate or onNewIntent, is mapped back to a tab through the same position-to-status maps
 * that the pager uses to build its pages.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.SplashActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivity;
import com.callevan.video_train.bean.PushMessage;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.ReminAttendance;
import com.callevan.video_train.modules.chx.fragment.DraftListFragment;
import com.callevan.video_train.modules.chx.fragment.MyOrderFragment;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MyOrderActivity extends ChxBaseActivityImpl {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_remind_content)
    TextView tvRemindContent;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;


    /**
     * Tab labels per role. The order of each array must match the keys of that role's status map
     * below, because tab position n is shown with label n and loads status map[n].
     */
    private static final String[] titles_nursing_station = new String[]{"待分配", "待评估", "待服务", "服务中", "全部"};
    private static final String[] TITLES_SALES_MAN = new String[]{"未完善", "已完善"};
    private static final String[] TITLES_SUBORDINATE_TO_SALES_MAN = new String[]{"已完善"};
    private static final String[] TITLES_DIRECTOR = new String[]{"待分配业务员", "待分配护理站", "全部"};
    private static final String[] TITLES_ATTENDANT = new String[]{"待服务", "服务中", "全部"};
    private static final String[] TITLES_REVIEWER = new String[]{"待评估", "全部"};
    private static final String[] TITLES_QUALITY_CONTROLLER = new String[]{"待服务", "服务中", "全部"};

    /**
     * Each map turns a tab position into the order status that is passed to MyOrderFragment. They
     * are filled only in the non-draft branch of onCreate, so in draft mode they stay empty.
     */
    HashMap<Integer, Integer> nursingStationMap = new HashMap<>();
    HashMap<Integer, Integer> directorMap = new HashMap<>();
    HashMap<Integer, Integer> salesManMap = new HashMap<>();
    HashMap<Integer, Integer> subordinateToSalesManMap = new HashMap<>();
    HashMap<Integer, Integer> reviewerMap = new HashMap<>();
    HashMap<Integer, Integer> attendantMap = new HashMap<>();
    HashMap<Integer, Integer> qualityControllerMap = new HashMap<>();
    /**
     * Labels for the current role's tabs. The adapter's getCount is its size, so a role id with no
     * case in the onCreate switch ends up with zero pages.
     */
    ArrayList<String> titles = new ArrayList<>();
    /**
     * Read once in onCreate. A role change does not update it in place: it needs a new instance of
     * this activity.
     */
    int roleId;
    /**
     * 10dp converted to pixels, used as padding on every toolbar option TextView built in
     * onCreate.
     */
    int dp_10;
    /**
     * Set by the draft adapter's getItem or instantiateItem. The edit toggle calls it, so it must
     * be set before the first tap.
     */
    DraftListFragment draftListFragment;

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    /**
     * With isDraft true, onCreate takes the draft-box branch, and the role menu and status tabs
     * are never built.
     */
    public static void show(Context context, boolean isDraft) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("isDraft", isDraft);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-activity context start this screen. SINGLE_TOP sends a repeat launch,
     * when this screen is already on top, to onNewIntent so that selectTab can run again.
     */
    public static void show(Context context, PushMessage pushMessage) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pushMessage", pushMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no MainActivity is left in App's activity list, the splash screen is started so that
        // closing this screen does not leave the app without a main screen.
        boolean isMainActivityOpened = false;
        for (Activity activity : App.getActivities()) {
            if (activity instanceof MainActivity) {
                isMainActivityOpened = true;
                break;
            }
        }
        if (!isMainActivityOpened) {
            startActivity(new Intent(mContext, SplashActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, 10dp on a screen with density 3 gives 30px.
        dp_10 = ScreenUtils.dp2px(mContext, 10);
        roleId = App.getRoleId();
        boolean isDraft = getIntent().getBooleanExtra("isDraft", false);

        // 角色 4、8 为业务员
        boolean isSalesMan = roleId == 4 || roleId == 8;

        ArrayList<Role> roles = App.getUser_2().getUserInfo().getRoles();

        // The current role gets no menu entry, so a non-salesman needs one slot fewer than roles.
        // A salesman keeps the full count, and the last slot takes the add entry. For example,
        // roleId 4 with roles [4, 1] gives size 2: role 1 goes in slot 0 and the add entry in slot
        // 1.
        int size = roles.size() - (isSalesMan ? 0 : 1);


        // Draft mode hides the tabs and replaces the toolbar option with an edit/done toggle for
        // the single draft page.
        if (isDraft) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.blue_dark));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(dp_10, dp_10, dp_10, dp_10);
            textView.setText("编辑");
            // The tag holds the toggle's editing state as a Boolean; each click flips it and
            // stores it back.
            textView.setTag(false);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = ((TextView) v);
                    boolean isEditing = (boolean) textView.getTag();
                    isEditing = !isEditing;
                    textView.setText(isEditing ? "完成" : "编辑");
                    // Passes the new state to the draft list so that it can enter or leave edit
                    // mode.
                    draftListFragment.edit(isEditing);
                    textView.setTextColor(getResources().getColor(isEditing ? R.color.gray_text : R.color.blue_dark));
                    v.setTag(isEditing);
                }
            });
            setOptions(textView);
            tabLayout.setVisibility(View.GONE);
            setTitleStr("草稿箱");
            // RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. Here there is only one
            // page, always a DraftListFragment.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    draftListFragment = DraftListFragment.getInstance();
                    return draftListFragment;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // A restored fragment is returned here without getItem being called.
                    draftListFragment = (DraftListFragment) super.instantiateItem(container, position);
                    return draftListFragment;
                }

                @Override
                public int getCount() {
                    return 1;
                }
            });

        } else {

            // The role menu appears for salesmen and for users with more than one role. A
            // single-role non-salesman gets no toolbar option.
            if (isSalesMan || roles.size() > 1) {
                String nowRoleName = "";
                // Filled in role order with every role except the current one. For a non-salesman
                // with roles [1, 3, 6] and roleId 1, this gives slots for 3 and 6.
                TextView[] textViews = new TextView[size];
                int i = 0;
                for (Role role : roles) {
                    // The current role gives only the menu label, and no entry of its own, so the
                    // tag of every role entry differs from roleId.
                    if (role.getId() == roleId) {
                        nowRoleName = role.getName();
                        continue;
                    }
                    TextView textView = new TextView(mContext);
                    textView.setMaxLines(1);
                    textView.setTextSize(14);
                    textView.setPadding(dp_10, dp_10, dp_10, dp_10);
                    textView.setTextColor(getResources().getColor(R.color.gray_text));
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setText(role.getName());
                    // The tag carries the role id, which the option click listener reads to decide
                    // whether to switch roles.
                    textView.setTag(role.getId());
                    textView.setGravity(Gravity.CENTER);
                    textView.setSingleLine(true);
                    textViews[i++] = textView;
                }
                // The add entry is tagged with the current salesman role id (4 or 8). No role
                // entry can carry that id, which lets the click listener tell the two kinds of
                // entry apart.
                if (isSalesMan) {
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.blue_dark));
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setPadding(dp_10, dp_10, dp_10, dp_10);
                    textView.setText("新增");
                    textView.setGravity(Gravity.CENTER);
                    textView.setTag(roleId);
                    textViews[textViews.length - 1] = textView;
                }
                Log.e("sizesize", "" + size);

                // Salesmen see a generic "more" label; other users see the name of their current
                // role.
                setOptions((isSalesMan ? "更多" : nowRoleName) + " ▼", new BaseActivity.OnOptionClickListener() {
                    @Override
                    public void onClick(TextView textView) {
                        int id = (int) textView.getTag();
                        // The else branch is reached only when the tag equals roleId, roleId is 4
                        // or 8, and the user is a salesman, which is the add entry. Every role
                        // entry has a tag other than roleId, so it always switches roles, stores
                        // the choice in App and finishes so that onPause relaunches this screen.
                        if ((id != 4 && id != 8) || id != roleId || !isSalesMan) {
                            App.setRoleId(id);
                            restart = true;
                            finish();
                        } else {
                            //业务员点击新增时弹出新增订单窗口
                            PopupWindowHelper.getInstance(getSelfActivity()).showNewOrderPopupWindow(null);
                        }
                    }
                }, textViews);
            }


            // Role ids 1, 3, 4, 5, 6, 7 and 8 each get their own tab labels. For any other id,
            // titles stays empty and no page is created.
            switch (roleId) {
                case 1:
                    titles.addAll(Arrays.asList(titles_nursing_station));
                    break;
                case 4:
                    titles.addAll(Arrays.asList(TITLES_SALES_MAN));
                    break;
                case 8:
                    titles.addAll(Arrays.asList(TITLES_SUBORDINATE_TO_SALES_MAN));
                    break;
                case 3:
                    titles.addAll(Arrays.asList(TITLES_DIRECTOR));
                    break;
                case 6:
                    titles.addAll(Arrays.asList(TITLES_ATTENDANT));
                    break;
                case 5:
                    titles.addAll(Arrays.asList(TITLES_REVIEWER));
                    break;
                case 7:
                    titles.addAll(Arrays.asList(TITLES_QUALITY_CONTROLLER));
                    break;
            }

            // The tabs follow the pager's adapter, set below, and take their text from
            // getPageTitle.
            tabLayout.setupWithViewPager(viewPager);

            // 标签位置 -> 订单状态
            nursingStationMap.put(0, 901);
            nursingStationMap.put(1, 902);
            nursingStationMap.put(2, 903);
            nursingStationMap.put(3, 904);
            nursingStationMap.put(4, 900);

            directorMap.put(0, 701);
            directorMap.put(1, 702);
            directorMap.put(2, 700);

            salesManMap.put(0, 801);
            salesManMap.put(1, 802);

            reviewerMap.put(0, 1002);
            reviewerMap.put(1, 1000);

            attendantMap.put(0, 100);
            attendantMap.put(1, 200);
            // The attendant's "all" tab passes -1 as its status, where the other roles use a
            // status code.
            attendantMap.put(2, -1);

            qualityControllerMap.put(0, 2003);
            qualityControllerMap.put(1, 2004);
            qualityControllerMap.put(2, 2000);

            // Role 8 has only one tab, the "completed" one, with status 3000.
            subordinateToSalesManMap.put(0, 3000);

            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    // It stays 0 only for a role with no case here. Such a role has no titles, so
                    // getCount is 0 and this method is not called for it.
                    int status = 0;
                    switch (roleId) {
                        case 1:
                            // For example, nursing station position 2 gives status 903.
                            status = nursingStationMap.get(position);
                            break;
                        case 3:
                            status = directorMap.get(position);
                            break;
                        case 4:
                            status = salesManMap.get(position);
                            break;
                        case 5:
                            status = reviewerMap.get(position);
                            break;
                        case 6:
                            status = attendantMap.get(position);
                            break;
                        case 7:
                            status = qualityControllerMap.get(position);
                            break;
                        case 8:
                            status = subordinateToSalesManMap.get(position);
                            break;
                    }
                    // Each page is a MyOrderFragment built for one status. For example, director
                    // position 1 gives 702.
                    return MyOrderFragment.getInstance(status);
                }

                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }
            });
            // Must run after the maps are filled and the adapter is set, because it looks up tab
            // positions from statuses and selects a tab.
            selectTab();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that selectTab reads the pushMessage from the new launch
        // and not from the first one.
        setIntent(intent);
        selectTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The attendance reminder is fetched only for roles 1 and 7, and again on every resume, so
        // it stays current after returning to this screen.
        if (roleId == 1 || roleId == 7) {
            getRemindAttendanceList();
        }
    }

    private void selectTab() {
        Gson gson = new Gson();
        // Without a pushMessage extra, as in a plain or draft launch, the current tab is left as
        // it is.
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
        if (null == pushMessage)
            return;
        // The push data is turned back into JSON and read as PushMessage.Order, so whatever object
        // type getData holds, its fields end up in an Order.
        PushMessage.Order order = gson.fromJson(gson.toJson(pushMessage.getData()), PushMessage.Order.class);
        if (null == order)
            return;
        ArrayList<Role> roles = App.getUser_2().getUserInfo().getRoles();
        int orderRoleId = order.getRole_id();
        if (roles.size() > 0) {
            for (Role role : roles) {
                // If the order belongs to one of the user's other roles, the app switches to that
                // role. The screen is relaunched with the same pushMessage, so the new instance,
                // built under that role, runs this method again and picks the tab.
                if (role.getId() == orderRoleId) {
                    //切换角色并刷新
                    if (orderRoleId != roleId) {
                        App.setRoleId(orderRoleId);
                        Intent intent = new Intent(mContext, MyOrderActivity.class);
                        intent.putExtra("pushMessage", pushMessage);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
            }
        }
        // An order whose role is not the current one, and not one of the user's roles, selects
        // nothing.
        if (orderRoleId == roleId) {
            HashMap<Integer, Integer> map = null;
            // Only roles 1, 3, 4, 5, 6 and 7 are looked up here. For any other role, map stays
            // null and no tab is selected.
            switch (roleId) {
                case 1:
                    map = nursingStationMap;
                    break;
                case 3:
                    map = directorMap;
                    break;
                case 4:
                    map = salesManMap;
                    break;
                case 5:
                    map = reviewerMap;
                    break;
                case 6:
                    map = attendantMap;
                    break;
                case 7:
                    map = qualityControllerMap;
                    break;
            }

            if (null != map) {
                int position = -1;
                // Reverse lookup from status to tab position. Within each map the values are
                // distinct, so at most one entry matches. For example, status 903 for role 1 gives
                // position 2.
                for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                    if (entry.getValue() == order.getStatus()) {
                        position = entry.getKey();
                    }
                }
                // -1 means the order's status has no tab for this role, so the current selection
                // is kept.
                if (position != -1) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (null != tab) tab.select();
                }
            }
        }
    }

    private void getRemindAttendanceList() {
        HashMap<String ,Object> params = new HashMap<>();
        // Sends the role id in App, which matches this screen's roleId because a role change
        // always relaunches the screen.
        params.put("role_id", App.getRoleId());
        requestManager.request(requestManager.mChxJavaRetrofitService.getRemindAttendanceList(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<ReminAttendance>>() {
            @Override
            public void onSuccess(ArrayList<ReminAttendance> reminAttendances) {
                super.onSuccess(reminAttendances);
                int size = reminAttendances.size();
                // The banner is shown only when at least one person is listed and is hidden when
                // the list is empty.
                llRemind.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                // The banner text gives the count and a role label chosen by the current role:
                // role 1 names one specialist role, and any other role names the other.
                tvRemindContent.setText(String.format("您还有%d位%s今日没有服务打卡", size, App.getRoleId() == 1 ? "质控专员" : "护理专员"));
                // The listener is set again on each success so that a click opens
                // RemindAttendanceActivity with the latest list.
                llRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindAttendanceActivity.show(mContext, reminAttendances);
                    }
                });
            }
        });

    }

    /**
     * Set just before finish() when the role changes. onPause then starts a fresh instance that
     * reads the new role id.
     */
    boolean restart = false;

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs during finish(), so the new instance is started as this one closes.
        if (restart) {
            show(mContext);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public boolean useRefreshLayout() {
        // This screen does not use the base class's pull-to-refresh layout; each page loads its
        // own data.
        return false;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "我的订单";
    }
}
