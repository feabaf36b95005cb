package net.galderex.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.security.Security;

import net.galderex.auth.utils.ToastHelper;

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
}
