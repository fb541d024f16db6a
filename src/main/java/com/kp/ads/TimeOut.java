/*
 * Runs a one-shot task after a delay on AppInfo's shared handler. start posts the listener, which
 * calls back with its owner. cancel removes the task if it has not run yet.
 */
package com.kp.ads;

import com.android.sdk.AppInfo;

public class TimeOut
{
    private Runnable task;

    public void start(int timeout, TimeOutListener listener)
    {
        task = listener;
        // The owner is set before posting so run can pass it to onTimeout.
        listener.owner = this;
        AppInfo.getInstance().handler.postDelayed(listener, timeout);
    }

    public synchronized void cancel()
    {
        AppInfo.getInstance().handler.removeCallbacks(task);
        task = null;
    }

    /**
     * True only after cancel; a task that has already run still counts as not done.
     */
    public boolean isDone()
    {
        return task == null;
    }

    public abstract static class TimeOutListener implements Runnable
    {
        TimeOut owner;

        @Override
        public void run()
        {
            onTimeout(owner);
        }

        public abstract void onTimeout(TimeOut timeOut);
    }
}
