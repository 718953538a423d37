/*
 * Common base activity; adds no behavior beyond AppCompatActivity.
 */
package com.minoza.core;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
