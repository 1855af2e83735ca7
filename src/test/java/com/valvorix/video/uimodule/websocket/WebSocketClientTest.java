/*
 * Runs a two-device chat inside one Robolectric process. The server activity registers a service
 * through the NSD shadow, the client's discovery is handed that registration, and the resolved
 * address is pointed at a local Link that forwards to the server's port. First the test walks from
 * the me tab to the lobby and checks that the share dialog's items get width. Once both chat
 * screens are open, a line sent on one side must show as the last row of the other side's list.
 * chat() builds the chat activity each side starts, say() sends a line and runs the looper, and
 * lastLine() lays out the list by hand to read its last row.
 */
package com.valvorix.video.uimodule.websocket;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {

    @Test
    public void chatMessagesCrossBetweenClientAndServerOverLoopback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the tab by its tag so the button below is in the view tree, then lets the looper
        // settle.
        main.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);
        main.findViewById(R.id.websocket_new).performClick();
        NewWebSocketActivity lobby = Robolectric.buildActivity(NewWebSocketActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        lobby.findViewById(R.id.start_conn).performClick();
        Idle.forMillis(100);
        // The lobby's dialog must hold both share rows; a row's second child is its label, which
        // must get a measured width.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_facebook_share));
        ViewGroup item = ShadowDialog.getLatestDialog().findViewById(R.id.ll_messenger_share);
        assertTrue("its labels get room", item.getChildAt(1).getWidth() > 0);

        // Nothing in the app opens the server screen: the other device starts it.
        WebSocketServer server = Robolectric.buildActivity(WebSocketServer.class).setup().get();
        Idle.forMillis(100);
        main.findViewById(R.id.websocket).performClick();
        WebSocketClient client = Robolectric.buildActivity(WebSocketClient.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The local network: NSD hands the server's registration to the client's discovery, and
        // the connection passes through a link whose answers wait until the server side's chat
        // screen is open (both devices share this one process, and so WebSocketFactory).
        try (Link link = new Link(WebSocketServer.WEBSOCKET_PORT)) {
            ShadowNsdManager nsd = shadowOf((NsdManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NSD_SERVICE));
            // The shadow keeps the offered service info per registration listener, so the server's
            // listener field retrieves exactly what it registered.
            NsdServiceInfo offered = nsd.getRegisteredServiceInfo(server.mRegistrationListener);
            // Only the first discovery listener for the HTTP-over-TCP type is told of the service;
            // the client then asks for it to be resolved.
            nsd.getDiscoveryListeners("_http._tcp.").get(0).onServiceFound(offered);
            NsdServiceInfo resolved = nsd.getResolveListenerServiceInfo(client.mResolveListener);
            assertEquals("KuboSocket", resolved.getServiceName());
            // The host and port are rewritten to the link instead of the server's port, so all
            // traffic passes through the hold.
            resolved.setHost(InetAddress.getLoopbackAddress());
            resolved.setPort(link.port());
            client.mResolveListener.onServiceResolved(resolved);

            // The server's chat is built before open() releases the held bytes, and only then is
            // the client's chat awaited.
            ChatActivity serverChat = chat(server);
            link.open();
            ChatActivity clientChat = chat(client);

            say(clientChat, "hello from the client");
            // Waiting for any row and then comparing makes a failure show the wrong text instead
            // of a timeout.
            Idle.until("the server side shows it", () -> lastLine(serverChat) != null);
            assertEquals("hello from the client", lastLine(serverChat));
            say(serverChat, "hello back");
            Idle.until("the client side shows it", () -> "hello back".equals(lastLine(clientChat)));
        }
    }

    private static ChatActivity chat(android.app.Activity from) {
        // Peeking leaves the intent queued, so the next call still returns it.
        Idle.until("the chat opened", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.commentInput)).setText(text);
        chat.findViewById(R.id.send).performClick();
        // Runs posted main-thread work so the sent line is handled before the caller starts
        // polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastLine(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.list);
        // The list is measured and laid out at a fixed 1080 by 1920 so its rows get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int count = list.getAdapter().getItemCount();
        // An empty adapter, or a last row that was not laid out, gives null, which callers treat
        // as not shown yet.
        RecyclerView.ViewHolder row = count == 0 ? null : list.findViewHolderForAdapterPosition(count - 1);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.comment)).getText().toString();
    }

    /**
     * A TCP link on 127.0.0.1 to the given port; what comes back is held until open().
     */
    private static final class Link implements AutoCloseable {
        /**
         * Port 0 picks a free port; a backlog of 1 is enough for the single client connection.
         */
        private final ServerSocket mListener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        /**
         * A single count, released by open() or close(); once released, every later await returns
         * at once.
         */
        private final CountDownLatch mOpen = new CountDownLatch(1);

        Link(int target) throws IOException {
            // Accepts one connection, dials the target, then starts two pumps: client to server
            // without the hold, and server to client held.
            Thread accept = new Thread(() -> {
                try {
                    Socket near = mListener.accept();
                    Socket far = new Socket(InetAddress.getLoopbackAddress(), target);
                    pipe(near.getInputStream(), far.getOutputStream(), false);
                    pipe(far.getInputStream(), near.getOutputStream(), true);
                } catch (IOException e) {
                    // closed
                }
            });
            // A daemon thread, so a blocked accept does not keep the JVM running after the test.
            accept.setDaemon(true);
            accept.start();
        }

        /**
         * The port picked when the listener bound, which the client is told to connect to.
         */
        int port() {
            return mListener.getLocalPort();
        }

        void open() {
            mOpen.countDown();
        }

        /**
         * Copies until end of stream; a held pump reads a chunk, then waits on the latch before
         * writing it, so bytes read before open() are written after it.
         */
        private void pipe(InputStream in, OutputStream out, boolean held) {
            Thread t = new Thread(() -> {
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (held) {
                            mOpen.await();
                        }
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException | InterruptedException e) {
                    // closed
                }
            });
            t.setDaemon(true);
            t.start();
        }

        @Override
        public void close() throws IOException {
            // Releasing the latch first lets a held pump finish instead of waiting forever;
            // closing the listener makes a pending accept throw, which ends that thread.
            open();
            mListener.close();
        }
    }
}
