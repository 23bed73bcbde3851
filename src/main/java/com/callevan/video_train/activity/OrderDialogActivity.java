/*
 * Shows incoming orders as swipeable pages in a full-screen activity that looks like a dialog,
 * with one page per order detail received through launch intents. Each intent appends its order to
 * the shared orderDetails list, and the ViewPager adapter reads that list by position. Confirming
 * receipt removes the current page and finishes the activity once the list is empty. The more icon
 * opens a popup whose cancel entry leads, through a warning dialog, to a bottom popup for picking
 * a reason; that reason is sent with the current order id in a cancel request. Both popups dim the
 * background while open and clear the dimming on dismiss.
 */
package com.callevan.video_train.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class OrderDialogActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    PagerAdapter adapter;

    /**
     * Parses serve_datetime in the "yyyy-MM-dd HH:mm:ss" form. A value that does not match throws
     * ParseException, which instantiateItem catches, so the time label is left unset.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdfHHmmss = new SimpleDateFormat("HH:mm:ss");
    /**
     * Orders shown as pages, in arrival order. The list is created on the first order and shared
     * by the adapter, the confirm handler and the cancel request, which all index it by the
     * pager's current item.
     */
    ArrayList<BaseOrderDetail> orderDetails;
    LayoutInflater inflater;
    /**
     * Each popup is rebuilt every time it opens, and the field holds the latest instance so button
     * and dismiss listeners can close it.
     */
    PopupWindow morePopWin, canclePopWin;
    /**
     * Screen size is read once in onCreate. xOff holds the distance from the more icon to the
     * right screen edge and is used to place the popup.
     */
    int screenWidth, screenHeight, xOff;

    /**
     * Can be called from any Context; the new-task flag lets a non-activity context start the
     * activity. The order travels as a Serializable extra under "orderDetail", the same key
     * onNewIntent reads back.
     */
    public static void show(Context context, BaseOrderDetail orderDetail) {
        Intent intent = new Intent(context, OrderDialogActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView installs the window
        // decor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order);
        // Binds mViewPager from the layout, which must happen before showDialog resizes the pager.
        ButterKnife.bind(this);

        int[] size = ScreenUtils.getScreenSize(this);
        screenWidth = size[0];
        screenHeight = size[1];

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // Stretches the window over the whole screen so the pager can then be sized as a fraction
        // of it.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);  //设置生效


        // Sends the launching intent through the same path as later intents, so the first order is
        // handled like every further one.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent; without it the next line would read
        // the first order again.
        setIntent(intent);
        BaseOrderDetail orderDetail = (BaseOrderDetail) getIntent().getSerializableExtra("orderDetail");
        showDialog(orderDetail);
    }

    private void showDialog(BaseOrderDetail orderDetail) {
        // An intent without an order closes the activity, even when earlier orders are still
        // queued.
        if (orderDetail == null) {
            finish();
            return;
        }

        if (orderDetails == null)
            orderDetails = new ArrayList<>();
        orderDetails.add(orderDetail);
        // Once the adapter exists, a new order only adds a page. Because getItemPosition returns
        // POSITION_NONE, all pages are rebuilt and their n/total labels update.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }

        int[] size = ScreenUtils.getScreenSize(this);
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // Pages take 80% of the width and 90% of the height. For example, a 1080x1920 screen gives
        // 1080*8/10 = 864 by 1920*9/10 = 1728.
        params.width = size[0] * 8 /10;
        params.height = size[1] * 9 / 10;
        mViewPager.setLayoutParams(params);

        adapter = new PagerAdapter() {

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
                // pages. That keeps pages and their count labels in line with the list after adds
                // and removals.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return orderDetails.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so a view
                // matches only its own key.
                return view.equals(object);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                // All patient fields below come from the order's receiver user.
                BaseOrderDetail orderDetail = orderDetails.get(position);
                BaseOrderDetail.OrderCreater orderCreater = orderDetail.getReceiver_user();

                View view = LayoutInflater.from(OrderDialogActivity.this).inflate(R.layout.layout_order_detail_page, container, false);

                TextView tvServiceType = view.findViewById(R.id.tv_service_type);
                tvServiceType.setText(orderDetail.getOrder_title());

                try {
                    TextView tvTime = view.findViewById(R.id.tv_time);
                    StringBuilder timeBuilder = new StringBuilder();
                    Calendar todayCalendar = Calendar.getInstance();
                    todayCalendar.setTime(new Date());
                    int year = todayCalendar.get(Calendar.YEAR);
                    int month = todayCalendar.get(Calendar.MONTH);
                    int day = todayCalendar.get(Calendar.DATE);
                    Date serviceDate = sdf.parse(orderDetail.getServe_datetime());
                    Calendar serviceCalendar = Calendar.getInstance();
                    serviceCalendar.setTime(serviceDate);
                    int serviceMonth = serviceCalendar.get(Calendar.MONTH);
                    int serviceDay = serviceCalendar.get(Calendar.DATE);
                    // Calendar months are zero-based, so a serve time in March gives 2 and is
                    // shown as 3月.
                    timeBuilder.append(serviceMonth + 1).append("月").append(serviceDay).append("日");
                    // The today mark needs year, month and day all to equal the current date, so
                    // the same day in another month or year is not marked.
                    if (serviceCalendar.get(Calendar.YEAR) == year && serviceMonth == month && day == serviceDay) {
                        timeBuilder.append("(今天)");
                    }
                    // Appends the second space-separated token of the raw string, which is the
                    // HH:mm:ss part, instead of formatting the parsed date.
                    timeBuilder.append(" - ").append(orderDetail.getServe_datetime().split(" ")[1]);

                    tvTime.setText(timeBuilder.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                TextView tvContent = view.findViewById(R.id.tv_content);
                tvContent.setText(orderDetail.getOrder_remark());

                View layoutName = view.findViewById(R.id.layout_name);
                TextView typeName = layoutName.findViewById(R.id.tv_type);
                TextView contentName = layoutName.findViewById(R.id.tv_content);
                typeName.setText("患者姓名");
                contentName.setText(orderCreater.getReceiver_name());

                View layoutSex = view.findViewById(R.id.layout_sex);
                TextView typeSex = layoutSex.findViewById(R.id.tv_type);
                TextView contentSex = layoutSex.findViewById(R.id.tv_content);
                typeSex.setText("患者性别");
                int sex = orderCreater.getServed_sex();
                // Only codes 1 and 2 map to a label. Any other value leaves the sex field with
                // whatever text the layout gives it.
                if (sex == 1)
                    contentSex.setText("男");
                else if (sex == 2)
                    contentSex.setText("女");

                View layoutAge = view.findViewById(R.id.layout_age);
                TextView typeAge = layoutAge.findViewById(R.id.tv_type);
                TextView contentAge = layoutAge.findViewById(R.id.tv_content);
                typeAge.setText("患者年龄");
                contentAge.setText(orderCreater.getServed_age() + "岁");

                View layoutAddr = view.findViewById(R.id.layout_address);
                TextView typeAddr = layoutAddr.findViewById(R.id.tv_type);
                TextView contentAddr = layoutAddr.findViewById(R.id.tv_content);
                typeAddr.setText("家庭地址");
                contentAddr.setText(orderCreater.getReceiver_addr());

                View layoutPhone = view.findViewById(R.id.layout_phone);
                TextView typePhone = layoutPhone.findViewById(R.id.tv_type);
                TextView contentPhone = layoutPhone.findViewById(R.id.tv_content);
                typePhone.setText("联系电话");
                contentPhone.setText(orderCreater.getReceiver_phone());

                TextView tvOrderCount = view.findViewById(R.id.tv_order_count);
                // Shows the one-based page number in green over the total. For example, position 0
                // with 3 orders gives 1/3.
                tvOrderCount.setText(
                        Html.fromHtml(
                                String.format("<font color='#21AB38'>%s</font><font>/%s</font>", position + 1, orderDetails.size())));

                view.findViewById(R.id.tv_confirm_receive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // grab_status "1" takes the current order; once the server accepts it the
                        // order leaves the pages, and the activity closes when none is left.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("grab_status", "1");
                        BaseOrderDetail takenOrder = orderDetails.get(mViewPager.getCurrentItem());
                        hashMap.put("order_id", "" + takenOrder.getId());
                        RequestManager requestManager = RequestManager.getInstance();
                        requestManager.request(requestManager.mRetrofitServiceServer.grabOrCancelOrder(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                orderDetails.remove(takenOrder);
                                if (orderDetails.size() > 0)
                                    notifyDataSetChanged();
                                else finish();
                            }
                        });
                    }
                });

                view.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMorePopWin();
                    }
                });

                view.setTag(position);
                container.addView(view);
                return view;
            }
        };
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive. With clipping off,
        // neighbouring pages stay visible around the narrower pager, separated by a 20 px margin.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageMargin(20);
        mViewPager.setClipChildren(false);
    }

    private void showMorePopWin() {
        if (inflater == null)
            inflater = LayoutInflater.from(this);
        // Takes the page tagged with the current item's position as the page whose more icon
        // anchors the popup.
        View parentView = mViewPager.findViewWithTag(mViewPager.getCurrentItem());
        View view = inflater.inflate(R.layout.pop_win_order_detail_more, null);
        view.findViewById(R.id.tv_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDialogActivity.this);
                View dialogView = inflater.inflate(R.layout.dialog_normal, null);
                builder.setView(dialogView).setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                TextView tvContent = dialogView.findViewById(R.id.tv_content);
                TextView tvLeft = dialogView.findViewById(R.id.tv_left);
                TextView tvRight = dialogView.findViewById(R.id.tv_right);

                tvTitle.setText("提示");
                tvContent.setText("距离该订单开始服务时间不足72小时，强行取消将扣除您的10%的收益。");
                tvLeft.setText("坚持取消");
                tvRight.setText("暂不取消");

                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the warning first and then opens the reason popup.
                        alertDialog.dismiss();
                        showCancelPopWin();
                    }
                });
                alertDialog.show();
                // Closes the more popup as soon as the warning appears, and its dismiss listener
                // clears the dim overlay.
                morePopWin.dismiss();
            }
        });
        view.findViewById(R.id.tv_help).setOnClickListener(v -> {
            morePopWin.dismiss();
        });
        view.findViewById(R.id.tv_service_phone).setOnClickListener(v -> {
            morePopWin.dismiss();
        });

        // A new popup is built on every tap, and overwriting the field lets the listeners above
        // dismiss the latest one.
        morePopWin = new PopupWindow(OrderDialogActivity.this);
        morePopWin.setOnDismissListener(() -> {
            ScreenUtils.setBackgroundOverlay(OrderDialogActivity.this, 0f);
        });
        morePopWin.setContentView(view);
        morePopWin.setOutsideTouchable(false);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older Android versions.
        morePopWin.setBackgroundDrawable(new ColorDrawable());
        morePopWin.setFocusable(true);
        morePopWin.setOutsideTouchable(true);
        int[] location = new int[2];
        parentView.findViewById(R.id.iv_more).getLocationOnScreen(location);
        // xOff is the distance from the icon's left edge to the right screen edge. For an icon at
        // x=980 on a 1080 px screen, xOff is 100, so the drop-down shifts left and its left edge
        // moves from 980 to 880.
        xOff = screenWidth - location[0];
        // Dims the activity while the popup is open; the dismiss listener sets the dimming back to
        // 0.
        ScreenUtils.setBackgroundOverlay(this, 0.5f);
        morePopWin.showAsDropDown(parentView.findViewById(R.id.iv_more), -xOff, 0);
    }

    private void showCancelPopWin() {
        // Uses the inflater set in showMorePopWin, which always runs before this method is
        // reached.
        View view = inflater.inflate(R.layout.pop_win_cancel_order, null);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        EditText etOrtherReason = view.findViewById(R.id.et_orther_reason);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The free-text field is shown only while the other-reason button is checked.
                if (checkedId == R.id.rb_orther_reason) {
                    etOrtherReason.setVisibility(View.VISIBLE);
                } else etOrtherReason.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strOrderReason;
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // -1 means no radio button is checked, so only a prompt is shown and no request is
                // sent.
                if (checkedId == -1) {
                    Toast.makeText(OrderDialogActivity.this, "请选择取消订单的原因", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // For the other reason, typed text is required. For any other choice, the
                    // checked button's label becomes the reason.
                    if (checkedId == R.id.rb_orther_reason) {
                        strOrderReason = etOrtherReason.getText().toString();
                        if (TextUtils.isEmpty(strOrderReason)) {
                            Toast.makeText(OrderDialogActivity.this, "请填写取消订单的原因", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                        strOrderReason = radioButton.getText().toString();
                    }
                    // grab_status "0", the current order's id and the reason make up the body,
                    // which is sent as JSON.
                    hashMap.put("grab_status", "0");
                    BaseOrderDetail cancelledOrder = orderDetails.get(mViewPager.getCurrentItem());
                    hashMap.put("order_id", "" + cancelledOrder.getId());
                    hashMap.put("order_cancel_remark", strOrderReason);
                    RequestManager requestManager = RequestManager.getInstance();
                    requestManager.request(
                            requestManager.mRetrofitServiceServer.grabOrCancelOrder(RequestManager.getJsonRequestBody(hashMap)),
                            new BaseObserverImpl<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    super.onSuccess(o);
                                    // A declined order leaves the pages as a taken one does.
                                    orderDetails.remove(cancelledOrder);
                                    if (orderDetails.size() > 0)
                                        adapter.notifyDataSetChanged();
                                    else finish();
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    // The reason popup closes only when the request completes.
                                    canclePopWin.dismiss();
                                }
                            });
                }
                Log.e("tv_confirm", radioGroup.getCheckedRadioButtonId() + "");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            canclePopWin.dismiss();
        });

        // Spans the full screen width with height fitted to content, and is shown at the bottom of
        // the window with the pop_win_anim animation.
        canclePopWin = new PopupWindow(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        canclePopWin.setOnDismissListener(() -> {
            ScreenUtils.setBackgroundOverlay(OrderDialogActivity.this, 0f);
        });
        canclePopWin.setContentView(view);
        canclePopWin.setOutsideTouchable(false);
        canclePopWin.setBackgroundDrawable(new ColorDrawable());
        canclePopWin.setFocusable(true);
        canclePopWin.setAnimationStyle(R.style.pop_win_anim);
        canclePopWin.setOutsideTouchable(true);
        ScreenUtils.setBackgroundOverlay(OrderDialogActivity.this, 0.5f);
        canclePopWin.showAtLocation(mViewPager, Gravity.BOTTOM, 0, 0);
    }
}
