// Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndex (plain: its API token).
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }
}
