package com.welnoren.LabelsShow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnoren.LabelsShow.MainActivity;

/**
 * Grid adapter that shows the stirka_id or tara_id icons, decoded and cached as bitmaps keyed by
 * position.
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private int mThumbIds[];
	private String mType;
	/**
	 * Target edge in pixels for decoding. It stays 72 until setSizeIcons first runs in getView, so
	 * the bitmaps preloaded by the constructor use 72.
	 */
	private int icon_size = 72;

	private int sample_size;
	private BitmapFactory.Options options;
	// доступная память в килобайтах
	final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	final int cacheSize = maxMemory / 8;
	// Создаем кеш
	private LruCache<Integer, Bitmap> mMemoryCache;
	/**
	 * Edge of a grid cell taken from the screen height; 0 leaves the cells to MainActivity's
	 * width and columns.
	 */
	private int cell_size;

	/**
	 * The height sizes the grid cells, a sixth of it each, for a grid shown without MainActivity.
	 */
	public ImageAdapter(Context c, String type, int height) {
		this(c, type);
		cell_size = height / 6;
	}

	public ImageAdapter(Context c, String type) {
		mContext = c;
		mType = type;

		// -1 means not yet computed. loadBitmap sets it once and reuses it for every later image.
		sample_size = -1;
		options = new BitmapFactory.Options();

		Arrays array = new Arrays();

		// Only "Wash" and "tara" are recognised. Any other type leaves mThumbIds null, and the
		// preload loop below throws.
		if (mType.equals("Wash")) {
			mThumbIds = array.stirka_id;
		}
		if (mType.equals("tara")) {
			mThumbIds = array.tara_id;
		}

		mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize);
		// заранее загружаем все изображения в кеш
		for (int i = 0; i < mThumbIds.length; i++) {
			loadBitmap(i);
			}
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView icon;
		// Size and scale type are set only on new views, because a recycled convertView already
		// has them.
		if (convertView == null) {
			icon = new ImageView(mContext);

			icon.setLayoutParams(new AbsListView.LayoutParams(
					setSizeIcons(MainActivity.width_size),
					setSizeIcons(MainActivity.width_size)));

			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			icon = (ImageView) convertView;
		}
		try {
			icon.setImageBitmap(loadBitmap(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	
	private Bitmap loadBitmap(final int position) {

		// Decodes only on a cache miss, and the decoded bitmap is then stored under its position.
		if (mMemoryCache.get(position) == null) {
			// The bounds-only pass fills outWidth and outHeight without allocating pixels. The
			// flag must be cleared before the real decode below, or that decode returns no bitmap.
			options.inJustDecodeBounds = true;// чтобы не выделять память
			BitmapFactory.decodeResource(mContext.getResources(),
					mThumbIds[position], options);
			// Computed from the first image's bounds, which the pass above has just read.
			if (sample_size == -1)// если sample_size не задан, тогда вычисляем
			{
				sample_size = calculateInSampleSize(options, icon_size,
						icon_size);
			}
			options.inSampleSize = sample_size;
			options.inJustDecodeBounds = false;
			options.outWidth = icon_size;
			options.outHeight = icon_size;
			
			if (Utils.getAndroidVer() > Build.VERSION_CODES.GINGERBREAD) {
			options.inPreferQualityOverSpeed = false;
			}
			if (mMemoryCache.get(position) == null)
				try {
					mMemoryCache.put(position, BitmapFactory.decodeResource(
							mContext.getResources(), mThumbIds[position],
							options));
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return mMemoryCache.get(position);
	}

	
	/**
	 * Returns the largest power of two that keeps both halved sides above the request. For
	 * example, a 300x300 image with a request of 72 gives halves of 150: 150 > 72 makes it 2, 75 >
	 * 72 makes it 4, and 37 stops the loop, so the result is 4.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Требуемые характеристики изображения
		final int height = options.outHeight;// высота и ширина полученного
												// изображения
		final int width = options.outWidth;
		int inSampleSize = 1;// в каких пределах от изображения будет вычислено
								// изображение заданного размера

		if (height > reqHeight || width > reqWidth) {

			// Вычисление наибольшего inSampleSize, который будет кратьным
			// двойке(округляем)
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Продолжаем выбор, пока размеры образца не станут больше ширины и
			// длины
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;// увеличиваем размер выборки size в 2 раза
			}
		}
		return inSampleSize;
	}


	/**
	 * Splits the width among MainActivity.columns columns after removing 5 px gaps on each side of
	 * every column. For example, (720 - 5*5) / 4 = 173. It also overwrites icon_size for later
	 * decodes. A columns value of 0 throws an ArithmeticException.
	 */
	private int setSizeIcons(int size) {
		if (cell_size > 0)
			return cell_size;
		icon_size = (size - (MainActivity.columns + 1) * 5) / MainActivity.columns;

		return icon_size;
	}

}
