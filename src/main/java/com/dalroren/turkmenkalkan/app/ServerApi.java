/*
 * Declares the HTTP endpoints as Retrofit calls: catalogue, product, search, account, address,
 * cart and order requests, plus two payment-gateway requests. Each method returns an unexecuted
 * Call that the caller enqueues. @Query values are appended to the URL, @FormUrlEncoded methods
 * send their @Field values as a form body, and @Body objects are serialized to JSON by the Gson
 * converter that Controller installs. Paths are relative, so they resolve against the base URL of
 * the Retrofit instance that created the implementation.
 */
package com.dalroren.turkmenkalkan.app;

import com.dalroren.turkmenkalkan.app.Body.AuthBody;
import com.dalroren.turkmenkalkan.response.AddToCartResponse;
import com.dalroren.turkmenkalkan.response.AuthResponse;
import com.dalroren.turkmenkalkan.response.CreateAddress;
import com.dalroren.turkmenkalkan.response.MainResponse;
import com.dalroren.turkmenkalkan.response.OrderCreateResponse;
import com.dalroren.turkmenkalkan.response.OrderStatus;
import com.dalroren.turkmenkalkan.response.PaymentUrl;
import com.dalroren.turkmenkalkan.response.ProductDetailResponse;
import com.dalroren.turkmenkalkan.response.ProductResponse;
import com.dalroren.turkmenkalkan.response.SearchResponse;
import com.dalroren.turkmenkalkan.response.UserCartResponse;
import com.dalroren.turkmenkalkan.response.UserCartTrash;
import com.dalroren.turkmenkalkan.response.UserCartUpdate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServerApi {

    @POST("registration.php")
    Call<AuthResponse> registration(@Body AuthBody body);

    /**
     * The fragments shown here pass the "dil" preference as the language, defaulting to 1.
     */
    @GET("index.php")
    Call<MainResponse> index(@Query("language") int lang);

    @GET("category_products.php")
    Call<ProductResponse> main(@Query("language") int lang, @Query("category")int catId);

    @POST("login.php")
    Call<AuthResponse> login(@Body AuthBody body);

    @FormUrlEncoded
    @POST("user_address.php")
    Call<CreateAddress> createAddress(@Field("customer_id") int customerId, @Field("phone1") String phone1,
         @Field("phone2") String phone2, @Field("address1") String address1,
         @Field("address2") String address2, @Field("city") String city, @Field("id_country") int idCountry);

    /**
     * The fixed parameters are written into the path itself, and Retrofit appends orderNumber,
     * amount and returnUrl after them as further query parameters. Amount and order number are
     * sent as strings, so their formatting is up to the caller.
     */
    @GET("register.do?currency=934&language=ru&password=PAYMENT_PASSWORD&userName=PAYMENT_USER&pageView=DESKTOP&description=Online Shop")
    Call<PaymentUrl> getPaymentUrl( @Query("orderNumber") String orderNumber,
                                    @Query("amount") String price, @Query("returnUrl")String link);

    @GET("product.php")
    Call<ProductDetailResponse> product(@Query("product_id") int id, @Query("language") int lang);

    /**
     * Although cart add, update and trash change server state, they are GET requests with every
     * value in the query string.
     */
    @GET("product_add_to_cart.php")
    Call<AddToCartResponse> addToCart(@Query("customer_id") int customerId, @Query("product_id") int productid,
                                      @Query("quantity") int quantity, @Query("attributes")String attributes);

    @GET("user_cart.php")
    Call<UserCartResponse> userCart(@Query("customer_id") int customerId, @Query("language") int language);

    @GET("user_cart_update.php")
    Call<UserCartUpdate> userCartUpdate(@Query("cart_id") int cartId, @Query("product_id") int productId,
                                        @Query("quantity") int quantity);
    @GET("user_cart_trash.php")
    Call<UserCartTrash> userCartTrash(@Query("cart_id") int cartId, @Query("product_id") int productId,
                                      @Query("product_attribute_id") int productAttributeId);
    /**
     * total_price goes out as a float form field, so the server receives Java's float text for the
     * value.
     */
    @FormUrlEncoded
    @POST("order_create.php")
    Call<OrderCreateResponse> orderCreate(@Field("customer_id") int customerId, @Field("cart_id") int cartId,
                                          @Field("address_id") int addressId, @Field("payment_method") String paymentMethod,
                                          @Field("total_price") float totalPrice);
    @GET("product_search.php")
    Call<SearchResponse> search(@Query("language") int language, @Query("keyword") String keyword);

    // payment
    @GET("getOrderStatus.do?password=PAYMENT_PASSWORD&userName=PAYMENT_USER&language=tm")
    Call<OrderStatus> getOrderStatus(@Query("orderId") String orderNumber);
}
