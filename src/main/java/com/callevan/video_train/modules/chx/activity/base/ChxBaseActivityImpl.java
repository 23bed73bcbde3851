/*
 * Base for this module's activities; it only makes isChx answer true.
 */
package com.callevan.video_train.modules.chx.activity.base;

import com.callevan.video_train.base.BaseActivityImpl;

public abstract class ChxBaseActivityImpl extends BaseActivityImpl {

    @Override
    public boolean isChx() {
        return true;
    }

}
