package my_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.blogspot.obvania.stereo_explorer.R;

import java.io.File;

import app.examples.ExampleFolderInstaller;
import app.image.SiblingImageNavigator;
import app.pro.ProUpgradeHelper;
import app.storage.StorageFolder;
import billing.Billing;
import explorer.FileGridView;
import gallery.DrawerHelper;
import gallery.FocusBinder;
import gallery.GalleryPager;
import gallery.SettingsBinder;
import util.SystemUiHelper;
import velnonor.LicenseGuard;

/**
 * The launcher activity: a file grid over a gallery pager, with the settings drawer.
 */
public class MyActivityFullscreen extends Activity {

	/**
	 * The ordinal is the stored mode and the index of its button in StereoModeBinder.
	 */
	public enum StereoMode {
		/**
		 * Keep this order: adding or moving a constant changes which mode a stored ordinal means.
		 */
		ANAGLYPH_100, ANAGLYPH_50, ANAGLYPH_BW,
		INTERLACE_1X_HOR, INTERLACE_2X_HOR, INTERLACE_1X_VERT, INTERLACE_2X_VERT,
		ANAMORPH_VERT, ANAMORPH_HOR,
		CARDBOARD, CROSS_EYES, MIRROR_LEFT, MIRROR_RIGHT,
		ONLY_LEFT, ONLY_RIGHT, AS_IS
	}

	// the store's public key goes here
	private static final String STORE_PUBLIC_KEY = "STORE_PUBLIC_KEY_GOES_HERE";
	// ("" + STORE_PUBLIC_KEY.hashCode()).hashCode(), worked out once for the key above
	private static final int STORE_PUBLIC_KEY_HASH = -106439699;
	public static final String PRO_PRODUCT_ID = "pro_version";
	/**
	 * The limit counts distinct pictures per day; with 10, the eleventh new one prompts.
	 */
	public static final int DAILY_UNIQUE_PICTURES_LIMIT = 10;
	/**
	 * In milliseconds.
	 */
	private static final long DRAWER_HINT_DELAY = 1500;
	/**
	 * The drawer opens by itself on only this many first runs.
	 */
	private static final int DRAWER_HINT_RUNS = 3;

	// Settings shared with the binders and handed to StereoLoader for each page
	public static int fitImageMode;
	public static int blackLevel;
	public static int redLevel;
	public static int greenLevel;
	public static int blueLevel;
	public static int gamma;
	public static boolean switchEyes;
	public static boolean grayscale;
	public static boolean dithering;
	public static boolean showExif;
	public static StereoMode stereoMode = StereoMode.ANAGLYPH_100;

	private FileGridView fileGridView;
	private View gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_fullscreen);
		gridView = findViewById(R.id.gv_files);

		DrawerHelper.bindDrawer(this);
		DrawerHelper.openDrawerOnFirstRuns(this, DRAWER_HINT_DELAY, DRAWER_HINT_RUNS);
		SettingsBinder.bindSettings(this);
		FocusBinder.bindFocusViews(this);
		ExampleFolderInstaller.installExamples(this);

		// The grid starts at the external storage root.
		StorageFolder storage = new StorageFolder(Environment.getExternalStorageDirectory());
		fileGridView = new FileGridView(this, R.id.gv_files, storage, new FileGridView.Listener() {
			public void onFileSelected(StorageFolder file) {
				openPicture(file.file.getPath());
			}

			// Empty: opening a folder needs nothing outside the grid.
			public void onDirectorySelected(StorageFolder storageFolder) {
			}
		});

		// Brings the stored purchase state in line with the store's inventory; checkDailyLimit
		// reads that state.
		Billing.initBilling(this, STORE_PUBLIC_KEY, STORE_PUBLIC_KEY_HASH,
				new String[]{PRO_PRODUCT_ID}, false, false);
		LicenseGuard.checkLicense(this, STORE_PUBLIC_KEY, false, null);
	}

	private void openPicture(final String path) {
		// The grid is hidden in the callback, not here, so it stays shown until the sibling list
		// is in.
		SiblingImageNavigator.loadSiblings(this, path, new SiblingImageNavigator.FileListCallback() {
			public void onFilesLoaded(File[] files, int currentIndex) {
				gridView.setVisibility(View.GONE);
				GalleryPager.show(MyActivityFullscreen.this, files, currentIndex,
						new GalleryPager.OnImageSelectedListener() {
							public void onImageSelected(String photoPath) {
								// Every page the user moves to is counted, not only the one first
								// opened.
								checkDailyLimit(photoPath);
							}
						});
				// checked once the gallery is shown, so an early answer can't be overtaken by it
				checkDailyLimit(path);
			}
		});
	}

	/**
	 * Pro users skip the count. Otherwise the helper counts path as seen today and prompts once
	 * the day's limit is passed; declining or a failed purchase brings back the file grid.
	 */
	private void checkDailyLimit(String path) {
		if (Billing.isProductPurchased(this, PRO_PRODUCT_ID)) {
			return;
		}
		ProUpgradeHelper.checkLimitAndPrompt(this, path, DAILY_UNIQUE_PICTURES_LIMIT,
				new ProUpgradeHelper.ProUpgradeListener() {
					public void onSubscribe() {
						// Product index 0 is PRO_PRODUCT_ID, the only id passed.
						Billing.purchase(MyActivityFullscreen.this, new String[]{PRO_PRODUCT_ID}, 0,
								STORE_PUBLIC_KEY, STORE_PUBLIC_KEY_HASH, false, null, null,
								new Billing.OnCompleteListener() {
									public void onComplete(boolean status) {
										// A failed or cancelled purchase is handled like
										// declining; only success keeps the gallery.
										if (!status) {
											onDeclined();
										}
									}
								});
					}

					// back to the file grid, as Back does from the gallery
					public void onDeclined() {
						gridView.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * Redraws the shown picture with the current settings.
	 */
	public void renderStereo() {
		// Clearing the adapter rebuilds the pages, which renders them again from the static
		// settings.
		GalleryPager.clearAdapter();
	}

	/**
	 * Moves the gallery one picture on or back, then gives focus back to the centre frame.
	 */
	public void switchImage(boolean next) {
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_viewPager);
		// No range check: ViewPager clamps a position past either end.
		viewPager.setCurrentItem(GalleryPager.getCurrentPosition() + (next ? 1 : -1));
		// Focus goes back to the centre frame, so the next key press starts from there.
		findViewById(R.id.focusCenter).requestFocus();
	}

	/**
	 * Puts the settings drawer on the right edge when true and on the left edge when false.
	 */
	public void setMenuToRightSide(boolean toRightSide) {
		findViewById(R.id.dl_drawerLayout).setLayoutDirection(
				toRightSide ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
	}

	@Override
	public void onBackPressed() {
		// Back steps out one level at a time: gallery to grid, grid to its root, and only then out
		// of the activity.
		if (gridView.getVisibility() != View.VISIBLE) {
			gridView.setVisibility(View.VISIBLE);
		} else if (fileGridView.isReady() && !fileGridView.isPhoneEntryShown()) {
			fileGridView.openRoot();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Immersive mode is lost when another window takes focus, so it is set again whenever
		// focus returns.
		if (hasFocus) {
			SystemUiHelper.enterImmersive(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing takes its own request codes; any other result goes to the default handling.
		if (!Billing.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
