// Stand-in for com.github.javiersantos.appupdater.objects.Update (the app-store update check; no registry here serves it).
package com.github.javiersantos.appupdater.objects;

public class Update {
    private final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
