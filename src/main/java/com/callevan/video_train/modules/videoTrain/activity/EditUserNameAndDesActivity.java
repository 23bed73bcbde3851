/*
 * Edits either the user's name or the profile description, chosen by the "type" extra, and saves
 * the result through the user-info request. onCreate sets the title, the hint or current text, the
 * line count and the length cap for that type, and keeps a live "count/max" label. The Save option
 * carries the type in its tag. Its click sends both username and desc, taking the field not being
 * edited from the current user info, and on success returns the new text as "username" or "des".
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.util.HashMap;

public class EditUserNameAndDesActivity extends BaseActivityImpl {
  public static final int TYPE_USER_NAME = 0;
  public static final int TYPE_DES = 1;
  @BindView(R.id.et_content) EditText etContent;
  @BindView(R.id.tv_text_count) TextView tvTextCount;

  @Override public boolean useRefreshLayout() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_username_and_des;
  }

  @Override
  public AppCompatActivity getSelfActivity() {
    return this;
  }

  /**
   * Suffix for the counter label, either "/20" or "/200". It is set in onCreate before the watcher
   * first reads it.
   */
  String max = "";

  @Override
  public String getTitleStr() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    int curType = getIntent().getIntExtra("type", -1);

    // Any type other than 0, including the -1 default for a missing extra, gets the 200 suffix.
    // The branches below configure the field only for types 0 and 1.
    max = (curType == 0) ? "/20" : "/200";
    tvTextCount.setText("0" + max);
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the length after each change; for example, five characters of a name show "5/20".
        // The watcher is added before setText below, so the label starts at the length of the
        // existing text.
        tvTextCount.setText(s.length() + max);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void afterTextChanged(Editable s) {}
    });
    UserInfo userInfo = App.getUser_2().getUserInfo();

    if (curType == TYPE_USER_NAME) {
      setTitleStr("修改名字");
      if (TextUtils.isEmpty(userInfo.getUsername())) {
        etContent.setHint("请输入名字");
      } else {
        etContent.setText(userInfo.getUsername());
      }
      etContent.setMaxLines(1);
      etContent.setLines(1);
      // The filter caps input at 20 characters, matching the counter's suffix.
      etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
    } else if (curType == TYPE_DES) {
      setTitleStr("修改简介");

      if (TextUtils.isEmpty(userInfo.getBrief())) {
        etContent.setHint("请输入简介");
      } else {
        etContent.setText(userInfo.getBrief());
      }
      etContent.setMaxLines(5);
      etContent.setLines(5);
      etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
    }

    TextView save = (TextView) inflater.inflate(R.layout.item_option, null);
    // The type travels in the view's tag and is read back in the click handler.
    save.setTag(curType);
    save.setText("保存");
    save.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        int type = (int) v.getTag();

        String content = etContent.getText().toString();

        if (TextUtils.isEmpty(content)) {
          Toast.makeText(mContext, type == TYPE_USER_NAME ? "请输入名字" : "请输入简介", Toast.LENGTH_SHORT)
              .show();
          return;
        }

        UserInfo userInfo = App.getUser_2().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        // Both fields are always sent. The field not being edited is re-sent unchanged from the
        // current user info.
        String newName = type == TYPE_USER_NAME ? content : userInfo.getUsername();
        params.put("username", newName);
        String newDes = type == TYPE_DES ? content : userInfo.getBrief();
        params.put("desc", newDes);

        requestManager.request(requestManager.mVideoRetrofitService
            .editUserInfo(RequestManager.getJsonRequestBody(params)),
            new BaseObserverImpl<Object>() {
              @Override public void onSuccess() {
                super.onSuccess();
                // The next edit re-sends the other field from here
                userInfo.setUsername(newName);
                userInfo.setBrief(newDes);
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The result key depends on the type: "username" for 0 and "des" for anything
                // else.
                intent.putExtra(type == TYPE_USER_NAME ? "username" : "des", content);
                setResult(RESULT_OK, intent);
                finish();
              }
            }
        );
      }
    });

    setOptions(save);
  }
}
