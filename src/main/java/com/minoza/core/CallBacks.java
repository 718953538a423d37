/*
 * Click callback receiving the clicked view and its list position.
 */
package com.minoza.core;

import android.view.View;

public abstract class CallBacks {
    public abstract void onClick(View item, int position);
}
