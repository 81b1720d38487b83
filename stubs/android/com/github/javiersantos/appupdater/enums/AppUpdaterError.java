// Stand-in for com.github.javiersantos.appupdater.enums.AppUpdaterError (the app-store update check; no registry here serves it).
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE
}
