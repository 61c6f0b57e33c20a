package com.callevio.uth;

import com.callevio.uth.api.util.ApiUtil;

import uthstub.UthServer;

/** Starts the replacement web service once and points the app's base URL setting at it. */
public final class TestServer {

    private static UthServer sServer;

    private TestServer() {
    }

    public static synchronized UthServer get() {
        if (sServer == null) {
            sServer = UthServer.start(0);
            System.setProperty(ApiUtil.PROPERTY_BASE_URL, sServer.url());
        }
        return sServer;
    }
}
