/*
 * Hosts the login and registration tabs, runs the matching network calls and exits with RESULT_OK
 * once a customer is stored. The public methods take the form's EditTexts: validLogin and
 * validRegistration check them and show a toast for each failed rule, while login and registration
 * send them to the API. Both requests derive an account email from the phone number. On success,
 * both save customer data through SPManager before finishing. asGuest finishes with RESULT_OK and
 * stores nothing. The single ProgressDialog field is shared by the callbacks, and every response
 * or failure dismisses it.
 */
package com.dalroren.turkmenkalkan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalroren.turkmenkalkan.adapters.AuthPager;
import com.dalroren.turkmenkalkan.app.Body.AuthBody;
import com.dalroren.turkmenkalkan.app.Controller;
import com.dalroren.turkmenkalkan.app.SPManager;
import com.dalroren.turkmenkalkan.response.AuthResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        AuthPager authPager = new AuthPager(LoginActivity.this);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(authPager);

        // The dialog is non-cancelable, so the user cannot dismiss it while a request is running;
        // the callbacks dismiss it themselves.
        dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage(getResources().getString(R.string.wait));
        dialog.setCancelable(false);
    }

    public void registration(EditText name, EditText address, EditText phone, EditText password){
        // Splits on single spaces. "first last" gives first name "first" and last name "last". A
        // single word leaves lastName as "Default", and so do three or more words, because only an
        // array length of exactly 2 is used.
        String[] fullName = String.valueOf(name.getText()).split(" ");
        String firstName = fullName[0];
        String lastName = "Default";
        String phoneNumber = String.valueOf(phone.getText());
        String userEmail = String.format("%s@tk.com/tm",phoneNumber);
        String userPass = String.valueOf(password.getText());
        String userAddress = String.valueOf(address.getText());

        SPManager spManager = SPManager.getInstance(LoginActivity.this);


        if (fullName.length == 2){
            lastName = fullName[1];
        }


        String nameAndSurname = firstName+' '+lastName;

        AuthBody body = new AuthBody();
        body.setFirstname(firstName);
        body.setLastname(lastName);
        body.setEmail(userEmail);
        body.setPassword(userPass);
        // The API gets the number with the +993 prefix, while the bare input is what gets stored
        // locally and used in the email.
        body.setPhoneNumber("+993"+phoneNumber);
        body.setAddress(userAddress);

        Call<AuthResponse> call = Controller.getApi().registration(body);

        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null){
                    // On success the returned customer id is saved together with the locally typed
                    // phone, the combined name and the address; then the screen closes with
                    // RESULT_OK. A non-successful response or an empty body only shows no_connect.
                    int id = response.body().getCustomer().getId();
                    spManager.setIntdata("customerId",id);
                    spManager.setdata("phone",phoneNumber);
                    spManager.setdata("name",nameAndSurname);
                    spManager.setdata("address",userAddress);
                    setResult(RESULT_OK);
                    finish();
                }else {
                    Toast.makeText(LoginActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows the wait dialog and sends the derived email and password. A successful body whose
     * customer id is 0 is treated as a wrong phone/password pair.
     */
    public void login(final EditText phoneNumber, EditText pass){
        dialog.show();
        String phone = String.valueOf(phoneNumber.getText());
        String email = String.format("%s@tk.com/tm",phone);
        String password = String.valueOf(pass.getText());

        AuthBody body = new AuthBody();
        body.setEmail(email);
        body.setPassword(password);

        Call<AuthResponse> call = Controller.getApi().login(body);
        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null){
                    int id = response.body().getCustomer().getId();
                    String firstname = response.body().getCustomer().getFirstname();
                    String lastname = response.body().getCustomer().getLastname();
                    if (id != 0){
                        SPManager.getInstance(LoginActivity.this).setdata("phone",phone);
                        // The stored name comes from the server's first and last name, not from
                        // anything typed on this screen.
                        SPManager.getInstance(LoginActivity.this).setdata("name",firstname +" "+lastname);
                        SPManager.getInstance(LoginActivity.this).setIntdata("customerId",id);
                        if (email != null){
                            SPManager.getInstance(LoginActivity.this).setdata("email",email);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        Toast.makeText(LoginActivity.this,R.string.doesnt_match_password,Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(LoginActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this,R.string.no_connect,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Leaves with RESULT_OK without storing a customer id, so OrderActivity's
     * getIntData("customerId",0) yields 0.
     */
    public void asGuest(){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs every check instead of stopping at the first failure, so one attempt can show several
     * toasts. It requires name and address of at least 4 characters, a phone of exactly 8
     * characters, a password of at least 5 and an identical repeat.
     */
    public boolean validRegistration(EditText name, EditText address,EditText phone, EditText pass, EditText rePass){
        boolean valid = true;

        if (name.length()<4){
            Toast.makeText(LoginActivity.this,R.string.short_name,Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (address.length()<4){
            Toast.makeText(LoginActivity.this,R.string.shor_address,Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (phone.length()!=8){
            Toast.makeText(LoginActivity.this,R.string.shor_phone,Toast.LENGTH_SHORT).show();
            valid = false;
        }



        if (pass.length() < 5){
            Toast.makeText(LoginActivity.this,R.string.dont_full_password,Toast.LENGTH_SHORT).show();
            valid = false;
        }

        // Compares the text of both fields. Two empty fields count as equal here, but the password
        // has already failed the length rule above.
        if (pass.getText()==null || !pass.getText().toString().equals(rePass.getText().toString())){
            Toast.makeText(LoginActivity.this,R.string.doesnt_match_password,Toast.LENGTH_SHORT).show();
            valid = false;
        }


        return valid;
    }

    /**
     * Uses the same phone and password rules as registration, and each failure shows its own toast
     * rather than stopping the checks.
     */
    public boolean validLogin(EditText phone, EditText password){
        boolean valid = true;

        if (phone.length()!=8){
            Toast.makeText(LoginActivity.this,R.string.shor_phone,Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (password.length() < 5){
            Toast.makeText(LoginActivity.this,R.string.dont_full_password,Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }

}
