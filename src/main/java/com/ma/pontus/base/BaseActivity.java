package com.ma.pontus.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ma.pontus.R;

/**
 * Base of the app's activities. onCreate sets the layout from getView() and then runs initView,
 * initValue and initAction in that order, so a subclass that binds its views after
 * super.onCreate already finds them in place. The back key goes to the fragment shown in
 * contentFrame.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        initView();
        initValue();
        initAction();
    }

    /**
     * A fragment of this app decides what back does (leave the screen, send a device key, ...).
     * Only without one does the activity handle it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPress();
        } else {
            super.onBackPressed();
        }
    }

    public abstract int getView();

    public abstract void initView();

    public abstract void initValue();

    public abstract void initAction();
}
