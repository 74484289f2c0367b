/*
 * Application subclass that starts Fabric with Crashlytics once, when the app process is created,
 * before any activity runs.
 */
package com.s4d.apps.appgroups;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class GroupsTelegram extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }
}
