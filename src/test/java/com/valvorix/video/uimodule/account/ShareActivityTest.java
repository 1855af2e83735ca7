/*
 * Follows a share from the Me tab into ShareActivity and checks the whole path. It checks the
 * promo URL in the intent, the QR image decoded with ZXing, saving that image to external storage,
 * and the share sheet's chooser carrying the URL. Each step reuses the url read from the first
 * intent, so all three outputs must agree on one link.
 */
package com.valvorix.video.uimodule.account;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void meTabSharesThePromoLinkAsQrThatSavesAndShares() throws Exception {
        SignedIn.newUser();
        // Granting write access up front lets the save step write its file without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Here the Me tab is chosen after setup, unlike MeTab.open; the wait below lets it attach
        // before its row is clicked.
        main.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);
        main.findViewById(R.id.tv_shareapp).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("extra_shareurl");
        // The promo link ends with the signed-in user's id, as "api/package/promo?u=" followed by
        // the id.
        assertTrue(url, url.endsWith("api/package/promo?u=" + UserRepository.getUserId(main)));

        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ImageView qr = screen.findViewById(R.id.iv_qr);
        // Copies the shown bitmap's pixels into an ARGB array, which ZXing reads as luminance to
        // decode the QR back into text.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // A long press on the QR shows SaveQrFragment, whose dialog offers the save action.
        qr.performLongClick();
        Idle.forMillis(100);
        Dialog save = ((SaveQrFragment) screen.getSupportFragmentManager().findFragmentByTag(SaveQrFragment.TAG)).getDialog();
        save.findViewById(R.id.tv_saveqr).performClick();
        // Saving writes "watchme/qr.png" under external storage; a nonzero length shows that the
        // image was written, and a success toast follows.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "watchme/qr.png").length() > 0);
        assertEquals(screen.getString(R.string.msg_share_savesucc), ShadowToast.getTextOfLatestToast());

        Idle.forMillis(100);
        screen.findViewById(R.id.rl_share).performClick();
        Idle.forMillis(100);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // ll_other in the share popup starts a system chooser instead of sharing to a named app.
        sheet.getContentView().findViewById(R.id.ll_other).performClick();
        Idle.forMillis(100);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // must be the same promo URL.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
