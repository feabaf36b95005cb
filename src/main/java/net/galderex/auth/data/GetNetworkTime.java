/*
 * Builds a Retrofit client for the auth service at GetRealm.AUTH_SERVICE_URL. The client runs on
 * an OkHttp client that logs full request and response bodies, and it exposes one GET on the realm
 * detection path that returns the raw response body. Instances come from GetNetworkTimeFactory,
 * which supplies the Context.
 */
package net.galderex.auth.data;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class GetNetworkTime {

  private final RequestInterface service;
  private final Context context;

  /**
   * The constructor is package-private, so other packages create instances through the factory.
   * The service proxy is built once here and kept for the life of the object.
   */
  GetNetworkTime(Context context) {
    this.context = context;

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor(loggingInterceptor).build();

    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(GetRealm.AUTH_SERVICE_URL)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build();

    this.service = retrofit.create(RequestInterface.class);

  }

  public interface RequestInterface {
    @GET("/realm/detect")
    Call<ResponseBody> requestNetworkTime();
  }
}
