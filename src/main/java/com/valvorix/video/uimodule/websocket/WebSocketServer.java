/*
 * Runs an HTTP server with a WebSocket endpoint at "/live" on WEBSOCKET_PORT and advertises it
 * over DNS-SD under the type and name WebSocketClient searches for. Each accepted socket is added
 * to a local list, stored in WebSocketFactory, and opens ChatActivity. onDestroy unregisters the
 * service and stops the server.
 */
package com.valvorix.video.uimodule.websocket;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;

import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.valvorix.video.R;

import java.util.ArrayList;
import java.util.List;

public class WebSocketServer extends AppCompatActivity {

    NsdManager mNsdManager;
    NsdManager.RegistrationListener mRegistrationListener;
    String mServiceName;
    AsyncHttpServer mServer;

    /**
     * The same port is both listened on and published at registration, so a client that resolves
     * the service builds its URL with it.
     */
    public static final int WEBSOCKET_PORT = 8386;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_socket_server);

        AsyncHttpServer server = new AsyncHttpServer();
        mServer = server;

        final List<WebSocket> _sockets = new ArrayList<WebSocket>();

        server.websocket("/live", new AsyncHttpServer.WebSocketRequestCallback() {
            @Override
            public void onConnected(final WebSocket webSocket, AsyncHttpServerRequest request) {
                _sockets.add(webSocket);
                // Each new connection replaces the shared socket, so the newly opened ChatActivity
                // talks to the latest client.
                WebSocketFactory.setWebSocket(webSocket);
                startActivity(new Intent(WebSocketServer.this, ChatActivity.class));
            }
        });
        // The server listens before registration, so the advertised port already accepts
        // connections when clients find it.
        server.listen(WEBSOCKET_PORT);

        // The listener must exist before registerService, which passes it to NsdManager.
        initializeRegistrationListener();
        registerService(WEBSOCKET_PORT);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering a listener that never registered throws IllegalArgumentException,
            // which is caught so the server still stops.
            mNsdManager.unregisterService(mRegistrationListener);
        } catch (IllegalArgumentException e) {
            // listener was not registered
        }
        mServer.stop();
        super.onDestroy();
    }

    public void registerService(int port) {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        Formatter.formatIpAddress(ip);
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        // The name and type must match WebSocketClient's mServiceName and SERVICE_TYPE. NSD may
        // rename the service on a conflict, and onServiceRegistered records the name actually
        // used.
        serviceInfo.setServiceName("KuboSocket");
        serviceInfo.setServiceType("_http._tcp.");
        serviceInfo.setPort(port);

        mNsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);
        mNsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, mRegistrationListener);
    }

    public void initializeRegistrationListener() {
        mRegistrationListener = new NsdManager.RegistrationListener() {

            @Override
            public void onServiceRegistered(NsdServiceInfo serviceInfo) {
                // Holds the name NSD actually registered, which can differ from the requested one.
                mServiceName = serviceInfo.getServiceName();
            }

            @Override
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {

            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {

            }

        };
    }
}
