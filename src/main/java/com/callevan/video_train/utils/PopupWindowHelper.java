package com.callevan.video_train.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.EasyPhotosGlideEngine;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.Area;
import com.callevan.video_train.bean.AreaSortByFirstLetter;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.bean.ServiceArea;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.chx.CameraUtils;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.video_train.modules.chx.activity.SpotIdCardActivity;
import com.bumptech.glide.Glide;
import com.gbp.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps no popup state except the last photo and video pickers; each show method builds a new
 * popup object that displays itself from its constructor.
 */
public class PopupWindowHelper {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static PopupWindowHelper instance;
    /**
     * Replaced on each getInstance call; all popups built afterwards inflate from this inflater
     * and attach to this activity, so call getInstance from the screen that will host the popup.
     */
    private static LayoutInflater mInflater;
    private static AppCompatActivity mActivity;
    /**
     * Photo types are passed straight to CameraActivity.show; PHOTO_TYPE_ID_CARD additionally
     * sends PrimaryAssessmentImproveActivity to SpotIdCardActivity instead of the camera.
     */
    public static final int PHOTO_TYPE_NORMAL = 0;
    public static final int PHOTO_TYPE_ID_CARD = 1;
    /**
     * Replaced by each photo or video show call; the path getters read from whichever was created
     * last and throw NullPointerException if none has been created yet.
     */
    private SelectOrTakePhoto selectOrTakePhoto;
    private SelectOrTakeVideo selectOrTakeVideo;

    private PopupWindowHelper() {
    }

    /**
     * Returns the same helper every time but rebinds the shared activity and inflater to the
     * caller, so the next popup attaches to this activity.
     */
    public static PopupWindowHelper getInstance(AppCompatActivity activity) {
        if (instance == null) {
            instance = new PopupWindowHelper();

        }
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        return instance;
    }

    /**
     * Always null: the camera hands its path back in its result, read with CameraActivity.getResult(data).
     */
    public String getPhotoPath() {
        return selectOrTakePhoto.getPhotoPath();
    }


    /**
     * Returns what the most recent video popup's record button stored; it stays null when the user
     * picked from the album or cancelled.
     */
    public String getVideoPath() {
        return selectOrTakeVideo.getVideoPath();
    }

    /**
     * @param requestCode selectOrTakePhoto请求的requestCode
     * @param max         视频的最长秒数
     */
    public void showSelectVideoPopupWindow(int max, int requestCode) {
        selectOrTakeVideo = new SelectOrTakeVideo(max, requestCode);
    }

    /**
     * @param requestCode selectOrTakePhoto请求的requestCode
     */
    public void showSelectVideoPopupWindow(int requestCode) {
        selectOrTakeVideo = new SelectOrTakeVideo(requestCode);
    }

    /**
     * @param max         可选择的最大数量
     * @param type        拍摄照片的类型
     * @param requestCode selectOrTakePhoto请求的requestCode
     */
    public void showSelectOrTakePhotoPopupWindow(int max, int type, int requestCode) {
        selectOrTakePhoto = new SelectOrTakePhoto(max, type, requestCode);
    }

    /**
     * @param max         可选择的最大数量
     * @param requestCode selectOrTakePhoto请求的requestCode
     */
    public void showSelectOrTakePhotoPopupWindow(int max, int requestCode) {
        selectOrTakePhoto = new SelectOrTakePhoto(max, PHOTO_TYPE_NORMAL, requestCode);
    }

    /**
     * @param requestCode selectOrTakePhoto请求的requestCode
     */
    public void showSelectOrTakePhotoPopupWindow(int requestCode) {
        selectOrTakePhoto = new SelectOrTakePhoto(9, PHOTO_TYPE_NORMAL, requestCode);
    }

    /**
     * When no area list has been saved, nothing is shown and the listener never fires.
     */
    public void showSelectAreaPopupWindow(SelectArea.OnSelectAreaListener onSelectAreaListener) {
        new SelectArea(onSelectAreaListener);
    }

    /**
     * 要接受时间使用回调
     */
    public void showSelectTimePopupWindow(boolean showHourMinute, SelectDateTime.OnSelectTimeListener dateCallBack) {
        // The earliest selectable instant is the current time and the latest year is 100 years
        // from now.
        SelectDateTime selectDateTime = new SelectDateTime();
        selectDateTime.show(showHourMinute, System.currentTimeMillis(), dateCallBack);
    }

    /**
     * fromDate is the earliest selectable instant in milliseconds; the latest year is 100 years
     * after the current time.
     */
    public void showSelectTimePopupWindow(boolean showHourMinute, long fromDate, SelectDateTime.OnSelectTimeListener dateCallBack) {
        SelectDateTime selectDateTime = new SelectDateTime();
        selectDateTime.show(showHourMinute, fromDate, dateCallBack);
    }

    /**
     * 两个日期之间选择
     */

    public void showSelectTimePopupWindow(boolean showHourMinute, long fromDate,
                                          long toDate, SelectDateTime.OnSelectTimeListener dateCallBack) {
        // The year range runs from fromDate's year to toDate's year, but months and days are
        // limited only at the lower end, so every month and day of toDate's year can be picked.
        SelectDateTime selectDateTime = new SelectDateTime();
        selectDateTime.show(showHourMinute, fromDate, toDate, dateCallBack);
    }

    /**
     * A null list or a null callback shows nothing; otherwise the callback receives the chosen
     * string and its index.
     */
    public void showSingleSelectPopupWindow(ArrayList<String> list, SingleSelect.CallBack callback) {
        new SingleSelect(list, callback);
    }

    /**
     * Tapping a name reports that worker and closes the popup.
     */
    public void showSelectWorkerPopupWindow(String title, ArrayList<UserInfo> datas, SelectWorker.OnSelectedListener onSelectedListener) {
        new SelectWorker(title, datas, onSelectedListener);
    }

    /**
     * Confirm is refused with a toast unless the start time is strictly before the end time.
     */
    public void showSelectTimeToTimePopupWindow(SelectTimeToTime.OnSelectedListener onSelectedListener) {
        new SelectTimeToTime(onSelectedListener);
    }

    /**
     * The tips, rules and cancel reasons are read from App's global parameters.
     */
    public void showCancelOrderPopupWindow(CancelOrder.OnConfirmCancelOrderListener onConfirmCancelOrderListener) {
        new CancelOrder(onConfirmCancelOrderListener);
    }

    /**
     * The listener receives newOrder or draft; with a null listener each tile opens its screen
     * directly.
     */
    public void showNewOrderPopupWindow(NewOrder.OnNewOrderListener onNewOrderListener) {
        new NewOrder(onNewOrderListener);
    }


    /**
     * On API 23 and later, a tap on call without the CALL_PHONE permission only requests it and
     * leaves the popup open.
     */
    public void showCallPopupWindow(String phone) {
        new Call(phone);
    }

    /**
     * onClickListener runs right before the dial intent is started, and only when the call
     * actually goes ahead.
     */
    public void showCallPopupWindow(String phone, View.OnClickListener onClickListener) {
        new Call(phone, onClickListener);
    }

