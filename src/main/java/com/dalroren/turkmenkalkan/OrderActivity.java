/*
 * Collects delivery details for the current cart and places the order; online payment first sends
 * the user through a payment page. The form is prefilled from SPManager, and onCreate starts a
 * cart request that fills products and the running total jemiToleg. Pressing order validates the
 * form, requests a delivery address, shows the itemised check and then a sheet of payment choices.
 * Cash and terminal go straight to send, while online gets a payment URL, opens
 * OnlinePaymentActivity and, on return, checks the gateway status before calling send. The
 * asynchronous callbacks share products, jemiToleg, addressId, orderId and cartId, and one
 * ProgressDialog serves every request.
 */
package com.dalroren.turkmenkalkan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.response.CreateAddress;
import com.dalroren.turkmenkalkan.response.OrderCreateResponse;
import com.dalroren.turkmenkalkan.response.OrderStatus;
import com.dalroren.turkmenkalkan.response.PaymentUrl;
import com.dalroren.turkmenkalkan.response.ProductResponse;
import com.dalroren.turkmenkalkan.response.UserCartResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderActivity extends AppCompatActivity {
    private ImageView btnBack;
    private Button btnOrder;
    private EditText name,address,phoneNumber,email,etRegion;
    private ArrayList<ProductResponse.Products> data;
    /**
     * cartId comes from the "cartId" extra (0 if absent). addressId stays 0 until
     * createUserAddress gets a response with code 1.
     */
    private int cartId,addressId;
    private String strRegion;
    private ProgressDialog dialog;

    /**
     * orderId is the gateway id from onlinePaymentRegist that checkPayment later queries;
     * paymentUrl is the form page opened in OnlinePaymentActivity.
     */
    private String orderId,paymentUrl;
    private int productName,productCount;
    private int productPrice;


    /**
     * Cart total, computed as the sum of quantity times price over products and rebuilt by each
     * cart response in getPrice.
     */
    private float jemiToleg = 0;
    /**
     * These initialisers run when the activity object is constructed, so the saved values are read
     * once. strPhone and strAddress are also sent as saved values by createUserAddress.
     */
    SPManager spManager = SPManager.getInstance(OrderActivity.this);
    int customerId = spManager.getIntData("customerId",0);
    String strName = spManager.getData("name");
    String strAddress = spManager.getData("address");
    String strPhone = spManager.getData("phone");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        btnBack = findViewById(R.id.btn_back);
        btnOrder = findViewById(R.id.btn_order);
        name = findViewById(R.id.name_and_surname);
        address = findViewById(R.id.address);
        phoneNumber = findViewById(R.id.phone_number);
        etRegion = findViewById(R.id.region);
        email = findViewById(R.id.email);
        cartId = getIntent().getIntExtra("cartId",0);


        dialog = new ProgressDialog(OrderActivity.this);
        dialog.setMessage(getResources().getString(R.string.wait));
        dialog.setCancelable(false);
        // Starts the cart request. The return value is not used here because the total only
        // arrives later, in the callback.
        getPrice();

        // Only saved values that exist overwrite the fields. Region is never prefilled and has to
        // be picked through the region field.
        if (strName != null) name.setText(strName);
        if (strAddress != null) address.setText(strAddress);
        if (strPhone != null) phoneNumber.setText(strPhone);

        init();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the payment page, which returns RESULT_OK on back, so its result starts
        // the status check. Any other result that carries data, such as request 1 from the city
        // picker, supplies the "region" extra.
        if (requestCode == 100 && resultCode == RESULT_OK){
            checkPayment();
            return;
        }else
        if (data == null) return;
        strRegion = data.getStringExtra("region");
        etRegion.setText(strRegion);
    }

    private void init(){
        etRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the city picker for request 1; onActivityResult copies its "region"
                    // extra into this field.
                    Intent intent = new Intent(OrderActivity.this, CityCelectActivity.class);
                    startActivityForResult(intent, 1);
                }catch (Exception exception){}


            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (valid()) {
                    // Without the cart there is no check and no total to order with.
                    if (products == null) {
                        Toast.makeText(getApplicationContext(),R.string.no_connect,Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The address request is only enqueued here, and the check dialog opens at
                    // once, so addressId may still be 0 when the positive button is pressed.
                    createUserAddress();

                    new AlertDialog.Builder(OrderActivity.this)
                            .setMessage(getCheckString())
                            .setCancelable(true)
                            .setPositiveButton(getResources().getString(R.string.take_order), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // A 0 means the address response has not arrived yet or did
                                    // not return code 1. The user is asked to retry instead of
                                    // reaching send with addressId 0.
                                    if (addressId == 0){
                                        Toast.makeText(OrderActivity.this,R.string.try_again,Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_payment, null);
                                    CardView cash = sheetView.findViewById(R.id.cv_nagt);
                                    CardView card = sheetView.findViewById(R.id.cv_card);
                                    CardView online = sheetView.findViewById(R.id.cv_online);

                                    cash.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // "cash", "pay from terminal" and, from checkPayment,
                                            // "online" are the payment type strings passed to
                                            // orderCreate.
                                            send("cash");
                                        }
                                    });
                                    card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            send("pay from terminal");
                                        }
                                    });
                                    online.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Online payment does not call send directly;
                                            // send("online") runs only after checkPayment sees
                                            // status 2.
                                            onlinePaymentRegist();
                                        }
                                    });

                                    BottomSheetDialog dialog = new BottomSheetDialog(OrderActivity.this);
                                    dialog.setContentView(sheetView);
                                    dialog.show();
                                }
                            })
                            .show()
                            .getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            }
        });
    }

    /**
     * Stops at the first failure, so at most one toast appears. Name, address and region need at
     * least 3 characters, and the phone exactly 8.
     */
    private boolean valid(){
        if (name.length() < 3){
            Toast.makeText(getApplicationContext(),R.string.short_name,Toast.LENGTH_SHORT).show();
            return false;
        }
        if (address.length() < 3){
            Toast.makeText(getApplicationContext(),R.string.shor_address,Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etRegion.length() < 3){
            Toast.makeText(getApplicationContext(),R.string.shor_city,Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phoneNumber.length() != 8){
            Toast.makeText(getApplicationContext(),R.string.shor_phone,Toast.LENGTH_SHORT).show();
            return false;
        }
        return  true;
    }

    /**
     * Each non-null product becomes a line such as "2 x Tea - 15TMT". The %d conversion needs
     * product.getPrice() to return an integral type.
     */
    private String getCheckString(){
        StringBuilder builder = new StringBuilder();


        for (ProductResponse.Products product : products){
            if (product != null){
                builder.append(String.format("%s x %s - %dTMT\n",product.getQuantity(),product.getTitle(),product.getPrice()));
            }
        }
        // The float total prints with one decimal, and a literal "0" is appended, so 60.0 gives
        // "Jemi 60.00 TMT". Calling getPrice here also starts a new cart request and uses the
        // total held so far.
        return builder.toString()+"Jemi "+getPrice()+"0 TMT";
    }

    /**
     * Places the order with the customer, cart, address, payment type and current total. A
     * response with code 1 opens WelcomeActivity and closes this screen; any other code asks the
     * user to try again.
     */
    private void send(String type){
        dialog.show();
        Controller.getApi().orderCreate(customerId,cartId,addressId,type,getPrice()).enqueue(new Callback<OrderCreateResponse>() {
            @Override
            public void onResponse(Call<OrderCreateResponse> call, Response<OrderCreateResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null) {
                    if (response.body().getCode() == 1) {

                        cartId = response.body().getCartId();
                        Intent intent = new Intent(OrderActivity.this, WelcomeActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(OrderActivity.this,R.string.try_again,Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderCreateResponse> call, Throwable t) {
                Toast.makeText(OrderActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

        });
    }

    private void createUserAddress(){
        dialog.show();

        String phone = phoneNumber.getText().toString();

        // Sends the typed phone and address alongside the saved strPhone and strAddress, the
        // region text and the constant 212 as given.
        Call<CreateAddress> call = Controller.getApi().createAddress(customerId,phone,strPhone,address.getText().toString(),strAddress,etRegion.getText().toString(),212);
        call.enqueue(new Callback<CreateAddress>() {
            @Override
            public void onResponse(Call<CreateAddress> call, Response<CreateAddress> response) {
                    dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null){
                    if (response.body().getCode() == 1) {
                        // Only code 1 sets addressId; any other outcome leaves it at 0, which the
                        // order dialog's positive button checks.
                        addressId = response.body().getAddress().getId();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateAddress> call, Throwable t) {
                Toast.makeText(OrderActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * products stays null until the first successful cart response, and the order button checks it
     * before building the check.
     */
    private ArrayList<ProductResponse.Products> products;
    private float getPrice(){
        dialog.show();
        // The language ("dil", default 1) and the customer id are read fresh from SPManager; the
        // local customerId hides the field of the same name.
        int language = SPManager.getInstance(OrderActivity.this).getIntData("dil",1);
        int customerId = SPManager.getInstance(OrderActivity.this).getIntData("customerId",0);
        Controller.getApi().userCart(customerId,language).enqueue(new Callback<UserCartResponse>() {
            @Override
            public void onResponse(Call<UserCartResponse> call, Response<UserCartResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null){
                    products = response.body().getProducts();
                    if (products != null){

                        // Resetting before summing stops a repeated response from adding onto an
                        // earlier total.
                        if (jemiToleg != 0){
                            jemiToleg = 0;
                        }

                        for (ProductResponse.Products product : products){
                            if (product != null){
                               // Example: quantities 2 and 1 at prices 15 and 30 give 2*15 + 1*30
                               // = 60.
                               jemiToleg += product.getQuantity() * product.getPrice();


                            }
                        }


                    }

                }
            }

            @Override
            public void onFailure(Call<UserCartResponse> call, Throwable t) {
                Toast.makeText(OrderActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });



        // Returns the total as it stands now, and the enqueued response updates jemiToleg only
        // later. The call made in onCreate therefore returns the initial 0.
        return jemiToleg;
    }


    /**
     * Asks the payment API for a form URL. The current time in milliseconds serves as the order
     * number and getPaymentAmount supplies the amount.
     */
    private void onlinePaymentRegist(){
        dialog.show();
        Controller.getPaymentApi().getPaymentUrl(System.currentTimeMillis()+"",getPaymentAmount(),"http://shop.example/api/paid.php").enqueue(new Callback<PaymentUrl>() {
            @Override
            public void onResponse(Call<PaymentUrl> call, Response<PaymentUrl> response) {
                dialog.dismiss();
                // An error code of "0" means success. The orderId is kept for checkPayment, and
                // the form URL is opened with request code 100 so onActivityResult can recognise
                // the return.
                if (response.isSuccessful() && response.body() != null && "0".equals(response.body().getErrorCode())){
                    orderId = response.body().getOrderId();
                    paymentUrl = response.body().getFormUrl();
                    Intent intent = new Intent(OrderActivity.this,OnlinePaymentActivity.class);
                    intent.putExtra("paymentUrl",paymentUrl);
                    startActivityForResult(intent,100);
                    dialog.dismiss();
                }else{
                    Toast.makeText(OrderActivity.this,R.string.wrong_paid,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<PaymentUrl> call, Throwable t) {
                Toast.makeText(OrderActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                System.out.println("ine yalnyslyk"+t);
                dialog.dismiss();
            }
        });
    }

    /**
     * Queries the gateway with the orderId stored by onlinePaymentRegist. Status 2 counts as paid
     * and places the order as "online"; any other status shows paid_dont_success.
     */
    private void checkPayment(){
        dialog.show();
        Controller.getPaymentApi().getOrderStatus(orderId).enqueue(new Callback<OrderStatus>() {
            @Override
            public void onResponse(Call<OrderStatus> call, Response<OrderStatus> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null){
                    if (response.body().getOrderStatus() == 2){
                        Toast.makeText(OrderActivity.this,R.string.paid_success,Toast.LENGTH_SHORT).show();
                        send("online");
                    }else
                        Toast.makeText(OrderActivity.this,R.string.paid_dont_success,Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<OrderStatus> call, Throwable t) {
                Toast.makeText(OrderActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private String getPaymentAmount(){
        // The cast applies to getPrice() before the multiplication, so the fraction is dropped
        // first: a total of 12.75 becomes 12 and the string "1200".
        return String.format("%d", (int) getPrice() * 100);
    }

}
