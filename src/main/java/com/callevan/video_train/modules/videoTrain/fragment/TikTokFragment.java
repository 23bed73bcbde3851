/*
 * Shows a full-screen, vertically paged video feed and drives playback in the host PlayerActivity.
 * The feed either comes in through the arguments, in which case refresh and load-more are turned
 * off, or is fetched page by page from the server: the recommended feed or one major's videos. The
 * adapter is built on the first global layout, and each page selection or first-holder callback
 * hands the matching holder and VideoInfo to the activity. The shared state is videoInfos,
 * pagePosition and the page counter. An adapter position is always the list index plus one,
 * because of the header slot. EventBus events keep likes, comment counts, follow status and
 * deletions in step across feeds, and popups show comments and a more/delete sheet.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.videoTrain.activity.PlayerActivity;
import com.callevan.video_train.modules.videoTrain.adapter.CommentAdapter;
import com.callevan.video_train.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.video_train.modules.videoTrain.adapter.VideoAdapter.ViewHolder;
import com.callevan.video_train.modules.videoTrain.bean.Comment;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.modules.videoTrain.tiktok.OnViewPagerListener;
import com.callevan.video_train.modules.videoTrain.tiktok.ViewPagerLayoutManager;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * TikTok效果的Fragment
 */
public class TikTokFragment extends BaseFragmentImpl implements VideoAdapter.OnClickListener, VideoAdapter.OnFirstViewHolderCreated {
    /**
     * Sentinel values stored in typeId next to real major ids. -1 makes refresh and load-more call
     * getrecommendedVideos; -2 shows the enroll prompt and skips the first forced refresh.
     */
    public static final int TYPE_RECOMMENDED = -1;
    public static final int TYPE_NO_MAJOR = -2;
    /**
     * Every playback call (init, play, pause, stop) goes through this host activity, so the
     * fragment only works inside a PlayerActivity.
     */
    PlayerActivity playerActivity;
    @BindView(R.id.rv_tiktok)
    LRecyclerView rvTiktok;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    //当前的位置
    private int mCurrentPosition = -1;
    private ViewPagerLayoutManager mViewPagerLayoutManager;

    /**
     * The fragment's own list of loaded videos, indexed from 0. pagePosition and the 20002/20005
     * event handlers index into it, while the matching adapter position is index + 1.
     */
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    private boolean playing = false;
    private float[] num = {-30, -20, 0, 20, 30};
    private VideoAdapter videoAdapter;
    /**
     * Wraps videoAdapter and adds the refresh header and load-more footer, which is where the +1
     * offset on every findViewHolderForAdapterPosition call comes from.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private boolean stopByUser = false;

    private boolean end = false;

    private long lastCommitProgress = 0;
    /**
     * The comment list popup that was created last. The add-comment success callback reads its
     * content view and tag, so it must be set before a comment can be sent.
     */
    private PopupWindow popupWindowComment;

    /**
     * True only between onResume and onPause. onViewHolderCreated reads it so that a holder
     * created while the fragment is in the background leaves the shared player alone; onResume
     * initialises it later.
     */
    private boolean resume = false;
    /**
     * The page size sent with every feed request. A response shorter than this marks the end of
     * the feed through setNoMore(true).
     */
    private int limit = 10;
    /**
     * The next page to request. onRefresh resets it to 1, and it advances only after a full page
     * arrives.
     */
    private int page = 1;
    /**
     * Holds a major id or one of the TYPE_ constants. It is read from the arguments, where it is 0
     * for the list factory because getInt defaults to 0, and it changes through changeMajor,
     * enRollSuccess and getMajorVideos.
     */
    private int typeId;
    /**
     * The list index of the page now on screen. It stays -1 until onViewCreated reads
     * currentPosition, which defaults to 0.
     */
    private int pagePosition = -1;

