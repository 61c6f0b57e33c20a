/*
 * Subscriber action that stores each emitted connectivity status in Application's shared static
 * field.
 */
package com.callevio.uth.conf;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;

import rx.functions.Action1;

final class ConnectivityCallback implements Action1<ConnectivityStatus> {

    @Override
    public void call(ConnectivityStatus connectivityStatus) {
        Application.mConnectivityStatus = connectivityStatus;
    }
}
