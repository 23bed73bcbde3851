/*
 * Collects a registering user's basic profile and sends it to the server, then moves on to the ID
 * card step. The next-step click checks the required fields in a fixed order and builds a JSON
 * parameter map, which it sends to editTreatUserInfo. Three bottom popups feed that map. The area
 * popup drives three cascading pickers over the province tree cached in preferences and stores the
 * choice as a ServiceArea tag. The date popup limits the birthday to the last hundred years, up to
 * today. The photo popup leads to the camera or the gallery; the chosen image is previewed,
 * compressed with Luban and uploaded, and the returned URL is kept in headerUrl for the final
 * submit.
 */
package com.callevan.video_train.activity.regisiter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.Area;
import com.callevan.video_train.bean.ServiceArea;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.CustomPicassoEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * mContext, inflater, requestManager and rootContainer are not declared here, so they are
 * inherited; the popups inflate with inflater, anchor on rootContainer, and every request goes
 * through requestManager.
 */
public class BaseInfoActivity extends BaseActivityImpl {

    @BindView(R.id.iv_header)
    ImageView    ivHeader;
    @BindView(R.id.rg_sex)
    RadioGroup   rgSex;
    @BindView(R.id.et_nick_name)
    EditText     etNickName;
    @BindView(R.id.et_real_name)
    EditText     etRealName;
    @BindView(R.id.tv_birthday)
    TextView     tvBirthday;
    @BindView(R.id.et_height)
    EditText     etHeight;
    @BindView(R.id.et_weight)
    EditText     etWeight;
    @BindView(R.id.tv_next_step)
    TextView     tvNextStep;
    @BindView(R.id.iv_step)
    ImageView    ivStep;
    @BindView(R.id.iv_camera)
    ImageView    ivCamera;
    @BindView(R.id.tv_upload_header)
    TextView     tvUploadHeader;
    @BindView(R.id.tv_service_area)
    TextView     tvServiceArea;
    /**
     * Absolute path of the file the camera was last asked to write. createImageUri sets it before
     * the camera starts, and the 10008 result reads it back.
     */
    private String photoPath;

