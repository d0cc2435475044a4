/*
 * Static helpers shared by the app's screens. They turn and mirror bitmaps and read or write the
 * JPEG orientation tag, and they pick a decode sample size. They also read and write preferences,
 * Base64-encode text, size and create folders, and save and load list files under the app's data
 * folder. A few open other apps through intents. The folder paths are static fields taken from
 * external storage when the class loads. Some helpers build on others: moveImageView reads the
 * angle through getDegFromExif and getExifData, getBitmapOptions uses calculateInSampleSize, and
 * checkFirstStart reads and then sets a flag through the preference helpers.
 */
package com.welnoren.LabelsShow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnoren.LabelsShow.shoplist.BlistMain;
import com.welnoren.LabelsShow.shoplist.BlistViewer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	
	public static final String MySite = "http://author-site.example";
	public static final String MyApp = "market://details?id=com.welnoren.LabelsShow";
	public static final String MyApplications = "market://search?q=pub:ExampleDeveloper";
	public static final String MyAppPro = "market://details?id=com.welnoren.LabelsShow.Pro";
	public static final String MyLicense = "http://author-site.example/license.php";
	
	public static final String SEARCH_URL = "http://google.com/search?q=";
	/**
	 * The three prefixes that isValidUrl accepts as the start of a URL.
	 */
	public static final String proto_http = "http://";
	public static final String proto_https = "https://";
	public static final String proto_file = "file:///";
	
	public static String APP_TAG = "OneMoment";
	/**
	 * Read once, when the class loads, so a later change of storage is not picked up by the folder
	 * paths below.
	 */
	public static String SD_CARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String APP_FOLDER = SD_CARD + "/OneMoment";
	public static String APP_FOLDER_CACHE = SD_CARD + "/MomentCache";
	
	
	public static Bitmap rotate(Bitmap b, int degrees) {
		return rotateBitmap(b, degrees, false);
	}
	
	/**
	 * When to is true the system sound stream is muted, and when it is false it is unmuted.
	 */
	public static void setSoundForShutter(Context context, boolean to) {
	((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).
		setStreamMute(AudioManager.STREAM_SYSTEM, to);
	}
	
	
	/**
	 * Returns a new bitmap turned by degrees about its centre and, if mirror is set, also flipped
	 * left to right. The input is recycled once a new bitmap is made, so the caller must use only
	 * the returned one. The bitmap comes back as it was when degrees is 0 and mirror is false,
	 * when b is null, or when memory runs out.
	 */
	public static Bitmap rotateBitmap(Bitmap b, int degrees, boolean mirror) {
	    if ((degrees != 0 || mirror) && b != null) {
	       Matrix m = new Matrix();
	       if(mirror) {
	            // The flip maps x to -x. The shift below moves the image back into view by its
	            // width, or by its height for a quarter turn.
	            m.postScale(-1, 1);  
	            // Degrees are normalised only when mirroring. For example, -90 becomes 270. Any
	            // value that is not a multiple of 90 throws.
	            degrees = (degrees + 360) % 360;
	            if(degrees == 0 || degrees == 180) {
	                m.postTranslate((float) b.getWidth(), 0);
	            } else if(degrees == 90 || degrees == 270) {
	                m.postTranslate((float) b.getHeight(), 0);
	            } else {
	                throw new IllegalArgumentException("Invalid degrees=" + degrees);
	            }
	       }
	        if (degrees != 0) {
	            m.postRotate(degrees, 
	                    (float) b.getWidth() / 2, (float) b.getHeight() / 2);
	        }

	        try {
	            Bitmap b2 = Bitmap.createBitmap(
	                    b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	            // createBitmap may hand back the same object, and that object must not be
	            // recycled.
	            if (b != b2) {
	                b.recycle();
	                b = b2;
	            }
	        } catch (OutOfMemoryError ex) {
	        }
	    }
	    return b;
	}
	
	/**
	 * Changes only the EXIF orientation tag and leaves the pixels as they are. A deg other than 0,
	 * 90, 180 or 270 leaves the tag unchanged, but the file is still saved.
	 */
	public static void rotateJpeg(String image_path, int deg) {
		ExifInterface exif = null; 
		// If the file cannot be opened, nothing is written.
		try {
			 exif = new ExifInterface(image_path);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	    if(deg == 90) { exif.setAttribute(	ExifInterface.TAG_ORIENTATION,String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
	    } else if(deg == 0) { exif.setAttribute(ExifInterface.TAG_ORIENTATION,String.valueOf(ExifInterface.ORIENTATION_NORMAL));
	    } else if (deg == 270) { exif.setAttribute(ExifInterface.TAG_ORIENTATION,String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
	    } else if(deg == 180) { exif.setAttribute(ExifInterface.TAG_ORIENTATION,String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
	    }
	try { exif.saveAttributes(); } catch (IOException e) { e.printStackTrace(); } 
	}
	
	public static int getDegFromExif(String path) {
		int deg = 0;
		ExifInterface exif = getExifData(path);
		  // A file that can't be read, or has no orientation tag, gives 0.
		  String orientString = exif == null ? null : exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		  int orientation = orientString == null ? 0 : Integer.parseInt(orientString);

		  // The EXIF values 1 to 8 map to quarter turns, and the mirrored variants map to the same
		  // turn as their unmirrored pair. For example, 6 gives 90 and 8 gives 270. Any other
		  // value gives 0.
		  switch(orientation) {
		     case 0: deg =  0; break;
		     case 1: deg =  0; break;
		     case 2: deg =  0; break;
		     case 3: deg =  180; break;
		     case 4: deg =  180; break;
		     case 5: deg =  90; break;
		     case 6: deg =  90; break;
		     case 7: deg =  270; break;
		     case 8: deg =  270; break;  	   
		  }
		  return deg;
	}
	
	/**
	 * A zero-length rotation about the view's centre, kept after it ends by setFillAfter, leaves
	 * the view turned by the photo's EXIF angle.
	 */
	public static void moveImageView(String photo_path, ImageView pic) {
		int ang = Utils.getDegFromExif(photo_path);
		  
		  RotateAnimation animation = 
                  new RotateAnimation(0, ang,
                          RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                          RotateAnimation.RELATIVE_TO_SELF, 0.5f);
          animation.setInterpolator(new LinearInterpolator());
          animation.setDuration(0);
          animation.setFillAfter(true);
	        
	        pic.setAnimation(animation);
	        
	}
	
	/**
	 * Expects options filled by a bounds-only decode. It starts from the smaller of the rounded
	 * height and width ratios. It then raises the value until the sampled pixel count is no more
	 * than twice the requested area. For example, 4000x3000 asked at 1000x1000 gives ratios 4 and
	 * 3, so it starts at 3. Then 12,000,000 / 9 is about 1,333,333, which is under 2,000,000, so
	 * the result is 3. An image that already fits gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		  final int height = options.outHeight;
		  final int width = options.outWidth;
		  int inSampleSize = 1;
		  if (height > reqHeight || width > reqWidth) {
		    int heightRatio = Math.round((float)height / (float)reqHeight); 
		    int widthRatio = Math.round((float)width / (float)reqWidth);
		    if (heightRatio < widthRatio) {
		        inSampleSize = heightRatio;
		        } else {
		        inSampleSize = widthRatio;
		      }
		    float totalPixels = width*height;
		    float totalReqPixelsCap = reqWidth * reqHeight * 2;
		    while (totalPixels / (inSampleSize*inSampleSize) > totalReqPixelsCap) {
		        inSampleSize++;
		      }
		    }
		  return inSampleSize;
		}
	
	/**
	 * Returns null if the file can't be read.
	 */
	public static ExifInterface getExifData (String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return exif;
	}
	

	/**
	 * Below API level 8 the JPEG constant comes from PixelFormat, and from then on it comes from
	 * ImageFormat.
	 */
	public static int selectPhotoFormatJpeg() {
		int select;
		if (getAndroidVer() < Build.VERSION_CODES.FROYO) select = PixelFormat.JPEG;
		else select = ImageFormat.JPEG;
		return select;
	}
		
		/**
		 * True for the large and extra-large screen layout sizes, and false for every other size.
		 */
		public static boolean isTablet(Context context) {
		    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & 
		            Configuration.SCREENLAYOUT_SIZE_MASK) == 
		            Configuration.SCREENLAYOUT_SIZE_XLARGE);
		    boolean large = ((context.getResources().getConfiguration().screenLayout & 
		            Configuration.SCREENLAYOUT_SIZE_MASK) == 
		            Configuration.SCREENLAYOUT_SIZE_LARGE);
		    return (xlarge || large);
		}
		
		public static String getDate(){
			// The pattern gives year, month, day, an underscore, then hours, minutes and seconds.
			// Names built from it therefore sort in time order.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
	        String currentDateandTime = sdf.format(new Date());
	        return currentDateandTime;
		}
		
		public static boolean isOnline(Context c) {
		    ConnectivityManager cm = (ConnectivityManager) 
		    		c.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    // True while a network is connected or still connecting, and false when there is no
		    // active network at all.
		    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		        return true;
		    }
		    return false;
		}
		
		public static boolean isValidUrl(String url) {
			return (url.contains(".") && !url.contains(" ") && (url.startsWith(proto_http) || 
					url.startsWith(proto_https) || url.startsWith(proto_file)));
		}
		
		
		/**
		 * Asks any app that views images to open the file.
		 */
		public static void shellOpenPic(String path, Activity activity) {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			File file = new File(path);
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			activity.startActivity(intent);
		}
		
		
		/**
		 * Each write opens the named private preferences file and commits at once, before
		 * returning.
		 */
		public static void PrefWriteBool(Context c, String name, String param, boolean val) {
		// in bool
			SharedPreferences prefs = c.getSharedPreferences(
				name, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean(param, val);
			ed.commit();
		}
			public static void PrefWriteString(Context c, String name, String param, String val) {
			// in str
			SharedPreferences prefs = c.getSharedPreferences(
				name, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString(param, val);
			ed.commit();
		}
			
			public static void PrefWriteLong(Context c, String name, String param, long val) {
				// in long
				SharedPreferences prefs = c.getSharedPreferences(
					name, Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = prefs.edit();
				ed.putLong(param, val);
				ed.commit();
			}
	
	    	public static boolean PrefReadBool(Context c, String name, String param, boolean deflt) {
			SharedPreferences shared = c.getSharedPreferences(
				name, Context.MODE_PRIVATE);
			boolean val = deflt;
			return shared.getBoolean(param, val);
			
			} 
	    	public static String PrefReadString(Context c, String name, String param, String deflt){
	    		SharedPreferences shared = c.getSharedPreferences(name, Context.MODE_PRIVATE);
	    		return shared.getString(param, deflt);
	    	}
	    	
	    	public static long PrefReadLong(Context c, String name, String param, long deflt) {
				SharedPreferences shared = c.getSharedPreferences(
					name, Context.MODE_PRIVATE);
				long val = deflt;
				return shared.getLong(param, val);
				
				} 
	    
	    
	    //Default preferences read write
	    
	    		public static boolean PrefReadDefaultB(Context c, String param, boolean dflt) { 
				SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(c);
				return prfs.getBoolean(param, dflt);
						}
	    
	    		/**
	    		 * The type text, compared without regard to case, chooses which of the three
	    		 * values is stored. For example, "INT" stores val_i. A type matching none of them
	    		 * commits no change.
	    		 */
	    		public static void PrefWriteDefault(Context c, String param, String type, 
	    				boolean val_b, String val_s, int val_i) {
					SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(c);
					SharedPreferences.Editor ed_s = prfs.edit();
					if(type.equalsIgnoreCase("String")) ed_s.putString(param, val_s);
					if(type.equalsIgnoreCase("Boolean")) ed_s.putBoolean(param, val_b);
					if(type.equalsIgnoreCase("int")) ed_s.putInt(param, val_i);
					ed_s.commit();
			}
	    	
	    		public static boolean isEmpty(String str) {
	    			// A null string, an empty string or a single space all count as empty.
	    			if (str == null || str.equalsIgnoreCase("") || str.equalsIgnoreCase(" ") || str.length() == 0) return true;
	    			else return false;
	    		}
	    	
	    	/**
	    	 * The text after the last dot. A name with no dot comes back whole.
	    	 */
	    	public static String getFileExt(String filename) {
	    		String[] filenameArray = filename.split("\\.");
	    		String Ext = filenameArray[filenameArray.length-1];
	    		return Ext;
	    	}
	    	
	    	/**
	    	 * Zero gives "0 bytes" and a negative size gives "0". Otherwise the unit is the power
	    	 * of 1024 that fits, shown with one decimal at most. For example, 1536 gives log1024
	    	 * of about 1.06, so unit group 1 and "1.5" kb. The unit strings already start with a
	    	 * space, and another space is added before them.
	    	 */
	    	public static String getFileSize(long real_size) {
	    		String kb = " kb";
	    		String b = " bytes";
	    		String mb = " mb";
	    		String gb = " gb";
	    		String tb = " tb";

	    		String size = ("0" + b);
	    		if(real_size != 0) {
	    		if (real_size <= 0) {
	    		size = "0";
	    		} else {
	    		final String[] units = new String[] { b,kb, mb, gb,tb };
	    		int digitGroups = (int) (Math.log10(real_size)/Math.log10(1024));
	    		size = new DecimalFormat("#,##0.#").format(real_size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	    		
	    		}	    		}
	    		return size;
	    	}
	    	
	    	/**
	    	 * Calculates the total size of a directory in bytes.
	    	 * 
	    	 * @param dir
	    	 *            a File object of directory
	    	 * @return total file size in bytes
	    	 */
	    	public static long getDirSize(File dir) {
	    		// A missing folder gives 0. A folder whose listing comes back null is counted as
	    		// empty, and subfolders are added by recursion.
	    		long size = 0;
	    		if (dir.exists()) {
	    			File[] fileList = dir.listFiles();
	    			for (int i = 0; fileList != null && i < fileList.length; i++) {
	    				if (fileList[i].isDirectory()) {
	    					size = size + getDirSize(fileList[i]);
	    				} else {
	    					size = size + fileList[i].length();
	    				}
	    			}
	    		}
	    		return size;
	    	}
	    	
	    	/**
	    	 * Empty input, as judged by isEmpty, gives "". Encoding uses the platform's default
	    	 * charset, and DEFAULT flags add line breaks to long output.
	    	 */
	    	public static String enc(String s) {
	    		String ret = "";
	    		if (isEmpty(s)) return ret;
	    		 else {
	    		try {
	    			ret = android.util.Base64.encodeToString(s.getBytes(), android.util.Base64.DEFAULT);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		return ret;
	    		}
	    	}
	    	
	    	/**
	    	 * Empty input gives "", and text that fails to decode also gives "" because the
	    	 * exception is caught.
	    	 */
	    	public static String dec(String s) {
	    		String ret = "";
	    		if (isEmpty(s)) return ret;
	    		else {
	    		try {
	    			ret = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		return ret;
	    		}
	    	}
	    	
	    	
	    	public static boolean isSDAval() {
	   		 String state = Environment.getExternalStorageState();
	   		    if (Environment.MEDIA_MOUNTED.equals(state)) return true;
	   		    return false; 
	   		 }
	    	
	    	/**
	    	 * True if the folder already exists or was just created. mkdir makes only the last
	    	 * level, so the storage root must already exist.
	    	 */
	    	public static boolean PrepareAppFolder() {
	    		if (!IO_CheckFExists(APP_FOLDER)) {
	    			if(!IO_CreateFolder(APP_FOLDER)) return false;
	    		}
	    	return true;
	    	}
	    	
	    	public static boolean PrepareCacheFolder() {
	    		if (!IO_CheckFExists(APP_FOLDER_CACHE)) {
	    			if(!IO_CreateFolder(APP_FOLDER_CACHE)) return false;
	    		}
	    	return true;
	    	}
	    	
	    	public static boolean IO_CreateFolder(String name) {
	    		File Folder = new File(name);
	    		return Folder.mkdir();
	    	}
	    	
	    	public static boolean IO_CheckFExists(String path) {
	    		File file = new File(path);
	    		return file.exists();
	    	}
	    
	    	public static void ShowInfo(Context context, String text) {
	    		Toast toast = Toast.makeText(context,text, Toast.LENGTH_LONG);
	    			toast.show();
	    	}
	    	
	    	public static int  getAndroidVer() {
	    	return android.os.Build.VERSION.SDK_INT;
	    	}
	    	
	    	/**
	    	 * Returns "" if the package can't be found.
	    	 */
	    	public static String getAppVer(Context c) {
	    		String appVersionName = "";
	              try {
	              appVersionName = c.getPackageManager().getPackageInfo(
	                      c.getPackageName(), 0).versionName;
	              } catch (PackageManager.NameNotFoundException e) {
	                  e.printStackTrace();
	              }
	              return appVersionName;
	    	}
	    	
	    	/**
	    	 * Scans one path with no MIME type and no callback. The application context is used so
	    	 * the scan does not depend on the caller's screen.
	    	 */
	    	public static void startScanner(Context context, String file_path) {
				MediaScannerConnection.scanFile(context.getApplicationContext(), 
						new String[] { file_path }, null, null);
			}
	    	
	              /**
	               * The version code as text, or "" if the package can't be found.
	               */
	              public static String getAppBuild(Context c) {
	  	    		String buildname = "";
	  	              try {
	  	            	buildname = Integer.toString(c.getPackageManager().
	  				      getPackageInfo(c.getPackageName(), 0).versionCode);

	  	              } catch (PackageManager.NameNotFoundException e) {
	  	                  e.printStackTrace();
	  	              }
	  	              return buildname;
	  		    	}
	

	    	/**
	    	 * Separator between the items of a list in its file. String.split reads it as a
	    	 * pattern, so it holds no character that a pattern treats specially.
	    	 */
	    	public static final String separator2 = "#~@~#";

	    	/**
	    	 * The list's file sits under the app's data directory, inside the folder named by
	    	 * BlistMain.files.
	    	 */
	    	private static File listFile(String name, Context c) {
	    		return new File(c.getApplicationInfo().dataDir + BlistMain.files, name);
	    	}

	    	/**
	    	 * Replaces the whole file with the text in UTF-8. An I/O error is only printed.
	    	 */
	    	public static void SaveFile(String name, String text, Context c) {
	    		try {
	    			Writer writer = new OutputStreamWriter(new FileOutputStream(listFile(name, c)), "UTF-8");
	    			writer.write(text);
	    			writer.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    	}

	    	/**
	    	 * The file's text, each line ended by a line break; the break after the last item is
	    	 * the element that the readers of text.split(separator2) leave out.
	    	 */
	    	public static String OpenFile(String name, Context c) {
	    		// readLine removes each line ending, so every line is ended with '\n' again. A
	    		// file that can't be read gives what was read so far, which is "" if it could not
	    		// be opened.
	    		StringBuilder text = new StringBuilder();
	    		try {
	    			BufferedReader reader = new BufferedReader(new InputStreamReader(
	    					new FileInputStream(listFile(name, c)), "UTF-8"));
	    			String line;
	    			while ((line = reader.readLine()) != null)
	    				text.append(line).append('\n');
	    			reader.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    		return text.toString();
	    	}

	    	public static void deleteFile(String path) {
	    		new File(path).delete();
	    	}

	    	/**
	    	 * Gives the list file the name of to with the check mark when all is bought, and
	    	 * without it when not.
	    	 */
	    	public static void renameFile(String from, String to, boolean bought) {
	    		// The mark is removed from the new name first, so renaming again with bought set
	    		// never adds it twice.
	    		String plain = to.replace(BlistViewer.tick, "");
	    		new File(from).renameTo(new File(bought ? plain + BlistViewer.tick : plain));
	    	}

	    	/**
	    	 * Plain decimal text, never in exponent form.
	    	 */
	    	public static String nosci(double value) {
	    		// For example, 1.0E7 gives "10000000" and 0.1 gives "0.1".
	    		return BigDecimal.valueOf(value).toPlainString();
	    	}

	    	/**
	    	 * Asks the calendar to insert an event titled with the list's name.
	    	 */
	    	public static void doCalendar(String name, Activity activity) {
	    		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
	    		intent.putExtra(CalendarContract.Events.TITLE, name);
	    		activity.startActivity(intent);
	    	}

	    	/**
	    	 * On the first start of the named screen only, shows its hint, the string "hint_" + name.
	    	 */
	    	public static void checkFirstStart(Activity activity, String name) {
	    		// The flag is kept in the "first_start" preferences under the screen's name. It is
	    		// set before the hint is shown, so every later call skips the hint.
	    		if (!PrefReadBool(activity, "first_start", name, false)) {
	    			PrefWriteBool(activity, "first_start", name, true);
	    			ShowInfo(activity, activity.getString(activity.getResources().getIdentifier(
	    					"hint_" + name, "string", activity.getPackageName())));
	    		}
	    	}

	    	/**
	    	 * Options that decode the drawable at about the size of a drawer icon, 48 dp.
	    	 */
	    	public static BitmapFactory.Options getBitmapOptions(Context c, int resId) {
	    		BitmapFactory.Options options = new BitmapFactory.Options();
	    		// This first decode fills only outWidth and outHeight, which calculateInSampleSize
	    		// needs.
	    		options.inJustDecodeBounds = true;
	    		BitmapFactory.decodeResource(c.getResources(), resId, options);
	    		// For example, at density 2 the target is 96 pixels on each side.
	    		int size = (int) (48 * c.getResources().getDisplayMetrics().density);
	    		options.inSampleSize = calculateInSampleSize(options, size, size);
	    		// Reset so that decoding with these options returns pixels and not only bounds.
	    		options.inJustDecodeBounds = false;
	    		return options;
	    	}
}
