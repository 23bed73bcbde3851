/*
 * Search entry screen: it keeps a per-user search history as a JSON list of strings in
 * SharedPreferences, shows that history as tags, and loads guess-you-like and hot-search keywords
 * from the server when it starts. Typing a keyword and pressing the search key, tapping a history
 * or suggestion tag, and tapping a hot-search row all end in search(), which opens
 * SearchResultActivity with the chosen keyword. searchHistoryList is the same object the history
 * tag adapter reads, so every edit is made on that list in place and then shown through
 * setSearchTagFlowlayout(). Only typed searches are added to the history.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.videoTrain.bean.GuessYourLike;
import com.callevan.video_train.modules.videoTrain.bean.HotSearch;
import com.callevan.video_train.network.BaseObserverImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivityImpl {

    /**
     * These values are passed as the search type to SearchResultActivity, and they also equal the
     * positions of the video, user and collection tabs there, so they must stay 0, 1 and 2 in that
     * order.
     */
    public static final int SEARCH_TYPE_VIDEO = 0; //搜索类型-视频
    public static final int SEARCH_TYPE_USER = 1; //搜索类型-用户
    public static final int SEARCH_TYPE_COLLECTION = 2; //搜索类型-合集

    @BindView(R.id.tag_flow_layout_search_history)
    TagFlowLayout tagFlowLayoutSearchHistory; //搜索记录标签
    @BindView(R.id.ll_hot_search_container)
    LinearLayout llHotSearchContainer; //热搜容器
    @BindView(R.id.tag_flow_layout_guess_your_like)
    TagFlowLayout tagFlowLayoutGuessYourLike; //猜你喜欢标签容器
    @BindView(R.id.et_search)
    EditText etSearch; //搜索信息
    @BindView(R.id.ll_hot_search_container_root)
    LinearLayout llHotSearchContainerRoot;
    @BindView(R.id.ll_guess_your_like_container)
    LinearLayout llGuessYourLikeContainer;
    @BindView(R.id.ll_search_history_container)
    LinearLayout llSearchHistoryContainer; //搜索历史整体

    /**
     * After the history adapter is created it holds this exact list instance, so later changes
     * must mutate it rather than assign a new list; onCreate replaces it only before the adapter
     * exists.
     */
    private ArrayList<String> searchHistoryList = new ArrayList<>(); //搜索历史列表，以JSON形式存入SharedPreferences
    /**
     * Evaluated when the activity object is constructed, before onCreate, so App.getUser_2() must
     * already return user info; for a user id of 42 the key is "SEARCH_HISTORY_42".
     */
    private String tag = String.format("SEARCH_HISTORY_%d", App.getUser_2().getUserInfo().getId()); //按用户区分的搜索历史键
    private SharedPreferences sp;
    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be opened before the history is read below and before any listener
        // writes to them.
        sp = getSharedPreferences("com.callevan.video_train", MODE_PRIVATE);

        // The key is present only after at least one typed search has been saved, and it is
        // removed when the history is cleared, so a missing key means there is no history to show.
        if (sp.contains(tag)) { //本地保存了历史搜索数据
            llSearchHistoryContainer.setVisibility(View.VISIBLE);
            String string = sp.getString(tag, "");
            // The stored JSON is parsed back into a list of strings, which replaces the empty
            // default list before the adapter is first built.
            searchHistoryList = gson.fromJson(string, new TypeToken<ArrayList<String>>() {
            }.getType());
            setSearchTagFlowlayout();
        } else {
            llSearchHistoryContainer.setVisibility(View.GONE);
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();
                    // An empty input does nothing: no search is started and nothing is recorded.
                    if (!TextUtils.isEmpty(text)) {
                        search(text);
                        // Duplicates are skipped, so each keyword appears once, in the order it
                        // was first searched; the whole list is then written back as one JSON
                        // string with an asynchronous apply().
                        if (!searchHistoryList.contains(text)) {
                            searchHistoryList.add(text);
                            sp.edit().putString(tag, gson.toJson(searchHistoryList)).apply(); //添加到sp中
                            llSearchHistoryContainer.setVisibility(View.VISIBLE);
                            setSearchTagFlowlayout();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling.
                return false;
            }
        });

        getGuessYouLike();
        getHotSearch();
    }

    /**
     * 获取猜你喜欢
     */
    private void getGuessYouLike() {
        requestManager.request(
                requestManager.mVideoRetrofitService.getGuessYouLike(),
                new BaseObserverImpl<ArrayList<GuessYourLike>>() {
                    @Override
                    public void onSuccess(ArrayList<GuessYourLike> guessYourLikes) {
                        super.onSuccess(guessYourLikes);
                        // With an empty result the container keeps whatever visibility the layout
                        // gives it and no adapter is set.
                        if (guessYourLikes.size() > 0) {
                            llGuessYourLikeContainer.setVisibility(View.VISIBLE);
                            tagFlowLayoutGuessYourLike.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // The tag position indexes the same list given to the adapter,
                                    // so a tap resolves to the keyword shown on that tag.
                                    search(guessYourLikes.get(position).getKeyword());
                                    return false;
                                }
                            });
                            tagFlowLayoutGuessYourLike.setAdapter(new TagAdapter<GuessYourLike>(guessYourLikes) {
                                @Override
                                public View getView(FlowLayout parent, int position, GuessYourLike guessYourLike) {
                                    TextView guessYourLikeTask = (TextView) inflater.inflate(R.layout.tag_serach, parent, false);
                                    guessYourLikeTask.setText(guessYourLike.getKeyword());
                                    return guessYourLikeTask;
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * 获取热搜
     */
    private void getHotSearch() {
        requestManager.request(
                requestManager.mVideoRetrofitService.getHotSearch(),
                new BaseObserverImpl<ArrayList<HotSearch>>() {
                    @Override
                    public void onSuccess(ArrayList<HotSearch> hotSearches) {
                        super.onSuccess(hotSearches);
                        if (hotSearches.size() > 0) {
                            llHotSearchContainerRoot.setVisibility(View.VISIBLE);
                            // Rows are appended in response order, so the server's order is the
                            // rank order shown.
                            for (int i = 0; i < hotSearches.size(); i++) {
                                View item_hot_search = inflater.inflate(R.layout.item_hot_search, llHotSearchContainer, false);
                                TextView tv_rank = item_hot_search.findViewById(R.id.tv_rank);
                                TextView tv_hot_search_title = item_hot_search.findViewById(R.id.tv_hot_search_title);
                                // Rank text is the one-based position: the first item shows "1".
                                tv_rank.setText((i + 1) + "");
                                // The keyword is read into a local for each row so that row's
                                // click listener searches the keyword it displays.
                                String keyword = hotSearches.get(i).getKeyword();
                                tv_hot_search_title.setText(keyword);

                                item_hot_search.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        search(keyword);
                                    }
                                });
                                llHotSearchContainer.addView(item_hot_search);

                            }
                        }
                    }
                }
        );
    }

    /**
     * 设置历史搜索内容
     */
    private void setSearchTagFlowlayout() {
        // The history adapter is built once; later calls only tell it that the shared list
        // changed, which covers both adding an entry and clearing the list.
        TagAdapter adapter = tagFlowLayoutSearchHistory.getAdapter();
        if (adapter == null) { //未设置
            tagFlowLayoutSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Reads from searchHistoryList at tap time, so the index stays valid after
                    // entries are added, since the adapter shows the same list.
                    search(searchHistoryList.get(position));
                    return true;
                }
            });
            tagFlowLayoutSearchHistory.setAdapter(new TagAdapter<String>(searchHistoryList) {
                @Override
                public View getView(FlowLayout parent, int position, String keyword) {
                    TextView taskKnowledge = (TextView) inflater.inflate(R.layout.tag_serach, parent, false);
                    taskKnowledge.setText(keyword);
                    return taskKnowledge;
                }
            });
        } else { //其内容已更改
            adapter.notifyDataChanged();
        }
    }

    /**
     * 执行搜索操作
     *
     * @param keyword 搜索关键字
     */
    private void search(String keyword) {
        // Only opens the result screen; recording the keyword in the history is done by the caller
        // on the typed-search path.
        SearchResultActivity.show(mContext, keyword);

    }

    @OnClick({R.id.tv_cancel, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete: {
                // The confirmation dialog is shown only when there is at least one entry; with an
                // empty history the delete tap does nothing.
                if (searchHistoryList != null && searchHistoryList.size() > 0) {
                    new AlertDialog.Builder(mContext)
                            .setMessage("确定要删除搜索历史吗？")
                            .setCancelable(true)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The list is cleared in place so the adapter, which holds the
                                    // same instance, redraws with no tags; removing the key makes
                                    // the next onCreate hide the history section.
                                    searchHistoryList.clear();
                                    if (sp.contains(tag)) {
                                        sp.edit().remove(tag).apply();
                                    }
                                    setSearchTagFlowlayout();
                                }
                            })
                            .create()
                            .show();
                }
            }
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        // No title string is supplied for this screen.
        return null;
    }

    @Override
    public boolean useRefreshLayout() {
        // This screen does not ask for a refresh layout.
        return false;
    }
}
