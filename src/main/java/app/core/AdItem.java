package app.core;

/**
 * One promoted app of the promotion config: its package, title and the images shown for it.
 */
public class AdItem {
    public String packageName;
    public String title;
    public String iconUrl;
    public String bannerUrl;
    public String bannerUrl2;
    public String imageUrl;
    public String imagePath;

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerUrl2() {
        return bannerUrl2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }
}
