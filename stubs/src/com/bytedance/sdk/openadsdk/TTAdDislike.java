// Stand-in for the TT ad SDK's dislike dialog type; only its callback interface is used.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    // Exactly the callbacks the app implements.
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
