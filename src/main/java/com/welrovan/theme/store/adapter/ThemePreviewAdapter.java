/*
 * A PagerAdapter that builds a fresh ImageView for each page from the bitmap at that position and
 * removes it when the pager drops the page; the list is held by reference, so a change to it needs
 * notifyDataSetChanged.
 */
package com.welrovan.theme.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The pages of the theme's previews, one image each.
 */
public class ThemePreviewAdapter extends PagerAdapter {
	private final Context context;
	private final List<Bitmap> bitmaps;

	public ThemePreviewAdapter(Context context, List<Bitmap> bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(context);
		page.setImageBitmap(bitmaps.get(position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; its bitmap is not recycled here.
		container.removeView((View) object);
	}
}
