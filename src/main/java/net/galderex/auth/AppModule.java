/*
 * Holds the App and hands it out as the graph's Context.
 */
package net.galderex.auth;

import android.content.Context;

public class AppModule {
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    Context provideContext() {
        return app;
    }
}
