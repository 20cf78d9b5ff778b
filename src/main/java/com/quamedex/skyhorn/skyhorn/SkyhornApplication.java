/*
 * Keeps the running Application in a static field, set in onCreate, so code without a Context can
 * reach it. getSkyhornApplication returns null before onCreate.
 */
package com.quamedex.skyhorn.skyhorn;

import android.app.Application;

public class SkyhornApplication extends Application {

    private static SkyhornApplication skyhornApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        skyhornApplication = this;
    }

    public static SkyhornApplication getSkyhornApplication() {
        return skyhornApplication;
    }
}
