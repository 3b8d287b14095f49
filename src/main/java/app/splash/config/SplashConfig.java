/*
 * Value holder for a splash screen's settings (texts, link, icon, limit, offset, timeout,
 * priority, mode, label), filled through SplashConfigBuilder: build() passes the builder to a
 * constructor that copies every builder field across, and the getters read the copied values back.
 * The fields stay public, so they can still be changed after building.
 */
package app.splash.config;

public class SplashConfig {

    public String title;
    public String subtitle;
    public String linkUrl;
    /**
     * These initializers are always overwritten by the builder constructor, so the builder's
     * defaults are the ones that take effect.
     */
    public int limit = 5;
    public int offset = -1;
    public int timeout = 50;
    public int priority;
    public String iconUrl;
    public int mode;
    public String label;

    /**
     * The ConfigSource argument only selects this overload and is ignored; build() passes null.
     */
    public SplashConfig(SplashConfigBuilder builder, ConfigSource source) {
        this(builder);
    }

    public SplashConfig(SplashConfigBuilder builder) {
        // With an untouched builder this yields offset 5, limit -1 and timeout 50.
        offset = SplashConfigBuilder.getOffset(builder);
        limit = SplashConfigBuilder.getLimit(builder);
        timeout = SplashConfigBuilder.getTimeout(builder);
        title = SplashConfigBuilder.getTitle(builder);
        subtitle = SplashConfigBuilder.getSubtitle(builder);
        linkUrl = SplashConfigBuilder.getLinkUrl(builder);
        priority = SplashConfigBuilder.getPriority(builder);
        iconUrl = SplashConfigBuilder.getIconUrl(builder);
        mode = SplashConfigBuilder.getMode(builder);
        label = SplashConfigBuilder.getLabel(builder);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getPriority() {
        return priority;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMode() {
        return mode;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Mutable builder whose fields hold the values copied into SplashConfig; only timeout has a
     * chained setter, and the other fields are set directly as public fields.
     */
    public static class SplashConfigBuilder {
        public String title;
        public String subtitle;
        public String linkUrl;
        public int offset = 5;
        public int limit = -1;
        public int timeout = 50;
        public int priority;
        public String iconUrl;
        public int mode;
        public String label;

        /**
         * These static accessors take the builder explicitly, and the outer constructor reads each
         * field through them.
         */
        public static int getOffset(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.offset;
        }

        public static String getLabel(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.label;
        }

        public static int getLimit(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.limit;
        }

        public static int getTimeout(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.timeout;
        }

        public static String getTitle(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.title;
        }

        public static String getSubtitle(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.subtitle;
        }

        public static String getLinkUrl(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.linkUrl;
        }

        public static int getPriority(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.priority;
        }

        public static String getIconUrl(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.iconUrl;
        }

        public static int getMode(SplashConfigBuilder splashConfigBuilder) {
            return splashConfigBuilder.mode;
        }

        /**
         * Returns this builder so calls can be chained before build().
         */
        public SplashConfigBuilder setTimeout (int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Each call makes a new SplashConfig from the builder's current values, so the builder can
         * be reused.
         */
        public SplashConfig build() {
            return new SplashConfig(this, null);
        }
    }
}
