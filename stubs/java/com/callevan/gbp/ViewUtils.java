// Stand-in for the maker's com.callevan.gbp utility library: compound drawables.
package com.callevan.gbp;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ViewUtils {

    /** Puts the drawable at its own size on one side: 0 left, 1 top, 2 right, 3 bottom. */
    public static void setTextViewDrawable(TextView tv, Drawable drawable, int position) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] sides = new Drawable[4];
        sides[position] = drawable;
        tv.setCompoundDrawables(sides[0], sides[1], sides[2], sides[3]);
    }
}
