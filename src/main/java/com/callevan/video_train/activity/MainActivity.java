/*
 * Hosts the app's main screen: a radio group of tabs swaps cached fragments inside one container,
 * hiding every other fragment and adding each one on its first use. Starting it selects the
 * training tab, registers with WeChat and asks the server whether a newer build exists. When one
 * does, a dialog leads to a download in which a worker thread streams the package into the
 * external cache and reports to a main-thread handler by message codes 0 to 3, ending in the
 * system install prompt. It also turns location fixes into event-bus posts, web-socket order
 * pushes into a dialog screen, and two quick back presses into an exit.
 */
package com.callevan.video_train.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.CheckUpdateInfo;
import com.callevan.video_train.bean.EventBusBean;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.SuggestService;
import com.callevan.video_train.fragment.MineFragment;
import com.callevan.video_train.fragment.NewsFragment;
import com.callevan.video_train.fragment.NoticeCenterFragment;
import com.callevan.video_train.fragment.NursingFragment;
import com.callevan.video_train.fragment.ServiceListFragment;
import com.callevan.video_train.modules.alarm.bean.BaseAlarmInfo;
import com.callevan.video_train.modules.train.activity.SignUpActivity;
import com.callevan.video_train.modules.train.fragment.ExamListFragment;
import com.callevan.video_train.modules.train.fragment.TrainCenterFragment;
import com.callevan.video_train.modules.videoTrain.activity.PlayerActivity;
import com.callevan.video_train.modules.videoTrain.activity.PublishActivity;
import com.callevan.video_train.modules.videoTrain.bean.Major;
import com.callevan.video_train.modules.videoTrain.fragment.TikTokIndexFragment;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.service.WebSocketService;
import com.callevan.video_train.utils.UserInfoManager;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends PlayerActivity implements WebSocketService.OnWebSocketResponseListener, BaseActivityImpl.UnnecessaryLogin {

    /**
     * Views assigned by MainActivity_ViewBinding from the activity_main layout; its unbind sets
     * them back to null.
     */
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rb_train_center)
    RadioButton rbTrainCenter;
    @BindView(R.id.rb_exam)
    RadioButton rbExam;

    @Override
    public AMapLocationListener registerAMapLocationListener() {
        // Each fix with non-zero latitude and longitude is wrapped as a type-102 alarm record and
        // posted on the event bus under the same code 102; a fix with either coordinate at zero
        // posts nothing.
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                    BaseAlarmInfo baseAlarmInfo = new BaseAlarmInfo();
                    baseAlarmInfo.setMsg_type(102);
                    baseAlarmInfo.setGps_lat(aMapLocation.getLatitude());
                    baseAlarmInfo.setGps_lng(aMapLocation.getLongitude());
                    EventBus.getDefault().post(new EventBusBean(102, baseAlarmInfo));
                }
            }
        };
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every tab change goes through this listener, and the service-list request below calls it
        // again once its fragment exists.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // With no logged-in user the mine tab is not shown: the login screen opens and
                // this activity finishes, so no fragment transaction is committed.
                if (checkedId == R.id.rb_mine && App.getUser_2() == null) {
                    show(mContext, LoginActivity.class);
                    finish();
                    return;
                }
                Fragment fragment = null;
                // Each tab's fragment is built once and kept in its field, so coming back to a tab
                // shows the same instance with its state.
                switch (checkedId) {
                    case R.id.rb_mine:
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                        }
                        fragment = mineFragment;
                        break;
                    case R.id.rb_train_center:
                        if (trainCenterFragment == null) {
                            trainCenterFragment = new TrainCenterFragment();
                        }
                        fragment = trainCenterFragment;
                        break;
                    case R.id.rb_exam:
                        if (examListFragment == null) {
                            examListFragment = new ExamListFragment();
                        }
                        fragment = examListFragment;
                        break;
                    case R.id.rb_service:
                        // the services page opens on the first page of the recommended orders
                        if (serviceListFragment == null) {
                            // While this request is pending, fragment stays null and nothing is
                            // switched. The success callback builds the fragment and re-runs this
                            // listener with whichever button is checked at that moment, which then
                            // finds serviceListFragment set and shows it.
                            requestManager.request(requestManager.mRetrofitServiceServer.getServiceList(0, "广州市"), new BaseObserverImpl<ArrayList<SuggestService>>() {
                                @Override
                                public void onSuccess(ArrayList<SuggestService> suggestServices) {
                                    super.onSuccess(suggestServices);
                                    // no recommended service at all: the page opens on an empty list
                                    serviceListFragment = ServiceListFragment.newInstance(suggestServices.isEmpty() ? new SuggestService() : suggestServices.get(0));
                                    onCheckedChanged(group, group.getCheckedRadioButtonId());
                                }
                            });
                        }
                        fragment = serviceListFragment;
                        break;
                    case R.id.rb_notice:
                        if (noticeCenterFragment == null) {
                            noticeCenterFragment = NoticeCenterFragment.newInstance();
                        }
                        fragment = noticeCenterFragment;
                        break;
                    case R.id.rb_news:
                        if (newsFragment == null) {
                            newsFragment = NewsFragment.getInstance(1);
                        }
                        fragment = newsFragment;
                        break;
                    case R.id.rb_nursing:
                        if (nursingFragment == null) {
                            nursingFragment = new NursingFragment();
                        }
                        fragment = nursingFragment;
                        break;
                    case R.id.rb_video:
                        if (tikTokIndexFragment == null) {
                            tikTokIndexFragment = new TikTokIndexFragment();
                        }
                        fragment = tikTokIndexFragment;
                        break;
                }
                // An id with no case leaves fragment null and the container untouched.
                if (fragment != null) {
                    // Every visible fragment in this manager is hidden first, so only the chosen
                    // one stays on screen; hidden fragments keep their views and state.
                    for (Fragment fragment1 : supportFragmentManager.getFragments()) {
                        if (!fragment1.isHidden()) {
                            transaction.hide(fragment1);
                        }
                    }
                    // A fragment that is already added is only shown, because adding the same
                    // fragment a second time raises an error.
                    if (fragment.isAdded()) {
                        transaction.show(fragment);
                    } else {
                        transaction.add(R.id.fl_container, fragment);
                    }
                    // Runs the transaction at once instead of posting it, and does not throw when
                    // the activity state has already been saved, which can happen when this runs
                    // from a network reply.
                    transaction.commitNowAllowingStateLoss();
                }
            }
        });
        // performClick checks the training button, which fires the listener above, and also calls
        // onViewClicked bound to that button, so the majors check runs on start too.
        rbTrainCenter.performClick();
        regToWx();
        // Offers a newer version on every start of the main screen
        checkUpdate();
    }

    /**
     * Registers the app id with the WeChat SDK now, and again each time WeChat sends its refresh
     * broadcast.
     */
    private void regToWx() {
        // 将应用的appId注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择视频返回
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            // Only the first item of the picker result is used; its path is handed to the publish
            // screen.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            String videoPath = photos.get(0).path;
            PublishActivity.show(mContext, videoPath);
        }
    }

    /**
     * Tab fragments, each null until its tab is first selected and then kept for the life of the
     * activity.
     */
    private TrainCenterFragment trainCenterFragment;
    private MineFragment mineFragment;
    private ExamListFragment examListFragment;
    private ServiceListFragment serviceListFragment;
    private NoticeCenterFragment noticeCenterFragment;
    private NewsFragment newsFragment;
    private NursingFragment nursingFragment;
    private TikTokIndexFragment tikTokIndexFragment;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always land in the toast branch.
     */
    long lastClickBack = 0;

    @Override
    public void onBackPressed() {
        long cur = System.currentTimeMillis();
        // Two presses count as an exit only within 1000 ms: a press at 5000 after one at 4200
        // finishes the activity, while a press at 5300 shows the toast again and moves the mark to
        // 5300.
        if (cur - lastClickBack > 1000) {
            Toast.makeText(mContext, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            lastClickBack = cur;
        } else {
            finish();
        }
    }

    @Override
    public void onResponse(String action, Object response) {
        // Only the recvOrderInfo action is handled and any other action is ignored. The response
        // arrives as a generic object, so it is written back to JSON and parsed into
        // BaseOrderDetail.
        switch (action) {
            case "recvOrderInfo":
                // a pushed order opens the grab-or-decline dialog
                OrderDialogActivity.show(mContext, new Gson().fromJson(new Gson().toJson(response), BaseOrderDetail.class));
                break;
        }
    }

    private void checkUpdate() {
        // Sends the platform, the app type and the current version as a JSON body; the observer
        // shows a checking message while it waits.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "android");
        params.put("app_type", 3);
        params.put("app_version", "1.1.0");
        requestManager.request(requestManager.mJavaRetrofitService.checkUpdate(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<CheckUpdateInfo>(mContext, "正在检测新版本") {
            @Override
            public void onSuccess(CheckUpdateInfo checkUpdateInfo) {
                super.onSuccess(checkUpdateInfo);
                // Levels 0 and 1 do nothing, 2 offers an optional update and 3 a forced one; any
                // other value also does nothing.
                switch (checkUpdateInfo.getForce_upgrade_level()) {
                    case 0: // 不更新
                    case 1: // 不更新
                        break;
                    case 2: // 可更新可不更新
                    case 3: // 强制更新
                        showUpdateDialog(checkUpdateInfo);
                        break;
                }
            }
        });
    }

    /**
     * Builds the update dialog from the server's version and description. It cannot be closed by
     * back or an outside touch, so at level 3, where the cancel button is hidden, the update
     * button is the only way out.
     */
    private void showUpdateDialog(CheckUpdateInfo checkUpdateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        AlertDialog alertDialog = builder
                .setCancelable(false)
                .setView(dialogView).create();
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tv_update_content = dialogView.findViewById(R.id.tv_update_content);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvTitle.append(checkUpdateInfo.getVersion());
        tv_update_content.setText(checkUpdateInfo.getDesc());
        if (checkUpdateInfo.getForce_upgrade_level() == 3) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        dialogView.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The version string from the server becomes part of the file name, so the
                // resolved path must stay under apkDir before anything is written. A version
                // holding path separators such as ../ would resolve outside it and is refused with
                // the download-failed toast.
                File apkDir = new File(getExternalCacheDir(), "bnyy/apk");
                File file = new File(apkDir, "health_" + checkUpdateInfo.getVersion() + ".apk");
                if (!isInsideDir(apkDir, file)) {
                    Toast.makeText(mContext, "安装包下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // mkdirs creates bnyy/apk and any missing parents in the external cache on the
                // first download.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                download(checkUpdateInfo.getDownload_url(), file.getAbsolutePath());
            }
        });
        alertDialog.show();
        // The window is sized only after the dialog is shown and its view laid out, so the real
        // view height is known; the listener removes itself so it runs once.
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Window window = alertDialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                int[] screenSize = ScreenUtils.getScreenSize(mContext);
                // Width is four fifths of the screen, dividing first: a 1080 by 1920 screen gives
                // 1080/5*4 = 864. The height is capped at 1536 only when the laid-out view is
                // taller; otherwise the view keeps its own height.
                layoutParams.width = screenSize[0] / 5 * 4;
                int height = screenSize[1] / 5 * 4;
                if (dialogView.getHeight() > height) {
                    layoutParams.height = height;
                }
                window.setAttributes(layoutParams);
                dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Compares canonical paths, which resolve .. and links. The trailing separator keeps a sibling
     * such as apk2 from passing as inside apk, and an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String url, final String path) {
        // Fetches the package asynchronously; a reply with a body goes to saveFile, which does the
        // disk work on its own thread.
        requestManager.mRetrofitService.download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // a non-success reply (not found, server error) has no body: told as a failed
                // download, as saveFile tells one
                if (response.body() == null) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                saveFile(response.body(), path);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (progressDialog.isShowing()) ;
                }
                checkUpdate();
            }
        });
    }

    /**
     * Built by message 0 and reused afterwards.
     */
    ProgressDialog progressDialog;
    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and its cases run on the UI thread. The worker in saveFile reaches it only through codes: 0
     * opens the progress dialog with its max in thousands of bytes, 1 sets progress, 2 closes the
     * dialog and installs the file named in obj, and 3 closes it and shows the failure toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The dialog is built only once; when it already exists this message leaves
                    // its max unchanged.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(false);
                        progressDialog.setTitle("正在下载");
                        progressDialog.setMax((Integer) msg.obj);
                        progressDialog.setIcon(R.mipmap.icon_logo_1);
                        progressDialog.show();
                    }
                    break;
                case 1:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setProgress((Integer) msg.obj);
                    }
                    break;
                case 2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    installApk((String) msg.obj);
                    break;
                case 3:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "安装包下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Copies the body to path on a new thread in reads of up to 2048 bytes and posts progress
     * after each read. An IOException from reading, opening or writing sends code 3 instead of
     * code 2.
     */
    public void saveFile(final ResponseBody body, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = body.byteStream();
                    long total = body.contentLength();
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    // Sizes go out in thousands of bytes as ints: a 25,000,000-byte package gives
                    // a max of 25000, and after three 2048-byte reads the progress is 6144/1000 =
                    // 6.
                    message.obj = (int) (total / 1000);
                    handler.sendMessage(message);

                    long sum = 0;
                    NumberFormat percentFormat = NumberFormat.getPercentInstance();
                    percentFormat.setMinimumFractionDigits(0);//不需要小数
                    File file = new File(path);
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        sum += len;
                        fos.write(buf, 0, len);
                        // This fraction is only logged; the dialog receives sum/1000.
                        float progress = (1.0f * sum) / total;
                        Log.e("progress", "sum = " + sum + "  total = " + total + "  progress = " + progress * 100);
                        message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = (int) (sum / 1000);
                        handler.sendMessage(message);
                    }
                    // Code 2 goes out once read returns -1 and carries the path for installApk.
                    message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = path;
                    handler.sendMessage(message);
                    fos.flush();
                } catch (IOException e) {
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Wraps the file in a content URI through the app's FileProvider authority and grants read
     * access so the system installer can open it; the main screen then finishes.
     */
    public void installApk(String path) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri apkUri = FileProvider.getUriForFile(mContext, "com.callevan.video_train.fileprovider", file);
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        viewIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(viewIntent);
        finish();
    }

    /**
     * Runs on clicks of the training and exam buttons, wired by the view binding. When the cached
     * major list is empty it asks the server for registered majors: a non-empty reply fills the
     * cache, and an empty or null one opens sign-up and switches to the mine tab, which in turn
     * needs a logged-in user. With majors already cached nothing is requested.
     */
    @OnClick({R.id.rb_train_center, R.id.rb_exam})
    public void onViewClicked(View view) {
        if (UserInfoManager.getInstance().getMajors().size() == 0) {
            requestManager.request(requestManager.mTrainRetrofitService.getRegisteredMajors(), new BaseObserverImpl<ArrayList<Major>>(mContext) {
                @Override
                public void onSuccess(ArrayList<Major> majors) {
                    super.onSuccess(majors);
                    if (majors != null && majors.size() > 0) {
                        UserInfoManager.getInstance().setMajors(majors);
                    } else {
                        BaseActivityImpl.show(MainActivity.this.mContext, SignUpActivity.class);
                        rbMine.performClick();
                    }
                }
            });
        }
    }

    /**
     * Integer event 20017 selects the training tab. setChecked fires the tab listener but not
     * onViewClicked, and it does nothing when the tab is already checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer type) {
        switch (type) {
            case 20017:
                rbTrainCenter.setChecked(true);
                break;
        }
    }
}
