package com.garmetro.serverff;

class ConfigActivateListener implements b.a.b.a.g.c_2<Void> {
    final App app;
    final com.google.firebase.remoteconfig.a_2 config;

    ConfigActivateListener(App app, com.google.firebase.remoteconfig.a_2 config) {
        this.app = app;
        this.config = config;
    }

    /**
     * Completion callback; the config call runs only when the task check passes, otherwise nothing
     * happens.
     */
    @Override
    public void 苟(b.a.b.a.g.h<Void> task) {
        if (task.e()) {
            config.a();
        }
    }
}
