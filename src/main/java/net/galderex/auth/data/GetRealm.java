package net.galderex.auth.data;

import android.content.Context;

import b.b.e_2;

import c.w;

import com.d.a.a.a.g;

import java.io.IOException;
import java.io.InputStream;

import net.galderex.auth.App;
import net.galderex.auth.data.model.TextHolder;
import net.galderex.auth.device.AuthStorage;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class GetRealm {
    private final Context context;
    public static String DEFAULT_REALM = "ru";
    AuthStorage storage;
    private final RequestInterface service;

    public GetRealm(Context context) {
        this.context = context;
        // Runs before the service is built, so the fields set by inject are present in the rest of
        // the constructor.
        App.getComponent().inject(this);

        c.b.a_2 loggingInterceptor = new c.b.a_2();
        loggingInterceptor.a(c.b.a_2.a_3.BODY);
        w client = (new w.a_2()).a(loggingInterceptor).a();

        Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://auth-service.example")
                .client(client)
                .addCallAdapterFactory(g.a())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.service = retrofit.create(RequestInterface.class);

    }

    public interface RequestInterface {
        @GET("/realm/detect")
        e_2<TextHolder> requestRealm();
    }

    /**
     * The buffer size comes from available(), and the bytes are decoded as UTF-8.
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
     * Expects {"realm": {"<realm>": {"<loginWith>": link}}}. Returns null on IO or JSON errors,
     * including a missing loginWith key.
     */
    public static String getRealmLink(Context context, String loginWith, String realm) {
        try {
            String links = GetRealm.readAsset(context, "links.json");
            JSONObject jsonObject = new JSONObject(links);
            // Unknown realms fall back to the default realm's links
            if (jsonObject.getJSONObject("realm").optJSONObject(realm) == null) {
                // The default realm must be present in the file, or this lookup throws and the
                // method returns null.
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
