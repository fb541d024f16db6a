// Stand-in for the Cocos2d-x JavaScript bridge (the engine is not here): there is no script
// engine, so evalString logs the script under the tag "Cocos2dxJS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJS", script);
    }
}
