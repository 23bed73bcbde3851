package com.callevan.video_train.modules.chx.bean;

import com.callevan.video_train.bean.Role;

import java.io.Serializable;

 /**
  * 护工数据
  */
 public class Attendant extends
		Role implements Serializable {
 }
