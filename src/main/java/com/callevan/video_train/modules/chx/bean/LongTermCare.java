package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

 /**
  * 长期照护所需数据
  */
public class LongTermCare implements Serializable {
 }
