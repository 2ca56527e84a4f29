// Stand-in for Google Play services' com.google.android.gms.common.api.Api: names one API a
// GoogleApiClient can use (sign-in/indexing service, so a plain stand-in).
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
