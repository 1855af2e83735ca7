/*
 * Shows a non-cancelable dialog that lists report reasons. Tapping a row records a Report for the
 * video, and the positive button sends it through an injected presenter together with the cached
 * user's token, then logs an analytics event. The presenter is built in onCreate from the
 * application component and a module holding this fragment, so the context stored in onAttach must
 * already be set. The outcome comes back through reportDone as a short toast. An information line
 * under the list turns the email text into an underlined, colored mailto link.
 */
package com.valvorix.video.uimodule.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.DaggerReportViewComponent;
import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Report;
import com.valvorix.video.util.WMAnalytics;

public class ReportVideoFragment extends DialogFragment implements ReportVideoContract.View {

    /**
     * Tag under which showAllowingStateLoss adds the dialog to the fragment manager.
     */
    public static final String TAG = "report_fragment";

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.information)
    TextView mInformation;

    private Context mContext;
    private String mVideoId;

    private ReportVideoContract.Presenter mPresenter;
    private Report mReport;

    /**
     * Each tap replaces any earlier selection with a new Report whose code is the 1-based row:
     * position 0 gives code 1 and position 2 gives code 3. The third Report argument is always
     * null here.
     */
    private final AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            mReport = new Report(mVideoId, position + 1, null);
        }
    };

    /**
     * The video id travels in the arguments bundle, which survives recreation.
     * commitAllowingStateLoss lets the add go through even after the host has saved its state, at
     * the cost that this transaction may be dropped on restore.
     */
    public static void showAllowingStateLoss(String videoId, FragmentManager fm) {
        ReportVideoFragment f = new ReportVideoFragment();
        Bundle b = new Bundle();
        b.putString("video_id", videoId);
        f.setArguments(b);
        fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create application graph
        mPresenter = DaggerReportViewComponent.builder()
                .applicationComponent(((WatchMeApplication) mContext.getApplicationContext()).getApplicationComponent())
                .reportPresenterModule(new ReportPresenterModule(this))
                .build()
                .getReportPresenter();

        Bundle b = getArguments();
        // With no arguments mVideoId stays null; with arguments but no "video_id" key it falls
        // back to an empty string.
        if (b != null) {
            mVideoId = b.getString("video_id", "");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_report_window, null);

        builder.setTitle(R.string.text_dialog_title_report)
                .setView(view)
                .setPositiveButton(R.string.text_dialog_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositiveClicked();
                    }
                })
                .setNegativeButton(R.string.text_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setCancelable(false);
        Dialog dialog = builder.create();
        // DialogFragment applies its own cancelable flag to the dialog it shows, so this call is
        // what keeps back presses and outside taps from closing the dialog.
        setCancelable(false);

        // Binding goes against the inflated layout because this dialog is built without
        // onCreateView. It must come before initContentView, which uses mListView and
        // mInformation.
        ButterKnife.bind(this, view);
        initContentView();

        return dialog;
    }

    /**
     * If no row was tapped, nothing is sent, although AlertDialog still dismisses itself after a
     * button click. The report code also doubles as the analytics value.
     */
    private void onPositiveClicked() {
        if (mReport != null && mPresenter != null) {
            mPresenter.sendReport(mReport, UserRepository.getGlobalCachedUser(mContext).getUserToken());
            WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_report),
                    mContext.getString(R.string.ga_event_report), mReport.getCode());
        }

    }

    private void initContentView() {
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                R.array.copyright_report, android.R.layout.simple_list_item_single_choice);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mOnItemClickedListener);

        String info = getString(R.string.message_report_information);
        SpannableString content = new SpannableString(info);
        String email = getResources().getString(R.string.text_report_email);
        // The spans cover the first occurrence of the email text, so message_report_information is
        // expected to contain text_report_email.
        int emailIndex = info.indexOf(email);
        content.setSpan(new UnderlineSpan(), emailIndex, emailIndex + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(CompatUtil
                        .getColor(mContext, R.color.blue_light)),
                emailIndex, emailIndex + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link target comes from feedback_email, a separate resource from the underlined text,
        // so what is shown and where the link points are set independently.
        content.setSpan(new URLSpan("mailto:" + getString(R.string
                        .feedback_email)),
                emailIndex, emailIndex + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInformation.setText(content);
        // A URLSpan only reacts to taps when the TextView uses LinkMovementMethod.
        mInformation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void reportDone(boolean hasReported) {
        NoticeUtil.toastShort(mContext,
                hasReported ? R.string.message_success_report_copyright : R.string.message_failed_report_copyright);
    }
}
