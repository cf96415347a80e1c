// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2.RxPermissions), not served by the registries:
// requestEach asks the system (through a headless support Fragment that receives onRequestPermissionsResult)
// for the permissions not yet granted, then emits one Permission per name, in the order given.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> ask = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) ask.add(p);
            }
            if (ask.isEmpty()) {
                emit(emitter, permissions, new HashMap<String, Boolean>());
                return;
            }
            fragment().request(ask.toArray(new String[0]), (names, results) -> {
                // 未被询问的权限视为已授予；被询问的按系统结果
                Map<String, Boolean> answers = new HashMap<>();
                for (String p : ask) answers.put(p, false);
                for (int i = 0; i < names.length && i < results.length; i++) {
                    answers.put(names[i], results[i] == PackageManager.PERMISSION_GRANTED);
                }
                emit(emitter, permissions, answers);
            });
        });
    }

    private void emit(ObservableEmitter<Permission> emitter, String[] permissions, Map<String, Boolean> answers) {
        for (String p : permissions) {
            boolean granted = !answers.containsKey(p) || answers.get(p);
            emitter.onNext(new Permission(p, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
        }
        emitter.onComplete();
    }

    private ResultFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    interface ResultListener {
        void onResult(String[] names, int[] results);
    }

    // 无界面的 Fragment，只用来接收权限申请结果
    public static class ResultFragment extends Fragment {
        private final SparseArray<ResultListener> pending = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] names, ResultListener listener) {
            int code = nextCode;
            nextCode = nextCode % 255 + 1;
            pending.put(code, listener);
            requestPermissions(names, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ResultListener listener = pending.get(requestCode);
            pending.remove(requestCode);
            if (listener != null) listener.onResult(permissions, grantResults);
        }
    }
}
