// Stand-in for the LeanCloud (avoscloud) feedback SDK's agent: startDefaultThreadActivity only
// logs; getDefaultThread returns this agent's one plain thread.
package com.avos.avoscloud.feedback;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private final FeedbackThread defaultThread = new FeedbackThread();

    public FeedbackAgent(Context context) {
    }

    public void startDefaultThreadActivity() {
        Log.i("FeedbackAgent", "startDefaultThreadActivity (stand-in)");
    }

    public FeedbackThread getDefaultThread() {
        return defaultThread;
    }
}
