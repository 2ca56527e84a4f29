// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (plain: no
// connection to Google is made).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final List<Api> apis;

    GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<Api>();

        /**
         * Ignores the context argument.
         */
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
