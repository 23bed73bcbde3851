/*
 * Robolectric tests of the area pickers, which all read the area list the app caches in
 * SharedPreferences. One test runs the splash screen and checks that the bundled list it stores
 * stays in place after sign-in, because the backend reports the same uuid. The others sign in
 * first and wait for the cached uuid. They then drive the level-by-level popup through its header
 * tabs, check that an empty cache shows no popup, and check that the letter-grouped fragment
 * labels its rows from the cached list.
 */
package com.callevan.video_train.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.SplashActivity;
import com.callevan.video_train.bean.AreaSortByFirstLetter;
import com.callevan.video_train.fragment.AreaSortByFirstLetterFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AreaPickersTest extends AppTestBase {

    /**
     * The area list is stored under the AREA_SORT_BY_FIRST_LETTER key and its uuid under
     * AREA_SORT_BY_FIRST_LETTER_UUID; tests read this store and clear it directly.
     */
    private static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", Context.MODE_PRIVATE);
    }

    private MainActivity signedInWithAreas() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        // Waiting for the uuid "areas-2024-01" ensures that the cached list is in place before any
        // picker reads it.
        waitFor(() -> "areas-2024-01".equals(cache().getString("AREA_SORT_BY_FIRST_LETTER_UUID", "")));
        return main;
    }

    /** The area rows the popup lists now, by name. */
    private static TextView item(View popup, String name) {
        RecyclerView list = popup.findViewById(R.id.recycler_view);
        // The popup's list has no size of its own here, so the test measures and lays it out at
        // 480 by 2000 pixels so that rows get bound; only rows that fit in that height can be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) list.getChildAt(i);
            // Each bound row is a group, and any of its TextViews may carry the name, so each one
            // is compared by its exact text.
            for (int j = 0; j < group.getChildCount(); j++) {
                if (group.getChildAt(j) instanceof TextView && name.equals(((TextView) group.getChildAt(j)).getText().toString())) {
                    return (TextView) group.getChildAt(j);
                }
            }
        }
        // Failing here names the missing area, instead of a null click failing later.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void bundledAreasAreTheBackendsAndStayCached() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash activity is created, started and resumed, and the test then follows the
        // activity it starts; the bundled list is cached by then.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String bundled = cache().getString("AREA_SORT_BY_FIRST_LETTER", "");
        assertTrue(bundled.contains("\"id\": 440000, \"name\": \"广东省\""));   // the ids the backend's users have
        // the backend's list has the bundled uuid: the bundled list stays
        signedInWithAreas();
        // The pause gives any replacement of the cached list time to arrive, so an unchanged
        // string below shows that no replacement happened.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(bundled, cache().getString("AREA_SORT_BY_FIRST_LETTER", ""));
    }

    @Test
    public void popupWalksDownTheLevelsAndBackUp() throws Exception {
        MainActivity main = signedInWithAreas();
        List<String> picked = new ArrayList<>();
        // Each finished pick is recorded as province/city/district/street, with null for levels
        // that were never reached; for example, 中山市 ends the pick at the city level as
        // 广东省/中山市/null/null.
        PopupWindowHelper.SelectAreaSortByFirstLetter.OnSelectFinishListener listener = (p, c, a, s) ->
                picked.add(p.getName() + "/" + c.getName() + "/" + (a == null ? null : a.getName()) + "/" + (s == null ? null : s.getName()));
        PopupWindowHelper.getInstance(main).showSelectAreaSortByFirstLetterPopupWindow(listener);
        // The popup just shown is the latest one the application knows of.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        item(popup, "广东省").performClick();
        item(popup, "广州市").performClick();
        RadioGroup header = popup.findViewById(R.id.ll_header);
        // After a province and a city are picked, the header holds three tabs, and tab 1 is
        // labelled with the chosen city.
        assertEquals(3, header.getChildCount());
        assertEquals("广州市", ((TextView) header.getChildAt(1)).getText().toString());
        header.getChildAt(1).performClick();   // back to the cities: 中山市 has no districts
        item(popup, "中山市").performClick();
        // A pick at a level with no children ends the selection and reports it exactly once.
        assertEquals("[广东省/中山市/null/null]", picked.toString());

        // A second popup gets its own header, and the listener keeps its earlier record.
        PopupWindowHelper.getInstance(main).showSelectAreaSortByFirstLetterPopupWindow(listener);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup = window.getContentView();
        header = popup.findViewById(R.id.ll_header);
        item(popup, "广东省").performClick();
        header.getChildAt(0).performClick();   // back to the provinces
        item(popup, "浙江省").performClick();
        // Re-picking at the province level drops the later tabs, so only two remain (the province
        // and the next level).
        assertEquals(2, header.getChildCount());
        item(popup, "杭州市").performClick();
        item(popup, "西湖区").performClick();
        item(popup, "北山街道").performClick();
        assertEquals("[广东省/中山市/null/null, 浙江省/杭州市/西湖区/北山街道]", picked.toString());
        // A pick at the street level finishes the selection and dismisses the popup.
        assertFalse(window.isShowing());
    }

    @Test
    public void noCachedAreasShowsNoPopup() throws Exception {
        MainActivity main = signedInWithAreas();
        // commit writes synchronously, so the popup call below sees the empty cache.
        cache().edit().clear().commit();
        PopupWindowHelper.getInstance(main).showSelectAreaSortByFirstLetterPopupWindow((p, c, a, s) -> {
            throw new AssertionError("nothing to pick");
        });
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This check passes both when no popup was ever created and when one exists but is not
        // showing.
        assertTrue(window == null || !window.isShowing());
    }

    @Test
    public void letterListGroupsTheCachedAreas() throws Exception {
        MainActivity main = signedInWithAreas();
        AreaSortByFirstLetterFragment fragment = AreaSortByFirstLetterFragment.getInstance();
        // commitNow attaches the fragment at once, so getView below is not null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
        // The fragment is fed the same cached JSON that the popup reads, decoded with Gson.
        AreaSortByFirstLetter areas = new Gson().fromJson(cache().getString("AREA_SORT_BY_FIRST_LETTER", ""), AreaSortByFirstLetter.class);
        fragment.setRoots(areas.getList());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        ViewGroup zhejiang = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 shows the first letter in its first TextView and the area name in its second.
        assertEquals("Z", ((TextView) zhejiang.getChildAt(0)).getText().toString());
        assertEquals("浙江省", ((TextView) zhejiang.getChildAt(1)).getText().toString());
        fragment.setRoots(new ArrayList<>());   // an empty list keeps the groups shown
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
