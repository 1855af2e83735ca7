/*
 * Stand-in for com.yahoo.mobile.library.streamads.NativeAdViewBinder of the stream-ads library,
 * which no registry serves: the layout of an ad row and the ids of its views. No ad is ever filled,
 * so no ad row is ever built from it.
 */
package com.yahoo.mobile.library.streamads;

public class NativeAdViewBinder {

    public final int adLayoutId;

    public final int sourceTextId;

    public final int adImageId;

    public final int descriptionTextId;

    private NativeAdViewBinder(ViewBinderBuilder builder) {
        adLayoutId = builder.mAdLayoutId;
        sourceTextId = builder.mSourceTextId;
        adImageId = builder.mAdImageId;
        descriptionTextId = builder.mDescriptionTextId;
    }

    public static class ViewBinderBuilder {

        private int mAdLayoutId;

        private int mSourceTextId;

        private int mAdImageId;

        private int mDescriptionTextId;

        public ViewBinderBuilder setAdLayoutId(int id) {
            mAdLayoutId = id;
            return this;
        }

        public ViewBinderBuilder setSourceTextId(int id) {
            mSourceTextId = id;
            return this;
        }

        public ViewBinderBuilder setAdImageId(int id) {
            mAdImageId = id;
            return this;
        }

        public ViewBinderBuilder setDescriptionTextId(int id) {
            mDescriptionTextId = id;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
