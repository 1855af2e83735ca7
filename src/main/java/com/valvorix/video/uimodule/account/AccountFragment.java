/*
 * Fills the profile rows from the cached Member. Each edit updates its row at once and then sends
 * one field to the presenter. Avatar changes pass through a pick-source dialog, a runtime
 * permission check, a camera or gallery result, a copy into a cache file and an upload. Text edits
 * come back through the dialog listener and are told apart by fragment tag. The presenter is built
 * in onCreate, before any view or click can use it, and reports back through the
 * UpdateInfoContract.View methods below.
 */
package com.valvorix.video.uimodule.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUpdateInfoComponent;
import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.settings.DatePickerFragment;
import com.valvorix.video.view.AbstractCustomDialog;
import com.valvorix.video.view.SingleInputDialog;
import com.valvorix.video.view.widget.NoticeWidget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Edits the signed-in user's profile: avatar (camera or gallery, uploaded), nickname and saying
 * (SingleInputDialog), gender and birthday (DatePickerFragment). Each change is saved through
 * UpdateInfoPresenter with one "member[...]" field.
 */
public class AccountFragment extends BaseFragment implements UpdateInfoContract.View,
        PickImageFragment.OnSelectListener, DatePickerFragment.OnDateSetListener,
        AbstractCustomDialog.NoticeDialogListener {

    /**
     * onActivityResult tells gallery results from camera results by these codes.
     */
    private static final int REQUEST_CODE_GALLERY = 71;
    private static final int REQUEST_CODE_CAMERA = 72;

    /**
     * Used as fragment tags for SingleInputDialog; onDialogPositiveClick reads the tag back to
     * know which field the text belongs to.
     */
    private static final String TAG_INPUT_NAME = "input_nickname";
    private static final String TAG_INPUT_SAYING = "input_saying";

    /**
     * The birthday format the server and Member use.
     */
    private static final String BIRTHDAY_PATTERN = "yyyy/MM/dd";

    @BindView(R.id.poster)
    CircleImageView mHeadIcon;
    @BindView(R.id.nickname)
    TextView mName;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.saying)
    TextView mSaying;
    @BindView(R.id.progress_small)
    ProgressBar mAvatarProgressBar;

    /**
     * Built in onCreate and used by every field save and by the avatar upload.
     */
    private UpdateInfoContract.Presenter mPresenter;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dagger builds the presenter from the application component and a module that wraps this
        // fragment as its view.
        mPresenter = DaggerUpdateInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .updateInfoPresenterModule(new UpdateInfoPresenterModule(this))
                .build()
                .getUpdateInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_account, container, false);
        // Must run before the show calls below, which write to the bound views.
        ButterKnife.bind(this, root);
        setupToolbar(root, true);

        // The result is used without a null check, so this screen needs a cached signed-in user.
        Member member = UserRepository.getGlobalCachedUser(mContext);
        showAvatar(member.getAvatar());
        showName(member.getNickname());
        // The Context overload gives the text shown, while chooseGender uses the int overload as
        // the list index.
        showGender(member.getGender(mContext));
        showBirthday(member.getBirthday());
        showIntro(member.getSaying());
        return root;
    }

    @OnClick({R.id.change_icon, R.id.change_name, R.id.change_gender, R.id.change_birthday,
            R.id.change_saying})
    public void changeProfile(View view) {
        switch (view.getId()) {
            case R.id.change_icon:
                // The choice comes back through onSelectWhich.
                PickImageFragment.showAllowingStateLoss(getChildFragmentManager());
                break;
            case R.id.change_name:
                // The input dialog opens pre-filled with the text now on screen.
                showInputDialog(TAG_INPUT_NAME, R.string.text_edit_nickname, mName.getText().toString());
                break;
            case R.id.change_saying:
                showInputDialog(TAG_INPUT_SAYING, R.string.text_edit_saying, mSaying.getText().toString());
                break;
            case R.id.change_gender:
                chooseGender();
                break;
            case R.id.change_birthday:
                // The chosen date comes back through onDateSet.
                DatePickerFragment.showAllowingStateLoss(getChildFragmentManager());
                break;
        }
    }

    private void chooseGender() {
        // Used both to preselect the current item and to skip saving when the user taps it again.
        final int current = UserRepository.getGlobalCachedUser(mContext).getGender();
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.text_choose_gender)
                .setSingleChoiceItems(R.array.genders_old, current, (dialog, which) -> {
                    dialog.dismiss();
                    // For example, if current is 0 and the user picks 1, the second label is shown
                    // and "1" is saved.
                    if (which != current) {
                        showGender(getResources().getStringArray(R.array.genders_old)[which]);
                        // The list index itself is sent as the gender value, so the array order
                        // must match the codes the server uses.
                        saveField("member[gender]", String.valueOf(which));
                    }
                })
                .show();
    }

    private void saveField(String key, String value) {
        // Capacity 1, because each save carries a single member[...] key.
        HashMap<String, String> field = new HashMap<>(1);
        field.put(key, value);
        // The token is read on each call, so every save uses the current one.
        mPresenter.updateUserInfo(UserRepository.getUserToken(mContext), field);
    }

    /**
     * SingleInputDialog has no setters, so its field and hint are reached through its view once it
     * is shown.
     */
    private void showInputDialog(String tag, @StringRes int title, String text) {
        SingleInputDialog dialog = new SingleInputDialog();
        FragmentManager fm = getChildFragmentManager();
        dialog.show(fm, tag);
        // Runs the show transaction now, so the dialog exists and its views can be reached right
        // away.
        fm.executePendingTransactions();
        // If no dialog was created, it opens without the hint and the current text.
        if (dialog.getDialog() != null) {
            TextInputLayout layout = dialog.getDialog().findViewById(R.id.input_layout);
            EditText input = dialog.getDialog().findViewById(R.id.input_text);
            if (layout != null) {
                layout.setHint(getString(title));
            }
            if (input != null) {
                input.setText(text);
                // Puts the cursor after the pre-filled text.
                input.setSelection(input.length());
            }
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Looks the field up in the dialog's own view, because the dialog offers no getter for it.
        EditText input = dialog.getDialog() == null ? null
                : (EditText) dialog.getDialog().findViewById(R.id.input_text);
        if (input == null) {
            return;
        }
        String tag = dialog.getTag();
        // Trimmed before use, so "  Ann " is shown and saved as "Ann"; empty text is still saved.
        String text = input.getText().toString().trim();
        // Any other tag is ignored, so only the two input dialogs send saves.
        if (TAG_INPUT_NAME.equals(tag)) {
            showName(text);
            saveField("member[nickname]", text);
        } else if (TAG_INPUT_SAYING.equals(tag)) {
            showIntro(text);
            // The saying row is sent under the "member[slogan]" key.
            saveField("member[slogan]", text);
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time of day, so the stored instant is local midnight of that
        // date.
        calendar.clear();
        // Calendar months are 0-based, so (2000, 0, 5) is shown and saved as 2000/01/05.
        calendar.set(year, month, dayOfMonth);
        showBirthday(calendar.getTimeInMillis());
        // Locale.US keeps the digits ASCII whatever the device language is.
        saveField("member[birthday]",
                new SimpleDateFormat(BIRTHDAY_PATTERN, Locale.US).format(calendar.getTime()));
    }

    @Override
    public void onSelectWhich(int index) {
        // requestPermissionIfNeeded returns false when no request is needed, and then the picker
        // opens at once.
        if (index == PickImageFragment.PICK_PICTURE_FROM_GALLERY) {
            // The result arrives in the host activity's handlePermissionResult, which passes it on.
            if (!getBaseActivity().requestPermissionIfNeeded(BaseActivity.REQUEST_PERMISSION_READ_EXTERNAL,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                pickFromGallery();
            }
        } else if (index == PickImageFragment.CAPTURE_FROM_CAMERA) {
            // Same flow for the camera: open it directly, or wait for handlePermissionResult.
            if (!getBaseActivity().requestPermissionIfNeeded(BaseActivity.REQUEST_PERMISSION_CAMERA_GROUP,
                    new String[]{Manifest.permission.CAMERA})) {
                captureFromCamera();
            }
        }
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean granted) {
        super.handlePermissionResult(requestCode, granted);
        // On denial a toast names the missing permission, and nothing opens.
        if (!granted) {
            if (requestCode == BaseActivity.REQUEST_PERMISSION_READ_EXTERNAL) {
                NoticeUtil.toastShort(mContext,
                        String.format(getString(R.string.formatter_failed_lack_reading_external_permission),
                                Manifest.permission.READ_EXTERNAL_STORAGE));
            } else if (requestCode == BaseActivity.REQUEST_PERMISSION_CAMERA_GROUP) {
                // The camera denial reuses the reading-external message, filled in with the camera
                // permission's name.
                NoticeUtil.toastShort(mContext,
                        String.format(getString(R.string.formatter_failed_lack_reading_external_permission),
                                Manifest.permission.CAMERA));
            }
            return;
        }
        // When granted, the action the user first asked for is resumed.
        if (requestCode == BaseActivity.REQUEST_PERMISSION_READ_EXTERNAL) {
            pickFromGallery();
        } else if (requestCode == BaseActivity.REQUEST_PERMISSION_CAMERA_GROUP) {
            captureFromCamera();
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    private void captureFromCamera() {
        // Without an output Uri the camera returns a small bitmap in the "data" extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the intent, resolveActivity returns null and the tap does
        // nothing.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks end here; the camera's thumbnail also arrives in data, so null data
        // means nothing to use.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // One fixed cache file that each new pick overwrites before it is uploaded.
        File avatar = new File(mContext.getCacheDir(), "avatar_upload.jpg");
        try {
            if (requestCode == REQUEST_CODE_GALLERY && data.getData() != null) {
                copyToFile(data.getData(), avatar);
            } else if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null) {
                // The thumbnail from the "data" extra; if it is missing, nothing is saved or
                // uploaded.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap == null) {
                    return;
                }
                try (OutputStream out = new FileOutputStream(avatar)) {
                    // Re-encoded as JPEG at quality 90 to match the .jpg file name.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            // Any copy or encode failure shows a generic toast and skips both the preview and the
            // upload.
            NoticeUtil.toastShort(mContext, R.string.message_error_unknown);
            return;
        }
        // The preview comes from the local file, so the new picture shows before the upload
        // returns.
        ImageLoader.loadImage(mContext, mHeadIcon, Uri.fromFile(avatar).toString());
        mPresenter.updateUserAvatar(UserRepository.getUserToken(mContext), avatar);
    }

    private void copyToFile(Uri uri, File file) throws java.io.IOException {
        // openInputStream can return null; try-with-resources skips closing a null resource, and
        // the check below turns it into FileNotFoundException.
        try (InputStream in = mContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(uri.toString());
            }
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Override
    public void setProgressIndicator(@IndicatorType int type, boolean shown) {
        // Only the avatar row has its own spinner; the other fields show their new value at once.
        if (type == INDICATOR_TYPE_AVATAR && mAvatarProgressBar != null) {
            // GONE also frees the spinner's space in the row when hidden.
            mAvatarProgressBar.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAvatar(String url) {
        // The placeholder shows while the image loads or when it cannot load.
        ImageLoader.loadImage(mContext, mHeadIcon, url, R.drawable.ic_placeholder_user);
    }

    @Override
    public void showName(String name) {
        mName.setText(name);
    }

    @Override
    public void showGender(String gender) {
        mGender.setText(gender);
    }

    @Override
    public void showBirthday(long milliSeconds) {
        // 0 means no birthday is set.
        mBirthday.setText(milliSeconds == 0 ? ""
                : new SimpleDateFormat(BIRTHDAY_PATTERN, Locale.US).format(milliSeconds));
    }

    @Override
    public void showIntro(String intro) {
        mSaying.setText(intro);
    }

    @Override
    public boolean isInactive() {
        // isAdded is false both before the fragment is attached and after it is removed.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        // noticeMessage may return null, and then no toast is shown.
        String message = NoticeWidget.noticeMessage(mContext, error);
        if (message != null) {
            NoticeUtil.toastShort(mContext, message);
        }
    }
}
