/*
 * Shows a screen with a button and a list, where the button opens the assessment activity through
 * MFGT. Views are bound in onCreateView and released in onDestroyView, and the binding class
 * attaches the click listener that calls onClick.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.utils.MFGT;

/**
 * 点评Fragment
 */
public class AssessFragment extends Fragment {


    @BindView(R.id.btn_assess)
    Button mBtnAssess;
    @BindView(R.id.lv_assess)
    ListView mLvAssess;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assess, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reached through the binding's debounced listener, so rapid repeat taps are collapsed into
     * one call.
     */
    @OnClick(R.id.btn_assess)
    public void onClick() {
        MFGT.gotoAssessActivity(getActivity());
    }
}
