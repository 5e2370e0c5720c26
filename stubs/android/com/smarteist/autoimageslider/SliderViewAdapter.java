/*
 * Stand-in for the AutoImageSlider library's SliderViewAdapter (no registry serves it): makes and
 * binds one page view per position for a SliderView.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    void attach(SliderView sliderView) {
        this.sliderView = sliderView;
    }

    public void notifyDataSetChanged() {
        if (sliderView != null) sliderView.showPage(sliderView.getCurrentPagePosition());
    }

    /** Makes the page view of a position. */
    View pageView(ViewGroup parent, int position) {
        VH holder = onCreateViewHolder(parent);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
