package com.cylerix.android.novelcore.common.entity;

public class ReceiveRewardInfo {
   // //	{"reward_number":10,"reward_type":3}
   public int reward_type;
   /**
    * Amount in the unit chosen by reward_type, e.g. 10 of type 3 in the sample.
    */
   public int reward_number;


   //表示任务完成获取奖励类型,1VIP经验，2书币，3阅读币, 4 VIP 天数;
    //“reward_number":"3”，
}
