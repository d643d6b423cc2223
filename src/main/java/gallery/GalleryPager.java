/*
 * Shows a swipeable gallery of stereo images in the activity's ViewPager, one page per file. show
 * builds an adapter that renders each page on demand with the activity's current display settings.
 * Once the pager is laid out, show records its size, attaches the adapter and reports each newly
 * selected file path to the listener. The pager, adapter and size are static, so they belong to
 * the latest show call, and clearAdapter rebuilds every page so changed settings take effect.
 */
package gallery;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.StereoFrame;
import app.render.StereoLoader;

import com.blogspot.obvania.stereo_explorer.R;

import java.io.File;

import my_activity.MyActivityFullscreen;

public class GalleryPager {

	/**
	 * Shared with getCurrentPosition and clearAdapter and replaced on each show call.
	 */
	private static ViewPager viewPager;
	private static PagerAdapter pagerAdapter;

	/**
	 * The page render size, read once the pager has its layout and used for every page.
	 */
	private static int viewWidth;
	private static int viewHeight;

	public interface OnImageSelectedListener {
		public void onImageSelected(String photoPath);
	} 

	public static int getCurrentPosition() {
		// Before show has run there is no adapter, so position 0 is reported.
		if (pagerAdapter == null) {
			return 0;
		} else {
			return viewPager.getCurrentItem();
		}
	}

	public static void show(
			final MyActivityFullscreen activity, 
			final File[] files, 
			final Integer position,
			final OnImageSelectedListener listener) {

		pagerAdapter = new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int index) {
				// Each page is inflated and rendered only when the pager first needs it.
				FrameLayout layout = createPageView(activity, container, files, position, index);
				container.addView(layout);
				return layout;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object view) {
				FrameLayout layout = (FrameLayout) view;
				container.removeView(layout);
			}

			@Override
			public boolean isViewFromObject(View view, Object pos) {
		        // instantiateItem returns the page view itself, so view and object are matched by
		        // equality.
		        return view.equals(pos);
		    }

			// pages are always recreated on data change
			@Override
			public int getItemPosition(Object object) {
				return PagerAdapter.POSITION_NONE;
		    }
			
			@Override
			public int getCount() {
				return files.length;
			}

		};

		viewPager = (ViewPager) activity.findViewById(R.id.vp_viewPager);
		// Deferred with post so the width and height are read after the pager's layout rather than
		// before it, when they may still be 0.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				viewWidth = viewPager.getWidth();
				viewHeight = viewPager.getHeight();

				viewPager.setAdapter(pagerAdapter);
				// position is unboxed here, so a null position throws.
				viewPager.setCurrentItem(position);
				
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int pos) {
						// pos is a valid index into files because getCount returns files.length.
						String path = files[pos].getPath();
						if (listener != null) {
							listener.onImageSelected(path);
						}
					}
					@Override
					public void onPageScrolled(int pos, float animOffset, int offsetPixels) {}
					@Override
					public void onPageScrollStateChanged(int state) {}
				});

			}
			
		});

	}	

	private static FrameLayout createPageView(
			final MyActivityFullscreen activity, 
			ViewGroup container, 
			File[] files, 
			int position,
			int pointer) {

		// The settings are read again for every page, so a page built after a setting changes uses
		// the new value.
		StereoLoader.configure(
				MyActivityFullscreen.fitImageMode, 
				MyActivityFullscreen.switchEyes, 
				MyActivityFullscreen.grayscale, 
				MyActivityFullscreen.dithering, 
				MyActivityFullscreen.stereoMode, 
				MyActivityFullscreen.blackLevel, 
				MyActivityFullscreen.redLevel, 
				MyActivityFullscreen.greenLevel, 
				MyActivityFullscreen.blueLevel,
				MyActivityFullscreen.gamma, 
				MyActivityFullscreen.showExif);
		StereoFrame frame = StereoLoader.loadStereoImage(activity, files[pointer].getPath(), viewWidth, viewHeight);

		String exif = frame.label;

		LayoutInflater inflater = LayoutInflater.from(activity);
		FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.my_part_image_and_exif, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv_allImage);
		TextView exifText = (TextView) layout.findViewById(R.id.tv_exif);

		imageView.setImageBitmap(frame.bitmap);
		// When the label is null or empty, the EXIF text is made invisible rather than removed, so
		// the page layout keeps its shape.
		if (exif == null || "".equals(exif)) {
			exifText.setVisibility(View.INVISIBLE);				
		} else {
			exifText.setVisibility(View.VISIBLE);
			exifText.setText(frame.label);
		}

		return layout;
	}

	public static void clearAdapter() {
		if (pagerAdapter == null) return;
		// Because getItemPosition returns POSITION_NONE, this destroys and recreates every page,
		// which re-renders each one with the current settings.
		pagerAdapter.notifyDataSetChanged();
	}

}
