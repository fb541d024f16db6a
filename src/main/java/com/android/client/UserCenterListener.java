/*
 * Callbacks through which user-center results arrive, each carrying one plain value or a string.
 */
package com.android.client;

public interface UserCenterListener {
    void onReceiveLoginResult(boolean isLogin);

    void onReceiveFriends(String friends);

    void onReceiveInviteResult(boolean isSuccess);

    void onReceiveChallengeResult(int count);

    void onReceiveLikeResult(boolean isLike);
}
