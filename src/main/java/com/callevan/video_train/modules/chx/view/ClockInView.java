/*
 * Compound clock-in panel: it inflates a layout with content, time, address and tips lines, runs a
 * one-second clock in the time line, and fetches a single AMap location for the caller. start()
 * runs a Timer that posts message 0 to the handler, which writes the current HH:mm:ss time; the
 * stop variants, setTime and detaching cancel that timer. The stop variants also stop the location
 * client if one is set and switch the panel background to the success image. getClockInLocation
 * passes only successful fixes to the given listener.
 */
package com.callevan.video_train.modules.chx.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callevan.video_train.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ClockInView extends LinearLayout {
    /**
     * Shared by the ticking clock, setClockTime and setTime(Date), so all three show the same
     * HH:mm:ss form.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    Timer timer;
    TextView tvTime;
    /**
     * The Timer thread never touches views; it only sends message 0, and this handler, on the
     * looper of the thread that built the view, sets the text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvTime.setText(sdf.format(new Date()));
            }
        }
    };
    String tips;
    TextView tvContent;
    TextView tvTips;
    View llClockIn;
    TextView tvAddress;
    Context context;
    LayoutInflater inflater;
    AMapLocationClient mlocationClient;
    OnLocationListener listener;

    public ClockInView(Context context) {
        super(context);
        init(context);
    }

    public ClockInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClockInView);
        // The tips text; init then shows it.
        tips = ta.getString(R.styleable.ClockInView_clockInTips);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_clock_in, this, true);
        tvContent = findViewById(R.id.tv_content);
        tvAddress = findViewById(R.id.tv_address);
        tvTime = findViewById(R.id.tv_time);
        tvTips = findViewById(R.id.tv_tips);
        llClockIn = findViewById(R.id.ll_clock_in);
        tvTips.setText(tips);
    }

    /**
     * Each call makes a new Timer that fires every 1000 ms from now; a timer from an earlier call
     * is cancelled first.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);

    }

    public void stop() {
        stop("");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here and removing queued message 0 keeps ticks from updating a view that has
        // left the window.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public void stop(String time, String workStat, String center) {
        if (timer != null) {
            timer.cancel();
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        setContent(time, workStat);
        tvAddress.setText(center);
        llClockIn.setBackgroundResource(R.mipmap.bg_clock_in_success);
    }

    /**
     * setContent skips empty text, so stop(), which passes an empty string, leaves the current
     * content shown.
     */
    public void stop(String content) {
        if (timer != null) {
            timer.cancel();
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        setContent(content);
        llClockIn.setBackgroundResource(R.mipmap.bg_clock_in_success);
    }

    public void getClockInLocation(OnLocationListener listener) {
        this.listener = listener;
        // Progress dialog stays up until the first result arrives; a failed fix is told with a
        // toast and does not reach the listener.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "正在获取定位...");
        AMapLocationClient locationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, so the listener below runs once per call.
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        locationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                if (amapLocation.getErrorCode() != 0) {
                    Toast.makeText(context, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the field at callback time, so if getClockInLocation is called again
                // before a result arrives, the newest listener receives it.
                ClockInView.this.listener.onChanged(amapLocation);

            }
        });
        //启动定位
        locationClient.startLocation();
    }

    public void setTips(String tips) {
        this.tips = tips;
        tvTips.setText(tips);
    }

    public void setContent(String text, String workStat) {
        // The text goes into the HTML without escaping, so any markup it contains is parsed too;
        // it shows in white and in a larger size.
        tvContent.setText(Html.fromHtml(String.format("<font color='#FFFFFF'><big>%s</big></font>", text)));
    }

    public void setClockTime(String workStat) {
        // Formats the current time with sdf and passes it as the second argument.
        setClockTime(workStat, sdf.format(System.currentTimeMillis()));
    }

    public void setClockTime(String text, String dealDate) {
        tvContent.setText(Html.fromHtml(String.format("<font color='#FFFFFF'><big>%s</big></font>", text)));
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }


    public void setTime(Date time) {
        setTime(sdf.format(time));
    }

    /**
     * A fixed time stops the ticking clock so the next tick doesn't overwrite it; empty input
     * changes nothing and leaves the clock running.
     */
    public void setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            if (timer != null) {
                timer.cancel();
            }
            tvTime.setText(time);
        }
    }

    public void setAddress(String center) {
        if (!TextUtils.isEmpty(center)) {
            tvAddress.setText(center);
        }

    }

    /**
     * Each part is set only when non-empty, so null or empty keeps that line's current text.
     */
    public void setContent(String text, String time, String center) {
        if (!TextUtils.isEmpty(text)) {
            tvContent.setText(text);
        }

        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
        }

        if (!TextUtils.isEmpty(center)) {
            tvAddress.setText(center);
        }

    }

    /**
     * Receives only fixes whose error code is 0.
     */
    public interface OnLocationListener {
        void onChanged(AMapLocation amapLocation);
    }
}
