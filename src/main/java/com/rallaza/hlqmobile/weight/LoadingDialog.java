package com.rallaza.hlqmobile.weight;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaza.hlqmobile.R;

/**
 * A spinner shown while data loads. show() only queues the fragment transaction: isAdded turns
 * true once the activity's fragment manager has run it.
 */
public class LoadingDialog extends DialogFragment {

    private static final String TAG = "LoadingDialog";

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }
}
