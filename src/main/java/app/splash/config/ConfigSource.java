package app.splash.config;

// Marker type that selects the builder constructor of SplashConfig.
public class ConfigSource {
}
