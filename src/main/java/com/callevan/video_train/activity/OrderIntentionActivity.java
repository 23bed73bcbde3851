/*
 * Edits a worker's order intention (chosen services, work distance, place, weekdays and an hourly
 * time slot) and posts it to the server. onCreate fills the screen from the intention passed in by
 * show(), then starts two requests whose callbacks build the service and distance tag layouts and
 * select the stored choices again. Weekdays and the map place come back through onActivityResult
 * from other screens, and the hours come from a popup with two pickers. Confirm checks each part
 * and writes the screen state into the intention, with area ids resolved from the picked place,
 * then sends it. On success it returns the intention as the result and finishes.
 */
package com.callevan.video_train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.Constant;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.AreaSortByFirstLetter;
import com.callevan.video_train.bean.OrderIntention;
import com.callevan.video_train.bean.ScopeOfWork;
import com.callevan.video_train.bean.ServiceClassify;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.modules.videoTrain.bean.MapInfo;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * mContext, inflater and requestManager come from BaseActivityImpl, and onCreate reads the bound
 * views right after super.onCreate returns.
 */
public class OrderIntentionActivity extends BaseActivityImpl {
    @BindView(R.id.tag_flow_layout_service_items)
    TagFlowLayout tagFlowLayoutServiceItems;
    @BindView(R.id.tv_expand_more)
    TextView tvExpandMore;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_relocation)
    TextView tvRelocation;
    @BindView(R.id.tag_flow_layout_scope_of_work)
    TagFlowLayout tagFlowLayoutScopeOfWork;
    @BindView(R.id.tv_work_date)
    TextView tvWorkDate;
    @BindView(R.id.tv_work_time_slot)
    TextView tvWorkTimeSlot;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Seven flags indexed 0-6 by weekday position in Constant.WEEK_DATE, where true means the day
     * is chosen; onCreate fills it only when an intention is passed, so otherwise it stays empty
     * until SelectWeekDateActivity returns a list.
     */
    ArrayList<Boolean> selectedWeekDayDateList = new ArrayList<>();

    /**
     * The full service list in server order; the tags on screen are either all of it or its first
     * nine, so a position on screen is the same position here.
     */
    ArrayList<ServiceClassify> mServiceClassifies = new ArrayList<>();

    /**
     * True means the next rebuild should show everything: setServiceClassifies flips it each time,
     * so after the first collapsed build in getServiceClassify it becomes true.
     */
    boolean expand = false;

    View workTimeSlotRoot;
    PopupWindow workTimeSlotPopwin;
    /**
     * Start and end hour, 0-23, used as indexes into workTimeSlotTotal; both stay 0 until parsed
     * from the stored times or confirmed in the popup.
     */
    int workTimeSlotFrmo, workTimeSlotTo;

    /**
     * Twenty-four labels indexed by hour, e.g. 7 gives "07:00" and 15 gives "15:00".
     */
    String[] workTimeSlotTotal;

    /**
     * Null when the screen is opened without an intention, in which case confirm creates a fresh
     * one.
     */
    OrderIntention orderIntention;

    /**
     * Ids of the chosen services, shown or not, so a collapse or a re-save keeps them all.
     */
    Set<Integer> selectedServiceIds = new HashSet<>();

    /**
     * The place last picked on the map; null while the stored address is kept.
     */
    MapInfo mapInfo;

    /**
     * Province, city and district ids of the picked place, matched by name in the cached area
     * list level by level (0 where a level is not found); the stored ids when no place was picked.
     */
    private int[] areaIds() {
        if (mapInfo == null) {
            return new int[]{orderIntention.getWork_province_id(), orderIntention.getWork_city_id(), orderIntention.getWork_country_id()};
        }
        int[] ids = new int[3];
        // With no cache Gson yields null, the search below finds nothing and all three ids stay 0.
        AreaSortByFirstLetter areas = new Gson().fromJson(getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE).getString("AREA_SORT_BY_FIRST_LETTER", ""), AreaSortByFirstLetter.class);
        ArrayList<AreaSortByFirstLetter.Root> level = areas == null ? new ArrayList<>() : areas.getList();
        String[] names = {mapInfo.getProvince(), mapInfo.getCity(), mapInfo.getCountry()};
        // Each pass searches only the children of the previous level's match, e.g. a province hit
        // sets ids[0] and narrows the search to its cities, and a city miss stops there with city
        // and district left at 0.
        for (int i = 0; i < 3 && level != null; i++) {
            AreaSortByFirstLetter.Item found = null;
            for (AreaSortByFirstLetter.Root root : level) {
                for (AreaSortByFirstLetter.Item item : root.getArea_list()) {
                    // Later matches overwrite earlier ones, so with duplicate names the last in
                    // the list wins.
                    if (item.getName().equals(names[i])) found = item;
                }
            }
            if (found == null) break;
            ids[i] = found.getId();
            level = found.getArea_list();
        }
        return ids;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_intention;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderIntention = (OrderIntention) getIntent().getSerializableExtra("orderIntention");

        if(orderIntention != null){
            tvLocation.setText(orderIntention.getWork_addr());
            // the stored "|"-separated service ids are the first choices
            if(!TextUtils.isEmpty(orderIntention.getServe_program())) {
                // The pipe is escaped because split takes a regex, e.g. "3|7" gives ids 3 and 7; a
                // segment that is not a number makes parseInt throw.
                for (String serviceId : orderIntention.getServe_program().split("\\|")) {
                    selectedServiceIds.add(Integer.parseInt(serviceId));
                }
            }

            // The work date is a string of weekday digits, e.g. "025" marks positions 0, 2 and 5;
            // a seven-character string is taken as every day without reading its digits.
            char[] weekDayArray = orderIntention.getWork_date().toCharArray();

            if(weekDayArray.length == 7){
                for (int i = 0; i < 7; i++) {
                    selectedWeekDayDateList.add(true);
                }
                tvWorkDate.setText("星期一 ~ 星期日");
            } else {
                for (int i = 0; i < 7; i++) {
                    selectedWeekDayDateList.add(false);
                }

                StringBuilder sb = new StringBuilder();

                for (char c : weekDayArray) {
                    // Each char must be a digit 0-6, or the WEEK_DATE lookup and the set call go
                    // out of range.
                    int weekDayPos = Integer.parseInt(String.valueOf(c));

                    sb.append(Constant.WEEK_DATE[weekDayPos]);
                    sb.append(" ");

                    selectedWeekDayDateList.set(weekDayPos, true);
                }

                tvWorkDate.setText(sb.toString());
            }

            // The stored times are shown as they are; confirming the popup later replaces this
            // with its own "~" form.
            tvWorkTimeSlot.setText(orderIntention.getWork_start_time() + " - " + orderIntention.getWork_end_time());

            // Only the hour is kept, e.g. "08:30" gives 8; a parse failure is only logged and
            // leaves the hours not yet parsed at their previous values.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date fromTime = sdf.parse(orderIntention.getWork_start_time());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(fromTime);
                workTimeSlotFrmo = calendar.get(Calendar.HOUR_OF_DAY);

                Date toTime = sdf.parse(orderIntention.getWork_end_time());
                calendar.setTime(toTime);
                workTimeSlotTo = calendar.get(Calendar.HOUR_OF_DAY);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        workTimeSlotTotal = new String[24];
        for (int i = 0; i < workTimeSlotTotal.length; i++) {
            workTimeSlotTotal[i] = (i<10?("0"+i):i) + ":00";
        }

        // Both requests answer asynchronously, so a confirm before they return finds no selection
        // and stops at the first check.
        getServiceClassify();

        getWorkDistance();
    }

    /**
     * Puts the intention under the "orderIntention" extra that onCreate reads back; a null
     * intention opens an empty form.
     */
    public static void show(Context context, OrderIntention orderIntention){
        Intent intent = new Intent(context, OrderIntentionActivity.class);
        intent.putExtra("orderIntention", orderIntention);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_expand_more, R.id.tv_relocation, R.id.tv_work_date, R.id.tv_work_time_slot, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_expand_more:
                // The label is chosen from the flag before the rebuild flips it: when expand is
                // true the list is about to open, so the label becomes the fold text.
                tvExpandMore.setText(getString(expand?R.string.flod:R.string.expand_more));
                setServiceClassifies(expand);
                break;
            case R.id.tv_relocation:
                // The answer comes back in onActivityResult under 10016 with a location text and a
                // MapInfo.
                startActivityForResult(new Intent(mContext, MapActivity.class), 10016);
                break;
            case R.id.tv_work_date:
                Intent intent = new Intent(mContext, SelectWeekDateActivity.class);
                // Passes the current flags, an empty list when no intention was loaded and nothing
                // has been picked yet.
                intent.putExtra("selectedWeekDayDateList", selectedWeekDayDateList);
                startActivityForResult(intent, 888);
                break;
            case R.id.tv_work_time_slot:
                showWorkTimeSlotPopwin();
                break;
            case R.id.tv_confirm:
                if(orderIntention == null){
                    orderIntention = new OrderIntention();
                }

                // Service positions index into mServiceClassifies and cover the chosen services
                // that are not shown; the scope selection is a set of adapter positions.
                Set<Integer> selectedServiceList = selectedServicePositions();
                Set<Integer> selectedScopeOfWork = tagFlowLayoutScopeOfWork.getSelectedList();

                String address = tvLocation.getText().toString();
                String workDate = tvWorkDate.getText().toString();
                String workTime = tvWorkTimeSlot.getText().toString();

                // Checks run in order, so only the first missing part is reported, and each
                // returns before anything is written to the intention.
                if(selectedServiceList.size() == 0){
                    Toast.makeText(mContext, "请选择服务项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(selectedScopeOfWork.size() == 0){
                    Toast.makeText(mContext, "请选择服务范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(address)) {
                    Toast.makeText(mContext, "请选择工作地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(workDate)){
                    Toast.makeText(mContext, "请选择工作日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(workTime)){
                    Toast.makeText(mContext, "请选择工作时段", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Rebuilds the digit string from the flags, e.g. days 1 and 3 give "13" and all
                // seven give "0123456".
                StringBuilder selectedWorkWeekDate = new StringBuilder();
                for (int i = 0; i < selectedWeekDayDateList.size(); i++) {
                    if(selectedWeekDayDateList.get(i))
                        selectedWorkWeekDate.append(i);
                }

                StringBuilder selectedServiceTemp = new StringBuilder();
                StringBuilder selectedServiceNameTemp = new StringBuilder();
                // Positions arrive in ascending order, so ids 3 and 7 give "3|7|" and names are
                // joined the same way with commas.
                for (int pos : selectedServiceList) {
                    ServiceClassify sc = mServiceClassifies.get(pos);

                    selectedServiceTemp.append(sc.getId());
                    selectedServiceTemp.append("|");

                    selectedServiceNameTemp.append(sc.getName());
                    selectedServiceNameTemp.append(",");
                }
                String selectedServiceIds = selectedServiceTemp.toString();
                // Dropping the last character removes the trailing separator; the size check above
                // guarantees at least one entry.
                String selectedServices = selectedServiceIds.substring(0, selectedServiceIds.length() - 1);

                String selectedServiceNamesTemp = selectedServiceNameTemp.toString();
                String selectedServiceNames = selectedServiceNamesTemp.substring(0, selectedServiceNamesTemp.length() - 1);

                // Takes the first selected distance position, which the check above ensures
                // exists.
                int selectedDistance = tagFlowLayoutScopeOfWork.getSelectedList().iterator().next();
                ScopeOfWork scopeOfWork = (ScopeOfWork) tagFlowLayoutScopeOfWork.getAdapter().getItem(selectedDistance);

                // Ids come from the place picked in this session, or the stored ones when none was
                // picked.
                int[] areaIds = areaIds();
                orderIntention.setWork_province_id(areaIds[0]);
                orderIntention.setWork_city_id(areaIds[1]);
                orderIntention.setWork_country_id(areaIds[2]);
                orderIntention.setWork_addr(address);
                orderIntention.setWork_date(selectedWorkWeekDate.toString());
                orderIntention.setServe_program(selectedServices);
                orderIntention.setServe_program_names(selectedServiceNames);
                // Times come from the hour indexes rather than the label text, so they always have
                // the "HH:00" form.
                orderIntention.setWork_start_time(workTimeSlotTotal[workTimeSlotFrmo]);
                orderIntention.setWork_end_time(workTimeSlotTotal[workTimeSlotTo]);
                orderIntention.setDistance(scopeOfWork.getId());
                // The body is the intention as JSON; only the success callback closes the screen,
                // returning RESULT_OK with the updated intention.
                requestManager.request(requestManager.mRetrofitServiceServer.setIntention(RequestManager.getJsonRequestBody(orderIntention)), new BaseObserverImpl<Object>(){
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Toast.makeText(mContext, "服务意向提交成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("orderIntention", orderIntention);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled whatever the resultCode; a null data intent is ignored.
        switch (requestCode) {
            case 888:
                if(data != null){
                    // Replaces the flag list with the returned one; the label is the whole-week
                    // text when every flag is true, otherwise the chosen day names separated by
                    // spaces.
                    selectedWeekDayDateList = (ArrayList<Boolean>) data.getSerializableExtra("selectedWeekDayDateList");
                    StringBuilder sb = new StringBuilder();
                    boolean selectedAll = true;
                    for (int i = 0; i < selectedWeekDayDateList.size(); i++) {
                        if (selectedWeekDayDateList.get(i)) {
                            sb.append(Constant.WEEK_DATE[i]);
                            sb.append(" ");
                        } else {
                            selectedAll = false;
                        }
                    }
                    tvWorkDate.setText(selectedAll?"星期一 ~ 星期日":sb.toString());
                }
                break;
            case 10016:
                if(data != null){
                    // Only the label and mapInfo change here; area ids are resolved from mapInfo
                    // at confirm time.
                    String location = data.getStringExtra("location");
                    tvLocation.setText(location);
                    mapInfo = (MapInfo) data.getSerializableExtra("mapInfo");
                }
                break;
        }
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.change_order_intention);
    }

    /**
     * The callback appends the server list and builds the collapsed view; the expand control is
     * hidden when nine or fewer arrive, since all of them are shown anyway.
     */
    private void getServiceClassify() {
        requestManager.request(requestManager.mRetrofitServiceServer.getServiceClassify(), new BaseObserverImpl<ArrayList<ServiceClassify>>(){
            @Override
            public void onSuccess(ArrayList<ServiceClassify> serviceClassifies) {
                super.onSuccess(serviceClassifies);

                if(serviceClassifies.size() <= 9){
                    tvExpandMore.setVisibility(View.GONE);
                }

                mServiceClassifies.addAll(serviceClassifies);

                setServiceClassifies(expand);
            }
        });
    }

    /**
     * The callback builds the distance tags and selects each one whose id equals the stored
     * distance.
     */
    private void getWorkDistance() {
        requestManager.request(requestManager.mRetrofitServiceServer.getWorkDistance(), new BaseObserverImpl<ArrayList<ScopeOfWork>>(){
            @Override
            public void onSuccess(ArrayList<ScopeOfWork> workDistances) {
                super.onSuccess(workDistances);

                TagAdapter<ScopeOfWork> adapter = new TagAdapter<ScopeOfWork>(workDistances) {
                    @Override
                    public View getView(FlowLayout parent, int position, ScopeOfWork workDistance) {
                        TextView tv = (TextView) LayoutInflater.from(getSelfActivity()).inflate(R.layout.layout_tag, parent, false);
                        tv.setText(workDistance.getName());
                        return tv;
                    }
                };
                tagFlowLayoutScopeOfWork.setAdapter(adapter);

                if(orderIntention != null) {
                    for (int i = 0; i < workDistances.size(); i++) {
                        ScopeOfWork scopeOfWork = workDistances.get(i);
                        if(scopeOfWork.getId() == orderIntention.getDistance()){
                            adapter.setSelectedList(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * Folds the choices on screen into selectedServiceIds and returns the positions of all chosen
     * services in mServiceClassifies.
     */
    private Set<Integer> selectedServicePositions() {
        // Only positions on screen are touched, so hidden services keep their stored state, e.g.
        // with 12 services collapsed to 9, an id at position 10 chosen earlier stays and 10
        // appears in the result.
        Set<Integer> shown = tagFlowLayoutServiceItems.getSelectedList();
        // Before the first adapter is set the loop is skipped, leaving the stored ids untouched.
        for (int i = 0; tagFlowLayoutServiceItems.getAdapter() != null && i < tagFlowLayoutServiceItems.getAdapter().getCount(); i++) {
            if (shown.contains(i)) selectedServiceIds.add(mServiceClassifies.get(i).getId());
            else selectedServiceIds.remove(mServiceClassifies.get(i).getId());
        }
        // A TreeSet keeps positions ascending, so confirm joins ids in list order.
        Set<Integer> positions = new TreeSet<>();
        for (int i = 0; i < mServiceClassifies.size(); i++) {
            if (selectedServiceIds.contains(mServiceClassifies.get(i).getId())) positions.add(i);
        }
        return positions;
    }

    /**
     * Rebuilds the service tags for the given state, shows all or the first nine, selects the
     * chosen ones again, then flips the expand flag.
     */
    private void setServiceClassifies(boolean expand){
        // Must run before setAdapter replaces the adapter, or choices made on the current tags
        // would be lost; the returned positions are not needed here.
        selectedServicePositions();
        ArrayList<ServiceClassify> serviceClassifies = new ArrayList<>();

        if(expand || mServiceClassifies.size() <= 9){
            serviceClassifies.addAll(mServiceClassifies);
        } else {
            for (int i = 0; i < 9; i++) {
                serviceClassifies.add(mServiceClassifies.get(i));
            }
        }

        TagAdapter<ServiceClassify> adapter = new TagAdapter<ServiceClassify>(serviceClassifies) {
            @Override
            public View getView(FlowLayout parent, int position, ServiceClassify serviceClassify) {
                TextView tv = (TextView) LayoutInflater.from(getSelfActivity()).inflate(R.layout.layout_tag, parent, false);
                tv.setText(serviceClassify.getName());
                return tv;
            }
        };

        tagFlowLayoutServiceItems.setAdapter(adapter);

        // The shown services among the chosen ones (the stored ids, then the choices made on
        // screen) are selected again.
        Set<Integer> selectedListTmo = new HashSet<>();
        for (int i = 0; i < serviceClassifies.size(); i++) {
            if (selectedServiceIds.contains(serviceClassifies.get(i).getId())) {
                selectedListTmo.add(i);
            }
        }
        adapter.setSelectedList(selectedListTmo);

        OrderIntentionActivity.this.expand = !expand;
    }

    /**
     * Each call builds a new popup whose two pickers run over hours 0-23 and are labelled through
     * workTimeSlotTotal.
     */
    private void showWorkTimeSlotPopwin(){
        workTimeSlotRoot = inflater.inflate(R.layout.pop_win_work_time_slot, null);
        final NumberPicker pickerFrom = (NumberPicker) workTimeSlotRoot.findViewById(R.id.picker_from);
        final NumberPicker pickerTo = (NumberPicker) workTimeSlotRoot.findViewById(R.id.picker_to);

        workTimeSlotRoot.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTimeSlotPopwin.dismiss();
            }
        });
        workTimeSlotRoot.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int from = pickerFrom.getValue();
                int to = pickerTo.getValue();

                // The start must be strictly before the end, e.g. 9 to 9 is refused, and a refused
                // pick leaves the popup open.
                if(from >= to){
                    Toast.makeText(mContext, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    workTimeSlotFrmo = from;
                    workTimeSlotTo = to;
                    // Writing back to the intention lets the next popup open at these hours.
                    if(orderIntention != null) {
                        orderIntention.setWork_start_time(workTimeSlotTotal[from]);
                        orderIntention.setWork_end_time(workTimeSlotTotal[to]);
                    }
                    workTimeSlotPopwin.dismiss();

                    tvWorkTimeSlot.setText(workTimeSlotTotal[workTimeSlotFrmo] + "~" + workTimeSlotTotal[workTimeSlotTo]);
                }
            }
        });

        try {
            // Re-parsing the stored times here keeps the hours confirmed in an earlier popup, as
            // confirming writes them back to the intention.
            if(orderIntention != null && orderIntention.getWork_start_time() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date fromTime = sdf.parse(orderIntention.getWork_start_time());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(fromTime);
                workTimeSlotFrmo = calendar.get(Calendar.HOUR_OF_DAY);

                Date toTime = sdf.parse(orderIntention.getWork_end_time());
                calendar.setTime(toTime);
                workTimeSlotTo = calendar.get(Calendar.HOUR_OF_DAY);
            }

            // The 0-23 range matches the 24 labels, so the formatter index stays in bounds.
            pickerFrom.setMaxValue(23);
            pickerFrom.setMinValue(0);
            pickerFrom.setValue(workTimeSlotFrmo);
            pickerFrom.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return workTimeSlotTotal[value];
                }
            });
            // Calls NumberPicker's non-public changeValueByOne through reflection; failures are
            // only logged, and a successful pair of calls moves the shown value up and back again.
            try {
                Method method = pickerFrom.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
                method.setAccessible(true);
                method.invoke(pickerFrom, true);
                method.invoke(pickerFrom, false);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }

            pickerTo.setMaxValue(23);
            pickerTo.setValue(0);
            pickerTo.setValue(workTimeSlotTo);
            pickerTo.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return workTimeSlotTotal[value];
                }
            });
            try {
                Method method = pickerTo.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
                method.setAccessible(true);
                method.invoke(pickerTo, true);
                method.invoke(pickerTo, false);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Full width and content height, shown at the bottom of the window.
        workTimeSlotPopwin = new PopupWindow(workTimeSlotRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        workTimeSlotPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha((Activity) mContext,1f);
            }
        });
        workTimeSlotPopwin.setOutsideTouchable(false);
        // A background drawable with focusable and outside-touchable set lets a tap outside or the
        // back key dismiss it; the later setOutsideTouchable(true) is the setting in effect.
        workTimeSlotPopwin.setBackgroundDrawable(new ColorDrawable());
        workTimeSlotPopwin.setAnimationStyle(R.style.pop_win_anim);
        workTimeSlotPopwin.setFocusable(true);
        workTimeSlotPopwin.setOutsideTouchable(true);
        workTimeSlotPopwin.showAtLocation(workTimeSlotRoot, Gravity.BOTTOM, 0, 0);
        // Dims the activity to half opacity while shown; the dismiss listener restores full
        // opacity however the popup closes.
        ScreenUtils.setBackgroundAlpha((Activity) mContext,0.5f);
    }
}
