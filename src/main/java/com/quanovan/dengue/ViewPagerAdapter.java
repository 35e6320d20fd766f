/*
 * Supplies the banner pager with six pages, each a single image stretched to fill it, building an
 * ImageView when the pager asks for a position and removing it when the pager lets it go. The
 * ImageView itself is the key returned for a page, which is why isViewFromObject compares the view
 * with that object directly.
 */
package com.quanovan.dengue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The banner's six pages, one image each. The activities' timers show pages 0 to 5 in turn.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private int[] images = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3,
            R.drawable.banner4, R.drawable.banner5, R.drawable.banner6};

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows the array, so adding a drawable to it adds a page.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page's size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
