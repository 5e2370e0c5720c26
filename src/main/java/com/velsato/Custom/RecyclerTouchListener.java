package com.velsato.Custom;

import android.view.View;

public class RecyclerTouchListener
{
    /**
     * Row callbacks of the plan, jump-question and calendar lists.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }
}
