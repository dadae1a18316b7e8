/*
 * Stand-in for the Rx runtime permission library's RxPermissions (not served under this package):
 * asks the user for runtime permissions through a headless fragment and emits whether all were
 * granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private boolean mLogging;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.mContext = activity;
        this.mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.mContext = fragment.requireContext();
        this.mFragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Logs each request and its answer.
     */
    public void setLogging(boolean logging) {
        this.mLogging = logging;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On subscription (on the main thread) asks the user for those of these permissions not yet
     * granted, then emits once whether all of them are granted, and completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                log("already granted: " + Arrays.toString(permissions));
                return Observable.just(true);
            }
            log("requesting " + missing);
            return requestFragment().request(missing.toArray(new String[0])).doOnNext(granted ->
                    log("granted " + granted + " for " + missing));
        });
    }

    /**
     * The headless fragment that asks, added to the host on first use.
     */
    private PermissionsFragment requestFragment() {
        PermissionsFragment fragment = (PermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }

    /**
     * Asks for permissions and hands each answer to the request waiting for it.
     */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<AsyncSubject<Boolean>> mPending = new SparseArray<>();
        private int mNextRequestCode = 1;

        Observable<Boolean> request(String[] permissions) {
            int requestCode = mNextRequestCode;
            // request codes must fit in 16 bits
            mNextRequestCode = mNextRequestCode % 0xffff + 1;
            // keeps the answer for a subscriber that comes after it
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            mPending.put(requestCode, subject);
            requestPermissions(permissions, requestCode);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            AsyncSubject<Boolean> subject = mPending.get(requestCode);
            if (subject == null) {
                return;
            }
            mPending.remove(requestCode);
            // an interrupted request comes back with no results: nothing was granted
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
