/* Stand-in for the XM ad source (com.fenvenex.xm): its settings, kept as given. */
package com.fenvenex.xm;

import com.fenvenex.shadow.base.VideoViewSupplier;

public class XmConfig {
    private final VideoViewSupplier videoViewSupplier;

    private XmConfig(Builder builder) {
        this.videoViewSupplier = builder.videoViewSupplier;
    }

    public static class Builder {
        private VideoViewSupplier videoViewSupplier;

        public Builder videoViewSupplier(VideoViewSupplier supplier) {
            this.videoViewSupplier = supplier;
            return this;
        }

        public XmConfig build() {
            return new XmConfig(this);
        }
    }
}
