/*
 * Retrofit interface listing the server endpoints. Every call is a POST whose body is a prebuilt
 * RequestBody, built as JSON in ChangePwdActivity, and each returns an RxJava Observable of a
 * response type. Many endpoints that only report success or failure share RegisterResponse as
 * their reply type.
 */
package com.syvania.zhhp.net;

import com.syvania.zhhp.net.response.AreaFilterResponse;
import com.syvania.zhhp.net.response.LakeNearbyResponse;
import com.syvania.zhhp.net.response.LakeSceneryResponse;
import com.syvania.zhhp.net.response.LakesSearchResponse;
import com.syvania.zhhp.net.response.LoginResponse;
import com.syvania.zhhp.net.response.PostsListResponse;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.net.response.TrackResponse;
import com.syvania.zhhp.net.response.lakeByAreaSResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface NetService {

    /**
     * The caller serializes the credentials into the body; this method sets no headers and encodes
     * no fields itself.
     */
    @POST("login/login")
    Observable<LoginResponse> login(@Body RequestBody requestBody);

    @POST("login/register")
    Observable<RegisterResponse> register(@Body RequestBody requestBody);

    @POST("login/retrieve")
    Observable<RegisterResponse> retrieve(@Body RequestBody requestBody);

    /**
     * ChangePwdActivity calls this with a JSON ChangePwdRequest and treats code "00" in the reply
     * as success.
     */
    @POST("login/update")
    Observable<RegisterResponse> changePwd(@Body RequestBody requestBody);

    /**
     * Same path as getLakes below; the two methods differ only in the type the reply is parsed
     * into.
     */
    @POST("lakes/nearby")
    Observable<LakeNearbyResponse> getNearbyLakes(@Body RequestBody requestBody);

    @POST("lakes/info")
    Observable<PostsListResponse> getPosts(@Body RequestBody requestBody);

    @POST("lakes/comment")
    Observable<RegisterResponse> addLakeComment(@Body RequestBody requestBody);

    @POST("sign/add")
    Observable<RegisterResponse> location(@Body RequestBody requestBody);

    /**
     * Listing and adding footprints both return TrackResponse, so the reply to an add is parsed
     * with the same model as a list reply.
     */
    @POST("app/footprint/list")
    Observable<TrackResponse> tracklist(@Body RequestBody requestBody);

    @POST("app/footprint/add")
    Observable<TrackResponse> add(@Body RequestBody requestBody);

    @POST("app/footprint/deleteFormt")
    Observable<RegisterResponse> deleteFormt(@Body RequestBody requestBody);

    @POST("lakes/lakeByAreaS")
    Observable<lakeByAreaSResponse> lakeByAreaS(@Body RequestBody requestBody);

    //添加意见和建议
    @POST("app/sugges/add")
    Observable<RegisterResponse> addSuggestion(@Body RequestBody requestBody);
    //添加评论
    @POST("app/sugges/addComment")
    Observable<RegisterResponse> addComment(@Body RequestBody requestBody);
    //添加评论回复
    @POST("app/sugges/addReply")
    Observable<RegisterResponse> addCommentReply(@Body RequestBody requestBody);


    //景区简介
    @POST("app/ShowLake/selectShowLake")
    Observable<LakeSceneryResponse> selectShowLake(@Body RequestBody requestBody);

    //景区说明
    @POST("app/ShowLake/insertShowLake")
    Observable<RegisterResponse> insertShowLake(@Body RequestBody requestBody);
    //模糊搜索
    @POST("lakes/Search")
    Observable<LakesSearchResponse> searchLakes(@Body RequestBody requestBody);

    //旅游服务评论添加
    @POST("app/ShowLake/insertSuggesS")
    Observable<RegisterResponse> insertSuggesS(@Body RequestBody requestBody);

    /**
     * Shares PostsListResponse with getPosts, so both endpoints' replies are read through one
     * model.
     */
    @POST("app/ShowLake/showInfo")
    Observable<PostsListResponse> showInfo(@Body RequestBody requestBody);

    @POST("app/personal/uptGood")
    Observable<RegisterResponse> uptGood(@Body RequestBody requestBody);

    @POST("app/personal/insertCollection")
    Observable<RegisterResponse> addCollection(@Body RequestBody requestBody);

    /**
     * Posts to lakes/nearby like getNearbyLakes but reads the reply as AreaFilterResponse, giving
     * a second model over the same endpoint.
     */
    @POST("lakes/nearby")
    Observable<AreaFilterResponse> getLakes(@Body RequestBody requestBody);
}
