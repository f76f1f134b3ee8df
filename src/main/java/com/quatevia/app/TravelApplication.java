/*
 * Start-up hook that initializes Settings, then BasicConfig, then the network manager, each with
 * the application, before any screen is created.
 */
package com.quatevia.app;

import android.app.Application;

import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.Settings;

public class TravelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Settings.init(this);
        BasicConfig.init(this);
        NetworkManager.INSTANCE.init(this);
    }
}
