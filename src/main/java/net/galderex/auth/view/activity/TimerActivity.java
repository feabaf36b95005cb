/*
 * Shows the current TOTP code over a background video whose playback position follows the code's
 * remaining seconds. TimerPresenter drives the screen: it is attached in onCreate, started in
 * onResume and stopped in onPause, and it calls back through showCode and showTimer. onResume
 * builds a fresh MediaPlayer through startVideo and onPause releases it. The TextureView listener
 * supplies the Surface, which startVideo attaches whenever it already exists. Menu items and taps
 * on the body go to the presenter, and screen changes go through the injected navigator.
 */
package net.galderex.auth.view.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.crypto.TotpGenerator.TotpCode;
import net.galderex.auth.presenter.TimerPresenter;
import net.galderex.auth.utils.PermissionUtils;
import net.galderex.auth.utils.ToastHelper;
import net.galderex.auth.view.AuthView;

public class TimerActivity extends BaseActivity implements TextureView.SurfaceTextureListener, AuthView {

    private static final String TAG = TimerActivity.class.getSimpleName();
    /**
     * Previous code for showCode to compare against. showCode fades only when the previous code is
     * non-empty and differs, so if this placeholder's code is empty, the first real code is set
     * without animation.
     */
    private TotpCode currentCode = new TotpCode(this, 0, null, 30);

    @BindView(R.id.surfaceView)
    TextureView mPreview;

    @BindView(R.id.ivBackgroundFrame)
    ImageView ivBackgroundFrame;

    @BindView(R.id.tvTOTPCode)
    TextView tvTOTPCode;

    @BindView(R.id.tvTimerLeft)
    TextView tvTimerLeft;

    private MediaPlayer mediaPlayer;
    TimerPresenter presenter;
    /**
     * Made from the TextureView's SurfaceTexture and kept across players so startVideo can attach
     * it to each new one; null before the texture is available and after it is destroyed.
     */
    private Surface surface;
    private float videoWidth;
    private float videoHeight;
    /**
     * Time of the previous back press in milliseconds, 0 before the first press.
     */
    private long lastBackPressTime;

    /**
     * Non-null while the repeating color animation runs; showTimer starts it and showCode cancels
     * it when the code changes.
     */
    private ValueAnimator colorAnimator;

    public static Intent createIntent(Context context) {
        return new Intent(context, TimerActivity.class);
    }

