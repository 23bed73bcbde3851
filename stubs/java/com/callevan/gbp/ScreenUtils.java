// Stand-in for the maker's com.callevan.gbp utility library: screen size, dp/px and window dimming.
package com.callevan.gbp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.view.WindowManager;

public class ScreenUtils {

    /** Returns {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the activity window's alpha, 1 is fully opaque; used while a popup is showing. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /** Lays a black overlay of the given opacity (0 removes it) over the activity's content. */
    public static void setBackgroundOverlay(Activity activity, float dim) {
        View decor = activity.getWindow().getDecorView();
        ViewGroupOverlay overlay = ((android.view.ViewGroup) decor).getOverlay();
        overlay.clear();
        if (dim > 0) {
            ColorDrawable shade = new ColorDrawable(Color.BLACK);
            shade.setAlpha((int) (255 * Math.min(dim, 1f)));
            shade.setBounds(0, 0, decor.getWidth(), decor.getHeight());
            overlay.add(shade);
        }
    }
}
