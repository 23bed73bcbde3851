/*
 * Drives the salesman's first-assessment screen, PrimaryAssessmentImproveActivity, against the
 * stub server through new orders, drafts and an existing order. Each test logs in through home(),
 * opens the screen with openNewForm or the adapter, and feeds it camera, album, map and permission
 * results through Robolectric shadows. It then checks the screen or reads the order back through
 * the service. camera() needs the photo popup to be showing already. Several tests deliver results
 * with receiveResult on the intent the screen started, so the screen must have started that intent
 * first.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.view.View;
import android.widget.RadioButton;
import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MapActivity;
import com.callevan.video_train.bean.IdCardInfo;
import com.callevan.video_train.modules.chx.activity.DisabilityAssessmentFormActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentFormActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveDetailActivity;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.activity.SpotIdCardActivity;
import com.callevan.video_train.modules.chx.adapter.SalesManAdapter;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.modules.videoTrain.bean.MapInfo;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class PrimaryAssessmentTest extends AssessmentTestBase {

    /** A new order from the salesman's "new order" entry: clock-in, base info, photos, forms, signatures. */
    @Test
    public void newOrderIsAssessedSignedAndSubmitted() throws Exception {
        Activity main = home("13800000001");
        // The draft count taken before the flow is compared at the end, to show that a submitted
        // order leaves no extra draft behind.
        int drafts = call(RequestManager.getInstance().mChxJavaRetrofitService.getDraftList()).size();
        PrimaryAssessmentImproveActivity improve = openNewForm(main);

        // clock in: a photo by the camera, then the place picked on the map, kept in a new draft
        click(improve, R.id.clock_in_view);
        // The clock-in takes its photo first, and only then does the screen start the map picker
        // whose intent is read here.
        camera(improve);
        Intent map = nextStarted(improve);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapInfo place = new MapInfo();
        place.setLat(23.13);
        place.setLon(113.36);
        place.setProvince("广东省");
        place.setCity("广州市");
        place.setCountry("天河区");
        place.setTownShip("天河南街道");
        place.setAddress("天河路100号");
        // The picked place goes back as the mapInfo extra with RESULT_OK, the way the map screen
        // returns it.
        shadowOf(improve).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mapInfo", place));
        waitFor(() -> improve.findViewById(R.id.clock_in_photo).getVisibility() == View.VISIBLE);
        // The address field joins province, city, district and street; the house detail 天河路100号 is
        // left out here and appears later as the attendance addr.
        assertEquals("广东省广州市天河区天河南街道", content(improve, R.id.form_info_address));

        // ID cards from the album, read by the recognition service
        improve.findViewById(R.id.ll_insurant_id_card_info).findViewById(R.id.iv_id_card_forground).performClick();
        // The front side's name is filled asynchronously after the photo is read, so the test
        // waits for it; the number read matches the photo's file name.
        album(improve, photo("440106194503120026.jpg"));
        waitFor(() -> content(improve, R.id.form_info_insurant_id_card_name).equals("张桂兰"));
        assertEquals("440106194503120026", content(improve, R.id.form_info_insurant_id_card_num));
        improve.findViewById(R.id.ll_insurant_id_card_info).findViewById(R.id.iv_id_card_background).performClick();
        album(improve, photo("440106194503120026_back.jpg"));
        improve.findViewById(R.id.ll_agent_id_card_info).findViewById(R.id.iv_id_card_forground).performClick();
        album(improve, photo("440106194612120024.jpg"));
        waitFor(() -> content(improve, R.id.form_info_agent_name).equals("钟玉梅"));
        improve.findViewById(R.id.ll_agent_id_card_info).findViewById(R.id.iv_id_card_background).performClick();
        album(improve, photo("440106194612120024_back.jpg"));
        // The agent's empty tip hides only once both sides of the agent card are in.
        waitFor(() -> improve.findViewById(R.id.tv_agent_id_card_empty_tips).getVisibility() == View.GONE);

        click(improve, R.id.rb_woman);
        click(improve, R.id.rb_retire);
        click(improve, R.id.form_info_insurance_type);
        // pickSingle(1) takes the second entry of the single-choice list.
        pickSingle(1);
        assertEquals("居民医保", content(improve, R.id.form_info_insurance_type));
        click(improve, R.id.form_info_insurant_location);
        pickArea("广东省", "广州市", "越秀区", "北京街道");
        assertEquals("广东省广州市越秀区北京街道", content(improve, R.id.form_info_insurant_location));
        fill(improve, R.id.form_info_agent_phone, "13912345678");

        // photos: two assist files and the insurant's photo
        improve.findViewById(R.id.assist).findViewById(R.id.iv_add_image).performClick();
        album(improve, photo("a1.jpg"), photo("a2.jpg"));
        improve.findViewById(R.id.insurant_photo).findViewById(R.id.iv_add_image).performClick();
        camera(improve);
        // Waits until both assist images have uploaded before the forms are opened.
        waitFor(() -> ((UploadImageHorizontalScrollView) improve.findViewById(R.id.assist)).getImages().size() == 2);

        // the primary assessment form: all five questions, 10 + 5 + 0 + 10 + 5
        click(improve, R.id.ll_primary_assessment_form);
        PrimaryAssessmentFormActivity primary = next(improve);
        answer(primary, R.id.ll_questions, 0, 1, 2, 0, 1);
        assertEquals("合计：30分\u00a0\u00a0满分50分", text(primary, R.id.tv_total_score));
        type(primary, R.id.et_illness_desc, "行动不便");
        type(primary, R.id.et_assessment, "需要长期护理");
        click(primary, R.id.tv_confirm);
        back(improve, primary);
        // Once confirmed, the form's status on the main screen reads 查看 in place of 未填写.
        assertEquals("查看", text(improve, R.id.tv_is_primary_assessment_form_finish));

        // the disability form: relation, no attendant, the promise, answers
        click(improve, R.id.ll_nursing_assessment_form);
        DisabilityAssessmentFormActivity disability = next(improve);
        click(disability, R.id.form_info_relation);
        pickSingle(1);
        click(disability, R.id.rb_become_attendant_no);
        // Six answers, one for each question row, are given by option index.
        answer(disability, R.id.ll_questions, 2, 2, 1, 1, 0, 1);
        click(disability, R.id.cb);
        click(disability, R.id.tv_confirm);
        back(improve, disability);
        assertEquals("查看", text(improve, R.id.tv_is_nursing_assessment_form_finish));

        // submit: both previews confirmed, then agent and salesman sign
        click(improve, R.id.tv_confirm);
        // Submit goes through the primary preview and then the disability preview, each started
        // from the improve screen, before the signatures.
        Activity preview = next(improve);
        click(preview, R.id.tv_confirm);
        Activity disabilityPreview = next(improve);
        click(disabilityPreview, R.id.tv_confirm);
        sign(improve);
        waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(improve.isFinishing());

        // Lists orders under status 802 and takes the first entry as the order just submitted.
        ArrayList<ChxOrderItem> done = call(RequestManager.getInstance().mChxJavaRetrofitService.getChxOrderlist(json("{status:802,page_index:1,page_size:20}")));
        ChxOrderItem item = done.get(0);
        assertEquals("张桂兰", item.getServed_name());
        assertEquals("居民医保", item.getInsurant_type_name());
        OrderDetail order = call(RequestManager.getInstance().mChxJavaRetrofitService.getChxOrderDetail(json("{order_id:" + item.getOrder_id() + "}")));
        PrimaryAssessmentInfo review = order.getReview_info();
        // The saved order carries the 30-point total, the disability answer "B", two assist files,
        // both signatures, the map's detail address with one clock-in photo, and one face photo
        // from the camera.
        assertEquals(30, review.getFirst_review_table().getTotal_score());
        assertEquals("B", review.getDisability_review_table().getAgent_info().getIs_health_user().getAnswer());
        assertEquals(2, review.getAssist_files_img_urls().size());
        assertNotNull(review.getAgent_sign_img_url());
        assertNotNull(review.getFirst_review_sign_img_url());
        assertEquals("天河路100号", order.getAttendance().getAddr());
        assertEquals(1, order.getAttendance().getImgs().size());
        assertEquals(1, review.getInsurant_face_urls().size());
        assertEquals(drafts, call(RequestManager.getInstance().mChxJavaRetrofitService.getDraftList()).size());

        // the salesman's 初评信息 of the order made here opens, with its disability table
        ChxBaseInfoActivity.show(main, order, PrimaryAssessmentImproveDetailActivity.class);
        // Showing the order read back opens the info screen with the full address, street plus
        // detail, and leads on to the detail screen with the disability table.
        Activity info = next(main);
        assertEquals("广东省广州市天河区天河南街道天河路100号", content(info, R.id.form_info_address));
        click(info, R.id.form_info_check_primary_assessment);
        Activity detail = next(info);
        assertEquals("失能评估申请表", text(detail, R.id.tv_nursing_assessment_form_title));
    }

    /** Opens a new assessment form from the home screen and waits until its form list is shown. */
    private PrimaryAssessmentImproveActivity openNewForm(Activity main) throws Exception {
        // show(main) with no draft id opens a fresh form.
        PrimaryAssessmentImproveActivity.show(main);
        PrimaryAssessmentImproveActivity improve = next(main);
        // The form list arrives asynchronously, so after a 500 ms idle the helper still waits for
        // the disability form's title.
        idle(500);
        waitFor(() -> text(improve, R.id.tv_nursing_assessment_form).equals("长期护理保险失能评估申请表"));
        return improve;
    }

    /** Chooses "take photo" in the showing photo popup and takes it on the camera screen. */
    private static void camera(Activity activity) throws Exception {
        // The caller must have opened the photo popup with its own click first.
        popupView().findViewById(R.id.tv_take_photo).performClick();
        Activity camera = next(activity);
        // The shutter is found by its text on the camera screen, and back() then returns to the
        // calling activity.
        find(camera.getWindow().getDecorView(), "拍照").performClick();
        back(activity, camera);
    }

    /** A place picked on the map keeps its street (街道) in the address and out of the detail. */
    @Test
    @Config(shadows = ChxFlowTestBase.PlaceGeocoder.class)
    public void placePickedOnTheMapKeepsItsStreet() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessmentImproveActivity.show(main);
        PrimaryAssessmentImproveActivity improve = next(main);
        idle(500);
        // The address line holds the street 北京街道, which none of the area fields carries; the
        // expected split keeps it in the address and leaves 教育路88号 as the detail.
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("广东省");
        place.setLocality("广州市");
        place.setSubLocality("越秀区");
        place.setThoroughfare("教育路");
        place.setAddressLine(0, "广东省广州市越秀区北京街道教育路88号");
        // PlaceGeocoder.place is static, so it is set before the map screen opens and looks up the
        // place.
        ChxFlowTestBase.PlaceGeocoder.place = Collections.singletonList(place);
        click(improve, R.id.clock_in_view);
        // Here the clock-in photo comes from the album, after which the screen opens MapActivity
        // itself.
        album(improve, photo("clock.jpg"));
        MapActivity map = next(improve);
        // The map is moved only after its view has been laid out with a width, and the test then
        // waits for tv_location to carry a tag before confirming.
        waitFor(() -> map.findViewById(R.id.map_view).getWidth() > 0);
        ((MapView) map.findViewById(R.id.map_view)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.125, 113.27), 16f));
        waitFor(() -> map.findViewById(R.id.tv_location).getTag() != null);
        click(map, R.id.tv_confirm);
        back(improve, map);
        assertEquals("广东省广州市越秀区北京街道", content(improve, R.id.form_info_address));
        assertEquals("教育路88号", content(improve, R.id.form_info_address_detail));
    }

    /** Nothing is submitted before the clock-in, nor while base info and forms are missing. */
    @Test
    public void incompleteOrderIsNotSubmitted() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessmentImproveActivity improve = openNewForm(main);
        // The clock-in check comes before any check on the fields.
        click(improve, R.id.tv_confirm);
        assertEquals("请先打卡再提交", ShadowToast.getTextOfLatestToast());

        click(improve, R.id.clock_in_view);
        album(improve, photo("clock.jpg"));
        MapInfo place = new MapInfo();
        place.setProvince("广东省");
        place.setCity("广州市");
        place.setCountry("天河区");
        place.setAddress("天河路100号");
        // A place without coordinates is enough to finish the clock-in here.
        shadowOf(improve).receiveResult(nextStarted(improve), Activity.RESULT_OK, new Intent().putExtra("mapInfo", place));
        waitFor(() -> improve.findViewById(R.id.clock_in_photo).getVisibility() == View.VISIBLE);
        click(improve, R.id.ll_primary_assessment_form);
        // With base info missing, submit shows the empty tips for the card and the sex, and the
        // primary form is still marked unfilled.
        click(improve, R.id.tv_confirm);
        assertEquals(View.VISIBLE, improve.findViewById(R.id.tv_insurant_id_card_empty_tips).getVisibility());
        assertEquals(View.VISIBLE, improve.findViewById(R.id.ll_insurant_sex_empty_tips).getVisibility());
        assertEquals("未填写", text(improve, R.id.tv_is_primary_assessment_form_finish));
        idle(100);
        // After a 100 ms idle no screen has been started since the map intent was taken, so
        // neither the form click nor the submit opened anything.
        assertEquals(null, shadowOf(improve).getNextStartedActivity());
    }

    /** A saved draft comes back with what was typed when continued from the draft list. */
    @Test
    public void draftIsSavedAndContinued() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessmentImproveActivity improve = openNewForm(main);
        fill(improve, R.id.form_info_insurant_id_card_name, "王秀英");
        fill(improve, R.id.form_info_agent_phone, "13912345678");
        click(improve, R.id.rb_man);
        // Saving the draft shows a success toast and closes the screen.
        click(improve, R.id.tv_save_draft);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(improve.isFinishing());

        // The first entry of the draft list is taken as the draft just saved.
        int draftId = call(RequestManager.getInstance().mChxJavaRetrofitService.getDraftList()).get(0).getDraft_id();
        PrimaryAssessmentImproveActivity.show(main, draftId);
        PrimaryAssessmentImproveActivity again = next(main);
        idle(500);
        // The draft's fields load asynchronously, so the wait is on the typed name.
        waitFor(() -> content(again, R.id.form_info_insurant_id_card_name).equals("王秀英"));
        assertEquals("13912345678", content(again, R.id.form_info_agent_phone));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_man)).isChecked());
    }

    /** The team salesman (role 8) must add a video of at most 20 seconds; it is uploaded with its cover. */
    @Test
    public void teamSalesmanUploadsAShortVideo() throws Exception {
        Activity main = home("13800000007");
        PrimaryAssessmentImproveActivity improve = openNewForm(main);
        assertEquals(View.VISIBLE, improve.findViewById(R.id.ll_insurant_video_auth).getVisibility());
        UploadImageHorizontalScrollView video = improve.findViewById(R.id.insurant_video_auth);

        File longVideo = photo("long.mp4"), shortVideo = photo("short.mp4");
        // The media shadow reports 25000 ms for the long file and 15000 ms for the short one: 25 s
        // is over the 20 s limit and 15 s is under it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(longVideo.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(25000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shortVideo.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        video.findViewById(R.id.iv_add_image).performClick();
        album(improve, longVideo);
        assertEquals("视频时长不能超过20秒", ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.iv_add_image).performClick();
        album(improve, shortVideo);
        // Only the short video is kept, and the map's single value is its upload URL under /files/
        // on the local server.
        waitFor(() -> video.getVideoMap().size() == 1);
        String url = video.getVideoMap().values().iterator().next();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + HTTP_PORT + "/files/"));
    }

    /** An order the salesman has yet to complete: the clock-in takes the device's place, a save updates the order. */
    @Test
    public void existingOrderClocksInWhereTheDeviceIs() throws Exception {
        // The device location is set before login and changed later, so the saved latitude shows
        // which fix the clock-in used.
        placeAt(23.11, 113.32, "");
        Activity main = home("13800000001");
        freshLocationClient();
        ChxOrderItem item = new ChxOrderItem();
        item.setOrder_id(2);
        item.setOrder_status(21);
        // Coarse location is denied before the order opens, so the screen has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Order 2 with status 21, opened through the adapter, loads the saved order into the
        // screen.
        new SalesManAdapter(main).getOrderDetail(item);
        PrimaryAssessmentImproveActivity improve = next(main);
        assertEquals("黄伯", content(improve, R.id.form_info_insurant_id_card_name));
        // the location permission is asked for; granting it keeps the screen and starts locating
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is delivered by hand with request code 30002.
        improve.onRequestPermissionsResult(30002, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(improve.isFinishing());
        click(improve, R.id.clock_in_view);
        album(improve, photo("clock.jpg"));
        // The clock-in waits on a progress dialog with the locating message, which is read through
        // the dialog's shadow.
        waitFor(() -> ShadowProgressDialog.getLatestDialog() != null && ShadowProgressDialog.getLatestDialog().isShowing()
                && "正在获取定位...".equals(String.valueOf(((ShadowProgressDialog) Shadow.extract(ShadowProgressDialog.getLatestDialog())).getMessage())));
        idle(2500);
        // The device moves to 23.12 only after 2.5 s of locating, and the saved latitude is 23.12,
        // so the clock-in takes the fix that arrives after this wait and not the starting one.
        placeAt(23.12, 113.33, "");
        waitFor(() -> improve.findViewById(R.id.clock_in_photo).getVisibility() == View.VISIBLE);
        fill(improve, R.id.form_info_medical_card, "MC000123");
        click(improve, R.id.tv_save_draft);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        OrderDetail order = call(RequestManager.getInstance().mChxJavaRetrofitService.getChxOrderDetail(json("{order_id:2}")));
        // The save updates order 2 itself: its latitude, one clock-in photo, the typed medical
        // card and use_new_table 1.
        assertEquals(23.12, order.getAttendance().getLat(), 1e-6);
        assertEquals(1, order.getAttendance().getImgs().size());
        assertEquals("MC000123", order.getReceiver_user().getMedical_card());
        assertEquals(1, order.getUse_new_table());
    }

    /** Taking an ID card photo opens the card camera, which uploads the card for the screen. */
    @Test
    public void idCardIsPhotographedWithTheCardCamera() throws Exception {
        // Audio recording is granted up front for the card camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = home("13800000001");
        PrimaryAssessmentImproveActivity improve = openNewForm(main);
        // The front and the back of the insurant card go through the same steps.
        for (int side : new int[]{R.id.iv_id_card_forground, R.id.iv_id_card_background}) {
            improve.findViewById(R.id.ll_insurant_id_card_info).findViewById(side).performClick();
            popupView().findViewById(R.id.tv_take_photo).performClick();
            SpotIdCardActivity camera = next(improve);
            // The card camera is started with the spot extra set to true.
            assertTrue(camera.getIntent().getBooleanExtra("spot", false));
            click(camera, R.id.btn_capture);
            click(camera, R.id.tv_confirm);
            back(improve, camera);
            // a camera picture carries no number the recognition can read: the card photo is kept, the fields typed
            assertNotEquals("身份证识别失败，请重试", ShadowToast.getTextOfLatestToast());
            // After the front the empty tip is still visible, and after the back it is gone.
            assertEquals(side == R.id.iv_id_card_forground ? View.VISIBLE : View.GONE,
                    improve.findViewById(R.id.tv_insurant_id_card_empty_tips).getVisibility());
        }
    }

    /** The camera refused for good while storage is granted: the clock-in photo is told as failed, not asked for again. */
    @Test
    public void cameraRefusedWithStorageGrantedIsNotAskedAgain() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessmentImproveActivity improve = openNewForm(main);
        // Both permissions are denied, so the clock-in click has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(improve, R.id.clock_in_view);
        ShadowActivity.PermissionsRequest asked = shadowOf(improve).getLastRequestedPermission();
        // The request carries code 6666 and both permissions.
        assertEquals(6666, asked.requestCode);
        assertEquals(2, asked.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the answer is handed back as the system does it: the request is over before the screen hears of it
        org.robolectric.util.ReflectionHelpers.setField(Activity.class, improve, "mHasCurrentPermissionsRequest", false);
        // The answer grants storage but denies the camera.
        improve.onRequestPermissionsResult(6666, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // The failure toast shows and the last request is still the same object, so no second
        // request was made.
        assertSame(asked, shadowOf(improve).getLastRequestedPermission());
    }

    /** A card read without its sex fills the name and number it has; the sex is left to be chosen. */
    @Test
    public void idCardReadWithoutSexFillsWhatWasRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = home("13800000001");
        PrimaryAssessmentImproveActivity improve = openNewForm(main);
        improve.findViewById(R.id.ll_insurant_id_card_info).findViewById(R.id.iv_id_card_forground).performClick();
        popupView().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = nextStarted(improve);
        assertEquals(SpotIdCardActivity.class.getName(), camera.getComponent().getClassName());
        // The recognition result has a name, a number and an age but no sex field.
        IdCardInfo read = new Gson().fromJson("{\"name\":\"李秀珍\",\"identity\":\"440106194807150022\",\"age\":76}", IdCardInfo.class);
        // The card image URL and the read info come back as the camera screen's extras.
        shadowOf(improve).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putExtra("idCardImgUrl", "http://127.0.0.1:" + HTTP_PORT + "/files/1/card.jpg").putExtra("idCardInfo", read));
        idle(100);
        assertEquals("李秀珍", content(improve, R.id.form_info_insurant_id_card_name));
        assertEquals("440106194807150022", content(improve, R.id.form_info_insurant_id_card_num));
        // The age arrives as a number and is shown as text.
        assertEquals("76", content(improve, R.id.form_info_insurant_age));
        // With no sex read, neither radio button is checked.
        assertFalse(((RadioButton) improve.findViewById(R.id.rb_man)).isChecked());
        assertFalse(((RadioButton) improve.findViewById(R.id.rb_woman)).isChecked());
    }
}
