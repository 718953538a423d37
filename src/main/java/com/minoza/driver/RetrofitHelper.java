/*
 * Declares the HTTP endpoints that a Retrofit client implements. One is a form-encoded POST to
 * balance/ that sends an account field. The others are GETs for news, mems and instagram lists,
 * each returned as a Call to run or enqueue.
 */
package com.minoza.driver;

import com.minoza.models.BalanceModel;
import com.minoza.models.InstagramModel;
import com.minoza.models.MemModel;
import com.minoza.models.NewsModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RetrofitHelper {
    @FormUrlEncoded
    @POST("balance/")
    Call<BalanceModel> getBalance(@Field("account") String account);

    @GET("news/")
    Call<List<NewsModel>> getNewsList();

    @GET("mems/")
    Call<ArrayList<MemModel>> getMemsList();

    @GET("instagram/")
    Call<List<InstagramModel>> getInstagramList();
}
