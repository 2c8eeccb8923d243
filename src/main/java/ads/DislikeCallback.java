/*
 * Empties the owner's banner layout once a dislike reason is selected; cancelling leaves the
 * banner shown.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

//广告不喜欢回调
class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final BannerLoadListener owner;

    DislikeCallback(BannerLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position, String value) {
        owner.layout.removeAllViews();
    }

    @Override
    public void onCancel() {
    }
}