    /**
     * URL of the uploaded avatar. Only a successful upload in Compress sets it, and the next-step
     * click sends it as user_img when it is non-empty.
     */
    String          headerUrl;
    private boolean isAndroidQ  = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    /**
     * Province list, in which each Area holds its cities as children and each city holds its
     * districts. Picker indexes are positions in these lists.
     */
    ArrayList<Area> areas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front, so the pending photo
        // path is restored here from the value saved in onSaveInstanceState. Without it, the
        // camera result could not find its file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        ivStep.setImageResource(R.mipmap.bg_base_info);
        SharedPreferences sp = getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE);
        String areaStr = sp.getString("AREA", "");
        // An empty or missing "AREA" preference yields null here; showAreaPopWin reads it again,
        // since on a first start the list is cached by the request BaseActivityImpl just sent.
        areas = new Gson().fromJson(areaStr, new TypeToken<ArrayList<Area>>() {
        }.getType());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_base_info;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Every handled click first hides the soft keyboard, so a popup opened from a text field is
     * not covered by it.
     */
    @OnClick({R.id.iv_back, R.id.iv_header, R.id.tv_birthday, R.id.tv_next_step, R.id.tv_skip,
            R.id.tv_service_area
    })
    public void onViewClicked(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_header:
                showSelectPhotoPopWin();
                break;
            case R.id.tv_birthday:
                showSelectDatePopWin();
                break;
            case R.id.tv_next_step:
                String nickName = etNickName.getText()
                                            .toString();
                String realName = etRealName.getText()
                                            .toString();
                String birthday = tvBirthday.getText()
                                            .toString();
                String height = etHeight.getText()
                                        .toString();
                String weight = etWeight.getText()
                                        .toString();
                int sexId = rgSex.getCheckedRadioButtonId();
                // Only fields that pass the checks below are put in the map. Any failing check
                // shows a toast and returns before a request is sent.
                HashMap<String, Object> paramMap = new HashMap<>();
                // Checks run in the order nickname, real name, birthday, sex, service area. Only
                // the first missing one is reported, so with both names empty the user sees only
                // the nickname message.
                if (TextUtils.isEmpty(nickName)) {
                    Toast.makeText(mContext, "请输入昵称", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(mContext, "请输入真是姓名", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    Toast.makeText(mContext, "请输入出生年月日", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }

                // A sex must be chosen: rb_man is sent as "1" and rb_woman as "2". No checked
                // button (id -1) fails the check.
                if (sexId == R.id.rb_man || sexId == R.id.rb_woman) {
                    String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_man ? "1" : "2";
                    paramMap.put("sex", sex);
                } else {
                    Toast.makeText(mContext, "请选择性别", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }
                // The tag is set only by the area popup's confirm button, so a null tag means no
                // area was chosen. The ids are sent as strings in a nested service_area map.
                if (tvServiceArea.getTag() == null) {
                    Toast.makeText(mContext, "请选择区域", Toast.LENGTH_SHORT)
                         .show();
                    return;
                } else {
                    ServiceArea serviceArea = (ServiceArea) tvServiceArea.getTag();
                    HashMap<String, String> serviceAreaParam = new HashMap<>();
                    serviceAreaParam.put("prov_id", String.valueOf(serviceArea.getProv_id()));
                    serviceAreaParam.put("city_id", String.valueOf(serviceArea.getCity_id()));
                    serviceAreaParam.put("country_id", String.valueOf(serviceArea.getCountry_id()));
                    paramMap.put("service_area", serviceAreaParam);
                }

                // Height, weight and avatar are optional and are left out of the body when empty,
                // not sent as empty strings.
                if (!TextUtils.isEmpty(height)) {
                    paramMap.put("height", height);
                }
                if (!TextUtils.isEmpty(weight)) {
                    paramMap.put("weight", weight);
                }
                // headerUrl is read at click time. If the avatar upload has not yet succeeded, the
                // profile is sent without user_img.
                if (!TextUtils.isEmpty(headerUrl)) {
                    paramMap.put("user_img", headerUrl);
                }
                paramMap.put("username", nickName);
                paramMap.put("realname", realName);
                paramMap.put("birthday", birthday);
                // The map becomes a JSON request body. Only on success does the flow open
                // IdCardInfoActivity and finish this screen, so a failed request leaves the form
                // as it was.
                requestManager.request(
                        requestManager.mRetrofitService.editTreatUserInfo(RequestManager.getJsonRequestBody(paramMap)),
                        new BaseObserverImpl<Object>() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                BaseActivityImpl.show(mContext, IdCardInfoActivity.class);
                                finish();
                            }
                        }
                );
                break;
            case R.id.tv_service_area:
                showAreaPopWin();
                break;
            // Skipping opens the next step without sending anything and without finishing, so back
            // returns to this form.
            case R.id.tv_skip:
                BaseActivityImpl.show(mContext, IdCardInfoActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the province/city/district picker popup. A picker's value is an index into the current
     * level's list, and its formatter turns that index into the Area label.
     */
    private void showAreaPopWin() {
        if (areas == null) {
            areas = new Gson().fromJson(getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE).getString("AREA", ""),
                    new TypeToken<ArrayList<Area>>() {}.getType());
        }
        // With no cached area data there is nothing to choose, so no popup is shown and the tag
        // stays null.
        if (areas == null || areas.size() <= 0) {
            return;
        }
        //设置遮罩
        ScreenUtils.setBackgroundAlpha(this, 0.5f);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View layout = inflater.inflate(R.layout.pop_win_select_area, null);
        final NumberPicker pPicker = layout.findViewById(R.id.picker_province);
        final NumberPicker cPicker = layout.findViewById(R.id.picker_city);
        final NumberPicker aPicker = layout.findViewById(R.id.picker_area);
        layout.findViewById(R.id.tv_cancel)
              .setOnClickListener(v -> popupWindow.dismiss());
        // Confirm walks the tree by picker indexes. For example, indexes 2, 0, 3 take province 2,
        // its city 0 and that city's district 3, set their three ids and join their labels into
        // one text.
        layout.findViewById(R.id.tv_confirm)
              .setOnClickListener(v -> {
                  popupWindow.dismiss();
                  StringBuilder areaSelected = new StringBuilder();
                  ServiceArea serviceArea = new ServiceArea();
                  Area pa = areas.get(pPicker.getValue());//当前选择的省级
                  serviceArea.setProv_id(pa.getValue());
                  areaSelected.append(pa.getLabel());
                  ArrayList<Area> pl = pa.getChildren();
                  // A level without children stops the walk, so its id and any deeper ids are
                  // never set, and the label has fewer parts.
                  if (pl != null && pl.size() > 0) {
                      Area ca = pl.get(cPicker.getValue());//当前选择的市级
                      serviceArea.setCity_id(ca.getValue());
                      areaSelected.append(ca.getLabel());
                      ArrayList<Area> cl = ca.getChildren();
                      if (cl != null && cl.size() > 0) {
                          Area da = cl.get(aPicker.getValue());//当前选择的区级
                          serviceArea.setCountry_id(da.getValue());
                          areaSelected.append(da.getLabel());
                      }
                  }
                  // The ServiceArea is stored on the view as its tag, which is where the next-step
                  // click reads it.
                  tvServiceArea.setTag(serviceArea);
                  tvServiceArea.setText(areaSelected.toString());
              });
        // The province picker covers every index of areas, e.g. 34 provinces give the range 0..33.
        pPicker.setMinValue(0);
        pPicker.setMaxValue(areas.size() - 1);
        pPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return areas.get(i)
                            .getLabel();
            }
        });
        fixPicker(pPicker);
        cPicker.setMinValue(0);
        // The pickers start on the shown province's cities and its first city's districts
        ArrayList<Area> cities = areas.get(pPicker.getValue()).getChildren();
        cPicker.setMaxValue(cities == null || cities.isEmpty() ? 0 : cities.size() - 1);
        // The formatter reads the province picker's current value on every call, so city labels
        // follow the selected province. It returns "" when that province has no cities.
        cPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                Area pa = areas.get(pPicker.getValue());
                if (pa.getChildren() != null && pa.getChildren()
                                                  .size() > 0) {
                    return pa.getChildren()
                             .get(value)
                             .getLabel();
                }
                return "";
            }
        });
        fixPicker(cPicker);
        aPicker.setMinValue(0);
        ArrayList<Area> districts = cities == null || cities.isEmpty() ? null : cities.get(0).getChildren();
        aPicker.setMaxValue(districts == null || districts.isEmpty() ? 0 : districts.size() - 1);
        // The district label is resolved through both the current province and the current city
        // index, and it falls back to "" when either level has no children.
        aPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                Area pa = areas.get(pPicker.getValue());
                if (pa.getChildren() != null && pa.getChildren()
                                                  .size() > 0) {
                    Area pc = pa.getChildren()
                                .get(cPicker.getValue());
                    if (pc.getChildren() != null && pc.getChildren()
                                                      .size() > 0) {
                        return pc.getChildren()
                                 .get(value)
                                 .getLabel();
                    }
                }
                return "";
            }
        });
        fixPicker(aPicker);

        // While one picker is scrolling, the other two are disabled and are enabled again only at
        // SCROLL_STATE_IDLE. Only one level can move at a time, so the cascade never reads a
        // parent that is still changing.
        pPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int i) {
                cPicker.setEnabled(i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                aPicker.setEnabled(i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
            }
        });
        cPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int i) {
                pPicker.setEnabled(i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                aPicker.setEnabled(i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
            }
        });
        aPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int i) {
                pPicker.setEnabled(i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
                cPicker.setEnabled(i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
            }
        });

        // A new province resets the city picker to index 0 and sizes it to that province's city
        // list. The district range is then taken from the first city, e.g. a province with 5
        // cities gives a city range of 0..4.
        pPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int newVal) {
                Area pa = areas.get(newVal);
                if (pa.getChildren() != null && pa.getChildren()
                                                  .size() > 0) {
                    int size = pa.getChildren()
                                 .size();
                    cPicker.setVisibility(View.VISIBLE);
                    cPicker.setMaxValue(size - 1);
                    cPicker.setValue(0);
                    Area ca = pa.getChildren()
                                .get(0);
                    if (ca.getChildren() != null && ca.getChildren()
                                                      .size() > 0) {
                        aPicker.setVisibility(View.VISIBLE);
                        int maxValue = ca.getChildren()
                                         .size() - 1;
                        aPicker.setMaxValue(maxValue);
                    }
                } else {
                    // A province with no cities hides both lower pickers and shrinks the city
                    // range to 0. The confirm button then records only the province.
                    cPicker.setVisibility(View.INVISIBLE);
                    aPicker.setVisibility(View.INVISIBLE);
                    cPicker.setMaxValue(0);
                }
            }
        });
        // A new city resizes the district picker to that city's district list and resets it to
        // index 0. The province comes from the province picker's current value.
        cPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int newVal) {
                Area pa = areas.get(pPicker.getValue());//当前选择的省级
                Area ca = pa.getChildren()
                            .get(newVal);//当前选择的市级
                if (ca.getChildren() != null && ca.getChildren()
                                                  .size() > 0) {
                    int size = ca.getChildren()
                                 .size();
                    if (size <= 0) {
                        aPicker.setVisibility(View.INVISIBLE);
                        aPicker.setMaxValue(0);
                    } else {
                        aPicker.setVisibility(View.VISIBLE);
                        aPicker.setMaxValue(size - 1);
                        aPicker.setValue(0);
                    }
                }
            }
        });
        // The window is dimmed to half alpha before showing, and this dismiss listener restores
        // full alpha. Every way of closing the popup must go through dismiss, or the screen stays
        // dimmed.
        popupWindow.setContentView(layout);
        //当消失的时候，设置背景颜色的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1.0f);
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_win_anim);
        // Being focusable and touchable outside lets a tap outside the popup dismiss it, which
        // also runs the alpha-restoring listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the year/month/day birthday popup. A shared Calendar tracks the chosen year and month
     * so the day picker's range can be worked out, and no date after today can be picked.
     */
    private void showSelectDatePopWin() {
        //设置遮罩
        ScreenUtils.setBackgroundAlpha(this, 0.5f);

        // Holds the last 100 years in ascending order: if the current year is Y, index 0 is Y-99
        // and index 99 is Y.
        final int years[] = new int[100];
        final int month = 12;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        final int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, which matches the month picker's indexes 0..11.
        final int yMonth = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < 100; i++) {
            years[i] = year - 99 + i;
        }

        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View layout = inflater.inflate(R.layout.pop_win_select_date, null);
        final NumberPicker yPicker = layout.findViewById(R.id.picker_year);
        final NumberPicker mPicker = layout.findViewById(R.id.picker_month);
        final NumberPicker dPicker = layout.findViewById(R.id.picker_day);
        layout.findViewById(R.id.tv_cancel)
              .setOnClickListener(v -> popupWindow.dismiss());
        layout.findViewById(R.id.tv_confirm)
              .setOnClickListener(v -> {
                  // Year, month index and day are set on the calendar and formatted as yyyy-MM-dd.
                  // For example, month index 1 and day 5 in year Y give "Y-02-05", and that text
                  // is what the next-step click requires.
                  int y = years[yPicker.getValue()];
                  Log.e("format", "year = " + y + " month = " + mPicker.getValue() + "day = " + dPicker.getValue());
                  calendar.set(y, mPicker.getValue(), dPicker.getValue());
                  SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
                  String format = dff.format(calendar.getTime());
                  Log.e("format", format);
                  tvBirthday.setText(format);
                  popupWindow.dismiss();
              });
        yPicker.setMaxValue(years.length - 1);
        yPicker.setMinValue(0);
        yPicker.setFormatter(i -> years[i] + "年");
        fixPicker(yPicker);
        // Choosing the current year caps the months at the current month, and it caps the days at
        // today when that month is shown. Leaving the current year restores all 12 months, and the
        // day range becomes the real length of the month in the new year, e.g. 29 for February in
        // a leap year.
        yPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int newVal) {
                calendar.set(Calendar.YEAR, years[newVal]);
                if (years[newVal] == year) {
                    mPicker.setMaxValue(yMonth);
                    if (mPicker.getValue() == yMonth) {
                        dPicker.setMaxValue(day);
                    }
                } else {
                    if (years[i] == year) {
                        mPicker.setMaxValue(11);
                    }
                    dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            }
        });
        // The first month range depends on the year shown at start: index 0 is 99 years ago, so
        // all 12 months are offered unless that is the current year.
        if (years[yPicker.getValue()] == year) {
            mPicker.setMaxValue(yMonth);
        } else {
            mPicker.setMaxValue(month - 1);
        }
        mPicker.setMinValue(0);
        // Values are zero-based month indexes but are shown one-based, so value 0 is shown as 1月.
        mPicker.setFormatter(i -> (i + 1) + "月");
        fixPicker(mPicker);
        mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // The day is set to 1 before the month changes, so a calendar on the 31st does not
                // roll into the next month. Otherwise setting month index 1 would land in March
                // and report 31 days instead of February's 28 or 29.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, i1);
                if (years[yPicker.getValue()] == year && mPicker.getValue() == yMonth) {
                    dPicker.setMaxValue(day);
                } else {
                    dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            }
        });

        // The calendar is aligned with the first year and month shown, so the first day range
        // matches them.
        calendar.set(Calendar.YEAR, years[yPicker.getValue()]);
        calendar.set(Calendar.MONTH, mPicker.getValue());
        if (years[yPicker.getValue()] == year && mPicker.getValue() == yMonth) {
            dPicker.setMaxValue(day);
        } else {
            dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        // Days start at 1, unlike the zero-based year and month indexes, so the day value can be
        // passed straight to Calendar.set.
        dPicker.setMinValue(1);
        dPicker.setFormatter(i -> i + "日");
        fixPicker(dPicker);
        popupWindow.setContentView(layout);
        //当消失的时候，设置背景颜色的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1.0f);
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_win_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
    }

    // Invokes the hidden changeValueByOne so the formatter is applied to the initial display
    private void fixPicker(NumberPicker picker) {
        // Any reflection failure is only printed, and the picker keeps the range and formatter
        // already set on it.
        try {
            Method changeValueByOne = picker.getClass()
                                            .getDeclaredMethod("changeValueByOne", boolean.class);
            changeValueByOne.setAccessible(true);
            changeValueByOne.invoke(picker, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers camera, gallery or cancel in a bottom popup. Camera goes through the permission
     * check, and gallery starts Matisse with request code 10007; both results arrive in
     * onActivityResult.
     */
    private void showSelectPhotoPopWin() {
        //设置遮罩
        ScreenUtils.setBackgroundAlpha(this, 0.5f);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View layout = inflater.inflate(R.layout.pop_win_take_or_select_photo, null);
        layout.findViewById(R.id.tv_take_photo)
              .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      popupWindow.dismiss();
                      checkPermissionAndCamera();
                  }
              });
        layout.findViewById(R.id.tv_select_photo)
              .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      popupWindow.dismiss();
                      // Only a single JPEG or PNG can be picked, portrait only, with in-picker
                      // capture written through the same FileProvider authority that
                      // createImageUri uses.
                      Matisse.from(getSelfActivity())
                             .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), true)
                             .countable(false)
                             .capture(true)
                             .captureStrategy(
                                     new CaptureStrategy(
                                             true,
                                             "com.callevan.order.fileprovider",
                                             "test"
                                     )
                             )
                             .maxSelectable(1)
                             .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                             .thumbnailScale(0.85f)
                             .imageEngine(new CustomPicassoEngine())
                             .showSingleMediaType(true)
                             .originalEnable(false)
                             .maxOriginalSize(10)
                             .autoHideToolbarOnSingleTap(true)
                             .forResult(10007);

                  }
              });
        layout.findViewById(R.id.tv_cancel)
              .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      popupWindow.dismiss();
                  }
              });
        popupWindow.setContentView(layout);
        //当消失的时候，设置背景颜色的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1.0f);
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_win_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both request codes end in Compress: 10007 is the gallery result and 10008 the camera result.
     * A gallery result that is not RESULT_OK is ignored without a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10007 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // 图片地址
            List<String> mSelectedPath = Matisse.obtainPathResult(data);
            // Matisse was limited to one selection, so the first path is the only one.
            String imgFile = mSelectedPath.get(0);
            Log.e("Matisse.obtainResult", imgFile);
            Uri uri = Uri.fromFile(new File(imgFile));
            //压缩
            Compress(uri);
        } else if (requestCode == 10008) {
            Log.e("onActivityResult", "TAKE_PHOTO = " + new Gson().toJson(data));
            if (resultCode == RESULT_OK) {
                // The camera wrote the full image to the file made in createImageUri, so the
                // upload reads photoPath, which survives recreation through the saved instance
                // state.
                Uri uri = Uri.fromFile(new File(photoPath));
                //压缩
                Compress(uri);
            } else {
                // Any non-OK camera result, including a back press in the camera app, shows a
                // cancel toast and leaves the avatar unchanged.
                Toast.makeText(this, "取消", Toast.LENGTH_LONG)
                     .show();
            }
        }
    }

    //压缩 Luban
    private void Compress(Uri uri) {
        // The preview is updated at once from the original image, before compression and upload,
        // so it can show a photo whose upload later fails.
        Log.e("Compress", uri.toString());
        // The camera icon is hidden and the label changes to re-upload, marking that an image has
        // been chosen.
        ivCamera.setVisibility(View.GONE);
        tvUploadHeader.setText("重新上传");
        tvUploadHeader.setTextColor(getResources().getColor(R.color.blue_dark));
        Glide.with(mContext)
             .load(uri)
             .apply(new RequestOptions().transform(new CircleTransform(mContext, 2, Color.WHITE)))
             .error(R.mipmap.icon_nurse)
             .into(ivHeader);
        // Compressed files go into a subfolder of the external cache, which is created on first
        // use.
        String cacheDir = getExternalCacheDir().getAbsolutePath() + "/bnyy/CompressImgs/";
        File fileDir = new File(cacheDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Files under 100 KB are not compressed, and the output goes to cacheDir. Compression runs
        // asynchronously and reports back through the listener.
        Luban.with(this)
             .load(uri)
             .ignoreBy(100)
             .setTargetDir(cacheDir)
             .filter(new CompressionPredicate() {
                 @Override
                 public boolean apply(String path) {
                     // The filter returns false for empty paths and GIFs, so Luban skips
                     // compressing those.
                     return !(TextUtils.isEmpty(path) || path.toLowerCase()
                                                             .endsWith(".gif"));
                 }
             })
             .setCompressListener(new OnCompressListener() { //设置回调
                 @Override
                 public void onStart() {
                     // 压缩开始前调用，可以在方法内启动 loading UI
                     Log.e("Luban", "onStart");
                 }

                 @Override
                 public void onSuccess(File file) {
                     // 压缩成功后调用，返回压缩后的图片文件
                     try {
                         Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     // The compressed file is sent as one multipart form part named "files", under
                     // the file's own name.
                     MultipartBody.Builder builder = new MultipartBody.Builder()
                             .setType(MultipartBody.FORM);
                     RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                     builder.addFormDataPart("files", file.getName(), fileBody);
                     List<MultipartBody.Part> parts = builder.build()
                                                             .parts();
                     requestManager.request(
                             requestManager.mRetrofitServiceServer.uploadFiles(parts),
                             new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
                                 @Override
                                 public void onSuccess(LinkedTreeMap<String, String[]> data) {
                                     super.onSuccess(data);
                                     // The response maps keys to string arrays. The first entry
                                     // under "fiels" becomes headerUrl, and a missing or empty
                                     // array leaves the previous value.
                                     String[] fieles = data.get("fiels");
                                     if (fieles != null && fieles.length > 0) {
                                         headerUrl = fieles[0];
                                     }
                                 }
                             }
                     );
                 }

                 // When compression fails nothing is uploaded, so headerUrl keeps its previous
                 // value while the preview already shows the new image.
                 @Override
                 public void onError(Throwable e) {
                     // 当压缩过程出现问题时调用
                     Log.e("Luban", "onError e = " + e.toString());
                 }
             })
             .launch();
    }

    /**
     * The camera opens only with the CAMERA permission. Otherwise it is requested, and the flow
     * continues in onRequestPermissionsResult.
     */
    private void checkPermissionAndCamera() {
        if (ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_REQUEST_CODE
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[], @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback is matched by this activity's request code. An empty result, as when the
        // request is interrupted, counts as a denial and shows a toast.
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_LONG)
                     .show();
            }
        }
    }

    /**
     * Request code that ties the permission result back to the camera request.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x00000012;

    /**
     * Starts the system camera with request code 10008, asking it to write into a fresh file. If
     * no app can take the intent, nothing happens.
     */
    private void openCamera() {
        // 调用相机拍照
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takeIntent.resolveActivity(getPackageManager()) != null) {
            Uri imageUri = createImageUri();
            if (imageUri != null) {
                // With EXTRA_OUTPUT the camera saves the full image to the given URI, and the
                // write grant lets it write through the FileProvider URI.
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takeIntent, 10008);
            }
        }
    }

    /**
     * Creates the camera target file under the external cache and returns a URI the camera app can
     * write to.
     */
    private Uri createImageUri() {
        // The current time in milliseconds gives each capture its own file name, so a new photo
        // does not overwrite the last one.
        String imgName = System.currentTimeMillis() + ".jpg";
        //照片存储位置
        File photoFile = new File(getExternalCacheDir(), "/DCIM/Camera/BNYY/" + imgName);
        if (!photoFile.getParentFile()
                      .exists()) {
            photoFile.getParentFile()
                     .mkdirs();
        }
        // The path is stored before the URI is returned, because the camera result only gets the
        // path back through this field.
        photoPath = photoFile.getAbsolutePath();
        // From API 24 a FileProvider URI of photoFile is used, since file URIs cannot be shared
        // there, so the camera writes the file the result uploads. Older versions use the plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //获取当前应用对应的Uri
            return FileProvider.getUriForFile(mContext, "com.callevan.order.fileprovider", photoFile);
        } else {
            //获取当前应用对应的Uri
            return Uri.fromFile(photoFile);
        }
    }


}
