/*
 * Shows the stored profile name, phone and address and links to the favorites and settings
 * screens. Each time the view is created it also shows a sign-in dialog: signing in opens
 * LoginActivity, while continuing as a guest closes the dialog and pops the whole fragment back
 * stack. The favorites and settings links replace the fragment in R.id.frag and add the change to
 * the back stack, so Back returns to this profile screen.
 */
package com.dalroren.turkmenkalkan.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalroren.turkmenkalkan.LoginActivity;
import com.dalroren.turkmenkalkan.MainActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.app.SPManager;

public class ProfilFragment extends Fragment {

    View view;

    private void init() {

        // All three values are read with no default, so keys that were never written come back as
        // null.
        String clientName = SPManager.getInstance(getContext()).getData("name");
        String clientPhone = SPManager.getInstance(getContext()).getData("phone");
        String clientAddress = SPManager.getInstance(getContext()).getData("address");

        TextView user = view.findViewById(R.id.name);
        user.setText(clientName);
        TextView phoneNumber = view.findViewById(R.id.phone_number);
        // The "+993 " prefix is always placed in front of the stored number.
        phoneNumber.setText("+993 " + clientPhone);
        TextView address = view.findViewById(R.id.address);
        address.setText(clientAddress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_profil, container, false);
        ((MainActivity)getActivity()).toolbar.setTitle(R.string.profile);

        init();

        showDialog();

        TextView favorite = view.findViewById(R.id.favorites);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception while building or committing the transaction, such as from a null
                // activity, is swallowed, and the click then does nothing.
                try {

                    Fragment favoritesFragment = new FavoritesFragment();

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    transaction.replace(R.id.frag, favoritesFragment);

                    transaction.addToBackStack(null);

                    transaction.commit();

                } catch (Exception ignored){ }
            }
        });

        TextView setting = view.findViewById(R.id.settings);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Fragment settingFragment = new SettingsFragment();

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    transaction.replace(R.id.frag, settingFragment);

                    transaction.addToBackStack(null);

                    transaction.commit();

                } catch (Exception ignored){}

            }
        });
        return view;
    }


    /**
     * Builds a cancelable dialog from R.layout.dialog with no title and sizes it to wrap its
     * content.
     */
    private void showDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only width and height differ from
        // what the window already had.
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //for sign in dialog button
        View sign_in = dialog.findViewById(R.id.sign_up);
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        //for guest dialog button
        View guest = dialog.findViewById(R.id.guest);
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A null name with POP_BACK_STACK_INCLUSIVE removes every back stack entry,
                // returning to the state before any were added.
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        dialog.show();
        // The wrap-content size is applied after show(), and the copied attributes carry the
        // window's other settings along with it.
        dialog.getWindow().setAttributes(lWindowParams);
    }
}
