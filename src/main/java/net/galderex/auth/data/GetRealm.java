/*
 * Looks up a realm in two ways. One is a Retrofit service whose GET on the realm detection path
 * emits a TextHolder through an RxJava Observable. The other is a pair of static helpers that read
 * the bundled links.json asset and choose a link by realm and login method. The constructor asks
 * App's component to inject this object before it builds the client, so that component must
 * already exist. AUTH_SERVICE_URL is also the base URL for GetNetworkTime and
 * GetRealmAndNetworkTime.
 */
package net.galderex.auth.data;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;

import net.galderex.auth.App;
import net.galderex.auth.data.model.TextHolder;
import net.galderex.auth.device.AuthStorage;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class GetRealm {
    private final Context context;
    /**
     * Fallback realm used by getRealmLink. It is kept apart from AuthStorage.DEFAULT_REALM, which
     * holds the same value.
     */
    public static String DEFAULT_REALM = "ru";
    /**
     * The auth service; the system property "auth.service.url" points runs and tests at another one.
     */
    public static String AUTH_SERVICE_URL = System.getProperty("auth.service.url", "https://auth-service.example");
    /**
     * Package-private so that GetRealmMembersInjector can assign it.
     */
    AuthStorage storage;
    private final RequestInterface service;

    public GetRealm(Context context) {
        this.context = context;
        App.getComponent().inject(this);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor(loggingInterceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(AUTH_SERVICE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.service = retrofit.create(RequestInterface.class);

    }

    public interface RequestInterface {
        @GET("/realm/detect")
        Observable<TextHolder> requestRealm();
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8. An IOException is printed
     * and becomes a null return instead of being thrown.
     */
    public static String readAsset(Context context, String name) throws IOException {
        String json = null;
        try {

            InputStream is = context.getAssets().open(name);

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Expects links.json to have the shape {"realm": {realmName: {loginWith: link}}}. Any JSON
     * error prints a trace and returns null, including a missing login key under the chosen realm.
     */
    public static String getRealmLink(Context context, String loginWith, String realm) {
        try {
            String links = GetRealm.readAsset(context, "links.json");
            JSONObject jsonObject = new JSONObject(links);
            // Unknown realms fall back to the default realm's links
            if (jsonObject.getJSONObject("realm").optJSONObject(realm) == null) {
                realm = DEFAULT_REALM;
            }
            return jsonObject.getJSONObject("realm").getJSONObject(realm).getString(loginWith);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
