/*
 * Supplies a two-page ViewPager for authentication: page 0 inflates the sign-in form with sign-in
 * and guest buttons, and any other position inflates the registration form. Button clicks take the
 * page's EditText fields and hand them to the hosting LoginActivity, which validates the input and
 * carries out login, registration or guest entry. Each action runs only when the context passed in
 * is a LoginActivity; with any other context the buttons do nothing. Pages are added to the
 * container when instantiated and removed when destroyed.
 */
package com.dalroren.turkmenkalkan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager.widget.PagerAdapter;

import com.dalroren.turkmenkalkan.LoginActivity;
import com.dalroren.turkmenkalkan.R;

public class AuthPager extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;

    public AuthPager(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at two; instantiateItem and getPageTitle treat position 0 as sign-in and every
        // other position as registration.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing the view
        // with the key is enough.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listeners created below can capture it.
        final View view;
        if (position == 0) {
            view = inflater.inflate(R.layout.fragment_sign_up, container, false);
            final EditText phoneNumber = view.findViewById(R.id.phone_number);
            final EditText password = view.findViewById(R.id.key_word);

            final Button button = view.findViewById(R.id.btn_sign);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login(phoneNumber,password,view);
                }
            });
            view.findViewById(R.id.btn_guest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    asGuest(view);
                }
            });
        } else {
            // Both layouts use the ids phone_number and key_word, but each lookup is scoped to its
            // own inflated view, so the two pages never share fields.
            view = inflater.inflate(R.layout.fragment_registration, container, false);
            final EditText nameAndSurname = view.findViewById(R.id.name_and_surname);
            final EditText address = view.findViewById(R.id.address);
            final EditText phoneNumber = view.findViewById(R.id.phone_number);
            final EditText password = view.findViewById(R.id.key_word);
            final EditText passwordRepeat = view.findViewById(R.id.key_word_repeat);

            final Button button = view.findViewById(R.id.btn_registration);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registration(nameAndSurname,address,phoneNumber,password,passwordRepeat,view);
                }
            });
        }
        // The adapter must attach the view itself, because inflate was called with attachToRoot
        // false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removes the page view that instantiateItem added, which is the object passed in here.
        container.removeView(view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return context.getResources().getString(R.string.authorization);
        return context.getResources().getString(R.string.registration);
    }

    public void login(EditText phoneNumber,EditText password,View view) {
        if (context instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) context;
            // login is called only when validLogin returns true, so an invalid form leaves the
            // page unchanged.
            if (loginActivity.validLogin(phoneNumber,password))
                loginActivity.login(phoneNumber,password);
        }
    }

    /**
     * The repeated password goes only to validation; registration receives the single password.
     */
    public void registration(EditText nameAndSurname, EditText address, EditText phoneNumber, EditText password, EditText passwordRepeat,View view) {
        if (context instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) context;
            if (loginActivity.validRegistration(nameAndSurname,address,phoneNumber,password,passwordRepeat))
                loginActivity.registration(nameAndSurname,address,phoneNumber,password);
        }
    }

    public void asGuest(View view) {
        if (context instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) context;
            // No form field is read; entering as a guest needs nothing from the page.
            loginActivity.asGuest();
        }
    }
}
