/*
 * Settings screen inside MainActivity. It reads the stored language value, checks the matching
 * radio button, and writes the value back whenever the user picks another, so the choice persists
 * across launches. It also opens the about page in its own activity.
 */
package com.dalroren.turkmenkalkan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.dalroren.turkmenkalkan.AboutUsActivity;
import com.dalroren.turkmenkalkan.MainActivity;
import com.dalroren.turkmenkalkan.R;
import com.dalroren.turkmenkalkan.app.SPManager;

/**
 * Chooses the content language "dil" (1 or 2) that every request sends, and opens the about page.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ((MainActivity)getActivity()).toolbar.setTitle(R.string.settings);

        RadioGroup languages = view.findViewById(R.id.languages);
        // An unset value counts as 1, and any value other than 2 checks the first button.
        int dil = SPManager.getInstance(getContext()).getIntData("dil", 1);
        languages.check(dil == 2 ? R.id.language_2 : R.id.language_1);
        // The listener is attached after check, so restoring the stored choice does not write it
        // again.
        languages.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SPManager.getInstance(getContext()).setIntdata("dil", checkedId == R.id.language_2 ? 2 : 1);
            }
        });

        view.findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AboutUsActivity.class));
            }
        });
        return view;
    }
}
