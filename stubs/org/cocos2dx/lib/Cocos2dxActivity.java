// Stand-in for the Cocos2d-x engine's activity (the engine is not here): there is no GL thread,
// so runOnGLThread runs its task on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
