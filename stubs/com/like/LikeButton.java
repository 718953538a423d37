/*
 * Stand-in for the LikeButton library (not served): a toggle that a tap flips, telling its listener;
 * setLiked sets the state without telling it. Liked shows orange, not liked grey.
 */
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {
    private static final int COLOR_LIKED = 0xFFFF9800;
    private static final int COLOR_UNLIKED = 0xFFBDBDBD;

    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setLiked(false);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(Boolean status) {
        liked = status;
        setBackgroundColor(liked ? COLOR_LIKED : COLOR_UNLIKED);
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }
}