    // Scales the stretched video texture back to its aspect ratio so that it fills the view
    private void applyVideoScale(int screenWidth, int screenHeight) {
        float scaleX = 1, scaleY = 1;
        // Example: a 1080x1920 video in a 1080x2160 view gives 1920/1080 ≈ 1.78 < 2.0. So scaleX =
        // (2160/1920)/(1080/1080) = 1.125 and scaleY stays 1, widening the picture to cover the
        // taller view with the sides cropped equally around the centre pivot.
        if (videoHeight / videoWidth < (float) screenHeight / (float) screenWidth) {
            scaleX = screenHeight / videoHeight / (screenWidth / videoWidth);
        } else {
            scaleY = screenWidth / videoWidth / (screenHeight / videoHeight);
        }
        int pivotPointX = screenWidth / 2;
        int pivotPointY = screenHeight / 2;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
        mPreview.setTransform(matrix);
        mPreview.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));
    }

    /**
     * Update listener target: applies the animator's current ARGB value as the code's text color.
     */
    void setCodeColor(ValueAnimator animator) {
        tvTOTPCode.setTextColor((int) animator.getAnimatedValue());
    }

    void onVideoCompleted(MediaPlayer mp) {
        onVideoPrepared();
    }

    /**
     * From KitKat on, reflectively creates a hidden SubtitleController, sets its mHandler to a
     * Handler on the calling thread and attaches it through the hidden setSubtitleAnchor method.
     * Below KitKat the plain player is returned. Any reflection failure is swallowed and the
     * player is returned as created, so callers always get a MediaPlayer.
     */
    private static MediaPlayer createMediaPlayer(final Context context) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return mediaPlayer;
        }
        try {
            final Class<?> mediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
            final Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
            final Class<?> subtitleControllerAnchorClass = Class.forName("android.media.SubtitleController$Anchor");
            final Class<?> subtitleControllerListenerClass = Class.forName("android.media.SubtitleController$Listener");

            final Constructor<?> constructor = subtitleControllerClass.getConstructor(new Class[]{
                    Context.class,
                    mediaTimeProviderClass,
                    subtitleControllerListenerClass
            });

            final Object subtitleInstance = constructor.newInstance(context, null, null);
            final Field f = subtitleControllerClass.getDeclaredField("mHandler");

            f.setAccessible(true);
            try {
                f.set(subtitleInstance, new Handler());
            } catch (final IllegalAccessException e) {
                return mediaPlayer;
            } finally {
                // Accessibility is restored in finally, even when the set fails.
                f.setAccessible(false);
            }

            final Method method = mediaPlayer.getClass().getMethod("setSubtitleAnchor", subtitleControllerClass,
                    subtitleControllerAnchorClass);
            method.invoke(mediaPlayer, subtitleInstance, null);
        } catch (final Exception e) {
        }

        return mediaPlayer;
    }

    private void onVideoPrepared() {

    }

    /**
     * Replaces the player with a new one from startVideo and seeks it; the old player is reset and
     * released first so two players never hold the surface. Example: 17 remaining seconds seeks to
     * 17000 ms.
     */
    private void restartVideoFrom(int seconds) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        startVideo();
        mediaPlayer.seekTo(seconds * 1000);
    }

    /**
     * Same steps as restartVideoFrom; showTimer calls this one when the video has drifted from the
     * timer.
     */
    private void seekVideoTo(int seconds) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        startVideo();
        mediaPlayer.seekTo(seconds * 1000);
    }

    /**
     * Reads the video's pixel size for applyVideoScale and shows the frame at time 0 in
     * ivBackgroundFrame. Only NumberFormatException is caught. A size parsed before the failure
     * stays set. The retriever and the descriptor are released in every case.
     */
    private void loadVideoMetadata(int videoResourceId) {
        AssetFileDescriptor afd = getResources().openRawResourceFd(videoResourceId);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = Float.parseFloat(height);
            videoWidth = Float.parseFloat(width);
            ivBackgroundFrame.setImageBitmap(metaRetriever.getFrameAtTime(0));
        } catch (NumberFormatException e) {
        } finally {
            try {
                metaRetriever.release();
                afd.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Picks video_timer_xx for screens denser than DENSITY_XXHIGH (480 dpi) and video_timer_x
     * otherwise, then prepares and starts it synchronously on the calling thread. An IOException
     * is only printed, and the completion listener, surface and metadata are still applied to that
     * player.
     */
    private void startVideo() {
        int videoResourceId, density = getResources().getDisplayMetrics().densityDpi;
        if (density > DisplayMetrics.DENSITY_XXHIGH) {
            videoResourceId = R.raw.video_timer_xx;
        } else {
            videoResourceId = R.raw.video_timer_x;
        }
        // If the texture becomes available later, onSurfaceTextureAvailable attaches it; if it
        // already exists, the stored surface is attached below.
        mPreview.setSurfaceTextureListener(this);

        Uri videoUri = Uri.parse("android.resource://net.galderex.auth/" + videoResourceId);
        mediaPlayer = createMediaPlayer(this);

        try {
            mediaPlayer.setDataSource(this, videoUri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(TimerCompletionListener.create(this));
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        loadVideoMetadata(videoResourceId);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openSupport(String url) {
        navigator.openSupport(this, url);
    }

    /**
     * Fades the old code out and the new one in only when a previous non-empty code differs,
     * ignoring case; otherwise the text is set directly. Either way the code is split into halves
     * with a space, so "123456" becomes "123 456". For odd lengths the second half is longer, so
     * "12345" becomes "12 345". A changed code also cancels the color animation, and the fade-out
     * end resets the color to code_color.
     */
    @Override
    public void showCode(final TotpCode code) {
        if (!TextUtils.isEmpty(currentCode.getCode()) && !currentCode.getCode().equalsIgnoreCase(code.getCode())) {
            if (colorAnimator != null) {
                colorAnimator.cancel();
                colorAnimator = null;
            }
            final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            final Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    int length = code.getCode().length();
                    tvTOTPCode.setText(String.format("%s %s", code.getCode().substring(0, length / 2),
                            code.getCode().substring(length / 2, length)));
                    tvTOTPCode.setTextColor(getResources().getColor(R.color.code_color));
                    tvTOTPCode.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tvTOTPCode.startAnimation(fadeOut);
        } else {
            int length = code.getCode().length();
            tvTOTPCode.setText(String.format("%s %s", code.getCode().substring(0, length / 2),
                    code.getCode().substring(length / 2, length)));
        }
        // Stored before the fade finishes, so the next call compares against this code even while
        // the animation runs.
        currentCode = code;

        // Every code update restarts the video at the remaining seconds; the player is null
        // between onPause and onResume, so nothing plays then.
        if (mediaPlayer != null) {
            restartVideoFrom((int) code.getRemainingSeconds());
        }
    }

    /**
     * Emits an empty string on the account subject before opening setup, then finishes so this
     * screen is not left behind it.
     */
    @Override
    public void openSetup() {
        accountStorage.getAccountSubject().onNext("");
        navigator.openSetup(getContext());
        finish();
    }

    @Override
    public void openPrivacyPolicy(String url) {
        navigator.openPrivacyPolicy(this, url);
    }

    /**
     * Shows the elapsed part of the period, so a period of 30 with 12 remaining shows 18. The
     * video is seeked again only when its whole-second position is above 0 and differs from the
     * remaining seconds by more than 2. While elapsed is 5 or less and no animation runs, a 500 ms
     * color animation starts that reverses forever until showCode cancels it.
     */
    @Override
    public void showTimer(TotpCode code) {
        long seconds = code.getPeriod() - code.getRemainingSeconds();
        tvTimerLeft.setText(getString(R.string.code_screen_timer_txt, seconds));
        if (mediaPlayer != null) {
            long remaining = code.getRemainingSeconds();
            int current = mediaPlayer.getCurrentPosition() / 1000;
            if (current > 0 && Math.abs(remaining - current) > 2) {
                seekVideoTo((int) remaining);
            }
        }
        if (seconds <= 5 && colorAnimator == null) {
            @SuppressWarnings("unchecked")
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color
                    .anim_code_from), getResources().getColor(R.color.anim_code_to));
            colorAnim.setDuration(500);
            colorAnim.setRepeatCount(ValueAnimator.INFINITE);
            colorAnim.setRepeatMode(ValueAnimator.REVERSE);
            colorAnim.addUpdateListener(TimerAnimatorUpdateListener.create(this));
            colorAnim.start();
            colorAnimator = colorAnim;
        }
    }

    @Override
    public void showCopiedHint() {
        ToastHelper.getInstance(getContext()).show(getString(R.string.code_screen_tap_to_copy_hint2_txt), Toast
                .LENGTH_SHORT);
    }

    @Override
    public void openEula(String url) {
        navigator.openEula(this, url);
    }

    @OnClick(R.id.vBody)
    public void clickScreen() {
        presenter.copyCode();
    }

    /**
     * Emits an empty account, then opens manual entry if the device has no camera or
     * requestMissingPermissions returns false, and the QR scanner otherwise; either way this
     * screen finishes.
     */
    @Override
    public void onReset() {
        accountStorage.getAccountSubject().onNext("");
        if (!PermissionUtils.hasCameraFeature(this) || !PermissionUtils.requestMissingPermissions(this,
                new String[]{Manifest.permission.CAMERA}, -1)) {
            navigator.openManualEntry(this);
        } else {
            navigator.openQrScanner(this);
        }

        finish();
    }

    /**
     * Leaving takes two presses within 2000 ms: a press outside the window shows a hint toast, and
     * one inside it goes to BaseActivity's handling. The time is updated on every press, so
     * presses at 0 and 1500 ms exit on the second press, while presses 2500 ms apart never exit.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 2 * 1000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            ToastHelper.getInstance(getContext()).showResource(R.string.back_press_again, Toast.LENGTH_SHORT);
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * The content view is set before ButterKnife.bind so the bindings find the layout, and inject
     * runs before presenter.attach because that call uses the injected field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timer);
        App.getComponent().inject(this);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        tvTOTPCode.setText("");
        tvTimerLeft.setText("");
        presenter.attach(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_timer, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has normally released the player already; this covers any player still left.
        presenter.detach();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Four menu ids go to the presenter and count as handled; any other item falls back to the
        // default handling.
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.action_support) {
            presenter.showSupport();
        } else if (id == R.id.action_privacy_policy) {
            presenter.showPrivacy();
        } else if (id == R.id.action_eula) {
            presenter.showEula();
        } else if (id == R.id.action_resetup) {
            presenter.showResetConfirmation();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player without stopping it and stops the presenter; onResume builds a new
        // player and restarts the timer.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startVideo();
        presenter.startTimer();
    }

    /**
     * Scales the video to the texture size and keeps a Surface for this and later players. If
     * there is no player yet, the call throws NullPointerException, which is ignored, as is
     * IllegalArgumentException; startVideo then attaches the stored surface next time.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        applyVideoScale(width, height);
        this.surface = new Surface(surface);
        try {
            mediaPlayer.setSurface(this.surface);
        } catch (IllegalArgumentException | NullPointerException e) {
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView to release the SurfaceTexture itself; the Surface
        // made from it is released here.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
