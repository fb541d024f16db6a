/*
 * Reports the outcome of a url job: a path on success, or failure, each with a user code.
 */
package com.android.client;

public interface UrlListener {
    void onSuccess(int userCode, String path);

    void onFailure(int userCode);
}
