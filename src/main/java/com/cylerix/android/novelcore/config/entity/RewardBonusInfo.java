/*
 * Extends BaseEntity with a reward flag, an int reward, complete and limit counts, and a nested
 * UserWealthBean. No code here relates complete to limit or checks reward against is_reward, so
 * callers read the fields exactly as set.
 */
package com.cylerix.android.novelcore.config.entity;

import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean;
import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class RewardBonusInfo extends BaseEntity {
//      {
//               "is_reward": false,
//               "reward": 100,
//               "current_wealth": {
//                       "user_id": 160,
//                       "coin": 10
//                   },
//                   "complete": 3,
//                   "limit": 5
//           }
    public boolean   is_reward;
    public int  reward;
    public int  complete;
    public int  limit;
    public UserWealthBean  current_wealth;


}
