/*
 * Shows banner images in an auto-scrolling image slider. The slider asks getCount for the number
 * of pages and creates each page from the home_slider layout. onBindViewHolder adds the banner's
 * image path to a fixed base address and has Glide load the result into that page's ImageView,
 * scaled to fit inside it.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.velsato.Model.HomeSlider.BannerDetails;
import com.velsato.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSliderAdapter extends
        SliderViewAdapter<HomeSliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so getCount and binding
     * read the caller's list directly.
     */
    private List<BannerDetails> mSliderItems = new ArrayList<>();

    public HomeSliderAdapter(List<BannerDetails> mSliderItems) {
        this.mSliderItems = mSliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slider, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        BannerDetails sliderItem = mSliderItems.get(position);
        // Glide is tied to the page view, so the load follows that view's lifecycle.
        Glide.with(viewHolder.itemView)
                .load("https://learning-portal.example/"+sliderItem.getSlider_image())
                .fitCenter()
                .into(viewHolder.img_slider);

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView img_slider;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on every bind.
            img_slider = itemView.findViewById(R.id.img_slider);
            this.itemView = itemView;
        }
    }

}
