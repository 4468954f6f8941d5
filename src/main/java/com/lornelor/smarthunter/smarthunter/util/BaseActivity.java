/*
 * Empty AppCompatActivity subclass, a shared parent that adds no behavior.
 */
package com.lornelor.smarthunter.smarthunter.util;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
