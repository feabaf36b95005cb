package net.galderex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.security.Security;

import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.utils.ToastHelper;
import net.galderex.auth.view.activity.MainActivity;
import net.galderex.auth.view.activity.TimerActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.AndroidKeyStore;
import standin.AndroidOpenSSL;

/**
 * The device's parts under Robolectric, as a device has them: the key store providers, a camera,
 * and what its media player reports for the two raw videos.
 */
public final class Device {

    public static void setUp(Context context) throws Exception {
        Security.addProvider(new AndroidKeyStore());
        Security.addProvider(new AndroidOpenSSL());
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The player reads a raw video at its offset in the APK, whatever descriptor it is opened with
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        int[][] videos = {{R.raw.video_timer_x, 64}, {R.raw.video_timer_xx, 96}};
        for (int[] video : videos) {
            Uri uri = Uri.parse("android.resource://net.galderex.auth/" + video[0]);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(30000, 0));
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(video[0]);
            DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + video[1]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + video[1]);
        }
    }

    /**
     * A test starts as a new process of the app on the device: Robolectric keeps static state
     * between tests, so ToastHelper's is made fresh.
     */
    public static void newProcess(Context context) throws Exception {
        setUp(context);
        Field toastHelper = ToastHelper.class.getDeclaredField("instance");
        toastHelper.setAccessible(true);
        toastHelper.set(null, null);
    }

    /**
     * Runs the main looper until the activity has started another one, as the host would see it;
     * null after 5 s.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * A tap, then the main looper runs, which also lets the next tap through the click debouncing.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the last toast, which ToastHelper shows in a view of its own.
     */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    /**
     * The activity's next started screen, or the action of an intent without one.
     */
    public static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * Confirms the remember-key dialog, which shows the warning and the key in groups of 4, then
     * checks that the key is stored and handed on from the screen through the setup screen to the
     * code screen.
     */
    public static void confirmKeyOpensCodeScreen(Activity screen, MainActivity main) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.remember_code_warning_txt) + "\nGEZD GNBV GY3T QOJQ GEZD GNBV GY3T QOJQ",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", new AuthStorage().getSecret(screen));
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertEquals(TimerActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
    }
}
