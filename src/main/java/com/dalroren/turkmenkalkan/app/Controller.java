/*
 * Holds the server base URLs, builds Retrofit clients for ServerApi and defines the path scheme
 * for product images. getApi and getPaymentApi differ only in base URL, so the same interface
 * methods resolve against whichever one built the client.
 */
package com.dalroren.turkmenkalkan.app;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Controller {

    public static String BASE_URL = "https://shop.example/api/v2/";
    public static String PAYMENT_URL="https://mpi.gov.tm/payment/rest/";
    public static String PRODUCT_IMAGE_URL = "https://shop.example/img/p/";
    public static String BANNER_IMAGE_URL="https://shop.example/upload/";
    public static String CATEGORY_IMAGE_URL="https://shop.example/img/c/";

    public static ServerApi getApi(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .setLenient().create()))
                .build();

        return retrofit.create(ServerApi.class);
    }

    public static ServerApi getPaymentApi(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PAYMENT_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .setLenient().create()))
                .build();

        return retrofit.create(ServerApi.class);
    }

    // Builds the image path by putting each character of the name into its own directory level
    public static String getUrl(String imgName){
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < imgName.length(); i++) {
            if (i==0) {
                path = new StringBuilder(imgName.substring(i, i+1) + "/");
            } else {
                path.append(imgName.substring(i, i + 1));
                path.append("/");
            }
        }
        // After the loop, path holds one directory per character, so "123" becomes "1/2/3/", and
        // the full name plus extension gives "1/2/3/123.jpg" after PRODUCT_IMAGE_URL. An empty
        // name skips the loop and yields just ".jpg".
        path.append(imgName).append(".jpg");
        return PRODUCT_IMAGE_URL + path;
    }
}
