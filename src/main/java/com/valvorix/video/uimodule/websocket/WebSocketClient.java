/*
 * Finds a peer through network service discovery and connects to it as a WebSocket client, then
 * switches to ChatActivity. onCreate starts discovery. The discovery listener filters found
 * services by type and name and resolves a match. The resolve listener builds a URL from the
 * resolved host and port and calls connetWebSocket. On success the socket is stored in
 * WebSocketFactory and chat opens. Every step posts a status line to mTvNotice through
 * recolveMessage, because NSD and socket callbacks may arrive off the UI thread. If an open socket
 * already exists, the screen goes straight to chat.
 */
package com.valvorix.video.uimodule.websocket;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.valvorix.video.R;

public class WebSocketClient extends AppCompatActivity {

    public static final String TAG = "WebSocketClient";

    /**
     * A found service is resolved only when its name equals this value, which is the same name
     * WebSocketServer registers.
     */
    String mServiceName = "KuboSocket";
    /**
     * Each found service's type is compared with equals against this string, so the exact spelling
     * matters, trailing dot included.
     */
    private static final String SERVICE_TYPE = "_http._tcp.";

    NsdManager mNsdManager;
    NsdManager.DiscoveryListener mDiscoveryListener;
    NsdServiceInfo mService;
    NsdManager.ResolveListener mResolveListener;

    private TextView mTvNotice;
    private static final int STATUE_INITIAL = 1;
    private static final int STATUE_ALREADY = 2;
    private static final int onResolveFailed = 3;
    private static final int onServiceResolved = 4;
    private static final int onDiscoveryStarted = 5;
    private static final int onServiceFound = 6;
    private static final int UnknownService = 7;
    private static final int Samemachine = 8;
    private static final int onServiceLost = 9;
    private static final int onDiscoveryStopped = 10;
    private static final int onStartDiscoveryFailed = 11;
    private static final int onStopDiscoveryFailed = 12;
    private static final int onCompleted = 13;

    Handler mHandler = new Handler();

    private Button mBtn_stop;
    private Button mBtnRestart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_socket_client);


        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mBtn_stop = (Button) findViewById(R.id.btn_stop);
        mBtnRestart = (Button) findViewById(R.id.btn_restart);

        mBtn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                stopDiscover();
            }
        });

        // Discovery restarts with the same listener. NsdManager rejects a listener that is still
        // in use, for example while discovery is running. Any exception is ignored, so in that
        // case the tap does nothing.
        mBtnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {

                    mNsdManager.discoverServices(
                            SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
                } catch (Exception e) {

                }
            }
        });

        recolveMessage(STATUE_INITIAL, "扫描中.......");
        final WebSocket webSocket = WebSocketFactory.getWebSocket();
        // An open socket left by an earlier connection is reused. finish() does not return from
        // onCreate, so discovery below still starts and onDestroy stops it again.
        if (webSocket != null && webSocket.isOpen()) {
            recolveMessage(STATUE_ALREADY, "直接连接上.......");
            Intent intent = new Intent(WebSocketClient.this, ChatActivity.class);
            startActivity(intent);
            finish();
        }
        // Both listeners must exist before discoverServices, because the discovery listener is
        // passed in and a match later uses the resolve listener.
        mNsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);
        initializeDiscoveryListener();
        initializeResolveListener();
        mNsdManager.discoverServices(
                SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
    }

    @Override
    protected void onDestroy() {
        // Discovery is stopped before teardown so the listener does not keep reporting into a
        // destroyed activity.
        stopDiscover();
        super.onDestroy();
    }

    /**
     * The null checks cover an onCreate that never reached setup. Stopping a listener that is not
     * active, for example after the stop button or a failed start, throws; the exception is
     * printed and ignored.
     */
    private void stopDiscover() {
        try {
            if (mNsdManager != null && mDiscoveryListener != null) {
                mNsdManager.stopServiceDiscovery(mDiscoveryListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeResolveListener() {
        // One instance serves every resolve request made from onServiceFound.
        mResolveListener = new NsdManager.ResolveListener() {

            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Log.e(TAG, "Resolve failed" + errorCode);

                recolveMessage(onResolveFailed, "Resolve failed" + errorCode + ".......");
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                Log.e(TAG, "Resolve Succeeded. " + serviceInfo);

                recolveMessage(onServiceResolved, "Resolve Succeeded. " + serviceInfo + ".......");

                mService = serviceInfo;
                String remoteHost = "http://" + mService.getHost().getHostAddress() + ":" + mService.getPort() + "/live";
                Log.d(TAG, "port :" + mService.getPort());
                Log.e(TAG, remoteHost);

                connetWebSocket(remoteHost);
            }
        };
    }

    public void initializeDiscoveryListener() {
        mDiscoveryListener = new NsdManager.DiscoveryListener() {

            @Override
            public void onDiscoveryStarted(String regType) {
                Log.d(TAG, "Service discovery started");
                recolveMessage(onDiscoveryStarted, "Service discovery started.......");
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                Log.d(TAG, "Service discovery success" + service);
                recolveMessage(onServiceFound, "Service discovery success" + service);
                // The type is checked first, then the name must equal mServiceName. A service that
                // fails either check only has a status message shown and is not resolved.
                if (!service.getServiceType().equals(SERVICE_TYPE)) {
                    Log.d(TAG, "Unknown Service Type: " + service.getServiceType());
                    recolveMessage(UnknownService, "Unknown Service Type: " + service.getServiceType() + ".......");
                } else if (!service.getServiceName().equals(mServiceName)) {
                    Log.d(TAG, "Same machine: " + service.getServiceName());
                    recolveMessage(Samemachine, service.getServiceName() + "...............");
                } else if (service.getServiceName().contains(mServiceName)) {
                    // Every matching find starts its own resolve, so seeing the same service twice
                    // resolves it twice.
                    mNsdManager.resolveService(service, mResolveListener);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                Log.e(TAG, "service lost" + service);
                recolveMessage(onServiceLost, "service lost" + service + "...............");
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.i(TAG, "Discovery stopped: " + serviceType);
                recolveMessage(onDiscoveryStopped, "Discovery stopped: " + serviceType);
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "Discovery failed: Error code:" + errorCode);
                recolveMessage(onStartDiscoveryFailed, "Discovery failed: Error code:" + errorCode + "...............");
                // stopDiscover catches the exception thrown when discovery was never active.
                stopDiscover();
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "Discovery failed: Error code:" + errorCode);
                recolveMessage(onStopDiscoveryFailed, "Discovery failed: Error code:" + errorCode + "...............");
                stopDiscover();
            }
        };
    }

    public void connetWebSocket(String remoteHost) {
        // The connection is made asynchronously. No subprotocol is requested, and the callback
        // runs on the library's thread, so status goes through recolveMessage.
        AsyncHttpClient.getDefaultInstance().websocket(remoteHost, null, new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                if (ex != null) {
                    ex.printStackTrace();
                    recolveMessage(onCompleted, "connect failed: " + ex.getMessage() + ".......");
                    return;
                } else {

                    Log.e(TAG, "connected");
                    recolveMessage(onCompleted, "connected.......");
                    // The socket is stored before ChatActivity starts, so that activity's onCreate
                    // finds it in WebSocketFactory.
                    WebSocketFactory.setWebSocket(webSocket);
                    Intent intent = new Intent(WebSocketClient.this, ChatActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Only the message is displayed, and each call replaces the previous text. runOnUiThread lets
     * any thread call this.
     */
    public void recolveMessage(final int status, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvNotice.setText(message);
            }
        });
    }
}
