package com.valvorix.video.pretender.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;

/**
 * Progress dialog with its own layout. A spinner (pg_progress) shows until the first setProgress
 * call, then the "progress/max" text replaces it.
 */
public class DownloadDialog extends ProgressDialog {

    private static final String PREPARING = "Preparing ! ";

    @BindView(R.id.pg_download)
    ProgressBar pg_download;

    @BindView(R.id.tv_ready)
    TextView tv_ready;

    @BindView(R.id.pg_progress)
    ProgressBar pg_progress;

    private int max;

    public DownloadDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only here, so setMax or setProgress before the dialog is first created
        // would hit null fields.
        init(getContext());
    }

    private void init(Context context) {
        // Neither back nor an outside touch closes it; the owner must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.download_dialog, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height read the same dimen, so the window is square.
        lp.width = (int) WatchMeApplication.getContext().getResources().getDimension(R.dimen.dialog_download_width);
        lp.height = (int) WatchMeApplication.getContext().getResources().getDimension(R.dimen.dialog_download_width);
        getWindow().setAttributes(lp);
    }

    @Override
    public void setMax(int max) {
        pg_download.setMax(max);
        // Kept only to build the count text.
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        pg_download.setProgress(progress);
        // With max 200 and progress 50 the label reads "50/200"; until setMax is called, max is 0.
        tv_ready.setText(progress + "/" + max);
        if (tv_ready.getVisibility() != View.VISIBLE)
            tv_ready.setVisibility(View.VISIBLE);
        if (pg_progress.getVisibility() != View.GONE) {
            pg_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Reset after super.show() so a reused dialog starts at 0 with the spinner showing, not
        // the last count.
        super.show();
        pg_download.setProgress(0);
        tv_ready.setVisibility(View.GONE);
        pg_progress.setVisibility(View.VISIBLE);

    }
}