    //如果是从个人主页传过来的 则无法刷新加载更多
    public static TikTokFragment newInstance(ArrayList<VideoInfo> videoInfos, int currentPosition, boolean fromUserInfoActivity) {
        // The list travels as a Serializable. Because it is non-empty, onGlobalLayout takes the
        // fixed-list branch: it scrolls to currentPosition and disables both refresh and
        // load-more. No typeId is stored, so typeId reads as 0.
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoInfos", videoInfos);
        bundle.putInt("currentPosition", currentPosition);
        bundle.putBoolean("fromUserInfoActivity", fromUserInfoActivity);
        TikTokFragment fragment = new TikTokFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No list is passed, so the feed starts empty. onGlobalLayout then wires refresh and load-more
     * and forces a first load, unless majorId is TYPE_NO_MAJOR.
     */
    public static TikTokFragment newInstance(int majorId) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", majorId);
        TikTokFragment fragment = new TikTokFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiktok;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag first makes any holder created while paused skip autoplay in
        // onViewHolderCreated.
        resume = false;
        playerActivity.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume = true;
        // The adapter position is one past the list index because of the header slot. The holder
        // is null if that row is not laid out yet, and nothing is initialised either while the
        // list is emptied for another major's videos (getMajorVideos) and its row is still laid out.
        RecyclerView.ViewHolder viewHolder = rvTiktok.findViewHolderForAdapterPosition(pagePosition + 1);
        if (viewHolder != null && viewHolder instanceof ViewHolder && pagePosition < videoInfos.size()) {
            ViewHolder holder = (ViewHolder) viewHolder;
            VideoInfo item = videoInfos.get(pagePosition);
            if (item != null)
                playerActivity.init(holder, item);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView limits events to the time the views
        // exist, because onEvent touches rvTiktok and the adapter.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This cast throws ClassCastException if the host is any other activity.
        playerActivity = (PlayerActivity) getActivity();
        Bundle arguments = getArguments();
        // getArguments() is used without a null check; both factories always set a Bundle.
        boolean fromUserInfoActivity = arguments.getBoolean("fromUserInfoActivity", false);
        typeId = arguments.getInt("typeId");
        Serializable _videoInfos = arguments.getSerializable("videoInfos");
        if (_videoInfos != null)
            videoInfos.addAll((ArrayList<VideoInfo>) _videoInfos);
        pagePosition = arguments.getInt("currentPosition", 0);

        // Lays out one item per screen vertically and reports page changes to the listener below.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int _position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Adapter position 0 is the header and is skipped. For example, position 3 gives
                // pagePosition 2 and looks up the holder at adapter position 3 again. Positions at
                // or past getItemCount are ignored.
                if (position != 0 && position < lRecyclerViewAdapter.getItemCount()) {
                    pagePosition = position - 1;
                    VideoInfo item = videoInfos.get(pagePosition);
                    ViewHolder holder = (ViewHolder) rvTiktok.findViewHolderForAdapterPosition(pagePosition + 1);
                    // Only a visible fragment takes over the shared player, so a hidden feed that
                    // scrolls does not start playing.
                    if (isVisible()) {
                        playerActivity.init(holder, item);
                        playerActivity.play();
                    }
                }
            }
        });
        // With no major, an enroll prompt is laid over the container. Its sign-up button forwards
        // to the listener from setOnEnrollClickListener, and enRollSuccess removes the prompt
        // again.
        if (typeId == TYPE_NO_MAJOR) {
            noMajorView = inflater.inflate(R.layout.layout_no_major, rlContainer, false);
            noMajorView.findViewById(R.id.tv_sign_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEnrollClickListener != null)
                        onEnrollClickListener.OnEnrollClick();
                }
            });
            rlContainer.addView(noMajorView);
        }
        rvTiktok.setLayoutManager(mViewPagerLayoutManager);
        // The adapter waits for the first layout because setMaxHeight needs rvTiktok.getHeight(),
        // which is 0 before layout. The listener removes itself at the end, so this runs once.
        rvTiktok.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // An empty list means server-fed mode, with pull-to-refresh and paging.
                if (videoInfos == null || videoInfos.size() <= 0) {
                    videoAdapter = new VideoAdapter(mContext, TikTokFragment.this, fromUserInfoActivity);
                    videoAdapter.setMaxHeight(rvTiktok.getHeight());
                    lRecyclerViewAdapter = new LRecyclerViewAdapter(videoAdapter);
                    videoAdapter.setOnFirstViewHolderCreated(TikTokFragment.this);
                    rvTiktok.setAdapter(lRecyclerViewAdapter);
                    rvTiktok.setFooterViewHint("拼命加载中", "全部加载完毕", "加载失败，点击重试");
                    rvTiktok.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Recommended paging uses the page counter directly. Any other typeId
                            // goes through loadMore, which also requests the current page.
                            if (typeId == TYPE_RECOMMENDED) {
                                getrecommendedVideos();
                            } else
                                loadMore(typeId);
                        }
                    });
                    rvTiktok.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Refresh stops playback, resets page to 1 and empties both the
                            // adapter's data and videoInfos. It then re-registers the first-holder
                            // callback so the first holder of the new data starts playing again.
                            playerActivity.stop();
                            page = 1;
                            videoAdapter.clearData();
                            videoInfos.clear();
                            videoAdapter.setOnFirstViewHolderCreated(TikTokFragment.this);
                            if (typeId == TYPE_RECOMMENDED)
                                getrecommendedVideos();
                            else {
                                getMajorVideos(typeId);
                            }

                        }
                    });
                    // TYPE_NO_MAJOR has nothing to load yet; enRollSuccess forces the refresh once
                    // a major exists.
                    if (typeId != TYPE_NO_MAJOR)
                        rvTiktok.forceToRefresh();
                } else {
                    // Fixed-list mode: the list is shown as passed, and the view scrolls to
                    // pagePosition + 1 to step over the header.
                    videoAdapter = new VideoAdapter(mContext, videoInfos, TikTokFragment.this, fromUserInfoActivity);
                    videoAdapter.setMaxHeight(rvTiktok.getHeight());
                    videoAdapter.setOnFirstViewHolderCreated(TikTokFragment.this);
                    lRecyclerViewAdapter = new LRecyclerViewAdapter(videoAdapter);
                    rvTiktok.setAdapter(lRecyclerViewAdapter);
                    rvTiktok.scrollToPosition(pagePosition + 1);
                    rvTiktok.setPullRefreshEnabled(false);
                    rvTiktok.setLoadMoreEnabled(false);
                }
                rvTiktok.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }


    /**
     * 获取推荐的视频
     */
    private void getrecommendedVideos() {
        // Requests the current page. On success it appends to videoInfos, hands the response to
        // the adapter, and calls notifyDataSetChanged only for page 1. With limit 10, a 10-item
        // response moves page to 2, while a 7-item response calls setNoMore(true) and leaves page
        // as it is. The callback parameter shadows the field, hence TikTokFragment.this.
        requestManager.request(requestManager.mVideoRetrofitService.getrecommendedVideos(page, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                super.onSuccess(videoInfos);
                TikTokFragment.this.videoInfos.addAll(videoInfos);
                videoAdapter.setVideoInfos(videoInfos);
                if (page == 1) {
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                rvTiktok.refreshComplete(limit);
                if (videoInfos.size() >= limit)
                    page++;
                else
                    rvTiktok.setNoMore(true);
            }
        });

    }

    /**
     * Only stores the new id and forces a refresh; the refresh listener from onViewCreated then
     * resets page and loads that major.
     */
    public void changeMajor(int majorId) {
        this.typeId = majorId;
        rvTiktok.forceToRefresh();
    }


    /**
     * Empties both videoInfos and the adapter's list before asking for page 1. The null check
     * covers calls that arrive before onGlobalLayout has built the adapter.
     */
    public void getMajorVideos(int majorId) {
        videoInfos.clear();
        if (videoAdapter != null) {
            videoAdapter.getVideoInfos().clear();
        }
        getMajorVideos(majorId, false);
    }

    /**
     * Load-more requests the current page, which previous full responses have already advanced.
     */
    public void loadMore(int majorId) {
        getMajorVideos(majorId, true);
    }

    /**
     * A first load asks for page 1 whatever page holds, while load-more asks for page. Unlike the
     * recommended path, every success calls notifyDataSetChanged. Example: refresh sets page 1, a
     * full first page moves it to 2, and the next loadMore requests page 2.
     */
    public void getMajorVideos(int majorId, boolean isLoadMore) {
        this.typeId = majorId;
        requestManager.request(requestManager.mVideoRetrofitService.getMajorVideos(majorId, isLoadMore ? page : 1, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                super.onSuccess(videoInfos);
                TikTokFragment.this.videoInfos.addAll(videoInfos);
                videoAdapter.setVideoInfos(videoInfos);

                lRecyclerViewAdapter.notifyDataSetChanged();
                rvTiktok.refreshComplete(limit);
                if (videoInfos.size() >= limit)
                    page++;
                else
                    rvTiktok.setNoMore(true);
            }
        });
    }

    /**
     * The enroll prompt view; it stays null unless typeId was TYPE_NO_MAJOR when the view was
     * created.
     */
    private View noMajorView;
    private OnEnrollClickListener onEnrollClickListener;


    //只是用于当没有专业时的回调
    public interface OnEnrollClickListener extends Serializable {
        void OnEnrollClick();
    }

    //报名成功后的回调
    public void enRollSuccess(int majorId) {
        // Removes the prompt if present, switches to the new major and forces a refresh, which
        // loads its first page.
        if (noMajorView != null) {
            rlContainer.removeView(noMajorView);
        }
        this.typeId = majorId;
        rvTiktok.forceToRefresh();
    }

    public void setOnEnrollClickListener(OnEnrollClickListener onEnrollClickListener) {
        this.onEnrollClickListener = onEnrollClickListener;
    }

    @Override
    public void onViewHolderCreated(VideoInfo video, ViewHolder firstViewHolder) {
        // Autoplay happens only while resumed. A holder created in the background is picked up by
        // onResume instead.
        if (resume) {
            playerActivity.init(firstViewHolder, video);
            playerActivity.play();
        }
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public void onCommentView(VideoInfo video) {
        // Fetches the video's comments, then builds the list popup. The screen is dimmed to 0.5
        // while it shows, and its dismiss listener restores it to 1.
        requestManager.request(requestManager.mVideoRetrofitService.getComments(video.getId()), new BaseObserverImpl<ArrayList<Comment>>() {
            @Override
            public void onSuccess(ArrayList<Comment> comments) {
                super.onSuccess();
                ScreenUtils.setBackgroundAlpha(mContext, 0.5f);
                View popWinView = inflater.inflate(R.layout.pop_win_comment, null);
                // The tag holds the same list object that is given to CommentAdapter below. The
                // send callback prepends to it and notifies, so the shown list updates without a
                // reload.
                popWinView.setTag(comments);
                popWinView.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a second popup with the input field over the comment list.
                        View view = inflater.inflate(R.layout.pop_win_edit_comment, null);
                        EditText etComment = view.findViewById(R.id.et_comment);
                        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        );
                        popupWindow.setOutsideTouchable(false);

                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        popupWindow.setAnimationStyle(R.style.pop_win_anim);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        );
                        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Blank input only shows a toast; no request is sent.
                                if (TextUtils.isEmpty(etComment.getText())) {
                                    Toast.makeText(mContext, "请先编辑评论内容", Toast.LENGTH_SHORT).show();
                                } else {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    String content = etComment.getText().toString();
                                    hashMap.put("video_id", String.valueOf(video.getId()));
                                    hashMap.put("content", content);
                                    hashMap.put("target_user_id", "0");

                                    requestManager.request(requestManager.mVideoRetrofitService.addComment(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<LinkedTreeMap<String, Integer>>() {
                                        @Override
                                        public void onSuccess(LinkedTreeMap<String, Integer> data) {
                                            super.onSuccess(data);
                                            // Finds the list through popupWindowComment, the most
                                            // recently created comment popup.
                                            View contentView = popupWindowComment.getContentView();
                                            ArrayList<Comment> _comments = (ArrayList<Comment>) contentView.getTag();
                                            TextView tvCommentCount = contentView.findViewById(R.id.tv_comment_count);
                                            RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
                                            contentView.findViewById(R.id.tv_no_comment).setVisibility(View.GONE);
                                            UserInfo user = App.getUser_2().getUserInfo();
                                            Comment _comment = new Comment();
                                            _comment.setUser_name(user.getUsername());
                                            _comment.setUserimg(user.getUserimg());
                                            _comment.setContent(content);
                                            // The new comment is built locally from the logged-in
                                            // user's name and avatar plus the text sent, inserted
                                            // at index 0, and scrolled into view.
                                            _comments.add(0, _comment);
                                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                            recyclerView.scrollToPosition(0);
                                            Integer commentId = data.get("id");
                                            // The count comes from the server's comment_count in
                                            // the response, not from the local list size.
                                            tvCommentCount.setText(data.get("comment_count") + "条评论");
                                            if (popupWindow.isShowing())
                                                popupWindow.dismiss();
                                            // Tag 20001 makes onEvent add one to this video's
                                            // comment_count in every registered feed, this one
                                            // included.
                                            EventBus.getDefault().post(new EventBusData(20001, video.getId()));
                                            Toast.makeText(mContext, "评论发表成功", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                        }
                                    });
                                }
                            }
                        });
                        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        etComment.requestFocus();

                        // Showing the keyboard is posted to the message queue so it runs after the
                        // popup is shown and the field has focus.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(etComment, 0);
                            }
                        }, 0);
                    }
                });
                TextView tvCommentCount = popWinView.findViewById(R.id.tv_comment_count);
                RecyclerView recyclerView = popWinView.findViewById(R.id.recycler_view);
                // The initial count is the size of the fetched list, e.g. 3 comments gives "3条评论".
                tvCommentCount.setText(comments.size() + "条评论");
                popWinView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindowComment.isShowing())
                            popupWindowComment.dismiss();
                    }
                });
                // The empty-state label shows only when the fetched list is empty.
                popWinView.findViewById(R.id.tv_no_comment).setVisibility(comments.size() > 0 ? View.GONE : View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(new CommentAdapter(mContext, comments));
                popupWindowComment = new PopupWindow(popWinView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenSize(mContext)[1] / 10 * 7);
                popupWindowComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ScreenUtils.setBackgroundAlpha(mContext, 1F);
                    }
                });
                popupWindowComment.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindowComment.setOutsideTouchable(false);

                popupWindowComment.setBackgroundDrawable(new ColorDrawable());
                popupWindowComment.setAnimationStyle(R.style.pop_win_anim);
                popupWindowComment.setFocusable(true);
                popupWindowComment.setOutsideTouchable(true);
                popupWindowComment.showAtLocation(popWinView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void onFullScreen(VideoInfo video) {

    }

    @Override
    public void onShare(VideoInfo video, int position) {
        showMorePopupWindow(video, position);
    }

    @Override
    public void onMore(VideoInfo video, int position) {
        showMorePopupWindow(video, position);
    }

    /**
     * Builds the bottom sheet. The delete entry appears only when the video's author id equals the
     * logged-in user's id.
     */
    private void showMorePopupWindow(VideoInfo videoInfo, int position) {
        View popWinView = inflater.inflate(R.layout.pop_win_more, null);
        PopupWindow popupWindow = new PopupWindow(popWinView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWinView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (videoInfo.getAuthor_id() == App.getCurrentLoginUserId()) {
            View tvDelete = popWinView.findViewById(R.id.tv_delete);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is closed before the confirmation dialog opens.
                    if (popupWindow.isShowing()) popupWindow.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal, null);
                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    // A transparent window background lets the dialog_normal layout draw its own
                    // shape.
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    TextView tvLeft = view.findViewById(R.id.tv_left);
                    TextView tvRight = view.findViewById(R.id.tv_right);
                    tvTitle.setText("提示");
                    tvContent.setText("是否删除该视频");
                    tvLeft.setText("否");
                    tvRight.setText("是");
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Deletion sets is_off on this same VideoInfo object and sends the
                            // whole object as the editVideoInfo body.
                            videoInfo.setIs_off(true);
                            requestManager.request(requestManager.mVideoRetrofitService.editVideoInfo(RequestManager.getJsonRequestBody(videoInfo)), new BaseObserverImpl<Object>() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext, "视频删除成功", Toast.LENGTH_SHORT).show();
                                    // Tag 20005 carries the video id so every registered feed,
                                    // this one included, removes the video in onEvent.
                                    EventBus.getDefault().post(new EventBusData(20005, videoInfo.getId()));
                                }
                            });
                        }
                    });

                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            });
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(mContext, 1F);
            }
        });
        // Focus plus a non-null background lets the sheet take the back key and outside touches;
        // dismissing it restores the screen alpha to 1.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_win_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popWinView, Gravity.BOTTOM, 0, 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        switch (data.getTag()) {
            // Toggles the like flag and moves love_count by one in the matching direction, e.g.
            // liked with 5 likes becomes not liked with 4. The resumed screen sent it and has
            // updated itself already.
            case 20000:
                if (isResumed()) break;
                int videoId = (int) data.getData();

                // The like and comment cases scan the adapter's own list, and each match's holder
                // is refreshed in place only if it is laid out at i + 1.
                for (int i = 0; i < videoAdapter.getVideoInfos().size(); i++) {
                    VideoInfo videoInfo = videoAdapter.getVideoInfos().get(i);
                    if (videoInfo.getId() == videoId) {
                        boolean is_my_like = videoInfo.getIs_my_like();
                        videoInfo.setIs_my_like(!is_my_like);
                        videoInfo.setLove_count(videoInfo.getLove_count() + (is_my_like ? -1 : 1));
                        ViewHolder viewHolder = (ViewHolder) rvTiktok.findViewHolderForAdapterPosition(i + 1);
                        if (viewHolder != null)
                            videoAdapter.set(videoInfo, viewHolder);
                    }
                }
                break;
            case 20001:
                // Adds one per match, e.g. 12 becomes 13. There is no isResumed guard here, so the
                // feed that posted the event after adding a comment updates its own row too.
                videoId = (int) data.getData();
                for (int i = 0; i < videoAdapter.getVideoInfos().size(); i++) {
                    VideoInfo videoInfo = videoAdapter.getVideoInfos().get(i);
                    if (videoInfo.getId() == videoId) {
                        int commentCount = videoInfo.getComment_count();
                        videoInfo.setComment_count(commentCount + 1);
                        ViewHolder viewHolder = (ViewHolder) rvTiktok.findViewHolderForAdapterPosition(i + 1);
                        if (viewHolder != null)
                            videoAdapter.set(videoInfo, viewHolder);
                    }
                }
                break;
            case 20002:
                // Every video by that author gets the new follow status, since one author can have
                // several videos in the feed. This scan uses videoInfos rather than the adapter's
                // list.
                FocusStatus _focusStatus = (FocusStatus) data.getData();
                int author_id = _focusStatus.getAuthor_id();
                for (int i = 0; i < videoInfos.size(); i++) {
                    VideoInfo videoInfo = videoInfos.get(i);
                    if (videoInfo.getAuthor_id() == author_id) {
                        videoInfo.setFocus_status(_focusStatus.getFocus_status());
                        ViewHolder viewHolder = (ViewHolder) rvTiktok.findViewHolderForAdapterPosition(i + 1);
                        if (viewHolder != null)
                            videoAdapter.set(videoInfo, viewHolder);
                    }
                }
                break;
            case 20005:
                // Removes by id from the adapter and from videoInfos. The loop counts down so a
                // removal does not shift the next unchecked element into the index just passed.
                if (data.getData() != null) {
                    videoAdapter.deleteVideo((Integer) data.getData());
                    for (int i = videoInfos.size() - 1; i >= 0; i--) {
                        if (videoInfos.get(i).getId() == (Integer) data.getData())
                            videoInfos.remove(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each helper returns an unstarted ObjectAnimator with linear timing, a duration and a start
     * delay on one property, so the caller can start it or combine it with others.
     */
    public static ObjectAnimator scale(View view, String property, float start, float end, long duration, long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, start, end);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        return anim;
    }

    public static ObjectAnimator translationX(final View view, float start, float end, final long duration, long startDelay) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", start, end);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setStartDelay(startDelay);
        translationX.setDuration(duration);
        return translationX;
    }

    public static ObjectAnimator translationY(final View view, float start, float end, final long duration, long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", start, end);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        return anim;
    }

    public static ObjectAnimator alpha(final View view, float start, float end, final long duration, long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", start, end);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(startDelay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Takes any number of rotation values, which ObjectAnimator spaces evenly over the duration.
     * The identity interpolator gives the same linear timing as the other helpers.
     */
    public static ObjectAnimator rotation(final View view, final long duration, long startDelay, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotation.setDuration(duration);
        rotation.setStartDelay(startDelay);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }
}
