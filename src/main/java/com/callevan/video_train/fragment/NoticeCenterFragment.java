package com.callevan.video_train.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.NoticeWithType;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.utils.DialogHelper;
import com.callevan.video_train.view.view_pager.NoScrollViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 消息中心 展示各种类型的消息
 */

public class NoticeCenterFragment extends BaseFragmentImpl {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.tv_edit)
    TextView tvEdit;


    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<NoticeListFragment> noticeListFragments = new ArrayList<>();
    /**
     * Constant message type codes for orders, new tasks and system messages.
     */
    public static final int NOTICE_ORDER = 100;//订单
    public static final int NOTICE_MISSION = 101;//新任务
    public static final int NOTICE_SYSTEM = 102;//系统消息


    public static NoticeCenterFragment newInstance() {
        return new NoticeCenterFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tabs take their titles from the pager adapter, which is only set once getNoticeType
        // succeeds.
        tabLayout.setupWithViewPager(viewPager, true);
        getNoticeType();

        // The tag holds the edit state as a Boolean; the click and tab listeners cast it, so it
        // must be set before either can fire.
        tvEdit.setTag(false);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored state: false means the list is being entered into edit mode,
                // true means leaving it.
                boolean tag = !(boolean) view.getTag();
                tvEdit.setText(tag ? "完成" : "编辑");
                // Acts on the page currently shown, and wires the delete listener to it on every
                // click.
                NoticeListFragment noticeListFragment = noticeListFragments.get(viewPager.getCurrentItem());
                noticeListFragment.setOnDelectListener(onDelectListener);
                view.setTag(tag);
                if (tag) {
                    noticeListFragment.edit(true);
                } else {
                    // Leaving edit mode with items selected asks before deleting; with nothing
                    // selected it just leaves edit mode.
                    if (noticeListFragment.getSelectedCount() > 0) {
                        DialogHelper.showNormalDialog(mContext, "是否删除该消息", new DialogHelper.Callback() {
                            @Override
                            public void onLeftClick(AlertDialog dialog) {
                                noticeListFragment.cancleEdit();
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(AlertDialog dialog) {
                                noticeListFragment.edit(false);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        noticeListFragment.cancleEdit();
                    }

                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // Switching tabs while editing resets the button and ends editing on the page now
                // current in the pager.
                if ((boolean) tvEdit.getTag()) {
                    tvEdit.setTag(false);
                    tvEdit.setText("编辑");
                    noticeListFragments.get(viewPager.getCurrentItem()).cancleEdit();
                }
            }
        });

    }

    /**
     * Shared by all list pages; confirming resets the edit button and takes that page out of edit
     * mode.
     */
    private NoticeListFragment.onDelectListener onDelectListener = new NoticeListFragment.onDelectListener() {
        @Override
        public void onDelect(final NoticeListFragment fragment) {

            DialogHelper.showNormalDialog(mContext, "是否删除该消息", new DialogHelper.Callback() {
                @Override
                public void onRightClick(AlertDialog dialog) {
                    tvEdit.setTag(false);
                    tvEdit.setText("编辑");
                    fragment.edit(false);
                    dialog.dismiss();
                }
            });
        }
    };

    private void getNoticeType() {
        requestManager.request(requestManager.mJavaRetrofitService.getNoticeType(),
                new BaseObserverImpl<ArrayList<NoticeWithType>>() {
            @Override
            public void onSuccess(ArrayList<NoticeWithType> noticeWithTypes) {
                super.onSuccess(noticeWithTypes);
                // Titles and pages are added in the same order, so index i of each refers to the
                // same notice type.
                for (NoticeWithType noticeWithType : noticeWithTypes) {
                    title.add(noticeWithType.getInform_type());
                    noticeListFragments.add(NoticeListFragment.newInstance(noticeWithType.getType_id()));
                }
                // Only the visible page is resumed; the others stay started but not resumed.
                viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                    @Override
                    public Fragment getItem(int position) {
                        return noticeListFragments.get(position);
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // Restored pages skip getItem, so keep the list on the attached fragments.
                        Object item = super.instantiateItem(container, position);
                        noticeListFragments.set(position, (NoticeListFragment) item);
                        return item;
                    }

                    @Override
                    public int getCount() {
                        // Page count comes from the titles; it stays equal to the fragment list
                        // because both grow together.
                        return title.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return title.get(position);
                    }
                });
                // Each tab shows its type's icon, the active one while it holds unread notices,
                // and the unread count after its title.
                for (int i = 0; i < noticeWithTypes.size(); i++) {
                    NoticeWithType noticeWithType = noticeWithTypes.get(i);
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (noticeWithType.getNo_read_number() > 0) {
                        tab.setText(noticeWithType.getInform_type() + "(" + noticeWithType.getNo_read_number() + ")");
                    }
                    Glide.with(mContext).load(noticeWithType.isIs_read() ? noticeWithType.getIcon_url_no_act() : noticeWithType.getIcon_url_act())
                            .error(R.mipmap.icon_notice_order_normal).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable icon, Transition<? super Drawable> transition) {
                            tab.setIcon(icon);
                        }

                        @Override
                        public void onLoadFailed(Drawable icon) {
                            tab.setIcon(icon);
                        }

                        @Override
                        public void onLoadCleared(Drawable icon) {
                            tab.setIcon(icon);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_center_new;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }


}
