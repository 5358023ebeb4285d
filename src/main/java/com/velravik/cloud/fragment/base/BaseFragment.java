package com.velravik.cloud.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the cloud pages' fragments; ct is the context while attached.
 */
public class BaseFragment extends Fragment {

    protected Context ct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ct = context;
    }
}
