/*
 * Shows one user's profile: it loads the user's data by the id passed in the launch intent and
 * fills the header, the follow/fans counts and three tab titles over a pager of
 * UserInfoVideosFragment pages. Dragging down on the scroll view while the app bar is fully
 * expanded enlarges the background image through setZoom, and lifting the finger animates it back
 * through replyImage. The zoom only works after two one-shot layout listeners have recorded the
 * image size and header margin, and the app bar offset listener decides through isHeaderExpanded
 * whether a drag may zoom. On the user's own profile an edit popup leads to renaming, editing the
 * description, or a cover flow: pick with Matisse, crop with UCrop at 16:9, compress with Luban,
 * upload the file, then save the returned path with editUserInfo. On another user's profile the
 * follow button toggles the follow state on the server and broadcasts the new status over
 * EventBus.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.modules.videoTrain.fragment.UserInfoVideosFragment;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.CustomPicassoEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 用户详情界面
 */
public class UserInfoActivity extends BaseActivityImpl implements View.OnTouchListener {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_fans_and_focus_count)
    TextView tvFansAndFocusCount;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Written only by the app bar offset listener: true while the offset is 0 (fully expanded).
     * onTouch zooms or springs back only while this is true.
     */
    boolean isHeaderExpanded = true;
    /**
     * Null until the first getUserInfo response arrives. The collapsed toolbar title and the
     * fans/follow screen both read the username and counts from here.
     */
    UserInfo mUserInfo;
    /**
     * Rebuilt on every tap of the edit button. The option listeners inside the popup dismiss
     * whichever instance is current.
     */
    PopupWindow popupWindow;
    private float x;
    /**
     * Baseline Y for a zoom drag. ACTION_DOWN sets it, and it is reset to the current Y on the
     * move where the scroll view is found at its top, so the stretch starts from that point.
     */
    private float y = 0f;
    /**
     * Measured once after the first layout and used as the 1.0 scale baseline. While it is still
     * 0, setZoom does nothing.
     */
    private int zoomViewWidth = 0;//背景图的宽
    private int zoomViewHeight = 0;//背景图的高
    /**
     * Original top margin of the header block. setZoom scales it by the same ratio as the image so
     * the header moves down with the picture.
     */
    private int zoomHeaderMarginTop = 0;//header的上边距
    /**
     * Ten dp in pixels. setZoom reapplies it as the left, right and bottom margins of the header
     * each time it changes the margins.
     */
    private int dp_10;
    /**
     * Milliseconds of spring-back per pixel of extra width. For example, an image 200 px wider
     * than its baseline returns in 200 * 0.5 = 100 ms.
     */
    private float replyRatio = 0.5f;// 回弹时的速度
    /**
     * Share of the finger's travel turned into extra image width. A 100 px downward drag becomes
     * setZoom(50).
     */
    private float scaleRatio = 0.5f;// 拉伸时的速度
    /**
     * True once a downward drag has started zooming. Later moves then skip the scroll-position
     * check and baseline reset until ACTION_UP clears it.
     */
    private boolean scaling = false;
    /**
     * Profile owner's id from the "userId" extra, or 0 when the extra is absent. It is used for
     * the fetch, the follow request and the own-profile check.
     */
    private int userId;

    /**
     * Launches the profile without a "watchRightNowId" extra, so onCreate reads 0 and the first
     * tab is built without it.
     */
    public static void show(Context context, int userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Also passes watchRightNowId. When it is nonzero, onCreate forwards it only to the fragment
     * at position 0.
     */
    public static void show(Context context, int userId, int watchRightNowId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("watchRightNowId", watchRightNowId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info1;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    /**
     * Runs on the main thread. Tag 20003 carries a Collection that is handed to the second tab's
     * fragment, tag 20006 reloads the whole profile, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        switch (data.getTag()) {
            case 20003:
                // This relies on fragments[1] having been created by the pager adapter. The slot
                // stays null until the adapter has instantiated item 1.
                fragments[1].updateCollectionCover((Collection) data.getData());
                break;
            case 20006:
                getUserInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before any touch can reach setZoom, which uses it for the header margins.
        dp_10 = ScreenUtils.dp2px(mContext, 10);
        userId = getIntent().getIntExtra("userId", 0);
        // 0 means no extra was given and the first tab is created the ordinary way.
        int watchRightNowId = getIntent().getIntExtra("watchRightNowId", 0);
        setSupportActionBar(toolbar);
        //显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // TabLayout is linked to the pager before the adapter is set. It then rebuilds its tabs
        // when the adapter arrives, so getTabAt(0..2) below finds three tabs.
        tabLayout.setupWithViewPager(viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state. The other created pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                UserInfoVideosFragment fragment;
                if (position == 0 && watchRightNowId != 0) {
                    fragment = UserInfoVideosFragment.newInstance(position, userId, watchRightNowId);
                } else {
                    fragment = UserInfoVideosFragment.newInstance(position, userId);
                }
                // Keeps a reference by position so onEvent can reach a page directly.
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }

            // When the fragment manager already holds a page, for example after the activity is
            // recreated, the existing fragment is returned without calling getItem. This override
            // refreshes the array in that case as well.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                fragments[position] = (UserInfoVideosFragment) item;
                return item;
            }
        });
        // Plain titles shown until getUserInfo replaces them with titles that include counts.
        tabLayout.getTabAt(0).setText("作品");
        tabLayout.getTabAt(1).setText("合集");
        tabLayout.getTabAt(2).setText("喜欢");
        // A limit of 4 exceeds the two off-screen pages, so all three pages stay alive once they
        // have been created.
        viewPager.setOffscreenPageLimit(4);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    isHeaderExpanded = true;
                    toolbar.setTitle("");
                } else {
                    isHeaderExpanded = false;
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    // The username goes into the title only once the bar is fully collapsed (for
                    // example i = -300 with a range of 300), only if the title is still empty, and
                    // only after the profile has loaded. Full expansion clears it again.
                    if (Math.abs(i) >= totalScrollRange && TextUtils.isEmpty(toolbar.getTitle()) && mUserInfo != null) {
                        toolbar.setTitle(mUserInfo.getUsername());
                    }
                }
            }
        });
        // Each of these two listeners removes itself after its first callback, so the baseline
        // values are taken from the un-zoomed layout only once.
        rlHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = rlHeader.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    UserInfoActivity.this.zoomHeaderMarginTop = marginLayoutParams.topMargin;
                }
                rlHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ivBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlHeader.getLayoutParams();
                // These must be captured before setZoom first resizes ivBg. Otherwise the baseline
                // would include the zoom.
                UserInfoActivity.this.zoomViewWidth = ivBg.getMeasuredWidth();
                UserInfoActivity.this.zoomViewHeight = ivBg.getMeasuredHeight();
                ivBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // A drag on the scroll view below the header pulls the header to zoom
        nestedScrollView.setOnTouchListener(this);
        // First profile load; tag 20006 events call it again later.
        getUserInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * zoom is the extra width in pixels. The ratio is zoom / baseline width + 1, so width 1080,
     * height 600 and zoom 108 give a ratio of 1.1 and a size of 1188x660, and a top margin of 200
     * becomes 220. zoom 0 restores the baseline size.
     */
    public void setZoom(float zoom) {
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        float changeRatio = zoom / zoomViewWidth + 1;
        layoutParams.width = (int) (zoomViewWidth * changeRatio);
        layoutParams.height = (int) (zoomViewHeight * changeRatio);
        ivBg.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = rlHeader.getLayoutParams();
        if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams1;
            marginLayoutParams.setMargins(dp_10, (int) (changeRatio * this.zoomHeaderMarginTop), dp_10, dp_10);
            rlHeader.setLayoutParams(marginLayoutParams);
        }
    }

    private void replyImage() {
        // Current extra width over the baseline. The animation runs from this value down to 0.
        float zoomWidthDis = ivBg.getMeasuredWidth() - zoomViewWidth;
        // Duration grows with the extra width. An image still at its baseline gives a distance of
        // 0 and a 0 ms animation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(zoomWidthDis, 0).setDuration((long) (zoomWidthDis * replyRatio));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (Float) valueAnimator.getAnimatedValue();
                // Each frame applies the remaining extra width, shrinking both the image and the
                // header margin together.
                setZoom(f);
            }
        });
        valueAnimator.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float deltaX = 0f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // On release the image springs back, even if no zoom happened. The scaling flag is
                // cleared so the next drag checks the scroll position again.
                if (isHeaderExpanded) {
                    scaling = false;
                    replyImage();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A partly or fully collapsed app bar means the touch is ignored for zooming.
                if (!isHeaderExpanded) {
                    break;
                }
                float dy = event.getY();
                // Before zooming starts, a drag counts only when the content is scrolled to the
                // top. The baseline jumps to the current Y so the stretch is measured from that
                // point and the first such move gives a distance of 0.
                if (!scaling) {
                    if (nestedScrollView.getScrollY() != 0) {
                        break;
                    } else {
                        y = dy;
                    }
                }
                // Despite its name this is the vertical travel since the baseline. Positive means
                // the finger moved down.
                deltaX = dy - y;
                int distance = (int) (deltaX * scaleRatio); // 滚动距离乘以一个系数
                // Downward travel of 120 px gives a distance of 60 and setZoom(60). Upward travel
                // gives a negative distance and leaves the image as it is.
                if (distance >= 0) {
                    scaling = true;
                    setZoom(distance);
                    return true;
                }
        }
        return true;
    }

    /**
     * Fetches the profile for userId and, on success, fills every header view, the follow button
     * and the tab titles. The same method is reused for reloads.
     */
    private void getUserInfo() {
        requestManager.request(requestManager.mVideoRetrofitService.getUserInfo(userId), new BaseObserverImpl<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);
                mUserInfo = userInfo;
                // Each count of 1000 or more is shown as "999+", so 1500 becomes 999+ while 999 is
                // shown as is. The numbers appear in dark text, each followed by a small grey
                // label.
                tvFansAndFocusCount.setText(Html.fromHtml(String.format("<font color='#333333'>%s</font>" +
                        "<font color='#CCCCCC'><small>粉丝&nbsp;&nbsp;&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;&nbsp;</small></font>" +
                        "<font color='#333333'>%s</font>" +
                        "<font color='#CCCCCC'><small>关注</small></font>", userInfo.getMy_fans_count() >= 1000 ? "999+" : userInfo.getMy_fans_count(), userInfo.getMy_follow_count() >= 1000 ? "999+" : userInfo.getMy_follow_count()
                )));
                //加载图片
                Glide.with(mContext).load(userInfo.getUser_img())
                        .apply(new RequestOptions().transform(new CircleTransform(mContext, 2, Color.WHITE)))
                        .error(R.mipmap.icon_nurse)
                        .into(ivHeader);
                tvUsername.setText(userInfo.getUsername());
                tvDes.setText(userInfo.getBrief());
                String teacher_level_img = userInfo.getTeacher_level_img();
                if (!TextUtils.isEmpty(teacher_level_img)) {
                    Glide.with(mContext).load(teacher_level_img).into(ivLevel);
                }
                // Compares the shown id with the logged-in user's id. Its own profile reveals the
                // edit button and any other profile reveals the follow button. Neither branch
                // hides the other view.
                if (userId == App.getUser_2().getUserInfo().getId()) {
                    tvEditInfo.setVisibility(View.VISIBLE);
                } else {
                    tvFocus.setVisibility(View.VISIBLE);
                }
                // 2 is shown as mutual follow and 1 as following, both in green outline style; 0
                // is shown as "follow" in white text on the pressed selector. Any other value
                // leaves the button unchanged.
                switch (userInfo.getFocus_status()) {
                    case 2:
                        tvFocus.setText("互相关注");
                        tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                        tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                        break;
                    case 1:
                        tvFocus.setText("已关注");
                        tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                        tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                        break;
                    case 0:
                        tvFocus.setText("关注");
                        tvFocus.setTextColor(getResources().getColor(R.color.white));
                        tvFocus.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
                        break;
                }
                // Tab titles get the same 999+ cap as the header counts.
                tabLayout.getTabAt(0).setText("作品 " + (userInfo.getMy_video_count() >= 1000 ? "999+" : userInfo.getMy_video_count()));
                tabLayout.getTabAt(1).setText("合集 " + (userInfo.getMy_video_collection_count() >= 1000 ? "999+" : userInfo.getMy_video_collection_count()));
                tabLayout.getTabAt(2).setText("喜欢 " + (userInfo.getMy_love_count() >= 1000 ? "999+" : userInfo.getMy_love_count()));
                //加载背景图
                if (!TextUtils.isEmpty(userInfo.getBackground_img())) {
                    Glide.with(mContext).load(userInfo.getBackground_img()).centerCrop().into(ivBg);
                }
            }
        });
    }

    @OnClick({R.id.tv_fans_and_focus_count, R.id.tv_edit_info, R.id.tv_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fans_and_focus_count:
                // Opens the fans/follow screen with the profile loaded most recently.
                FansAndFocusActivity.show(mContext, mUserInfo);
                break;
            case R.id.tv_edit_info:
                // Builds a fresh popup with four actions. Each action dismisses the popup, which
                // restores the dimmed background in onDismiss.
                View pop_view = inflater.inflate(R.layout.pop_win_edit_user_info, null);
                pop_view.findViewById(R.id.tv_edit_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Single-image picker in portrait mode. Its result returns to
                        // onActivityResult with request code 10006.
                        Matisse.from(getSelfActivity())
                                .choose(MimeType.ofImage(), false)
                                .countable(false)
                                .imageEngine(new CustomPicassoEngine())
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .showSingleMediaType(true)
                                .originalEnable(false)
                                .autoHideToolbarOnSingleTap(true)
                                .forResult(10006);
                    }
                });
                pop_view.findViewById(R.id.tv_edit_username).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mContext, EditUserNameAndDesActivity.class);
                        // Type 0 edits the username. Request code 0 makes onActivityResult read
                        // the "username" extra.
                        intent1.putExtra("type", 0);
                        startActivityForResult(intent1, 0);
                        popupWindow.dismiss();
                    }
                });
                pop_view.findViewById(R.id.tv_edit_des).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mContext, EditUserNameAndDesActivity.class);
                        // Type 1 edits the description. Request code 1 makes onActivityResult read
                        // the "des" extra.
                        intent1.putExtra("type", 1);
                        startActivityForResult(intent1, 1);
                        popupWindow.dismiss();
                    }
                });
                pop_view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }//隐藏窗口，如果设置了点击窗口外消失，则不用处理
                    }
                });
                // Full-width popup anchored at the bottom of the window. Being focusable and
                // outside-touchable lets a tap outside it dismiss it.
                popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.pop_win_anim);  //设置动画
                //设置了Focusable，就是一个弹出式菜单,获取焦点 ，默认是不获取焦点的。设置可以获取焦点，否则弹出菜单中的EditText是无法获取输入的
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1f);
                    }
                });
                popupWindow.setOutsideTouchable(true);//设置非PopupWindow区域可触摸，默认false
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                //设置背景半透明
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 0.5f);
                break;
            case R.id.tv_focus:
                // Sends the target user's id. The server answers with the new focus status, and
                // the button is restyled from it using the same 0/1/2 mapping as getUserInfo.
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", userId);
                RequestManager requestManagerInstance = RequestManager.getInstance();
                requestManagerInstance.request(requestManagerInstance.mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<FocusStatus>() {
                    @Override
                    public void onSuccess(FocusStatus result) {
                        super.onSuccess(result);
                        switch (result.getFocus_status()) {
                            case 2:
                                tvFocus.setText("互相关注");
                                tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                                break;
                            case 1:
                                tvFocus.setText("已关注");
                                tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                                break;
                            case 0:
                                tvFocus.setText("关注");
                                tvFocus.setTextColor(getResources().getColor(R.color.white));
                                tvFocus.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
                                break;
                        }
                        // Broadcasts the new status under tag 20002 so other screens subscribed to
                        // that tag can update.
                        EventBus.getDefault().post(new EventBusData(20002, result));
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below needs the returned intent, so a result without one, including a
        // cancelled crop, is dropped here.
        if (data == null) {
            return;
        }
        // Username and description results are applied only to the views. Neither branch checks
        // resultCode.
        if (requestCode == 0) {
            String name = data.getStringExtra("username");
            tvUsername.setText(name);
        } else if (requestCode == 1) {
            String des = data.getStringExtra("des");
            tvDes.setText(des);
        } else if (requestCode == 10006 && resultCode == RESULT_OK) {
            Matisse.obtainPathResult(data);
            List<String> resultPhotos = Matisse.obtainPathResult(data);
            // When the picker returned no photo list, the crop step is skipped.
            if (resultPhotos == null) {
                return;
            }
            // maxSelectable(1) in the picker means only the first entry is used.
            Log.d("Matisse.obtainResult", resultPhotos.get(0));

            // Crops and compressed files share the app-specific "cover_img" directory, which is
            // created on first use.
            File dir = new File(getExternalFilesDir(null), "cover_img");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The timestamped name keeps each crop from overwriting an earlier one. The path is
            // kept so the crop result branch can find the file.
            File tempFile = new File(dir, System.currentTimeMillis() + ".jpg");
            tempCoverImgPath = tempFile.getAbsolutePath();
            Uri destinationUri = Uri.fromFile(tempFile);
            // The crop source is the content Uri from obtainResult, not the file path that was
            // logged above.
            UCrop uCrop = UCrop.of(Matisse.obtainResult(data).get(0), destinationUri);
            UCrop.Options options = new UCrop.Options();
            //  设置支持的手势滚动等
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
            options.setHideBottomControls(true); // 隐藏下边控制栏
            options.setFreeStyleCropEnabled(false); // 禁止自由拉伸裁剪区域

            uCrop.withOptions(options);
            // Fixed 16:9 frame; free-style cropping is disabled above.
            uCrop.withAspectRatio(16, 9);
            uCrop.start(this, UCrop.REQUEST_CROP);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Log.d("UCrop", UCrop.getOutput(data).toString());
            // If tempCoverImgPath is null, the path of UCrop's output Uri is compressed instead.
            Luban.with(this)
                    .load(new File(tempCoverImgPath != null ? tempCoverImgPath : UCrop.getOutput(data).getPath()))                     //传人要压缩的图片
                    .ignoreBy(100)                                  //忽略不压缩图片的大小
                    .setTargetDir(new File(getExternalFilesDir(null), "cover_img").getAbsolutePath())                        //设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })                                   //设置压缩规则
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                            Log.d("Luban", "onStart");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            Log.d("Luban", "onSuccess file = " + file.getAbsolutePath());
                            // Single form part named "files" holding the compressed image.
                            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            requestBody.addFormDataPart("files", file.getName(), body);
                            List<MultipartBody.Part> parts = requestBody.build().parts();
                            requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
                                @Override
                                public void onSuccess(LinkedTreeMap<String, String[]> result) {
                                    super.onSuccess(result);
                                    // The upload response maps a key to an array of stored paths.
                                    // Only the first path is sent as background_img.
                                    String[] paths = result.get("fiels");
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("background_img", paths[0]);
                                    requestManager.request(requestManager.mVideoRetrofitService.editUserInfo(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                            // Shows the local compressed file right away instead
                                            // of fetching the profile again.
                                            Glide.with(mContext).load(file).into(ivBg);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.d("Luban", "onError e = " + e.toString());
                        }
                    }).launch();    //启动压缩
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Reached only with a non-null data intent, because of the early return above.
            Log.d("UCrop", UCrop.getError(data).toString());
        }
    }

    /**
     * Set when a crop starts and read when its result arrives. If it is null at that point, the
     * compression falls back to UCrop's output path.
     */
    String tempCoverImgPath;

    /**
     * One slot per tab position, filled by the pager adapter's getItem and instantiateItem.
     */
    UserInfoVideosFragment[] fragments = new UserInfoVideosFragment[3];
}
