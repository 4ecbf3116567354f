// Stand-in for the Guopan channel SDK's entry point: hands out the one GPApi.
package com.flamingo.sdk.access;

public class GPApiFactory {
    private static final GPApi api = new GPApi();

    public static GPApi getGPApi() {
        return api;
    }
}
