/*
 * Connects OrderManageActivity to its views. The constructor looks up the four image tiles by id
 * and stores each in the activity's matching field. It also gives each tile a debouncing click
 * listener that forwards the clicked view to onViewClicked. The binder keeps its own reference to
 * each clicked view so that unbind can later detach those listeners and null the activity's
 * fields; unbind may run at most once per binding.
 */
package com.callevan.video_train.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;

public class OrderManageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private OrderManageActivity target;

    private View nursingClickView;
    private View attendClickView;
    private View chxClickView;
    private View alramClickView;

    /**
     * With no root given, the activity's window decor view is searched, so the layout must already
     * be set on the window.
     */
    public OrderManageActivity_ViewBinding(OrderManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error quoting the description text when the id is absent,
        // so a layout lacking any of these four ids stops binding.
        view = Utils.findRequiredView(source, R.id.iv_nursing, "field 'ivNursing' and method 'onViewClicked'");
        target.ivNursing = Utils.castView(view, R.id.iv_nursing, "field 'ivNursing'", ScaleImageView.class);
        nursingClickView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_attend, "field 'ivAttend' and method 'onViewClicked'");
        target.ivAttend = Utils.castView(view, R.id.iv_attend, "field 'ivAttend'", ScaleImageView.class);
        attendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_chx, "field 'ivChx' and method 'onViewClicked'");
        target.ivChx = Utils.castView(view, R.id.iv_chx, "field 'ivChx'", ScaleImageView.class);
        chxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_alram, "field 'ivAlram' and method 'onViewClicked'");
        target.ivAlram = Utils.castView(view, R.id.iv_alram, "field 'ivAlram'", ScaleImageView.class);
        alramClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNursing = null;
        target.ivAttend = null;
        target.ivChx = null;
        target.ivAlram = null;

        // Listeners are removed through the views held here rather than the activity fields, since
        // those fields were just nulled.
        nursingClickView.setOnClickListener(null);
        nursingClickView = null;
        attendClickView.setOnClickListener(null);
        attendClickView = null;
        chxClickView.setOnClickListener(null);
        chxClickView = null;
        alramClickView.setOnClickListener(null);
        alramClickView = null;
    }
}
