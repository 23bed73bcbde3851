/*
 * Shows one user's profile screen: a collapsing header with avatar, name, brief, level badge, fans
 * and follow counts and background image, above three tabs of that user's videos. The host sets
 * the user id (and optionally a video id) through the setters, then onViewCreated builds the tab
 * pager and starts getUserInfo, whose response fills the header and stores mUserInfo for later
 * clicks and for the toolbar title. Clicks open the fans list, toggle following, or open an edit
 * menu. Changing the cover chains three steps through onActivityResult: the image picker result,
 * then the crop result, then an upload followed by a profile edit request.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.videoTrain.activity.EditUserNameAndDesActivity;
import com.callevan.video_train.modules.videoTrain.activity.FansAndFocusActivity;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.CustomPicassoEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs userId set before its view is created, since onViewCreated reads it at once for both the
 * pager pages and the profile request.
 */
public class UserInfoFragment extends BaseFragmentImpl {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_fans_and_focus_count)
    TextView tvFansAndFocusCount;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * True only when the app bar offset is exactly 0, meaning fully expanded; any scroll at all
     * makes it false.
     */
    boolean isHeaderExpanded = true;
    /**
     * Whose profile is shown. It is compared with the logged-in user's id to choose between the
     * edit and follow buttons, and it is sent as user_id in the follow request.
     */
    private int userId;
    /**
     * 0 means no video was given; any other value is passed only to the first tab's fragment.
     */
    private int watchRightNowId;

    /**
     * Starts UserInfoActivity with the id as the "userId" extra; this fragment itself gets its ids
     * through the setters, not from an intent.
     */
    public static void show(Context context, int userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument show, but also puts a "watchRightNowId" extra.
     */
    public static void show(Context context, int userId, int watchRightNowId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("watchRightNowId", watchRightNowId);
        context.startActivity(intent);
    }

    /**
     * Must run before onViewCreated, because getItem and getUserInfo read the field there.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWatchRightNowId(int watchRightNowId) {
        this.watchRightNowId = watchRightNowId;
    }

    /**
     * Holds the page fragments, indexed by tab position 0 to 2. A slot stays null until its page
     * is created, which is why onEvent checks for null.
     */
    UserInfoVideosFragment[] fragments = new UserInfoVideosFragment[3];
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tabs are built from the adapter's pages, so they only exist after setAdapter below;
        // getTabAt is called only after that.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                UserInfoVideosFragment fragment;
                // For example, with watchRightNowId 57 only the "作品" page at position 0 is created
                // with 57; positions 1 and 2 use the two-argument factory.
                if(position==0&&watchRightNowId!=0){
                    fragment= UserInfoVideosFragment.newInstance(position,userId,watchRightNowId);
                }else {
                    fragment = UserInfoVideosFragment.newInstance(position, userId);
                }
                fragments[position]=fragment;
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the fragment is recreated, FragmentPagerAdapter can hand back an existing
                // fragment found by tag without calling getItem. Recording it here keeps the array
                // pointing at the live instance rather than at nothing.
                Object item = super.instantiateItem(container, position);
                fragments[position] = (UserInfoVideosFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        // Placeholder titles ("作品" works, "合集" collections, "喜欢" likes); onSuccess replaces them
        // with titles that include counts.
        tabLayout.getTabAt(0).setText("作品");
        tabLayout.getTabAt(1).setText("合集");
        tabLayout.getTabAt(2).setText("喜欢");
        // The limit is above the page count of 3, so all pages stay created once built, and their
        // slots in fragments stay valid.
        viewPager.setOffscreenPageLimit(4);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and grows negative while collapsing.
                // Clearing the title on full expansion makes the isEmpty check below pass again on
                // the next collapse.
                isHeaderExpanded = (i == 0);
                if (isHeaderExpanded) {
                    toolbar.setTitle("");
                } else {
                    // The username is shown as the toolbar title only once the header is fully
                    // collapsed. The isEmpty check sets the title just once per collapse instead
                    // of on every offset callback. mUserInfo is assigned only when getUserInfo
                    // succeeds, so a collapse before that response arrives leaves the title empty.
                    if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                        if (TextUtils.isEmpty(toolbar.getTitle()) && mUserInfo != null) {
                            toolbar.setTitle(mUserInfo.getUsername());
                        }
                    }
                }
            }
        });

        // Runs after the tabs exist, because onSuccess rewrites their titles through getTabAt.
        getUserInfo(userId);
    }

    /**
     * Events tagged 20003 carry a Collection and are forwarded to the collections tab at index 1.
     * If that page hasn't been created yet, the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        if (data.getTag() == 20003 && fragments[1] != null) {
            fragments[1].updateCollectionCover((Collection) data.getData());
        }
    }

    /**
     * Null until getUserInfo succeeds. Both the toolbar-title listener and the fans click read it.
     */
    UserInfo mUserInfo;

    /**
     * Fetches the profile for the given id and, on success, fills every header view, the follow
     * button and the tab titles. Nothing in the shown code handles a failed request, so the views
     * keep their layout defaults.
     */
    private void getUserInfo(int userId) {
        requestManager.request(requestManager.mVideoRetrofitService.getUserInfo(userId),
                new BaseObserverImpl<UserInfo>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        super.onSuccess(userInfo);
                        mUserInfo = userInfo;

                        // Each count is passed as either the string "999+" or the number itself,
                        // and %s formats both. For example, 1500 fans and 42 follows render as
                        // "999+ 粉丝 | 42 关注", with the labels in smaller grey text.
                        tvFansAndFocusCount.setText(Html.fromHtml(String.format("<font color='#333333'>%s</font><font color='#CCCCCC'><small>粉丝&nbsp&nbsp&nbsp&nbsp|&nbsp&nbsp&nbsp&nbsp</small></font><font color='#333333'>%s</font><font color='#CCCCCC'><small>关注</small></font>",
                                (userInfo.getMy_fans_count() >= 1000 ? "999+" : userInfo.getMy_fans_count()),
                                (userInfo.getMy_follow_count() >= 1000 ? "999+" : userInfo.getMy_follow_count())
                                )));
                        // If loading fails, the avatar falls back to the icon_nurse mipmap.
                        Glide.with(mContext).load(userInfo.getUser_img())
                                .apply(new RequestOptions().transform(new CircleTransform(mContext, 2, Color.WHITE)))
                                .error(R.mipmap.icon_nurse)
                                .into(ivHeader);
                        tvUsername.setText(userInfo.getUsername());
                        tvDes.setText(userInfo.getBrief());
                        String level = userInfo.getTeacher_level_img();
                        // The level badge is loaded only when a URL is present; otherwise ivLevel
                        // keeps what the layout gives it.
                        if (!TextUtils.isEmpty(level)) {
                            Glide.with(mContext).load(level).into(ivLevel);
                        }

                        // Compares this profile's id with the logged-in user's id. Your own
                        // profile reveals the edit button and anyone else's reveals the follow
                        // button; neither is hidden here, so the other one keeps its layout
                        // visibility.
                        if (userId == App.getUser_2().getUserInfo().getId()) {
                            tvEditInfo.setVisibility(View.VISIBLE);
                        } else {
                            tvFocus.setVisibility(View.VISIBLE);
                        }

                        // Status 0 shows "关注" (follow) on a filled button, 1 shows "已关注"
                        // (following) and 2 shows "互相关注" (mutual), both with a green outline. Any
                        // other value leaves the button as it was.
                        switch (userInfo.getFocus_status()) {
                            case 0:
                                tvFocus.setText("关注");
                                tvFocus.setTextColor(getResources().getColor(R.color.white));
                                tvFocus.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
                                break;
                            case 1:
                                tvFocus.setText("已关注");
                                tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                                break;
                            case 2:
                                tvFocus.setText("互相关注");
                                tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                                break;
                        }

                        // Uses the same cap as the fans count, so 1000 videos give the title "作品
                        // 999+".
                        tabLayout.getTabAt(0).setText("作品 " + (userInfo.getMy_video_count() >= 1000 ? "999+" : userInfo.getMy_video_count()));
                        tabLayout.getTabAt(1).setText("合集 " + (userInfo.getMy_video_collection_count() >= 1000 ? "999+" : userInfo.getMy_video_collection_count()));
                        tabLayout.getTabAt(2).setText("喜欢 " + (userInfo.getMy_love_count() >= 1000 ? "999+" : userInfo.getMy_love_count()));

                        // The background image is replaced only when a URL is present.
                        if (!TextUtils.isEmpty(userInfo.getBackground_img())) {
                            Glide.with(mContext).load(userInfo.getBackground_img()).centerCrop().into(ivBg);
                        }
                    }
                });
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info1;
    }

    PopupWindow popupWindow;

    /**
     * A single handler serves the three bound views, switching on the id of the view that was
     * clicked.
     */
    @OnClick({R.id.tv_edit_info, R.id.tv_fans_and_focus_count, R.id.tv_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fans_and_focus_count:
                FansAndFocusActivity.show(mContext, mUserInfo);
                break;
            case R.id.tv_edit_info:
                // A new popup is inflated on every click. Each option below dismisses it after
                // acting, which triggers the listener that restores the background alpha.
                final View popupView = inflater.inflate(R.layout.pop_win_edit_user_info, null);

                popupView.findViewById(R.id.tv_edit_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the Matisse picker for a single still image in portrait mode. The
                        // selection comes back to onActivityResult with request code 10006.
                        Matisse.from(mContext)
                                .choose(MimeType.ofImage(), false)
                                .countable(false)
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new CustomPicassoEngine())
                                .showSingleMediaType(true)
                                .originalEnable(false)
                                .maxOriginalSize(10)
                                .autoHideToolbarOnSingleTap(true)
                                .forResult(10006);

                        popupWindow.dismiss();
                    }
                });
                popupView.findViewById(R.id.tv_edit_username).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EditUserNameAndDesActivity.class);
                        // Type 0 edits the username under request code 0, and onActivityResult
                        // reads the "username" extra; type 1 below does the same for the "des"
                        // extra.
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 0);
                        popupWindow.dismiss();
                    }
                });
                popupView.findViewById(R.id.tv_edit_des).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EditUserNameAndDesActivity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1);

                        popupWindow.dismiss();
                    }
                });
                popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });

                // The click listeners above read the popupWindow field only when clicked, and the
                // field is assigned here, so it is set by the time any of them runs.
                popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setAnimationStyle(R.style.pop_win_anim);
                // Focusable plus outside-touchable lets an outside tap or Back dismiss the popup.
                // That runs onDismiss, which undoes the 0.5 dimming applied after showAtLocation.
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ScreenUtils.setBackgroundAlpha(mContext, 1f);
                            }
                        });

                popupWindow.setOutsideTouchable(true);
                // The popup is anchored to the host window's decor view at the bottom edge, full
                // width and as tall as its content.
                popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                //设置背景变暗
                ScreenUtils.setBackgroundAlpha(mContext, 0.5f);
                break;
            case R.id.tv_focus:
                // Sends {"user_id": userId}. The server replies with the new follow status, which
                // is mapped to the same three button states as in getUserInfo.
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", userId);
                RequestManager.getInstance().request(RequestManager.getInstance().mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(map)),
                        new BaseObserverImpl<FocusStatus>() {
                            @Override
                            public void onSuccess(FocusStatus focusStatus) {
                                super.onSuccess(focusStatus);
                                switch (focusStatus.getFocus_status()) {
                                    case 0:
                                        tvFocus.setText("关注");
                                        tvFocus.setTextColor(getResources().getColor(R.color.white));
                                        tvFocus.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
                                        break;
                                    case 1:
                                        tvFocus.setText("已关注");
                                        tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                                        tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                                        break;
                                    case 2:
                                        tvFocus.setText("互相关注");
                                        tvFocus.setTextColor(getResources().getColor(R.color.green_theme));
                                        tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                                        break;
                                }
                                // Posts the new status under tag 20002 so other EventBus
                                // subscribers can update their follow state.
                                EventBus.getDefault().post(new EventBusData(20002, focusStatus));
                            }
                        });
                break;
        }
    }

    /**
     * Set when the crop is started and read when the crop result arrives. It is the only link
     * between those two activity results.
     */
    String tempCoverImgPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that comes without an Intent is ignored, whatever its request code.
        if (data == null) {
            return;
        }

        // Request codes 0 and 1 don't check resultCode, so any returned Intent is applied to the
        // name or brief text.
        if (requestCode == 0) {
            String username = data.getStringExtra("username");
            tvUsername.setText(username);
        } else if (requestCode == 1) {
            String des = data.getStringExtra("des");
            tvDes.setText(des);
        } else if (requestCode == 10006 && resultCode == Activity.RESULT_OK) {
            Log.d("Matisse.obtainResult", Matisse.obtainPathResult(data).get(0));

            // The cropped cover is written to a "cover_img" folder inside the app's external files
            // directory, created if missing, and named by the current time in milliseconds plus
            // ".jpg".
            File f = new File(mContext.getExternalFilesDir(null), "cover_img");
            if (!f.exists()) {
                f.mkdirs();
            }

            File fCoverImg = new File(f, System.currentTimeMillis() + ".jpg");
            tempCoverImgPath = fCoverImg.getAbsolutePath();
            Uri destinationUri = Uri.fromFile(fCoverImg);
            List<Uri> uriList = Matisse.obtainResult(data);
            // Crops the first picked image into that file at a fixed 16:9 ratio and starts the
            // crop screen with request code 69, the code checked in the next branch.
            UCrop uCrop = UCrop.of(uriList.get(0), destinationUri);
            UCrop.Options options = new UCrop.Options();
            // The three arguments set the allowed gestures for uCrop's three tabs: scaling in the
            // first, none in the other two. With bottom controls hidden and free-style cropping
            // off, the user can only zoom the image within the fixed frame.
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
            options.setHideBottomControls(true);
            options.setFreeStyleCropEnabled(false);
            uCrop.withOptions(options);
            uCrop.withAspectRatio(16, 9);
            uCrop.start(mContext, 69);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            final Uri resultUri = UCrop.getOutput(data);
            Log.d("UCrop", resultUri.toString());

            // Uploads the file at tempCoverImgPath. resultUri is only logged here, but it was
            // built from that same file as the crop destination.
            final File fCoverImg = new File(tempCoverImgPath);// cropped output image
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fCoverImg);
            String fileName = fCoverImg.getName();
            // The image is sent as one multipart form part named "files".
            builder.addFormDataPart("files", fileName, fileBody);

            List<MultipartBody.Part> parts = builder.build().parts();
            requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts),
                    new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
                        @Override
                        public void onSuccess(LinkedTreeMap<String, String[]> data) {
                            super.onSuccess(data);
                            // The first URL in the array stored under the "fiels" key is sent as
                            // background_img. Once that edit succeeds, the local cropped file is
                            // shown in ivBg, so no new download is needed.
                            String[] arr = data.get("fiels");
                            Map<String, Object> map = new HashMap<>();
                            map.put("background_img", arr[0]);
                            requestManager.request(requestManager.mVideoRetrofitService.editUserInfo(RequestManager.getJsonRequestBody(map)),
                                    new BaseObserverImpl<Object>() {
                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                            Glide.with(mContext).load(fCoverImg).into(ivBg);
                                        }
                                    });
                        }
                    });
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.d("UCrop", cropError.toString());
        }
    }


}
