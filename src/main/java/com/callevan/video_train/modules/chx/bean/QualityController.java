/*
 * A Role subclass that declares no fields or methods of its own.
 */
package com.callevan.video_train.modules.chx.bean;

import com.callevan.video_train.bean.Role;

public class QualityController extends Role {
}
