// Stand-in for Google Mobile Ads (not served by a reachable registry): the reward handed to
// onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Lacks getType, getAmount.
 */
public class RewardItem {
}
