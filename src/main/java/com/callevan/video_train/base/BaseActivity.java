/*
 * Gives every screen a shared frame: a title bar with a back button and an options container, with
 * the subclass layout inflated below them. That layout is optionally wrapped in a
 * SmartRefreshLayout. onCreate calls the abstract hooks in a fixed order: registerEventBus,
 * getSelfActivity, getTitleStr, getLayoutId, useRefreshLayout and the refresh and load-more hooks.
 * Subclasses must therefore be able to answer these before their own onCreate code runs.
 * setOptions fills the options container with either a single clickable view or a title that opens
 * a dropdown popup. onDestroy clears the static activity reference and unregisters EventBus.
 */
package com.callevan.video_train.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the most recently created BaseActivity until it is destroyed. show(Context) depends on it.
     */
    private static AppCompatActivity activity;

    /**
     * Built lazily on the first click of the options title; setOptions resets it to null so the
     * next click rebuilds it.
     */
    PopupWindow optionsPopupWindow;
    /**
     * Stays null unless useRefreshLayout() returned true during onCreate.
     */
    public SmartRefreshLayout mRefreshLayout;
    public LinearLayout rootContainer;
    View titleBar;
    View back;
    TextView title;
    public LinearLayout optionsContainer;
    public Context mContext;
    public LayoutInflater inflater;
    public EventBus mEventBus;
    private LocationPermissionIsGrantListener locationPermissionListener;

    public static <T extends  BaseActivity> void show(Context context, Class<T> tClass) {
        context.startActivity(new Intent(context, tClass));
    }

    /**
     * This starts the class of the most recently created BaseActivity, not T. It fails with a null
     * activity if no BaseActivity has been created yet or the most recent one has been destroyed.
     */
    public static <T extends  BaseActivity> void show(Context context) {
        context.startActivity(new Intent(context, activity.getClass()));
    }

    /**
     * 获取当前布局文件的ID
     *
     * @return int
     */
    public abstract int getLayoutId();

    /**
     * 返回标题
     *
     * @return String
     */
    public abstract String getTitleStr();

    /**
     * 是否要使用下拉刷新相关组件
     *
     * @return boolean
     */
    public abstract boolean useRefreshLayout();

    /**
     * 如果需要下拉刷新，则必须重写此方法
     *
     * @return OnRefreshListener
     */
    public abstract OnRefreshListener registerOnRefreshListener();

    /**
     * 如果需要上拉加载，则必须重写此方法
     *
     * @return OnLoadMoreListener
     */
    public abstract OnLoadMoreListener registerOnLoadMoreListener();

    /**
     * 是否注册EventBus事件总线
     *
     * @return boolean
     */
    public abstract boolean registerEventBus();

    /**
     * 获取当前的Activity
     *
     * @return AppCompatActivity
     */
    public abstract AppCompatActivity getSelfActivity();

    public abstract boolean isChx();

    public abstract AMapLocationListener registerAMapLocationListener();

    public abstract LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mEventBus = EventBus.getDefault();
        // registerEventBus() is asked again in onDestroy, so it must return the same value both
        // times to keep register and unregister paired.
        if (registerEventBus()) {
            mEventBus.register(this);
        }
        setContentView(R.layout.layout_base);
        // Both the static reference used by show(Context) and mContext are whatever
        // getSelfActivity() returns.
        activity = getSelfActivity();
        mContext = getSelfActivity();
        rootContainer = findViewById(R.id.container);
        titleBar = findViewById(R.id.title_bar);
        optionsContainer = findViewById(R.id.options_container);
        back = findViewById(R.id.back);
        // Default back behaviour closes the screen; setOnBackClickListener replaces this listener.
        back.setOnClickListener(v -> finish());

        // A null or empty title hides the bar and leaves the title field null. setTitleStr can
        // later look it up and show the bar.
        if (TextUtils.isEmpty(getTitleStr())) {
            titleBar.setVisibility(View.GONE);
        } else {
            title = findViewById(R.id.tv_title);
            title.setText(getTitleStr());
        }
        inflater = LayoutInflater.from(this);
        // Inflated with the container's layout params but not attached, so it can be placed either
        // inside the refresh layout or straight into the container.
        View view = inflater.inflate(getLayoutId(), rootContainer, false);
        // Binds the subclass's annotated fields to views in the inflated content, so they are
        // usable as soon as super.onCreate returns.
        ButterKnife.bind(getSelfActivity(), view);
        if (useRefreshLayout()) {
            mRefreshLayout = new SmartRefreshLayout(mContext);
            LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 makes the refresh layout take the space left over in the container after
            // its other children.
            refreshParams.weight = 1;
            mRefreshLayout.setLayoutParams(refreshParams);
            // Each register hook is called twice, once to enable the gesture and once to install
            // the listener. A hook returning null disables that gesture.
            mRefreshLayout.setEnableRefresh(registerOnRefreshListener() != null);
            mRefreshLayout.setEnableLoadMore(registerOnLoadMoreListener() != null);
            mRefreshLayout.setOnRefreshListener(registerOnRefreshListener());
            mRefreshLayout.setOnLoadMoreListener(registerOnLoadMoreListener());
            mRefreshLayout.setEnableOverScrollDrag(true);
            //设置拖动比例
            mRefreshLayout.setDragRate(0.25f);
            mRefreshLayout.addView(view);
            rootContainer.addView(mRefreshLayout);
        } else {
            rootContainer.addView(view);
        }
    }


    /**
     * Clears the container and drops any cached popup first. With more than two options, optTitle
     * becomes a clickable label opening a popup of all options. With one or two, only options[0]
     * is shown and wired, and a second option is ignored. An empty options array fails on
     * options[0].
     */
    public void setOptions(String optTitle, OnOptionClickListener listener, TextView... options) {
        if (optionsContainer.getChildCount() > 0) {
            optionsContainer.removeAllViews();
        }
        optionsPopupWindow = null;
        //选项多于2个时，必须提供一个选项的标题。
        if (options.length > 2) {
            TextView option = new TextView(mContext);
            option.setTextSize(14f);
            option.setTextColor(getResources().getColor(R.color.gray_text));
            option.setEllipsize(TextUtils.TruncateAt.END);
            option.setMaxLines(1);
            option.setText(optTitle);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dims the window to half opacity while the popup is open; an item click or a
                    // dismiss restores full opacity.
                    ScreenUtils.setBackgroundAlpha(getSelfActivity(), 0.5f);
                    // The popup is built on the first click and reused for every later click until
                    // the options are set again.
                    if (optionsPopupWindow == null) {
                        LinearLayout popupLayout = new LinearLayout(mContext);
                        popupLayout.setPadding(10, 10, 10, 10);
                        popupLayout.setOrientation(LinearLayout.VERTICAL);
                        popupLayout.setBackgroundResource(R.drawable.shape_bg_options);
                        // Places a divider between consecutive items, so three options give item,
                        // divider, item, divider, item.
                        for (int i = 0; i < options.length; i++) {
                            final TextView optItem = options[i];
                            optItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1);
                                    optionsPopupWindow.dismiss();
                                    // The listener receives the clicked option's own TextView,
                                    // letting callers tell options apart by the view they passed
                                    // in.
                                    listener.onClick((TextView) v);
                                }
                            });
                            popupLayout.addView(optItem);
                            if (i != options.length - 1) {
                                View divider = inflater.inflate(R.layout.divider,popupLayout, false);
                                popupLayout.addView(divider);
                            }
                        }
                        // Width is half the screen width, e.g. 540px on a 1080px-wide screen, with
                        // height wrapping the items.
                        optionsPopupWindow = new PopupWindow(ScreenUtils.getScreenSize(mContext)[0] / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                        optionsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1);
                            }
                        });
                        optionsPopupWindow.setOutsideTouchable(false);
                        // With a background set and focus enabled, the last outside-touchable
                        // setting, true, lets a touch outside or the back key dismiss the popup.
                        // That fires the dismiss listener that restores opacity.
                        optionsPopupWindow.setBackgroundDrawable(new ColorDrawable());
                        optionsPopupWindow.setFocusable(true);
                        optionsPopupWindow.setOutsideTouchable(true);
                        optionsPopupWindow.setContentView(popupLayout);
                    }
                    // Opens the popup just below the options container, with no offset.
                    optionsPopupWindow.showAsDropDown(optionsContainer, 0, 0);
                }
            });

            optionsContainer.addView(option);
        }
        //选项不超过2个时，直接使用第一个TextView
        else {
            options[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick((TextView) v);
                }
            });
            optionsContainer.addView(options[0]);
        }
    }

    /**
     * Replaces the container's content with one view without attaching any click handler; the
     * caller wires its own.
     */
    public void setOptions(TextView textView) {
        if (optionsContainer.getChildCount() > 0) {
            optionsContainer.removeAllViews();
        }
        optionsContainer.addView(textView);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public LinearLayout getOptionsContainer() {
        return optionsContainer;
    }


    public interface OnOptionClickListener {
        void onClick(TextView view);
    }

    public interface LocationPermissionIsGrantListener {
        void isGrant(boolean isGrant);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this activity. Destroying an
        // older screen therefore does not wipe a newer one's reference.
        if (activity == getSelfActivity()) {
            activity = null;
        }
        if (registerEventBus()) {
            if (mEventBus != null) {
                mEventBus.unregister(this);
            }
        }
    }

    /**
     * Makes the bar visible even if onCreate hid it. It looks up tv_title again because the field
     * stays null when the initial title was empty.
     */
    public void setTitleStr(String title) {
        titleBar.setVisibility(View.VISIBLE);
        this.title = findViewById(R.id.tv_title);
        this.title.setText(title);
    }
}
