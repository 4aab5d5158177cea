/*
 * Animated body sprite that ties its animation end to bucket parts. When the sprite reports the
 * end, the handler enables the description's partToEnable, but only if partToCheck is already
 * enabled on the bucket. Otherwise the event changes nothing.
 */
package com.GalraLia.Game.Providers;

import com.GalraLia.Base.Providers.Methods.ProviderMethod;
import com.GalraLia.Base.Renderable.GL.GLAnimatedSprite;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Objects.Descriptions.ViewBucketAnimatedBodyDescription;

public class BucketAnimationEndGLAnimatedSpriteProvider extends BodyGLAnimatedSpriteProvider {
    /**
     * Kept with the bucket-specific type because the inherited field holds only the base
     * description type.
     */
    private final ViewBucketAnimatedBodyDescription viewDescription;
    private final Bucket bucket;

    public BucketAnimationEndGLAnimatedSpriteProvider(ViewBucketAnimatedBodyDescription viewDescription, Bucket bucket) {
        super(viewDescription, bucket);
        this.viewDescription = viewDescription;
        this.bucket = bucket;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        addMethod(new ProviderMethod(this, GLAnimatedSprite.animationEnd) {
            @Override
            protected void onCall(Object data) throws Exception {
                if (bucket.isPartEnabled(viewDescription.partToCheck)) {
                    bucket.enablePart(viewDescription.partToEnable);
                }
            }
        });
    }
}
