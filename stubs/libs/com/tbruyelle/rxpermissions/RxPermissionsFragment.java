// Replacement of the RxPermissions library (com.tbruyelle.rxpermissions): the headless fragment that
// asks the system for permissions and receives the user's answer.
package com.tbruyelle.rxpermissions;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final SparseArray<Callback> mPending = new SparseArray<>();
    private int mNextRequestCode = 1;

    void request(String[] permissions, Callback callback) {
        // Request codes from a fragment must fit in the lower 16 bits.
        int requestCode = mNextRequestCode;
        mNextRequestCode = mNextRequestCode % 0xffff + 1;
        mPending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = mPending.get(requestCode);
        if (callback != null) {
            mPending.remove(requestCode);
            callback.onResult(permissions, grantResults);
        }
    }
}
