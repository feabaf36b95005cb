/*
 * One request to the realm detection endpoint does two jobs. The response's Date header gives the
 * offset between the device clock and the server clock, which is stored through AuthStorage as a
 * time correction. The body, parsed as a TextHolder, gives the realm, which is stored and passed
 * to the caller's observer. The storage field must be injected before a response arrives; the
 * constructor asks App's component to do this.
 */
package net.galderex.auth.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.observers.DisposableObserver;

import java.util.Date;

import net.galderex.auth.App;
import net.galderex.auth.data.model.TextHolder;
import net.galderex.auth.device.AuthStorage;

import okhttp3.ResponseBody;

import org.apache.http.impl.cookie.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class GetRealmAndNetworkTime {

    /**
     * Replaced on each syncNetworkTime call. The callbacks read it when they run, not when they
     * were queued, so a pending earlier request notifies the newest observer.
     */
    private DisposableObserver<String> realmCallback;

    private Context context;
    AuthStorage storage;

    public interface RequestInterface {
        @GET("/realm/detect")
        Call<ResponseBody> requestNetworkTime();
    }

    private RequestInterface service;

    public GetRealmAndNetworkTime(Context context) {

        this.context = context;
        App.getComponent().inject(this);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GetRealm.AUTH_SERVICE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.service = retrofit.create(RequestInterface.class);

    }

    public void syncNetworkTime(DisposableObserver<String> callback) {
        this.realmCallback = callback;

        Call<ResponseBody> request = service.requestNetworkTime();
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing or unparseable Date header throws into the catch below and leaves the
                // stored correction unchanged. The realm step still runs because it has its own
                // try.
                String serverTime = response.headers().get("Date");
                try {
                    Date date = DateUtils.parseDate(serverTime);
                    Date now = new Date();

                    // Offset between local and server clock, truncated to whole minutes
                    long minutes = (now.getTime() - date.getTime()) / 1000 / 60;
                    // Example: local time 12:05:40 and server time 12:03:10 differ by 150000 ms.
                    // That gives minutes = 2 and difference = 120000. A negative offset truncates
                    // toward zero, so -150 s gives -120000.
                    long difference = minutes * 1000 * 60;

                    // The value is positive when the device clock is ahead of the server.
                    storage.setTimeCorrection(context, difference);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Retrofit gives a null body for non-2xx responses. Those responses land in
                    // the catch and produce the default realm.
                    String realmJson = response.body().string();

                    TextHolder text = new Gson().fromJson(realmJson, TextHolder.class);
                    // The value is stored as received, even when it is empty. Only the observer
                    // gets DEFAULT_REALM in that case.
                    storage.setRealm(context, text.getValue());

                    // The callback is notified only when it is present and not disposed.
                    if (realmCallback != null && !realmCallback.isDisposed()) {
                        realmCallback.onNext(!TextUtils.isEmpty(text.getValue()) ? text.getValue() : AuthStorage.DEFAULT_REALM);
                    }
                } catch (Exception e) {
                    // On this path the fallback realm is stored only while an observer is still
                    // listening.
                    if (realmCallback != null && !realmCallback.isDisposed()) {
                        realmCallback.onNext(AuthStorage.DEFAULT_REALM);
                        storage.setRealm(context, AuthStorage.DEFAULT_REALM);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // An unreachable service gives the default realm, as a bad response does.
                if (realmCallback != null && !realmCallback.isDisposed()) {
                    storage.setRealm(context, AuthStorage.DEFAULT_REALM);
                    realmCallback.onNext(AuthStorage.DEFAULT_REALM);
                }
            }
        });
    }
}
