package net.galderex.auth.data;

import android.content.Context;

import c.ac;
import c.w;

import com.d.a.a.a.g;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class GetNetworkTime {

  private final RequestInterface service;
  private final Context context;

  /**
   * This is package-private, so instances come from GetNetworkTimeFactory.
   */
  GetNetworkTime(Context context) {
    this.context = context;

    c.b.a_2 loggingInterceptor = new c.b.a_2();
    loggingInterceptor.a(c.b.a_2.a_3.BODY);
    w client = (new w.a_2()).a(loggingInterceptor).a();

    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://auth-service.example")
        .client(client)
        .addCallAdapterFactory(g.a())
        .addConverterFactory(GsonConverterFactory.create())
        .build();

    // The service is built once for each instance.
    this.service = retrofit.create(RequestInterface.class);

  }

  /**
   * Returns the raw response body, so callers can read headers such as Date themselves.
   */
  public interface RequestInterface {
    @GET("/realm/detect")
    Call<ac> requestNetworkTime();
  }
}
