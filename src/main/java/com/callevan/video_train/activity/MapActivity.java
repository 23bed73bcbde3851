/*
 * Lets the user pick a place on a map and returns it to the caller as a MapInfo plus an address
 * string. Location fixes centre the camera and record the city. Each finished camera move is
 * reverse-geocoded, and the result fills both the text and the tag of tvLocation. Typing in the
 * search box runs a POI search in the recorded city and lists the matching rows; tapping a row
 * writes that POI into tvLocation and moves the camera there. The search flag is shared by the row
 * click, the re-centre in getFromLocationAsyn and the camera listener, so a move the code makes
 * itself is not geocoded again.
 */
package com.callevan.video_train.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.callevan.gbp.ScreenUtils;
import com.callevan.gbp.SoftInputUtil;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivity;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.videoTrain.bean.MapInfo;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivityImpl {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;

    /**
     * Map controller taken from mapView in onCreate; every camera move below goes through it.
     */
    private AMap aMap;
    /**
     * Shown at the end of onCreate and dismissed only by a location fix that the listener accepts.
     */
    private ProgressDialog progressDialog;
    /**
     * A single instance serves every reverse geocode; its result listener is attached once in
     * onCreate.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Set only by onMapLoaded. Until then every fix is ignored, so the progress dialog stays up
     * until a fix arrives after the map has loaded.
     */
    private boolean isMapLoaded = false;

    @Override
    public BaseActivity.LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener() {
        return new BaseActivity.LocationPermissionIsGrantListener() {
            @Override
            public void isGrant(boolean isGrant) {
                // A refused permission ends the screen with a failure toast.
                if (!isGrant) {
                    Toast.makeText(mContext, "获取定位权限失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
    }

    /**
     * Each accepted fix re-centres at zoom 16. That move also ends in onCameraChangeFinish, which
     * reverse-geocodes the point when the search flag is clear.
     */
    @Override
    public AMapLocationListener registerAMapLocationListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A latitude or longitude of exactly 0 counts as no fix. For example, a fix of (0,
                // 116.4) is skipped entirely, and neither city nor the dialog changes.
                if (aMap != null && isMapLoaded && aMapLocation.getLongitude() != 0 && aMapLocation.getLatitude() != 0) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation
                            .getLongitude()), 16f));

                    // city scopes the POI query in search(); until the first accepted fix it is
                    // still null when passed to PoiSearch.Query.
                    city = aMapLocation.getCity();

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapView must receive the activity's lifecycle calls, starting with onCreate before
        // getMap; the overrides below forward onResume, onPause, onSaveInstanceState and
        // onDestroy.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A camera move made by picking a search result, or by the re-centring in
                // getFromLocationAsyn, sets search to true, so the next move-finish is skipped once:
                // it neither overwrites the chosen POI with a reverse-geocoded address nor geocodes
                // and re-centres again.
                if (search) {
                    search = false;
                } else {
                    // Every other finished camera move, including the one from a location fix and
                    // the user's drags, triggers a reverse geocode of the new centre.
                    getFromLocationAsyn(cameraPosition.target);
                }
            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;

                // Once loaded, the zoom buttons are hidden and the logo's bottom margin is set to
                // -100.
                UiSettings uiSettings = aMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setLogoBottomMargin(-100);
            }
        });

        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A failed lookup (no network, an error code) carries no address: the last one stays.
                if (i != 1000) {
                    return;
                }
                // Result code 1000 is the success code checked just above; only then are the
                // address fields read.
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();

                tvLocation.setText(formatAddress);

                MapInfo mapInfo = new MapInfo();
                // The coordinates come from the query point, which is the camera target, not from
                // the returned address.
                mapInfo.setLat(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude());
                mapInfo.setLon(regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                mapInfo.setProvince(regeocodeAddress.getProvince());
                mapInfo.setCity(regeocodeAddress.getCity());
                // The district is stored through setCountry.
                mapInfo.setCountry(regeocodeAddress.getDistrict());
                mapInfo.setTownShip(regeocodeAddress.getTownship());

                // Cuts the administrative names out of the formatted address, leaving the street
                // part. For example, "PxCyDzTw Road 5", with province "Px", city "Cy", district
                // "Dz" and township "Tw", becomes " Road 5".
                String address = formatAddress.replace(regeocodeAddress.getProvince(), "")
                        .replace(regeocodeAddress.getCity(), "")
                        .replace(regeocodeAddress.getDistrict(), "")
                        .replace(regeocodeAddress.getTownship(), "");

                tvLocation.setText(formatAddress);

                mapInfo.setAddress(address);
                // The tag is what the confirm button sends back, so it always matches the last
                // successful geocode or row pick.
                tvLocation.setTag(mapInfo);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action repeats the search for non-empty text. Returning
                // false leaves the action's default handling to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString())) {
                    search();
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit either clears the result list or starts a new POI search, so the list
                // follows each keystroke.
                if (TextUtils.isEmpty(s)) {
                    llSearchResult.removeAllViews();
                    llSearchResult.setVisibility(View.GONE);
                } else {
                    search();
                }
            }
        });

        progressDialog = ProgressDialog.show(mContext, "", "正在获取定位...");

        // startLocation is inherited; the dialog shown just before it stays until the location
        // listener accepts a fix.
        startLocation();
    }

    private String city;
    /**
     * One-shot flag. It is set just before a camera move this class makes itself and cleared by
     * the next onCameraChangeFinish.
     */
    private boolean search;

    /**
     * Reads the current text on each call, so both the editor action and the text watcher search
     * for what is on screen now.
     */
    private void search() {
        final String keyword = etSearch.getText().toString();

        if (TextUtils.isEmpty(keyword)) {
            llSearchResult.removeAllViews();
            llSearchResult.setVisibility(View.GONE);
        } else {
            // The empty second argument leaves the POI type open; the search is scoped to the city
            // recorded from the last fix.
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);

            // Only the first page is requested, so at most 200 POIs reach the filter.
            query.setPageSize(200);

            PoiSearch poiSearch = new PoiSearch(mContext, query);

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {
                    // If the box was emptied while the request was in flight, the result is
                    // dropped and the list stays hidden.
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        llSearchResult.removeAllViews();
                        llSearchResult.setVisibility(View.GONE);
                        return;
                    }

                    // A failed search (an error code, maybe with no result) finds nothing.
                    List<PoiItem> poiItems = resultCode == 1000 ? poiResult.getPois() : new ArrayList<PoiItem>();

                    List<PoiItem> infoList = new ArrayList<>();
                    // Keeps only POIs whose snippet is non-empty and contains the keyword as a
                    // plain substring. With keyword "Park", "12 Park Road" is kept and "12 Main
                    // St" is dropped, even when the POI's name matches.
                    for (PoiItem poiItem : poiItems) {
                        if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                            //进行二次筛选
                            boolean flag;
                            if (poiItem.getSnippet().contains(keyword)) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                            if (flag) {
                                Log.e("poiResult", poiItem.getSnippet() + "   AdName = " + poiItem.getAdName());
                                infoList.add(poiItem);
                            }
                        }
                    }

                    // Returns before removeAllViews, so after the toast the rows of an earlier
                    // search stay on screen.
                    if (infoList.size() == 0) {
                        Toast.makeText(mContext, "没有搜索到匹配的地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    llSearchResult.removeAllViews();

                    if (llSearchResult.getVisibility() != View.VISIBLE) {
                        llSearchResult.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < infoList.size(); i++) {
                        // 10 dp converted to pixels, used as the padding on all four sides of the
                        // row.
                        final int UNIT = ScreenUtils.dp2px(mContext, 10);

                        final PoiItem item = infoList.get(i);

                        TextView tv = new TextView(mContext);

                        tv.setTextSize(14);
                        tv.setTextColor(getResources().getColor(R.color.gray_text));
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setPadding(UNIT, UNIT, UNIT, UNIT);
                        // Rows show the snippet, which is also the text that was matched against
                        // the keyword.
                        tv.setText(item.getSnippet());

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llSearchResult.setVisibility(View.GONE);
                                SoftInputUtil.hideSoftInput(etSearch);

                                tvLocation.setText(item.getSnippet());
                                // Unlike the geocode path, no township is set and the address is
                                // the whole snippet.
                                MapInfo mapInfo = new MapInfo();
                                mapInfo.setLat(item.getLatLonPoint().getLatitude());
                                mapInfo.setLon(item.getLatLonPoint().getLongitude());

                                mapInfo.setAddress(item.getSnippet());
                                mapInfo.setProvince(item.getProvinceName());
                                mapInfo.setCity(item.getCityName());
                                mapInfo.setCountry(item.getAdName());

                                tvLocation.setTag(mapInfo);

                                // Without the flag, the move below would be reverse-geocoded and
                                // the picked POI's snippet in tvLocation would be replaced by a
                                // geocoded address.
                                search = true;

                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()), 16f));
                            }
                        });

                        llSearchResult.addView(tv);

                        // Dividers go only between rows: 3 rows get 2 dividers.
                        if (i != infoList.size() - 1) {
                            View view = inflater.inflate(R.layout.divider, llSearchResult, false);
                            llSearchResult.addView(view);
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });

            // The result arrives later in onPoiSearched, on the listener set above.
            poiSearch.searchPOIAsyn();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
    }

    /**
     * Builds a reverse-geocode query with radius 200 and the AMAP coordinate type for the point;
     * its answer arrives in onRegeocodeSearched set up in onCreate.
     */
    private void getFromLocationAsyn(LatLng latLng) {
        // Re-centres at zoom 16, which fires another camera-finish callback for the same target:
        // that one is skipped, else it would geocode and re-centre again without end.
        search = true;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);

        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * A null title and no refresh layout are what this screen reports to the base activity.
     */
    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    @OnClick({R.id.tv_confirm, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The tag is null until a geocode or a row pick has succeeded, in which case the
            // caller receives a null mapInfo together with whatever text tvLocation shows.
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("mapInfo", (MapInfo) tvLocation.getTag());
                intent.putExtra("location", tvLocation.getText().toString());

                setResult(RESULT_OK, intent);

                finish();
                break;
            // Back finishes without setResult, so the caller gets the default cancelled result.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
