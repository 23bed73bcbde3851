/*
 * Click listener that keeps a SelectDateTime instance, an int array, five NumberPickers and a
 * Calendar captured at construction, and on each click passes them to selectBirthday in
 * constructor order, with the clicked view last; it keeps no other state and does no work besides
 * this forwarding.
 */
package com.callevan.video_train.utils;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

public final class SelectDateTimeClickListener implements android.view.View.OnClickListener {
    private final PopupWindowHelper.SelectDateTime f$0;
    private final int[] f$1;
    private final NumberPicker f$2;
    private final NumberPicker f$3;
    private final NumberPicker f$4;
    private final Calendar f$5;
    private final NumberPicker f$6;
    private final NumberPicker f$7;

    public SelectDateTimeClickListener(PopupWindowHelper.SelectDateTime selectDateTime, int[] iArr, NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, Calendar calendar, NumberPicker numberPicker4, NumberPicker numberPicker5) {
        this.f$0 = selectDateTime;
        this.f$1 = iArr;
        this.f$2 = numberPicker;
        this.f$3 = numberPicker2;
        this.f$4 = numberPicker3;
        this.f$5 = calendar;
        this.f$6 = numberPicker4;
        this.f$7 = numberPicker5;
    }

    @Override
    public final void onClick(View view) {
        this.f$0.selectBirthday(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, view);
    }
}
