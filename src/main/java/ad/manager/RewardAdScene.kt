/*
 * Scene names for reward placements, with ANY first like the other scene enums.
 */
package ad.manager

enum class RewardAdScene {
    ANY, TOP_UP_REWARD, SIGN_REWARD, READ_AD_REWARD, READ_AD_UNLOCK_REWARD, GOOD_TASK_REWARD
}
