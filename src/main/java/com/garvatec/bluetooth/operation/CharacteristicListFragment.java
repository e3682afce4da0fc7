package com.garvatec.bluetooth.operation;

import android.support.v4.app.Fragment;

/**
 * A page of the screens' GATT browser, which nothing opens yet.
 */
public class CharacteristicListFragment extends Fragment {

    public void showData() {
    }
}
