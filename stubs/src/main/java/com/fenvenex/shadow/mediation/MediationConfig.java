/*
 * Stand-in for the ad mediation SDK (com.fenvenex.shadow.mediation): the start-up settings the
 * app builds for MediationManager.init. They are kept as given; the Application and the slot settings are read.
 */
package com.fenvenex.shadow.mediation;

import android.app.Application;

import com.fenvenex.shadow.base.CustomParams;
import com.fenvenex.shadow.base.HostLinks;
import com.fenvenex.shadow.base.ImageLoader;
import com.fenvenex.shadow.base.NetworkStack;
import com.fenvenex.shadow.mediation.config.DefaultConfigProvider;

public class MediationConfig {
    private final Builder settings;

    private MediationConfig(Builder settings) {
        this.settings = settings;
    }

    public Application getApplication() {
        return settings.application;
    }

    /** The app's image loader. */
    public ImageLoader getImageLoader() {
        return settings.imageLoader;
    }

    /** The app's slot settings, used when no server config is known. */
    public DefaultConfigProvider getDefaultConfigProvider() {
        return settings.defaultConfigProvider;
    }

    public static class Builder {
        private Application application;
        private ImageLoader imageLoader;
        /**
         * Stored with no getter, as are networkStack, hostLinks and debug, so nothing in this stub
         * reads them.
         */
        private CustomParams customParams;
        private DefaultConfigProvider defaultConfigProvider;
        private NetworkStack networkStack;
        private HostLinks hostLinks;
        private boolean debug;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder customParams(CustomParams customParams) {
            this.customParams = customParams;
            return this;
        }

        public Builder defaultConfigProvider(DefaultConfigProvider provider) {
            this.defaultConfigProvider = provider;
            return this;
        }

        public Builder networkStack(NetworkStack networkStack) {
            this.networkStack = networkStack;
            return this;
        }

        public Builder hostLinks(HostLinks hostLinks) {
            this.hostLinks = hostLinks;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Checks nothing: a missing Application only fails later, in ShadowSdk.getProvider.
         */
        public MediationConfig build() {
            return new MediationConfig(this);
        }
    }
}
