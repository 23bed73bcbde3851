/*
 * Binds SplashActivity's viewShadow from the activity window's decor view or a given root, failing
 * if the id is missing, and nulls it on a single permitted unbind.
 */
package com.callevan.video_train.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target){
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source){
        this.target=target;

        target.viewShadow=Utils.findRequiredView(source,R.id.view_shadow,"field 'viewShadow'");

    }

    @Override
    public void unbind(){
        SplashActivity target=this.target;
        // A second unbind finds target already null and throws.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.viewShadow = null;

    }
}
