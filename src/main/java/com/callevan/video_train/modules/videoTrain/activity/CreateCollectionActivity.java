/*
 * Collects a title, an optional description and, for users whose health category is 2, a
 * collection type, then posts them as a new collection and hands it back to the caller as the
 * "collection" result extra. onCreate picks the mode, starts loading the type list into
 * mVideoTypes, and builds the Save option, whose click handler checks the inputs and sends the
 * request. The title watcher and the picker's scroll listener switch Save's color and enabled
 * state. The type popup writes selectPosition, which both the check and the request read, and it
 * is built once and reused.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.VideoType;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CreateCollectionActivity extends BaseActivityImpl {
  @BindView(R.id.et_collection_title) EditText etCollectionTitle;
  @BindView(R.id.et_collection_des) EditText etCollectionDes;
  @BindView(R.id.tv_collection_type) TextView tvCollectionType;
  /**
   * Filled asynchronously by getVideoType. The picker's range and labels are fixed from it when
   * the popup is first built, so items that arrive later are not added to a picker that already
   * exists.
   */
  ArrayList<VideoType> mVideoTypes = new ArrayList<>();
  /**
   * True when the user's health category is 2. It makes the type field visible and required.
   */
  boolean isTeacher;
  private PopupWindow popupWindow;
  /**
   * Index into mVideoTypes confirmed in the popup. The value -1 means nothing is chosen yet, which
   * blocks saving in teacher mode.
   */
  private int selectPosition = -1;
  /**
   * Option view handed to setOptions. Its enabled state is switched by the title watcher and the
   * picker scroll listener.
   */
  TextView save;

  @Override
  public String getTitleStr() {
    return "添加合集信息";
  }

  @Override
  public AppCompatActivity getSelfActivity() {
    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_collection;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The category is read once for each creation of the activity, so a later change to the user
    // is not seen here.
    isTeacher = App.getUser_2().getUserInfo().getHealth_cate() == 2;
    if (isTeacher) {
      tvCollectionType.setVisibility(View.VISIBLE);
      // The type list is fetched only in teacher mode, so for other users mVideoTypes stays empty.
      getVideoType();
    } else {
      tvCollectionType.setVisibility(View.GONE);
    }

    save = (TextView) inflater.inflate(R.layout.item_option, null);
    save.setText("保存");
    save.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String title = etCollectionTitle.getText().toString();
        String des = etCollectionDes.getText().toString();

        // The type check runs before the title check, so a teacher who leaves out both sees only
        // the type message.
        if (isTeacher && selectPosition == -1) {
          Toast.makeText(mContext, "请选择合集分类", Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(title)) {
          Toast.makeText(mContext, "请输入合集名称", Toast.LENGTH_SHORT).show();
          return;
        }

        Collection collection = new Collection();
        collection.setCollection_title(title);
        // An empty description is not set on the Collection at all, rather than sent as an empty
        // string.
        if (!TextUtils.isEmpty(des)) {
          collection.setDesc(des);
        }
        if (isTeacher) {
          // selectPosition is at least 0 here because of the check above.
          collection.setType_id(mVideoTypes.get(selectPosition).getId());
        }

        requestManager.request(requestManager.mVideoRetrofitService
            .addVideoCollection(RequestManager.getJsonRequestBody(collection)),
            new BaseObserverImpl<Object>() {
              @Override public void onSuccess(Object o) {
                super.onSuccess(o);
                Intent intent = new Intent();
                // The locally built Collection is returned, not the response object o.
                intent.putExtra("collection", collection);
                setResult(RESULT_OK, intent);
                finish();
              }
            }
        );
      }
    });

    etCollectionTitle.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Runs only on title edits, so a type confirmed later does not change Save's state until the
      // next keystroke or picker scroll. Until the first edit, Save keeps whatever state the
      // item_option layout gives it.
      @Override public void afterTextChanged(Editable s) {
        if (isTeacher) {
          if (!TextUtils.isEmpty(s) && selectPosition != -1) {
            save.setTextColor(getResources().getColor(R.color.green_theme));
            save.setEnabled(true);
          } else {
            save.setTextColor(getResources().getColor(R.color.gray_light));
            save.setEnabled(false);
          }
        } else {
          if (!TextUtils.isEmpty(s)) {
            save.setTextColor(getResources().getColor(R.color.green_theme));
            save.setEnabled(true);
          } else {
            save.setTextColor(getResources().getColor(R.color.gray_light));
            save.setEnabled(false);
          }
        }
      }
    });

    setOptions(save);
  }

  @OnClick(R.id.tv_collection_type) public void onViewClicked() {

    // Hides the keyboard before the bottom-anchored popup opens.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    showCollectionTypePopWin();
  }

  private void getVideoType() {
    requestManager.request(requestManager.mVideoRetrofitService.getVideoType(),
        new BaseObserverImpl<ArrayList<VideoType>>() {
          @Override public void onSuccess(ArrayList<VideoType> videoTypes) {
            super.onSuccess(videoTypes);
            // Appends rather than replaces, so a second call would duplicate entries. Only
            // onCreate calls it.
            mVideoTypes.addAll(videoTypes);
          }
        }
    );
  }

  private void showCollectionTypePopWin() {
    // Nothing to pick until the type list has arrived.
    if (mVideoTypes.isEmpty()) {
      return;
    }
    // Built only once. Later opens reuse the same view, picker range and listeners.
    if (popupWindow == null) {

      View popUpView = inflater.inflate(R.layout.pop_win_collection_type, null);
      NumberPicker picker = popUpView.findViewById(R.id.picker_collection_type);
      popUpView.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
      popUpView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
        // Picker values run from 0 to size-1, so the value is used directly as an index. For
        // example, with three types the values are 0, 1 and 2.
        selectPosition = picker.getValue();
        tvCollectionType.setText(mVideoTypes.get(selectPosition).getName());
        popupWindow.dismiss();
      });
      picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
        @Override
        public void onScrollStateChange(NumberPicker picker, int scrollState) {
          // Scrolling enables Save whenever the title is non-empty, even before a type is
          // confirmed. The click handler still rejects selectPosition -1.
          if (!TextUtils.isEmpty(etCollectionTitle.getText())) {
            save.setTextColor(getResources().getColor(R.color.green_theme));
            save.setEnabled(true);
          } else {
            save.setTextColor(getResources().getColor(R.color.gray_light));
            save.setEnabled(false);
          }
        }
      });
      // With types [A, B, C] the range is 0..2, and the formatter below shows A, B and C instead
      // of the numbers.
      picker.setMaxValue(mVideoTypes.size() - 1);
      picker.setMinValue(0);
      picker.setFormatter(position -> {
        return mVideoTypes.get(position).getName();
      });

      // Step the picker once via its private method so the formatter is applied to the initial display
      try {
        // If the private method is absent or the call fails, the exception is printed and the
        // popup is still built and shown.
        Method method = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
        method.setAccessible(true);
        method.invoke(picker, true);
      } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        e.printStackTrace();
      }

      // Full screen width, content height.
      popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
              // Cancel, confirm and an outside touch all end here, so the dimmed background always
              // returns to full opacity.
              ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1);
            }
          }
      );

      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(new ColorDrawable());
      popupWindow.setAnimationStyle(R.style.pop_win_anim);
      popupWindow.setFocusable(true);
      // This call overrides the false set above. Together with the non-null background and focus,
      // it lets a touch outside the popup dismiss it.
      popupWindow.setOutsideTouchable(true);
    }
    // 显示PopupWindow
    popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
    // Dimmed to half opacity while the popup is shown. The dismiss listener sets it back to 1.
    ScreenUtils.setBackgroundAlpha(this, 0.5f);
  }
}
