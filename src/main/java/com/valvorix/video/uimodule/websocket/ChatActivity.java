/*
 * Runs a chat screen over a WebSocket that is already open and stored in WebSocketFactory.
 * Received strings and locally sent strings are added to one in-memory list, and that list backs a
 * RecyclerView. Callbacks are installed only when the shared socket is non-null; otherwise the
 * list stays empty and the send button has no listener. When the socket closes, the shared
 * reference is cleared and the activity finishes.
 */
package com.valvorix.video.uimodule.websocket;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.WebSocket;
import com.valvorix.video.R;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {

    @BindView(R.id.list)
    RecyclerView mRecycleView;
    @BindView(R.id.commentInput)
    EditText mEditText;
    @BindView(R.id.send)
    Button mSend;
    private WebSocket mWebSocket;
    /**
     * Created while the activity is being built on the main thread, so posted runnables run there;
     * it moves socket callbacks onto the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Binding has to follow setContentView, or the annotated views cannot be found in the
        // layout.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        SimpleListAdapter adapter = new SimpleListAdapter();
        mRecycleView.setAdapter(adapter);

        // WebSocketClient or WebSocketServer stores this before starting the activity; it is null
        // if nothing was stored or if an earlier close cleared it.
        mWebSocket = WebSocketFactory.getWebSocket();

        if(mWebSocket != null) {
            mWebSocket.setStringCallback(new WebSocket.StringCallback() {
                @Override
                public void onStringAvailable(final String text) {
                    if (text != null) {
                        Log.e("WebSocket", "client receive" + text);
                        // The list is changed and notified inside the posted runnable, so every
                        // adapter change happens on the main thread, where RecyclerView expects
                        // it.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This is the same adapter instance set above; it is read back
                                // from the view rather than captured.
                                SimpleListAdapter adapter = ((SimpleListAdapter) mRecycleView.getAdapter());
                                adapter.mTexts.add(text);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            mWebSocket.setClosedCallback(new CompletedCallback() {
                @Override
                public void onCompleted(Exception ex) {
                    // Clearing the shared socket means later readers of WebSocketFactory do not
                    // get a closed socket.
                    WebSocketFactory.setWebSocket(null);
                    finish();
                }
            });

            mSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = mEditText.getText().toString();
                    // getText().toString() returns a String, so empty input is still added to the
                    // list and sent.
                    if (text != null) {
                        SimpleListAdapter adapter = ((SimpleListAdapter) mRecycleView.getAdapter());
                        adapter.mTexts.add(text);
                        adapter.notifyDataSetChanged();
                        // The input is cleared only after its text has been copied, and the
                        // message shows locally before send is called.
                        mEditText.setText(null);
                        mWebSocket.send(text);
                    }
                }
            });
        }


    }

    /**
     * Shows one row per string in mTexts, in insertion order. Callers change mTexts directly and
     * must call notifyDataSetChanged afterwards.
     */
    class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.TextHolder> {


        public ArrayList<String> mTexts = new ArrayList<>();

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View vt = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comment_toptext, parent, false);
            return new TextHolder(vt);
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            holder.mText.setText(mTexts.get(position));
        }

        @Override
        public int getItemCount() {
            return mTexts.size();
        }

        class TextHolder extends RecyclerView.ViewHolder {

            public TextView mText;

            public TextHolder(View itemView) {
                super(itemView);
                mText = (TextView) itemView.findViewById(R.id.comment);
            }
        }
    }
}
