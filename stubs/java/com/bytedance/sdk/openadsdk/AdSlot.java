// Stand-in for Pangle's AdSlot (com.bytedance.sdk.openadsdk), written from this app's calls; not the library.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /** Accepted express view size in dp; 0 when not given. */
    final float expressWidth;
    final float expressHeight;

    private AdSlot(Builder builder) {
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
    }

    public static class Builder {
        private float expressWidth;
        private float expressHeight;

        /**
         * Every slot gets the same blank ad, so the code id is not kept.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        /**
         * The blank ad has no image, so the size is not kept.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
