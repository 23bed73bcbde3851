package com.callevan.video_train.activity.regisiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.LoginActivity;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.SplashActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.CertificateParent;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.bean.ServiceArea;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.chx.activity.SpotIdCardActivity;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.Gson;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real JPEGs for the Luban stand-in to compress
public class RegistrationTest extends AppTestBase {

    @Before
    public void freshInstall() {
        App.setGlobalParams(null);   // a new process has loaded nothing yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Signs the phone in with the code the server sent; returns the screen login opens. */
    private Intent smsSignIn(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_get_code);
        waitFor(() -> server.smsCode(phone) != null);
        type(login, R.id.et_code, server.smsCode(phone));
        click(login, R.id.tv_login);
        return nextStarted(login);
    }

    /** Signs a new phone in; registration starts. */
    private BaseInfoActivity newUser(String phone) throws Exception {
        return launch(smsSignIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone));
    }

    /** The user allows the storage the screen asked for. */
    private static void allowStorage(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).clearNextStartedActivities();   // the permission dialogs
    }

    /** Plays the camera app the activity started: writes a photo where its output URI points and answers OK. */
    static void shoot(Activity activity, int requestCode, int w, int h) throws Exception {
        ShadowActivity.IntentForResult camera = forResult(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(requestCode, camera.requestCode);
        // the file provider's "external" root is the external storage
        List<String> path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPathSegments();
        File shot = new File(Environment.getExternalStorageDirectory(), TextUtils.join("/", path.subList(1, path.size())));
        shot.getParentFile().mkdirs();
        Files.copy(photo(w, h).toPath(), shot.toPath());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** A real photo of the given size, noisy enough to weigh several hundred KB. */
    public static File photo(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random random = new Random(w);
        for (int y = 0; y < h; y += 4) {
            for (int x = 0; x < w; x += 4) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + w + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The screen the activity opened for a result (taken off the started list too). */
    public static ShadowActivity.IntentForResult forResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Answers the Matisse picker the activity opened with the given file. */
    static void pick(Activity activity, int requestCode, File file) {
        ShadowActivity.IntentForResult picker = forResult(activity);
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(requestCode, picker.requestCode);
        Intent data = new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    static UserInfo me() {
        return RequestManager.getInstance().mRetrofitService.flushLogin().toBlocking().first().getData().getUserInfo();
    }

    public static Bitmap fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The page a web screen opened, as the server sends it. */
    public static String html(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The check: from the launcher on a fresh install a new phone registers, and its next sign-in lands on the main screen. */
    @Test
    public void newPhoneRegistersFromTheLauncherAndNextSignInLandsOnMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        BaseInfoActivity base = launch(smsSignIn(login, "13900000101"));
        allowStorage(base);   // the first screen that loads the parameters and areas asks
        waitFor(() -> base.getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE).contains("AREA"));
        type(base, R.id.et_nick_name, "小张");
        type(base, R.id.et_real_name, "张晓");
        click(base, R.id.rb_woman);
        click(base, R.id.tv_birthday);
        popupClick(R.id.tv_confirm);
        click(base, R.id.tv_service_area);
        popupClick(R.id.tv_confirm);
        assertEquals("广东省广州市天河区", text(base, R.id.tv_service_area));
        click(base, R.id.iv_header);
        popupClick(R.id.tv_take_photo);
        shoot(base, 10008, 3000, 2000);
        waitFor(() -> base.headerUrl != null);
        click(base, R.id.tv_next_step);

        IdCardInfoActivity idCard = launch(nextStarted(base));
        photograph(idCard, R.id.iv_id_card_forground);
        photograph(idCard, R.id.iv_id_card_background);
        type(idCard, R.id.et_real_name, "张晓");
        type(idCard, R.id.et_id_card_num, "440106199003071228");
        click(idCard, R.id.tv_next_step);
        ActivityController<QualificationsActivity> list = Robolectric.buildActivity(QualificationsActivity.class, nextStarted(idCard)).setup();
        LinearLayout rows = list.get().findViewById(R.id.ll_container);
        waitFor(() -> rows.getChildCount() == 5);   // three types, two dividers
        // a base certificate photographed, a qualification picked from the album with its level
        rows.getChildAt(2).performClick();
        AddCertificateActivity baseCert = launch(nextStarted(list.get()));
        click(baseCert, R.id.iv_cert);
        popupClick(R.id.tv_take_photo);
        shoot(baseCert, 10008, 1600, 1200);
        waitFor(() -> baseCert.certUrl != null);
        click(baseCert, R.id.tv_cert_name);
        popupClick(R.id.tv_confirm);
        click(baseCert, R.id.tv_commit);
        waitFor(baseCert::isFinishing);
        rows.getChildAt(4).performClick();
        AddCertificateActivity levelCert = launch(nextStarted(list.get()));
        click(levelCert, R.id.iv_cert);
        popupClick(R.id.tv_select_photo);
        pick(levelCert, 10007, photo(1600, 1200));
        waitFor(() -> levelCert.certUrl != null);
        click(levelCert, R.id.tv_cert_name);
        popupClick(R.id.tv_confirm);
        click(levelCert, R.id.tv_level);
        popupClick(R.id.tv_confirm);
        click(levelCert, R.id.tv_commit);
        waitFor(levelCert::isFinishing);
        list.pause().resume();
        String level = "资质证书\n" + text(levelCert, R.id.tv_cert_name) + " " + text(levelCert, R.id.tv_level);
        waitFor(() -> ((TextView) rows.getChildAt(4)).getText().toString().equals(level));
        assertEquals("基础证书\n" + text(baseCert, R.id.tv_cert_name), ((TextView) rows.getChildAt(2)).getText().toString());
        click(list.get(), R.id.tv_next_step);
        assertEquals(MainActivity.class.getName(), nextStarted(list.get()).getComponent().getClassName());

        UserInfo me = me();
        assertEquals("小张", me.getUsername());
        assertEquals("张晓", me.getRealname());
        assertEquals(2, me.getSex());
        assertEquals(text(base, R.id.tv_birthday), me.getBirthday());
        assertEquals(440106, me.getService_area().getCountry_id());
        assertEquals("440106199003071228", me.getIdentity());
        assertEquals(idCard.idCardBackgroundUrl, me.getIdentity_img_other());
        // the photo the camera took went up compressed by Luban: 3000 x 2000 halved
        Bitmap avatar = fetch(me.getUser_img());
        assertEquals(1500, avatar.getWidth());
        assertEquals(1000, avatar.getHeight());
        Intent next = smsSignIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13900000101");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void areaPickersOpenOnTheFirstProvincesCitiesAndDistricts() throws Exception {
        BaseInfoActivity base = newUser("13900000105");
        waitFor(() -> base.getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE).contains("AREA"));
        click(base, R.id.tv_service_area);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.picker_city)).setValue(1);
        ((NumberPicker) popup.findViewById(R.id.picker_area)).setValue(1);
        popupClick(R.id.tv_confirm);
        assertEquals("广东省深圳市南山区", text(base, R.id.tv_service_area));
        assertEquals(440305, ((ServiceArea) base.findViewById(R.id.tv_service_area).getTag()).getCountry_id());
    }

    @Test
    public void photoTakenInThePickerBecomesTheAvatar() throws Exception {
        BaseInfoActivity base = newUser("13900000106");
        click(base, R.id.iv_header);
        popupClick(R.id.tv_select_photo);
        ShadowActivity.IntentForResult picker = forResult(base);
        MatisseActivity matisse = launch(picker.intent);
        ArrayList<View> capture = new ArrayList<>();
        matisse.getWindow().getDecorView().findViewsWithText(capture, "拍照", View.FIND_VIEWS_WITH_TEXT);
        capture.get(0).performClick();
        shoot(matisse, 24, 800, 600);
        shadowOf(base).receiveResult(picker.intent, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        waitFor(() -> base.headerUrl != null);
        assertEquals(800, fetch(base.headerUrl).getWidth());
    }

    @Test
    public void certificateScreenLoadsItsTypesOnceStorageIsAllowed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseInfoActivity base = newUser("13900000107");
        AddCertificateActivity.show(base, new Gson().fromJson("{id:2,name:'基础证书'}", GlobalParams.CertTypeDict.Type.Param.class));
        AddCertificateActivity add = launch(nextStarted(base));
        allowStorage(add);
        waitFor(() -> App.getGlobalParams() != null);
        click(add, R.id.tv_cert_name);
        popupClick(R.id.tv_confirm);
        assertEquals("身份证", text(add, R.id.tv_cert_name));
    }

    @Test
    public void certificatePhotoOutlivesRecreationAndASmallPickedPhotoStays() throws Exception {
        BaseInfoActivity base = newUser("13900000108");
        AddCertificateActivity.show(base, new Gson().fromJson("{id:1,name:'健康证'}", GlobalParams.CertTypeDict.Type.Param.class));
        ActivityController<AddCertificateActivity> controller = Robolectric.buildActivity(AddCertificateActivity.class, nextStarted(base)).setup();
        click(controller.get(), R.id.iv_cert);
        popupClick(R.id.tv_take_photo);
        // the system drops the screen while the camera app is in front, and brings it back for the photo
        List<String> path = ((Uri) forResult(controller.get()).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPathSegments();
        File shot = new File(Environment.getExternalStorageDirectory(), TextUtils.join("/", path.subList(1, path.size())));
        Files.copy(photo(1600, 1200).toPath(), shot.toPath());
        AddCertificateActivity add = controller.recreate().get();
        add.onActivityResult(10008, Activity.RESULT_OK, null);
        waitFor(() -> add.certUrl != null);
        String shotUrl = add.certUrl;
        // a photo of 100 KB or less goes up as it is, and stays in the album
        File small = photo(200, 150);
        click(add, R.id.iv_cert);
        popupClick(R.id.tv_select_photo);
        pick(add, 10007, small);
        waitFor(() -> add.certUrl != null && !add.certUrl.equals(shotUrl));
        assertTrue(small.exists());
    }

    @Test
    public void baseInfoStopsAtFirstMissingField() throws Exception {
        BaseInfoActivity base = newUser("13900000102");
        click(base, R.id.tv_next_step);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(base, R.id.et_nick_name, "小王");
        type(base, R.id.et_real_name, "王小");
        click(base, R.id.tv_birthday);
        popupClick(R.id.tv_confirm);
        click(base, R.id.tv_next_step);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(base, R.id.rb_man);
        click(base, R.id.tv_next_step);
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(base).getNextStartedActivity());
        click(base, R.id.tv_skip);
        assertEquals(IdCardInfoActivity.class.getName(), nextStarted(base).getComponent().getClassName());
        assertTrue(!base.isFinishing());
    }

    /** Photographs one side on the screen SpotIdCardActivity shows and hands its result back. */
    private Intent photograph(IdCardInfoActivity idCard, int side) throws Exception {
        click(idCard, side);
        ShadowActivity.IntentForResult camera = forResult(idCard);
        SpotIdCardActivity spot = launch(camera.intent);
        click(spot, R.id.btn_capture);
        click(spot, R.id.tv_confirm);
        waitFor(spot::isFinishing);
        shadowOf(idCard).receiveResult(camera.intent, shadowOf(spot).getResultCode(), shadowOf(spot).getResultIntent());
        return shadowOf(spot).getResultIntent();
    }

    @Test
    public void idCardBothSidesPhotographedThenNameAndNumberSubmitted() throws Exception {
        BaseInfoActivity base = newUser("13900000103");
        click(base, R.id.tv_skip);
        IdCardInfoActivity idCard = launch(nextStarted(base));
        click(idCard, R.id.tv_next_step);
        assertEquals("请拍摄并上传身份证正面", ShadowToast.getTextOfLatestToast());
        // a camera shot carries no number to read: read with nothing filled in, the user types name and number
        assertNotNull(photograph(idCard, R.id.iv_id_card_forground).getSerializableExtra("idCardInfo"));
        click(idCard, R.id.tv_next_step);
        assertEquals("请拍摄并上传身份证背面", ShadowToast.getTextOfLatestToast());
        photograph(idCard, R.id.iv_id_card_background);
        type(idCard, R.id.et_real_name, "赵敏");
        click(idCard, R.id.tv_next_step);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(idCard, R.id.et_id_card_num, "110101199003071234");
        click(idCard, R.id.tv_next_step);
        assertEquals(QualificationsActivity.class.getName(), nextStarted(idCard).getComponent().getClassName());

        UserInfo me = me();
        assertEquals("赵敏", me.getRealname());
        assertEquals("110101199003071234", me.getIdentity());
        assertEquals(idCard.idCardForgroundUrl, me.getIdentity_img_positive());
        assertEquals(idCard.idCardBackgroundUrl, me.getIdentity_img_other());
        assertNotNull(fetch(me.getIdentity_img_other()));
    }

    @Test
    public void qualificationCertificateWithLevelAndPhotoIsAddedAndListed() throws Exception {
        BaseInfoActivity base = newUser("13900000104");
        click(base, R.id.tv_skip);
        IdCardInfoActivity idCard = launch(nextStarted(base));
        click(idCard, R.id.tv_skip);
        ActivityController<QualificationsActivity> list = Robolectric.buildActivity(QualificationsActivity.class, nextStarted(idCard)).setup();
        QualificationsActivity qualifications = list.get();
        LinearLayout rows = qualifications.findViewById(R.id.ll_container);
        waitFor(() -> rows.getChildCount() == 5);   // three types, two dividers
        rows.getChildAt(4).performClick();          // 资质证书
        AddCertificateActivity add = launch(nextStarted(qualifications));
        click(add, R.id.tv_commit);
        assertEquals("请选择证书", ShadowToast.getTextOfLatestToast());
        click(add, R.id.iv_cert);
        popupClick(R.id.tv_select_photo);
        pick(add, 10007, photo(1600, 1200));
        waitFor(() -> add.certUrl != null);
        click(add, R.id.tv_cert_name);
        popupClick(R.id.tv_confirm);
        click(add, R.id.tv_commit);
        assertEquals("请选择资质证书等级", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_level);
        popupClick(R.id.tv_confirm);
        String name = text(add, R.id.tv_cert_name);
        click(add, R.id.tv_commit);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(3, shadowOf(add).getResultIntent().getIntExtra("certTypeId", 0));
        assertEquals(name, shadowOf(add).getResultIntent().getStringExtra("certName"));

        CertificateParent.Certificate cert = me().getCert().getLevel_cert().get(0);
        assertEquals(add.certUrl, cert.getImg());
        assertEquals(add.findViewById(R.id.tv_cert_name).getTag(), cert.getCert_type());
        assertEquals(add.findViewById(R.id.tv_level).getTag(), cert.getCert_level());
        // back on the list, the new certificate shows under its type by what was picked
        list.pause().resume();
        waitFor(() -> ((TextView) rows.getChildAt(4)).getText().toString().equals("资质证书\n" + name + " " + text(add, R.id.tv_level)));
    }
}
