/*
 * Empty support Fragment subclass, a shared parent adding no behavior.
 */
package com.lornelor.smarthunter.smarthunter.util;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