    /**
     * Shows nothing when no letter-grouped area tree has been saved.
     */
    public void showSelectAreaSortByFirstLetterPopupWindow(SelectAreaSortByFirstLetter.OnSelectFinishListener onSelectFinishListener) {
        new SelectAreaSortByFirstLetter(onSelectFinishListener);
    }

    /**
     * callBack.takePhoto runs after the preview is dismissed through its take-photo button.
     */
    public void showPhotoPreviewPopWin(String photoUrl, PhotoPerview.CallBack callBack) {
        new PhotoPerview(photoUrl, callBack);

    }

    /**
     * Base of every popup: construction dims the activity to half opacity at once and the dismiss
     * listener removes the dim, so a subclass that returns before showing must clear the overlay
     * itself, as SelectArea and SelectAreaSortByFirstLetter do.
     */
    static class Parent {
        PopupWindow popupWindow;

        Parent() {
            ScreenUtils.setBackgroundOverlay(mActivity, 0.5f);
            // Full width with height taken from the content; subclasses may resize the window
            // before showing it.
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ScreenUtils.setBackgroundOverlay(mActivity, 0.0f);
                }
            });
            popupWindow.setOutsideTouchable(false);
            // The second setOutsideTouchable call below overrides the first, so a touch outside
            // the popup dismisses it; a background drawable is set so that outside touches can
            // close the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.pop_win_anim);
            // Focusable, so the Back key closes the popup and text fields inside it, such as the
            // cancel-reason box, can receive input.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }

        public PopupWindow getPopupWindow() {
            return popupWindow;
        }
    }

    /**
     * Offers camera, album or cancel; both real choices send their result to the activity's
     * onActivityResult under requestCode, not to this object.
     */
    private static class SelectOrTakePhoto extends Parent {
        int max;
        String photoPath;
        int type;
        SelectCallback selectCallback;
        int requestCode;

        SelectOrTakePhoto(int max, int type, int requestCode) {
            this.type = type;
            this.requestCode = requestCode;
            // Negative counts become 1: a max of -3 lets one photo be picked, while 9 stays 9.
            this.max = max < 0 ? 1 : max;
            show();
        }

        SelectOrTakePhoto(int max, int type, SelectCallback callback) {
            this.type = type;
            this.selectCallback = callback;
            this.max = max < 0 ? 1 : max;
            show();
        }

        private void show() {
            // The same three-row layout is reused by the video popup with its first row
            // relabelled.
            View contentView = mInflater.inflate(R.layout.pop_win_take_or_select_photo, null);
            contentView.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first removes the dim before the next screen opens.
                    popupWindow.dismiss();
                    // the assessment screen reads an ID card uploaded and read by SpotIdCardActivity; the sign-up
                    // screen uploads and reads the camera's photo itself
                    if (type == PHOTO_TYPE_ID_CARD && mActivity instanceof PrimaryAssessmentImproveActivity) {
                        mActivity.startActivityForResult(new Intent(mActivity, SpotIdCardActivity.class).putExtra("spot", true), requestCode);
                        return;
                    }
                    // Every other case, including ID card type on other screens, opens the camera
                    // screen with the type passed through.
                    CameraActivity.show(mActivity, type, requestCode);
                }
            });

            contentView.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Puzzle menu off, and at most max images can be picked before the album
                    // returns under requestCode.
                    EasyPhotos.createAlbum(mActivity, false, false, EasyPhotosGlideEngine.getInstance())
                            .setPuzzleMenu(false)
                            .setCount(max)
                            .start(requestCode);
                }
            });

            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow.setContentView(contentView);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        private String getPhotoPath() {
            return photoPath;
        }

    }

    /**
     * Record, album or cancel; the recorder's return value is kept for getVideoPath, and both
     * choices deliver their result to onActivityResult under requestCode.
     */
    private static class SelectOrTakeVideo extends Parent {
        String videoPath;
        int requestCode;
        int max;

        SelectOrTakeVideo(int requestCode) {
            this.requestCode = requestCode;
            show();
        }

        SelectOrTakeVideo(int max, int requestCode) {
            this.max = max;
            this.requestCode = requestCode;
            show();
        }

        private void show() {
            View contentView = mInflater.inflate(R.layout.pop_win_take_or_select_photo, null);
            TextView tvTakeVideo = (TextView) contentView.findViewById(R.id.tv_take_photo);
            tvTakeVideo.setText("录制视频");
            tvTakeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Stores what takeVideo returns so getVideoPath can read it later; an album
                    // pick leaves videoPath as it was, null on a fresh popup.
                    videoPath = CameraUtils.getInstance().takeVideo(mActivity, requestCode);
                }
            });

            contentView.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // filter("video") limits the album to videos.
                    AlbumBuilder albumBuilder = EasyPhotos.createAlbum(mActivity, false, true, EasyPhotosGlideEngine.getInstance())
                            .setVideo(true).filter("video");
                    // A max of 0 or below, which the one-argument constructor leaves as 0, sets no
                    // length limit.
                    if (max > 0)
                        albumBuilder.setVideoMaxSecond(max);
                    albumBuilder.start(requestCode);
                }
            });

            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow.setContentView(contentView);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public String getVideoPath() {
            return videoPath;
        }
    }

    /**
     * Three cascading NumberPickers over the province tree stored as JSON in shared preferences;
     * confirm reports the chosen province, plus a city and a district when those levels exist.
     */
    public static class SelectArea extends Parent {
        SelectArea(OnSelectAreaListener onSelectAreaListener) {
            // A missing key yields an empty string, for which Gson returns null; that case is
            // handled just below.
            String result = mActivity.getSharedPreferences("com.callevan.video_train",
                    Activity.MODE_PRIVATE).getString("AREA", ""); //读取地址json字符串
            //反序列化地址json字符串
            ArrayList<Area> areas = new Gson().fromJson(result, new TypeToken<ArrayList<Area>>() {
            }.getType());

            if (areas == null || areas.size() <= 0) {
                // Parent's constructor already dimmed the screen and no popup will be shown to
                // clear it on dismiss, so the dim is removed here.
                ScreenUtils.setBackgroundOverlay(mActivity, 0.0f);
                return;
            }

            View view = mInflater.inflate(R.layout.pop_win_select_area, null);
            NumberPicker pPicker = (NumberPicker) view.findViewById(R.id.picker_province);
            NumberPicker cPicker = (NumberPicker) view.findViewById(R.id.picker_city);
            NumberPicker aPicker = (NumberPicker) view.findViewById(R.id.picker_area);


            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    StringBuilder lableBuilder = new StringBuilder();
                    ServiceArea serviceArea = new ServiceArea();
                    // Picker values are list indices at each level, read from the chosen parent's
                    // children; city and area stay null when the chosen parent has no children.
                    Area province = areas.get(pPicker.getValue());
                    serviceArea.setProv_id(province.getValue());
                    lableBuilder.append(province.getLabel());
                    Area city = null;
                    Area area = null;

                    if (province.getChildren() != null && province.getChildren().size() > 0) {//有市区
                        city = province.getChildren().get(cPicker.getValue());
                        serviceArea.setCity_id(city.getValue());
                        lableBuilder.append(city.getLabel());

                        if (city.getChildren() != null && city.getChildren().size() > 0) {//有县区
                            area = city.getChildren().get(aPicker.getValue());
                            serviceArea.setCountry_id(area.getValue());
                            lableBuilder.append(area.getLabel());
                        }
                    }


                    if (onSelectAreaListener != null)
                        onSelectAreaListener.onSelect(province, city, area);
                }
            });

            pPicker.setMinValue(0);
            // The city and district pickers start with the ranges of the province shown first and
            // are updated when the province value changes.
            pPicker.setMaxValue(areas.size() - 1);
            // The formatter turns an index into a province label, so the picker shows names while
            // its values stay 0 to size - 1.
            pPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int index) {
                    return areas.get(index).getLabel();
                }
            });
            fixPicker(pPicker);

            // Right after setting the range the value is 0, so shown is the first province.
            Area shown = areas.get(pPicker.getValue());
            // When the first province has no cities, the city picker keeps its default maximum of
            // 0.
            if (shown.getChildren() != null && shown.getChildren().size() > 0)
                cPicker.setMaxValue(shown.getChildren().size() - 1);

            cPicker.setMinValue(0);
            cPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int index) {
                    // Reads the province selected right now, so after a province change the labels
                    // follow once its listener has reset the city range.
                    String cLabel = "";
                    Area province = areas.get(pPicker.getValue());
                    if (province.getChildren() != null && province.getChildren().size() > 0) {
                        cLabel = province.getChildren().get(index).getLabel();
                    }

                    return cLabel;
                }
            });
            fixPicker(cPicker);

            if (shown.getChildren() != null && shown.getChildren().size() > 0) {
                Area shownCity = shown.getChildren().get(cPicker.getValue());
                if (shownCity.getChildren() != null && shownCity.getChildren().size() > 0)
                    aPicker.setMaxValue(shownCity.getChildren().size() - 1);
            }

            aPicker.setMinValue(0);
            aPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int index) {
                    String aLabel = "";
                    // Follows both the current province and the current city; an empty label is
                    // shown when either level has no children.
                    Area province = areas.get(pPicker.getValue());
                    if (province.getChildren() != null && province.getChildren().size() > 0) {
                        Area city = province.getChildren().get(cPicker.getValue());
                        if (city.getChildren() != null && city.getChildren().size() > 0)
                            aLabel = city.getChildren().get(index).getLabel();
                    }
                    return aLabel;
                }
            });
            fixPicker(aPicker);

            // While one picker scrolls the other two are disabled, so only one level can move at a
            // time.
            pPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    cPicker.setEnabled(scrollState == SCROLL_STATE_IDLE);
                    aPicker.setEnabled(scrollState == SCROLL_STATE_IDLE);
                }
            });

            cPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    pPicker.setEnabled(scrollState == SCROLL_STATE_IDLE);
                    aPicker.setEnabled(scrollState == SCROLL_STATE_IDLE);
                }
            });

            aPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    pPicker.setEnabled(scrollState == SCROLL_STATE_IDLE);
                    cPicker.setEnabled(scrollState == SCROLL_STATE_IDLE);
                }
            });

            //监听滚动事件
            pPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, final int oldVal, final int newVal) {
                    // Sizes the city picker to the new province and puts it on its first city; the
                    // district range follows that first city.
                    Area province = areas.get(newVal);

                    if (province.getChildren() != null && province.getChildren().size() > 0) {
                        int size = province.getChildren().size();
                        cPicker.setVisibility(View.VISIBLE);
                        cPicker.setMaxValue(size - 1);
                        cPicker.setValue(0);
                        Area city = province.getChildren().get(0);

                        if (city.getChildren() != null && city.getChildren().size() > 0) {
                            aPicker.setVisibility(View.VISIBLE);
                            aPicker.setMaxValue(city.getChildren().size() - 1);
                        }

                    } else {
                        // No cities: both lower pickers are hidden, and confirm skips them because
                        // this province has no children.
                        cPicker.setVisibility(View.INVISIBLE);
                        aPicker.setVisibility(View.INVISIBLE);
                        cPicker.setMaxValue(0);
                    }
                }
            });

            //监听滚动事件
            cPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, final int oldVal, final int newVal) {
                    Area province = areas.get(pPicker.getValue());
                    Area city = province.getChildren().get(newVal);

                    if (city.getChildren() != null && city.getChildren().size() > 0) {

                        int size = city.getChildren().size();

                        if (size <= 0) {
                            aPicker.setVisibility(View.INVISIBLE);
                            aPicker.setMaxValue(0);
                        } else {
                            aPicker.setVisibility(View.VISIBLE);
                            //刷新地区
                            aPicker.setMaxValue(size - 1);
                            // A new city resets the district to its first entry.
                            aPicker.setValue(0);
                        }
                    }
                }
            });


            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * city and area are null when the chosen province or city has no children.
         */
        public interface OnSelectAreaListener {
            void onSelect(Area province, Area city, Area area);
        }
    }

    /**
     * Date picker with optional hour and minute; confirm sets a Calendar from the pickers and
     * reports it as formatted text, as milliseconds and as separate fields.
     */
    public static class SelectDateTime extends Parent {
        /**
         * Read only by selectBirthday; the show methods use their own parameters, so with the
         * no-argument constructor these keep their defaults.
         */
        boolean showHourMinute;
        OnSelectTimeListener listener;
        long from;

        public SelectDateTime() {

        }

        /**
         * Fills the fields that selectBirthday reads; the show methods do not use them.
         */
        SelectDateTime(boolean showHourMinute, long fromDate, OnSelectTimeListener onSelectTimeListener) {
            this.showHourMinute = showHourMinute;
            this.listener = onSelectTimeListener;
            this.from = fromDate;
        }

        //选择生日
        private void selectBirthday() {
            final int years[] = new int[100];//定义一个数组，用来存放100年年份
            // The current date bounds this picker: the last year is this year and, within it,
            // months and days stop at today.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            final int maxYear = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based, so maxMonth 0 means January; the month picker uses the
            // same 0-based values.
            final int maxMonth = calendar.get(Calendar.MONTH);
            final int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
            //初始化数组，存放截止到maxYear的100个年份
            for (int i = 0; i < 100; i++) {
                // Index 0 holds maxYear - 99 and index 99 holds maxYear, so the year picker works
                // with indices into this array.
                years[i] = (maxYear - 99) + i;
            }

            View view = mInflater.inflate(R.layout.pop_win_select_date, null);
            final NumberPicker yPicker = (NumberPicker) view.findViewById(R.id.picker_year);
            final NumberPicker mPicker = (NumberPicker) view.findViewById(R.id.picker_month);
            final NumberPicker dPicker = (NumberPicker) view.findViewById(R.id.picker_day);

            NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.picker_hour);
            NumberPicker minPicker = (NumberPicker) view.findViewById(R.id.picker_minute);
            View hm = view.findViewById(R.id.ll_hour_minute);
            // With showHourMinute off, the hour and minute row is hidden; confirm then uses 0 in
            // the Calendar and reports -1 for both.
            if (showHourMinute) {
                hourPicker.setMaxValue(23);
                hourPicker.setMinValue(0);
                hourPicker.setValue(0);
                hourPicker.setFormatter(new NumberPicker.Formatter() {//前面补零
                    @Override
                    public String format(int value) {
                        // Pads to two digits: 7 is shown as 07, 12 as 12.
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });
                fixPicker(hourPicker);

                minPicker.setMaxValue(59);
                minPicker.setMinValue(0);
                minPicker.setValue(0);
                minPicker.setFormatter(new NumberPicker.Formatter() {//前面补零

                    @Override
                    public String format(int value) {
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });
                fixPicker(minPicker);
            } else {
                hm.setVisibility(View.GONE);
            }


            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // Confirm is handled by SelectDateTimeClickListener, which receives this popup
            // together with the years array, the pickers and the calendar; selectBirthday below
            // takes the same values.
            view.findViewById(R.id.tv_confirm).setOnClickListener(
                    new SelectDateTimeClickListener(this, years, yPicker, mPicker, dPicker, calendar, hourPicker, minPicker));

            //初始化年
            yPicker.setMaxValue(years.length - 1);
            // The initial value is index 0, the oldest year, and the formatter maps each index to
            // its year label.
            yPicker.setMinValue(0);
            yPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return years[value] + "年";
                }
            });
            fixPicker(yPicker);

            //监听滚动事件
            yPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, final int oldVal, final int newVal) {
                    // The calendar tracks the chosen year so getActualMaximum gives that year's
                    // month length, such as 29 days for February in a leap year.
                    calendar.set(Calendar.YEAR, years[newVal]);

                    // In the current year, months after this month are cut off, and in this month,
                    // days after today as well.
                    if (years[newVal] == maxYear) {
                        //如果是当前年选择，月份应该设置到当前月份
                        mPicker.setMaxValue(maxMonth);
                        if (mPicker.getValue() == maxMonth)
                            dPicker.setMaxValue(maxDay);
                    } else {
                        //以前的话就是12个月都应该显示
                        if (years[oldVal] == maxYear)
                            mPicker.setMaxValue(11);

                        // Day count of the chosen year in the calendar's month, which only the
                        // month listener and the initial setup change.
                        dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                }
            });

            //月份
            if (years[yPicker.getValue()] == maxYear)
                mPicker.setMaxValue(maxMonth);
            else
                mPicker.setMaxValue(11);

            // The picker starts at index 0, which is never the current year, so all twelve months
            // are offered at first.
            mPicker.setMinValue(0);
            mPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Values are 0-based months, shown as value + 1: value 0 is shown as month 1.
                    return ((value + 1) + "月");
                }
            });

            fixPicker(mPicker);

            //监听月份滚动事件
            mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, final int oldVal, final int newVal) {
                    // The calendar follows the month so the day maximum below matches it.
                    calendar.set(Calendar.MONTH, newVal);
                    if (years[yPicker.getValue()] == maxYear && mPicker.getValue() == maxMonth)
                        dPicker.setMaxValue(maxDay);
                    else
                        dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            });

            //天
            calendar.set(Calendar.YEAR, years[yPicker.getValue()]);
            // The calendar is set to the shown year and month before the initial day maximum is
            // read from it.
            calendar.set(Calendar.MONTH, mPicker.getValue());
            if (years[yPicker.getValue()] == maxYear && mPicker.getValue() == maxMonth)
                dPicker.setMaxValue(maxDay);
            else
                dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            // Days are 1-based, unlike months.
            dPicker.setMinValue(1);
            dPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (value + "日");
                }
            });

            fixPicker(dPicker);

            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }

        /**
         * Builds the result from the pickers: the year through the years array by index, the month
         * 0-based in the Calendar but reported as month + 1, and hour and minute reported as -1
         * when hidden; showHourMinute and listener come from the fields.
         */
        void selectBirthday(int[] years, NumberPicker yPicker, NumberPicker mPicker, NumberPicker dPicker,
                            Calendar calendar, NumberPicker hourPicker, NumberPicker minPicker, View v) {
            int selectedYear = years[yPicker.getValue()];
            int selectedMonth = mPicker.getValue();
            int selectedDay = dPicker.getValue();
            calendar.set(selectedYear, selectedMonth, selectedDay, showHourMinute ? hourPicker.getValue() : 0,
                    showHourMinute ? minPicker.getValue() : 0);

            // Pattern is yyyy-MM-dd, with HH:mm appended when the hour and minute pickers are
            // shown.
            String format = new SimpleDateFormat(showHourMinute ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(calendar.getTime());

            Log.e("format", format);

            if (listener != null)
                listener.onSelected(format, calendar.getTimeInMillis(), selectedYear, selectedMonth + 1, selectedDay,
                        showHourMinute ? hourPicker.getValue() : -1,
                        showHourMinute ? minPicker.getValue() : -1);
            // The popup is dismissed after the listener runs, so the callback runs while the dim
            // is still on.
            popupWindow.dismiss();
        }

        /**
         * Unlike the birthday path, year picker values here are real years; the calendar starts at
         * fromDate and is kept in step with the chosen year and month as the pickers move.
         */
        private void show(boolean showHourMinute, long fromDate, long toDate, OnSelectTimeListener dateCallBack) {
            // Only the year of toDate limits the range: formatting as yyyy-MM-dd and splitting on
            // '-' takes the year part as maxYear.
            final int maxYear = Integer.parseInt(new SimpleDateFormat("yyyy-MM-dd").format(new Date(toDate)).split("-")[0]);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(fromDate);

            // The year, month and day of fromDate are the lower bounds the listeners reapply
            // whenever the selection returns to fromDate's year or month.
            final int minYear = calendar.get(Calendar.YEAR);
            final int minMonth = calendar.get(Calendar.MONTH);
            final int minDay = calendar.get(Calendar.DAY_OF_MONTH);

            View view = mInflater.inflate(R.layout.pop_win_select_date, null);
            final NumberPicker yPicker = (NumberPicker) view.findViewById(R.id.picker_year);
            final NumberPicker mPicker = (NumberPicker) view.findViewById(R.id.picker_month);
            final NumberPicker dPicker = (NumberPicker) view.findViewById(R.id.picker_day);


            NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.picker_hour);
            NumberPicker minPicker = (NumberPicker) view.findViewById(R.id.picker_minute);
            View hm = view.findViewById(R.id.ll_hour_minute);
            if (showHourMinute) {
                hourPicker.setMaxValue(23);
                hourPicker.setMinValue(0);
                hourPicker.setValue(0);
                hourPicker.setFormatter(new NumberPicker.Formatter() {//前面补零
                    @Override
                    public String format(int value) {
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });
                fixPicker(hourPicker);

                minPicker.setMaxValue(59);
                minPicker.setMinValue(0);
                minPicker.setValue(0);
                minPicker.setFormatter(new NumberPicker.Formatter() {//前面补零

                    @Override
                    public String format(int value) {
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });
                fixPicker(minPicker);
            } else {
                hm.setVisibility(View.GONE);
            }


            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year comes from the calendar, which the year listener keeps in step with
                    // the year picker.
                    int selectedYear = calendar.get(Calendar.YEAR);
                    int selectedMonth = mPicker.getValue();
                    int selectedDay = dPicker.getValue();
                    calendar.set(selectedYear, selectedMonth, selectedDay, showHourMinute ? hourPicker.getValue() : 0,
                            showHourMinute ? minPicker.getValue() : 0);

                    String format = new SimpleDateFormat(showHourMinute ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(calendar.getTime());

                    Log.e("SelectDateTime", format + " " + calendar.getTimeInMillis()
                            + " " + "year = " + selectedYear
                            + "month = " + (selectedMonth + 1)
                            + "day = " + selectedDay
                            + " hour = " + (showHourMinute ? hourPicker.getValue() : -1)
                            + " min = " + (showHourMinute ? minPicker.getValue() : -1));

                    if (dateCallBack != null)
                        dateCallBack.onSelected(format, calendar.getTimeInMillis(), selectedYear, selectedMonth + 1, selectedDay,
                                showHourMinute ? hourPicker.getValue() : -1,
                                showHourMinute ? minPicker.getValue() : -1);
                    popupWindow.dismiss();
                }
            });

            //初始化年
            yPicker.setMaxValue(maxYear);
            // Setting the minimum raises the value to it, so the picker starts on fromDate's year.
            yPicker.setMinValue(minYear);
            yPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "年";
                }
            });
            fixPicker(yPicker);

            //监听滚动事件
            yPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, final int oldVal, final int newVal) {

                    // The year moves by the change in picker value rather than being set directly,
                    // and the day is forced to 1 so a day such as 31 cannot roll into the next
                    // month before the month length is read; going from minYear to minYear + 1
                    // moves the calendar one year forward.
                    calendar.set(calendar.get(Calendar.YEAR) - oldVal + newVal, mPicker.getValue(), 1);

                    // Back in fromDate's year, months before fromDate's month are blocked, and if
                    // the month lands on fromDate's month, earlier days too.
                    if (calendar.get(Calendar.YEAR) == minYear) {
                        mPicker.setMinValue(minMonth);
                        // setMinValue may raise the month value, so the calendar month is read
                        // back from the picker afterwards.
                        calendar.set(Calendar.MONTH, mPicker.getValue());
                        dPicker.setMinValue(mPicker.getValue() == minMonth ? minDay : 1);
                    } else {
                        // Later years open January and day 1 again.
                        if (mPicker.getMaxValue() != 0)
                            mPicker.setMinValue(0);
                        if (dPicker.getMaxValue() != 1)
                            dPicker.setMinValue(1);
                    }

                    // Month length of the calendar's current year and month, such as 30 for April.
                    dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

                }
            });

            //月份
            mPicker.setMaxValue(11);
            mPicker.setMinValue(minMonth);
            mPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return ((value + 1) + "月");
                }
            });
            fixPicker(mPicker);

            //监听月份滚动事件
            mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, final int oldVal, final int newVal) {
                    // The day is set to 1 before the month length is read, so a previous day of 31
                    // cannot spill into the next month.
                    calendar.set(calendar.get(Calendar.YEAR), mPicker.getValue(), 1);
                    dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

                    // Days before fromDate's day are blocked only in fromDate's year and month.
                    if (calendar.get(Calendar.YEAR) == minYear && picker.getValue() == minMonth)
                        dPicker.setMinValue(minDay);
                    else
                        dPicker.setMinValue(1);
                }
            });

            //DAY
            int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The calendar still holds fromDate here, so the first month shown gets its own length
            // and days before fromDate's day are blocked.
            dPicker.setMaxValue(day);
            dPicker.setMinValue(minDay);
            dPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (value + "日");
                }
            });

            fixPicker(dPicker);


            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * The upper bound is 100 years from the current time; minDate is the lower bound.
         */
        private void show(boolean showHourMinute, long minDate, OnSelectTimeListener dateCallBack) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR, 100);//100年后

            show(showHourMinute, minDate, calendar.getTimeInMillis(), dateCallBack);
        }

        /**
         * month is 1-based, hour and minute are -1 when the hour and minute pickers are hidden,
         * and time follows the yyyy-MM-dd or yyyy-MM-dd HH:mm pattern.
         */
        public interface OnSelectTimeListener {
            void onSelected(String time, long millis,
                            int year, int month, int date, int hour, int minute);
        }
    }

    public static class SingleSelect extends Parent {
        public SingleSelect(ArrayList<String> list, CallBack callBack) {
            // A null list or null callback returns before anything is inflated or shown.
            if (list == null)
                return;
            if (callBack == null)
                return;

            View view = mInflater.inflate(R.layout.pop_win_single_select, null);
            final NumberPicker picker = (NumberPicker) view.findViewById(R.id.picker);

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    // The picker value is the list index, and the formatter shows the string at
                    // that index.
                    int value = picker.getValue();
                    callBack.onSelect(list.get(value), value);
                }
            });


            picker.setMinValue(0);
            picker.setMaxValue(list.size() - 1);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return list.get(value);
                }
            });

            fixPicker(picker);

            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Subclasses override either method; the popup calls the two-argument form, which by
         * default forwards only the position.
         */
        public static abstract class CallBack {
            public void onSelect(int position) {
            }

            public void onSelect(String result, int position) {//不覆盖这个方法时，会转到onSelect(int)
                onSelect(position);
            }
        }
    }

    /**
     * Tag grid of workers, three per row, in a popup half the screen tall.
     */
    public static class SelectWorker extends Parent {
        SelectWorker(String headerName, final ArrayList<UserInfo> userInfos, OnSelectedListener onSelectedListener) {
            int[] screens = ScreenUtils.getScreenSize(mActivity);
            final int dp_10 = ScreenUtils.dp2px(mActivity, 10);
            // Three items and four 10dp gaps fill the screen width: with a 1080px screen and 10dp
            // = 30px, items are (1080 - 120) / 3 = 320px wide and 320 / 3 = 106px tall.
            final int itemWith = (screens[0] - (dp_10 * 4)) / 3;
            final int itemHeight = itemWith / 3;

            popupWindow.setWidth(screens[0]);
            popupWindow.setHeight(screens[1] / 2);

            View view = mInflater.inflate(R.layout.pop_win_allot_salesman, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(headerName);
            view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow_layout);
            tagFlowLayout.setAdapter(new TagAdapter<UserInfo>(userInfos) {
                @Override
                public View getView(FlowLayout parent, int position, UserInfo o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_salesman, parent, false);
                    ViewGroup.MarginLayoutParams laps = new ViewGroup.MarginLayoutParams(itemWith, itemHeight);
                    // The middle item of each row, position % 3 == 1, gets both side margins,
                    // which spaces the three columns.
                    if (position % 3 == 1) {
                        laps.leftMargin = laps.rightMargin = dp_10;
                    }

                    laps.topMargin = dp_10;

                    tv.setLayoutParams(laps);
                    tv.setText(o.getUsername());
                    return tv;
                }
            });

            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (onSelectedListener != null)
                        onSelectedListener.onSelected(userInfos.get(position));
                    popupWindow.dismiss();
                    // The selection has already been reported and the popup dismissed before false
                    // is returned.
                    return false;
                }
            });

            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface OnSelectedListener {
            void onSelected(UserInfo userInfo);
        }
    }

    public static class SelectTimeToTime extends Parent {
        public SelectTimeToTime(OnSelectedListener onSelectedListener, boolean needLimitTime, boolean doesNeedLimitTime) {
        }

        /**
         * All four pickers start at 00:00 with two-digit labels.
         */
        public SelectTimeToTime(OnSelectedListener onSelectedListener) {
            View view = mInflater.inflate(R.layout.pop_win_select_time_to_time, null);
            NumberPicker fromHourPicker = (NumberPicker) view.findViewById(R.id.picker_hour_form);
            NumberPicker fromMinPicker = (NumberPicker) view.findViewById(R.id.picker_minute_from);
            NumberPicker toHourPicker = (NumberPicker) view.findViewById(R.id.picker_hour_to);
            NumberPicker toMinPicker = (NumberPicker) view.findViewById(R.id.picker_minute_to);

            fromHourPicker.setMaxValue(23);
            fromHourPicker.setMinValue(0);
            fromHourPicker.setValue(0);
            fromHourPicker.setFormatter(new NumberPicker.Formatter() {//前面补零
                @Override
                public String format(int value) {
                    return value < 10 ? "0" + value : String.valueOf(value);
                }
            });
            fixPicker(fromHourPicker);

            fromMinPicker.setMaxValue(59);
            fromMinPicker.setMinValue(0);
            fromMinPicker.setValue(0);
            fromMinPicker.setFormatter(new NumberPicker.Formatter() {//前面补零

                @Override
                public String format(int value) {
                    return value < 10 ? "0" + value : String.valueOf(value);
                }
            });
            fixPicker(fromMinPicker);

            toHourPicker.setMaxValue(23);
            toHourPicker.setMinValue(0);
            toHourPicker.setValue(0);
            toHourPicker.setFormatter(new NumberPicker.Formatter() {//前面补零
                @Override
                public String format(int value) {
                    return value < 10 ? "0" + value : String.valueOf(value);
                }
            });
            fixPicker(toHourPicker);

            toMinPicker.setMaxValue(59);
            toMinPicker.setMinValue(0);
            toMinPicker.setValue(0);
            toMinPicker.setFormatter(new NumberPicker.Formatter() {//前面补零
                @Override
                public String format(int value) {
                    return value < 10 ? "0" + value : String.valueOf(value);
                }
            });
            fixPicker(toMinPicker);

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int fromHour = fromHourPicker.getValue();
                    int toHour = toHourPicker.getValue();
                    int fromMin = fromMinPicker.getValue();
                    int toMin = toMinPicker.getValue();
                    // Whole minutes are compared: 15:00 to 15:45 is accepted, 09:10 to 09:10 is not.
                    if (fromHour * 60 + fromMin >= toHour * 60 + toMin) {
                        Toast.makeText(mActivity, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both times are also passed as zero-padded HH:mm strings: hour 9 and minute 5
                    // give 09:05.
                    onSelectedListener.onSelected(fromHour, fromMin, toHour, toMin,
                            (fromHour < 10 ? "0" + fromHour : String.valueOf(fromHour)) + ":"
                                    + (fromMin < 10 ? "0" + fromMin : String.valueOf(fromMin)),
                            (toHour < 10 ? "0" + toHour : String.valueOf(toHour)) + ":"
                                    + (toMin < 10 ? "0" + toMin : String.valueOf(toMin)));
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface OnSelectedListener {
            void onSelected(int fromHour, int fromMin, int toHour, int toMin, String formHourAndMin, String toHourAndMin);
        }


    }

    /**
     * Radio list of cancel reasons from the global parameters; picking the reason whose text is 其他
     * shows a free-text box that must be filled before confirm is accepted.
     */
    public static class CancelOrder extends Parent {
        CancelOrder(final OnConfirmCancelOrderListener onConfirmCancelOrderListener) {
            View view = mInflater.inflate(R.layout.pop_win_cancel_order_new, null);
            TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tvRules = (TextView) view.findViewById(R.id.tv_rules);
            final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
            final EditText etOrtherReason = (EditText) view.findViewById(R.id.et_orther_reason);

            GlobalParams.CancelOrder cancel_take_order_text = App.getGlobalParams().getCancel_take_order_text();
            tvTips.setText(cancel_take_order_text.getTips());
            tvRules.setText(cancel_take_order_text.getRules());
            for (GlobalParams.CancelOrder.Reason reason : cancel_take_order_text.getCancel_reasons()) {
                RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.rb_cancel_order_reason, radioGroup, false);
                // Each button uses the reason's id as its view id and keeps the reason as its tag,
                // so the checked id leads back to the reason.
                radioButton.setId(reason.getId());
                radioButton.setText(reason.getText());
                radioButton.setTag(reason);

                radioGroup.addView(radioButton);
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The free-text box is shown only while the 其他 reason is checked.
                    GlobalParams.CancelOrder.Reason reason = (GlobalParams.CancelOrder.Reason) radioGroup.findViewById(i).getTag();
                    if (reason.getText().equals("其他")) {
                        etOrtherReason.setVisibility(View.VISIBLE);
                    } else {
                        etOrtherReason.setVisibility(View.GONE);
                    }
                }
            });

            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cuId = radioGroup.getCheckedRadioButtonId();
                    // -1 means no reason is checked.
                    if (cuId == -1) {
                        Toast.makeText(mActivity, "请选择取消订单的原因", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    GlobalParams.CancelOrder.Reason reason = (GlobalParams.CancelOrder.Reason) radioGroup.findViewById(cuId).getTag();
                    String ortherReason = "";
                    if (reason.getText().equals("其他")) {
                        ortherReason = etOrtherReason.getText().toString();
                        if (TextUtils.isEmpty(ortherReason)) {
                            Toast.makeText(mActivity, "请填写取消订单的原因", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // otherReason stays empty unless the chosen reason is the free-text one.
                    onConfirmCancelOrderListener.onConfirm(reason, ortherReason);
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
                popupWindow.dismiss();
            });

            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }


        public interface OnConfirmCancelOrderListener {
            void onConfirm(GlobalParams.CancelOrder.Reason reason, String otherReason);
        }
    }

    /**
     * Two tiles, new order and draft, each dismissing the popup before acting.
     */
    public static class NewOrder extends Parent {
        NewOrder() {
            new NewOrder(null);
        }

        NewOrder(final OnNewOrderListener newOrderListener) {
            View view = mInflater.inflate(R.layout.pop_win_new_order, null);
            view.findViewById(R.id.fl_new_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();
                    // With no listener, the new-order tile opens the assessment screen and the
                    // draft tile opens MyOrderActivity.
                    if (newOrderListener == null)
                        PrimaryAssessmentImproveActivity.show(mActivity);
                    else newOrderListener.newOrder();
                }
            });

            view.findViewById(R.id.fl_draft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (newOrderListener == null)
                        MyOrderActivity.show(mActivity, true);
                    else newOrderListener.draft();
                }
            });

            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface OnNewOrderListener {
            void newOrder();

            void draft();
        }
    }

    /**
     * Shows a phone number with call and cancel buttons; call starts an ACTION_CALL intent for a
     * tel: URI.
     */
    public static class Call extends Parent {
        Call(String phone) {
            new Call(phone, null);
        }

        Call(final String phone, final View.OnClickListener onClickListener) {
            View view = mInflater.inflate(R.layout.pop_win_call, null);
            TextView tvPhone = (TextView) view.findViewById(R.id.tv_number);
            tvPhone.setText(phone);
            view.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null number makes the call button do nothing.
                    if (!TextUtils.isEmpty(phone)) {
                        // From API 23 on, CALL_PHONE is a runtime permission; without it only the
                        // request is made and the popup stays open, so the user taps call again
                        // after granting.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int grant = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE);
                            if (grant == PackageManager.PERMISSION_GRANTED) {
                                popupWindow.dismiss();
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + phone));
                                // The caller's listener runs before the dial screen starts.
                                if (onClickListener != null)
                                    onClickListener.onClick(view);
                                mActivity.startActivity(intent);
                            } else
                                mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 30003);
                        } else {
                            popupWindow.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            if (onClickListener != null)
                                onClickListener.onClick(view);
                            mActivity.startActivity(intent);
                        }
                    }
                }
            });


            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });


            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Walks down a letter-grouped area tree: a header RadioGroup holds one button per level, the
     * list shows the current level grouped by first letter, and picking an item without sub-areas
     * reports up to four levels.
     */
    public static class SelectAreaSortByFirstLetter extends Parent {
        RadioGroup rgHeader;
        RecyclerView recyclerView;
        /**
         * The item chosen at each level, in order: index 0 is province, 1 city, 2 district, 3
         * street; it always holds one entry fewer than there are header buttons.
         */
        ArrayList<AreaSortByFirstLetter.Item> items = new ArrayList<>();
        /**
         * Field initializers run after Parent's constructor, and mActivity is already set by then.
         */
        int dp_10 = ScreenUtils.dp2px(mActivity, 10);
        Adapter adapter;

        SelectAreaSortByFirstLetter(final OnSelectFinishListener onSelectFinishListener) {
            SharedPreferences sp = mActivity.getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", Activity.MODE_PRIVATE);
            String areaJson = sp.getString("AREA_SORT_BY_FIRST_LETTER", "");
            // Nothing saved: the dim from Parent is removed and nothing is shown.
            if (TextUtils.isEmpty(areaJson)) {
                ScreenUtils.setBackgroundOverlay(mActivity, 0.0f);
                return;
            }

            AreaSortByFirstLetter areaSortByFirstLetter = new Gson().fromJson(areaJson, AreaSortByFirstLetter.class);
            View view = mInflater.inflate(R.layout.pop_win_select_area_sort_by_first_letter, null);
            view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            rgHeader = (RadioGroup) view.findViewById(R.id.ll_header);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);


            adapter = new Adapter(mActivity, areaSortByFirstLetter.getList(), new OnItemClickListener() {
                @Override
                public void onClick(ArrayList<AreaSortByFirstLetter.Root> roots, AreaSortByFirstLetter.Item item, int groupId) {
                    //选中前面的级别，需要把后面的重置

                    if (groupId < rgHeader.getChildCount() - 1) {
                        // Picking again at an earlier level drops the later headers and the items
                        // chosen at those levels: with three headers, items [p, c] and a pick at
                        // group 0, i = 2 removes c and header 2, then i = 1 removes p and header
                        // 1, leaving one header and no items.
                        for (int i = rgHeader.getChildCount() - 1; i > groupId; i--) {
                            items.remove(items.get(i - 1));
                            rgHeader.removeView(rgHeader.getChildAt(i));
                        }
                    }
                    // An item without sub-areas ends the selection: it is appended as the last
                    // level, and levels that were never reached stay null.
                    if (item.getArea_list().size() == 0) {
                        if (onSelectFinishListener != null) {
                            AreaSortByFirstLetter.Item item1 = new AreaSortByFirstLetter.Item();
                            item1.setName(item.getName());
                            item1.setId(item.getId());
                            items.add(item1);
                            AreaSortByFirstLetter.Item p = null, c = null, a = null, s = null;
                            // The list index decides the level; entries past index 3 are ignored.
                            for (int i = 0; i < items.size(); i++) {
                                AreaSortByFirstLetter.Item item2 = items.get(i);
                                switch (i) {
                                    case 0:
                                        p = item2;
                                        break;

                                    case 1:
                                        c = item2;
                                        break;

                                    case 2:
                                        a = item2;
                                        break;

                                    case 3:
                                        s = item2;
                                        break;
                                }
                            }
                            onSelectFinishListener.onFinish(p, c, a, s);
                        }
                        popupWindow.dismiss();
                        return;
                    }
                    // The item has sub-areas: a placeholder header for the child level is added
                    // and checked, which switches the list to the children.
                    ArrayList<AreaSortByFirstLetter.Root> temp = item.getArea_list();
                    buildHeader(temp);
                    recyclerView.scrollToPosition(0);

                    // The header at groupId is renamed after buildHeader, so checking that header
                    // again later passes this name to the adapter as the item to mark.
                    RadioButton headerBtn = (RadioButton) rgHeader.getChildAt(groupId);
                    headerBtn.setText(item.getName());
                    AreaSortByFirstLetter.Item item1 = new AreaSortByFirstLetter.Item();
                    item1.setName(item.getName());
                    item1.setId(item.getId());
                    items.add(item1);
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(adapter);

            // The first header covers the top level; checking it loads the root list into the
            // adapter.
            buildHeader(areaSortByFirstLetter.getList());


            // Three quarters of the screen height, dividing first: 1920 / 4 * 3 = 1440.
            popupWindow.setHeight(ScreenUtils.getScreenSize(mActivity)[1] / 4 * 3);
            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Adds a placeholder header for the given level, tags it with its group id and list, and
         * checks it; the checked listener then points the adapter at that level and marks the item
         * whose name equals the header text. Returns the new group id.
         */
        private int buildHeader(ArrayList<AreaSortByFirstLetter.Root> roots) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.rb_selected_area, null);
            radioButton.setText("请选择");
            Group group = new Group();
            // The group id equals the index the button takes, because the child count is read
            // before addView.
            group.setGroupId(rgHeader.getChildCount());
            group.setRoots(roots);
            radioButton.setTag(group);

            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        Group group = (Group) compoundButton.getTag();
                        // The header's text is passed as the selected name, so a renamed header
                        // marks the item chosen at that level.
                        adapter.setGroup(group.getRoots(), group.getGroupId(), compoundButton.getText().toString());
                    }
                }
            });
            rgHeader.addView(radioButton);
            radioButton.setChecked(true);

            return group.getGroupId();
        }

        public interface OnSelectFinishListener {
            /**
             * 未选到的级别为空
             *
             * @param p 省级别 最高
             * @param c 市级别
             * @param a 区级别
             * @param s 街道级别 最低
             */
            void onFinish(AreaSortByFirstLetter.Item p, AreaSortByFirstLetter.Item c, AreaSortByFirstLetter.Item a, AreaSortByFirstLetter.Item s);
        }


        private interface OnItemClickListener {
            void onClick(ArrayList<AreaSortByFirstLetter.Root> roots, AreaSortByFirstLetter.Item item, int groupId);
        }

        /**
         * Tag object tying a header button to its level index and the list shown for that level.
         */
        private static class Group implements Serializable {
            int groupId;
            ArrayList<AreaSortByFirstLetter.Root> roots;

            int getGroupId() {
                return groupId;
            }

            void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            ArrayList<AreaSortByFirstLetter.Root> getRoots() {
                return roots;
            }

            void setRoots(ArrayList<AreaSortByFirstLetter.Root> roots) {
                this.roots = roots;
            }
        }


        /**
         * One row per letter group: a gray letter header followed by that group's area names, each
         * with a divider below.
         */
        public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            ArrayList<AreaSortByFirstLetter.Root> roots = new ArrayList<>();
            Context context;
            OnItemClickListener listener;
            /**
             * Level of the list being shown, handed back with every click so the outer listener
             * can trim later levels.
             */
            int groupId = 0;
            int white, grayLight;
            LayoutInflater inflater;
            int dp_10;
            Drawable checkedGreen;
            String selected;

            public Adapter(Context context, ArrayList<AreaSortByFirstLetter.Root> roots, OnItemClickListener listener) {
                this.context = context;
                this.roots = roots;
                this.listener = listener;
                white = context.getResources().getColor(R.color.white);
                grayLight = Color.parseColor("#F4F4F4");
                inflater = LayoutInflater.from(context);
                dp_10 = ScreenUtils.dp2px(context, 10);

                // Bounds are set here because setCompoundDrawables draws a drawable only with its
                // bounds.
                checkedGreen = mActivity.getResources().getDrawable(R.mipmap.icon_checked_green);
                checkedGreen.setBounds(0, 0, checkedGreen.getMinimumWidth(), checkedGreen.getMinimumHeight());
            }


            /**
             * Shows a level with no item marked.
             */
            void setGroup(ArrayList<AreaSortByFirstLetter.Root> roots, int groupId) {
                setGroup(roots, groupId, "");
            }

            void setGroup(ArrayList<AreaSortByFirstLetter.Root> roots, int groupId, String selected) {
                this.roots = roots;
                this.groupId = groupId;
                this.selected = selected;

                notifyDataSetChanged();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each holder is a bare vertical LinearLayout filled in onBindViewHolder.
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                return new ViewHolder(linearLayout);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                AreaSortByFirstLetter.Root root = roots.get(position);
                // Holders are reused across letter groups, so the row is emptied and rebuilt on
                // every bind.
                holder.linearLayout.removeAllViews();
                TextView tv = new TextView(context);
                tv.setBackgroundColor(grayLight);
                tv.setPadding(dp_10, dp_10, dp_10, dp_10);
                tv.setText(root.getFirst_letter());
                holder.linearLayout.addView(tv);

                for (AreaSortByFirstLetter.Item item : root.getArea_list()) {
                    TextView tv1 = new TextView(context);
                    tv1.setPadding(dp_10, dp_10, dp_10, dp_10);
                    tv1.setText(item.getName());
                    tv1.setTag(item);
                    // The item whose name equals selected gets the check mark on its left.
                    if (item.getName().equals(selected)) {
                        tv1.setCompoundDrawables(checkedGreen, null, null, null);
                        tv1.setCompoundDrawablePadding(10);
                    } else {
                        if (tv1.getCompoundDrawables()[0] != null) {
                            tv1.setCompoundDrawables(null, null, null, null);
                            tv1.setCompoundDrawablePadding(0);
                        }
                    }
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // Passes the list now shown and its level, together with the item
                                // stored in the view's tag.
                                listener.onClick(roots, (AreaSortByFirstLetter.Item) view.getTag(), groupId);
                                TextView textView = (TextView) view;
                            }
                        }
                    });
                    holder.linearLayout.addView(tv1);
                    holder.linearLayout.addView(inflater.inflate(R.layout.divider, holder.linearLayout, false));
                }
            }

            @Override
            public int getItemCount() {
                return roots.size();
            }

            public static class ViewHolder extends RecyclerView.ViewHolder {
                LinearLayout linearLayout;

                public ViewHolder(LinearLayout linearLayout) {
                    super(linearLayout);
                    this.linearLayout = linearLayout;
                }
            }
        }
    }

    /**
     * Full-screen preview: tapping the image or back closes it, and the take-photo button closes
     * it and then calls back.
     */
    public static class PhotoPerview extends Parent {

        public PhotoPerview(String photoUrl, CallBack callBack) {
            // Overrides Parent's size so the preview covers the screen.
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            View view = mInflater.inflate(R.layout.pop_win_photo_preview, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            // Glide loads the URL into the image view in the background.
            Glide.with(mActivity).load(photoUrl).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    callBack.takePhoto();
                }
            });

            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public interface CallBack {
            void takePhoto();
        }
    }

    /**
     * 把NumberPicker中间分割线设为透明，并修改字体颜色
     */
    private static void fixPicker(NumberPicker picker) {
        // Finds NumberPicker's private mSelectionDivider by reflection and replaces it with a
        // transparent drawable; if the field is not present, the loop finds nothing and the
        // divider stays as it is.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field f : pickerFields) {
            if (f.getName().equals("mSelectionDivider")) {
                //设置为透明
                f.setAccessible(true);
                try {

                    f.set(picker, new ColorDrawable(Color.parseColor("#00000000")));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the first field with that name.
                break;
            }
        }

        //修改字体的颜色
        int count = picker.getChildCount();
        // The inner EditText shows the centered value while the wheel paint draws the other rows,
        // so both get the same color and the EditText is disabled so the value cannot be typed.
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field sl = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
                    sl.setAccessible(true);
                    ((Paint) sl.get(picker)).setColor(Color.parseColor("#30C159"));
                    ((EditText) child).setTextColor(Color.parseColor("#30C159"));
                    ((EditText) child).setEnabled(false);//不可编辑
                    picker.invalidate();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        //通过反射调用changeValueByOne刷新字体颜色
        try {
            // Calls the private changeValueByOne(true) so the picker redraws with the new paint;
            // any failure to find or call it is only printed, leaving the stock look.
            Method method = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(picker, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Blocks focus to the inner EditText so tapping the value opens no keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }
}
