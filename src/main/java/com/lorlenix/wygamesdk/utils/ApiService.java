/*
 * Declares the Retrofit endpoints the SDK calls. All of them are form-encoded POSTs whose fields
 * arrive as one map, usually built by RetrofitUtils.fields. Each answer is an RxJava Observable of
 * the raw body, so parsing happens in the caller. The paths have no leading slash, so Retrofit
 * resolves them against the base url's path.
 */
package com.lorlenix.wygamesdk.utils;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The game server's endpoints; every answer is the raw body that the callbacks parse.
 */
public interface ApiService {
    /**
     * The sdk/ endpoints are init, apl and, at the end, agreement.
     */
    @FormUrlEncoded
    @POST("sdk/init")
    Observable<ResponseBody> init(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("sdk/apl")
    Observable<ResponseBody> sendApl(@FieldMap Map<String, String> fields);

    /**
     * The user/ endpoints cover name, visitor, token, third-party and phone login, plus
     * registration, phone binding, password reset and real-name data.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBody> login(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/register")
    Observable<ResponseBody> register(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/visitor")
    Observable<ResponseBody> visitorLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/token_login")
    Observable<ResponseBody> tokenLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/third_login")
    Observable<ResponseBody> thirdPartyLogin(@FieldMap Map<String, String> fields);

    /**
     * The only sms/ endpoint, sending a code to a phone.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<ResponseBody> sendSmsCode(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/phone_login")
    Observable<ResponseBody> phoneLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/bind_phone")
    Observable<ResponseBody> bindPhone(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/reset_pwd")
    Observable<ResponseBody> resetPassword(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("user/real_name")
    Observable<ResponseBody> realName(@FieldMap Map<String, String> fields);

    /**
     * The three order/ endpoints: PaymentRepository sends create, LocalPayPresenter sends extra,
     * and CheckPayStatusFragment sends check.
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<ResponseBody> createOrder(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("order/extra")
    Observable<ResponseBody> orderExtra(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("order/check")
    Observable<ResponseBody> checkOrder(@FieldMap Map<String, String> fields);

    /**
     * UserAgreementFragment calls this with its type as a string field and waits for it with
     * blockingFirst.
     */
    @FormUrlEncoded
    @POST("sdk/agreement")
    Observable<ResponseBody> agreement(@FieldMap Map<String, String> fields);
}
