package com.zalvara.amoled4kwallpapers;

import com.facebook.soloader.SoLoader;

/**
 * The app's application on the JVM host: SoLoader loads no native library there, as Fresco needs.
 */
public class TestApplication extends FrescoApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate, so test mode holds when the app sets up Fresco.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
