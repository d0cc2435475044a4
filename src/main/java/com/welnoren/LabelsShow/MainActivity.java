/*
 * Hosts a navigation drawer whose rows switch one content fragment at a time inside a single
 * container. initArrays builds the eight page fragments in a list and decodes the eight drawer
 * icons on background threads into a bitmap cache. The list, the cache and the caption array all
 * use the same drawer position as index. prev_id records the page on screen; addFragment and
 * removeFragment swap pages and keep it current, and the Back key returns to page 0. On page 0
 * Back exits, after an optional prompt counted in shared preferences when the package in MyPro is
 * absent.
 */
package com.welnoren.LabelsShow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnoren.LabelsShow.info.Foods;
import com.welnoren.LabelsShow.info.ListAdds;
import com.welnoren.LabelsShow.info.ViewLabels;
import com.welnoren.LabelsShow.info.Wash;
import com.welnoren.LabelsShow.shoplist.AddActivity;
import com.welnoren.LabelsShow.shoplist.BlistMain;
import com.welnoren.LabelsShow.utils.Utils;

import java.util.LinkedList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Package name that isPro looks for and that the buy actions open in the store.
     */
    private final String MyPro = "com.welnoren.LabelsShow.Pro";
    /**
     * Index of the fragment now shown; it is -1 until the first addFragment or a restore sets it.
     */
    private int prev_id = -1;
    /**
     * Fixed id given to the container in onCreate, so every transaction and the lookup after a
     * restore target the same container.
     */
    private final int LAYOUT_ID = 101;

    /**
     * Page fragments in drawer order; position n here, titles[n] and cached image n all describe
     * the same page.
     */
    private List<Fragment> fragments;
    public static int width_size;
    public static int columns;

    /**
     * Drawer icons keyed by drawer position, filled by the threads in initArrays; LruCache counts
     * each entry as one because sizeOf is not overridden.
     */
    private LruCache<Integer, Bitmap> titles_images;

    /**
     * Heap limit in kilobytes: a 64 MB heap gives 65536, and cacheSize is an eighth of that, 8192.
     */
    private final int maxMemory =
            (int) (Runtime.getRuntime().maxMemory() / 1024);
    private final int cacheSize = maxMemory / 8;

    private ListView mDrawer;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ActionBarHelper mActionBar;
    private String[] titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen width in pixels, kept in a static field so it can be read without an instance.
        Display display = getWindowManager().getDefaultDisplay();
        width_size = display.getWidth();

        // The theme must be set before setContentView to affect the inflated views; versions above
        // GINGERBREAD_MR1 get Holo Light.
        if (Utils.getAndroidVer() > Build.VERSION_CODES.GINGERBREAD_MR1)

            setTheme(android.R.style.Theme_Holo_Light);
        else
            setTheme(android.R.style.Theme_Black_NoTitleBar);

        setContentView(R.layout.main_activity);

        // The id must be replaced before any fragment transaction, since all of them target
        // LAYOUT_ID.
        linearLayout = (LinearLayout) findViewById(R.id.fragment_container);
        linearLayout.setId(LAYOUT_ID);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer = (ListView) findViewById(R.id.left_drawer);

        // Drawer events go to DrawerToggleListener, which passes them on to both mDrawerToggle and
        // mActionBar.
        mDrawerLayout.setDrawerListener(new DrawerToggleListener());
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The number of captions sets the number of drawer rows.
        titles = getResources().getStringArray(R.array.array_captions);
        titles_images = new LruCache<>(cacheSize);
        fragments = new LinkedList<>();

        mDrawer.setAdapter(new DrawerAdapter(this));
        mDrawer.setOnItemClickListener(new DrawerItemClickListener());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The platform title view is looked up by name; getIdentifier gives 0 when no such id
        // exists, and findViewById may find no view, so both cases are skipped.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextColor(Color.parseColor("#603a1c"));
            }
        }

        // ICS and later get a helper that swaps titles; older versions get the base class, whose
        // methods do nothing.
        mActionBar = createActionBarHelper();
        mActionBar.init();

        mDrawer.setBackgroundColor(Color.parseColor("#e5e5e5"));
        mDrawer.setCacheColorHint(Color.parseColor("#e5e5e5"));

        // Must run before the restore branch below, which replaces an entry in the list that this
        // call fills.
        initArrays(this);

        mDrawerToggle = new ActionBarDrawerToggle(this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer icon to replace 'Up' caret */
                R.string.app_drawer_open,  /* "open drawer" description */
                R.string.app_drawer_close  /* "close drawer" description */);


        // On a restore the fragment manager re-adds its fragments itself, so only a fresh start
        // adds page 0; the page it re-added takes its place in fragments and is the current one.
        if (savedInstanceState == null)
            addFragment(0);
        else {
            prev_id = savedInstanceState.getInt("prev_id");
            fragments.set(prev_id, getSupportFragmentManager().findFragmentById(LAYOUT_ID));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tells onCreate, after a restore, which list entry the re-added fragment belongs to.
        outState.putInt("prev_id", prev_id);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private LinearLayout linearLayout;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Adds fragment id to the container and records it as current; an index out of range throws in
     * getFragment before prev_id changes, so the old page stays current.
     */
    private void addFragment(int id) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(LAYOUT_ID, getFragment(id)).commit();
            prev_id = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the fragment and also removes its view from the container; both failures are
     * caught and logged.
     */
    private void removeFragment(int id) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(getFragment(id)).commit();
            // The commit runs later, so the fragment's view is still attached here and is taken
            // out of the container at once.
            linearLayout.removeView(getFragment(id).getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActionBarHelper createActionBarHelper() {
        return (Utils.getAndroidVer() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? new ActionBarHelperICS() : new ActionBarHelper();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press, not the release, toggles the drawer; the event still goes on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The window's own token, since getCurrentFocus is null when no view has focus.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    if (mDrawerLayout.isDrawerOpen(mDrawer))
                        mDrawerLayout.closeDrawer(mDrawer);
                    else
                        mDrawerLayout.openDrawer(mDrawer);

                    break;
            }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Base helper for versions before ICS; every method does nothing, so page titles stay
     * unchanged there.
     */
    private class ActionBarHelper {
        public void init() {
        }

        public void onDrawerClosed() {

        }

        public void onDrawerOpened() {

        }

        public void setTitle(CharSequence title) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;

        // The toggle consumes taps on the home icon that open or close the drawer; other items
        // fall through to the checks below.
        if (!mDrawerToggle.onOptionsItemSelected(item)) {

            if (item.getItemId() == R.id.action_plus) {
                Intent someIntent = new Intent(this, AddActivity.class);
                someIntent.putExtra("is-rewrite", true);
                startActivity(someIntent);

                b = true;
            } else if (item.getItemId() == R.id.action_menus) {
                // The popup is anchored to the action item's own view.
                View menuItemView = findViewById(R.id.action_menus);
                showPopupMenu(menuItemView);

                b = true;
            } else
                b = super.onOptionsItemSelected(item);
        } else
            b = true;

        return b;
    }

    @Override
    public void onBackPressed() {
        if (prev_id == 0) {

            // showQueryExitDialogs finishes itself, or leaves that to the buttons of its dialog.
            if (!isPro())
                showQueryExitDialogs();
            else
                finish();
        } else {
            // Any page but 0 returns to page 0: its fragment is removed, page 0 is added, and the
            // title and the plus item are set as page 0 shows them.
            removeFragment(prev_id);
            addFragment(0);

            mActionBar.setTitle(titles[0]);

            _menu.findItem(R.id.action_plus).setVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);
        // The plus item belongs only to page 0, also when the menu is built anew on another page.
        menu.findItem(R.id.action_plus).setVisible(prev_id == 0);
        // Kept so that later page switches can show or hide the plus item.
        _menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    private Menu _menu = null;

    /**
     * Offers the about screen, the store page of the package in MyPro and the publisher's other
     * apps, each through an ACTION_VIEW intent with a market URI; other ids return false.
     */
    private void showPopupMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.promenu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_about: {
                        Intent about = new Intent(MainActivity.this, About.class);
                        startActivity(about);
                        return true;
                    }

                    case R.id.action_buy:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyPro)));

                        return true;

                    case R.id.action_all_apps:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "AmazingByte")));

                        return true;

                    default:
                        return false;
                }
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popupMenu.show();
    }

    /**
     * Treats the package in MyPro as installed when the package manager finds it;
     * NameNotFoundException means it is absent.
     */
    private boolean isPro() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(MyPro, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return app_installed;
    }


    /**
     * Counts Back exits from page 0 in shared preferences. Each call adds one; when the count
     * reaches 5 and clicked is false, the count is reset to 0 and the buy prompt is shown instead
     * of finishing. A stored 4 becomes 5, the prompt appears and 0 is stored; a stored 2 becomes 3
     * and the activity finishes.
     */
    public void showQueryExitDialogs() {
        SharedPreferences launch = getSharedPreferences("app_query_dialogs", MODE_PRIVATE);
        SharedPreferences.Editor editor = launch.edit();
        int LaunchBuy;
        LaunchBuy = launch.getInt("num_launch_buy", 0);
        LaunchBuy++;
        editor.putInt("num_launch_buy", LaunchBuy);
        editor.commit();

        // clicked becomes true once the user picks hide or yes in the prompt, which stops the
        // prompt for good.
        boolean ShowKeyClicked = Utils.PrefReadBool(this, "key", "clicked", false);

        if ((LaunchBuy >= 5) && (ShowKeyClicked == false)) {
            LaunchBuy = 0;
            showQueryBuy();
        } else
            finish();

        // Writes again so that a reset to 0 is stored; otherwise it stores the same value the
        // first write did.
        editor.putInt("num_launch_buy", LaunchBuy);
        editor.commit();
    }


    private void showQueryBuy() {
        AlertDialog.Builder alertDialog;

        if (Utils.getAndroidVer() > Build.VERSION_CODES.GINGERBREAD_MR1)
            alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        else
            alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(getString(R.string.app_buy_key));
        alertDialog.setMessage(getString(R.string.app_query_buy));
        // Not cancelable, so the prompt can only be left through its buttons, and each of them
        // finishes the activity.
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utils.PrefWriteBool(MainActivity.this, "key", "clicked", false);
            }
        });


        // Hide stores clicked as true, so showQueryExitDialogs never shows the prompt again, then
        // exits.
        alertDialog.setNeutralButton(getString(R.string.app_hide_report), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utils.PrefWriteBool(MainActivity.this, "key", "clicked", true);
                MainActivity.this.finish();
            }
        });

        // No exits and leaves clicked false; with the count reset to 0, the prompt returns on the
        // fifth exit after this one.
        alertDialog.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });

        // Yes stores clicked as true, opens the store page of the package in MyPro and exits.
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                Utils.PrefWriteBool(MainActivity.this, "key", "clicked", true);

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyPro)));

                MainActivity.this.finish();
            }
        });
        alertDialog.show();
        Utils.PrefWriteBool(this, "key", "key", true);
    }

    /**
     * Each icon is decoded on its own thread with options from Utils.getBitmapOptions and stored
     * under its drawer position, while the calling thread builds the fragment list. A row drawn
     * before its thread finishes shows no icon, because the cache returns null, until the row is
     * drawn again.
     */
    private void initArrays(final Context context) {

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                0,
                                BitmapFactory.decodeResource(getResources(), R.drawable.cart,
                                        Utils.getBitmapOptions(context, R.drawable.cart)));
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                1,
                                BitmapFactory.decodeResource(getResources(), R.drawable.colba,
                                        Utils.getBitmapOptions(context, R.drawable.colba)));
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                2,
                                BitmapFactory.decodeResource(getResources(), R.drawable.fridge,
                                        Utils.getBitmapOptions(context, R.drawable.fridge)));
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                3,
                                BitmapFactory.decodeResource(getResources(), R.drawable.washer,
                                        Utils.getBitmapOptions(context, R.drawable.washer)));
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                4,
                                BitmapFactory.decodeResource(getResources(), R.drawable.shoesm,
                                        Utils.getBitmapOptions(context, R.drawable.shoesm)));
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                5,
                                BitmapFactory.decodeResource(getResources(), R.drawable.shoes,
                                        Utils.getBitmapOptions(context, R.drawable.shoes)));
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                6,
                                BitmapFactory.decodeResource(getResources(), R.drawable.tsh,
                                        Utils.getBitmapOptions(context, R.drawable.tsh)));
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                MainActivity
                        .this
                        .addImageToMemoryCache(
                                7,
                                BitmapFactory.decodeResource(getResources(), R.drawable.tara,
                                        Utils.getBitmapOptions(context, R.drawable.tara)));
            }
        }).start();

        // Key of the string argument given to the last two pages.
        final String extra = "que-content";

        // Wash values 3, 1 and 2 go to the three Wash pages at positions 3, 4 and 5.
        final Bundle bundle_wash = new Bundle();
        bundle_wash.putInt("Wash", 3);
        final Bundle bundle_wash_cman = new Bundle();
        bundle_wash_cman.putInt("Wash", 1);
        final Bundle bundle_wash_woman = new Bundle();
        bundle_wash_woman.putInt("Wash", 2);

        final Bundle bundle_adds = new Bundle();
        bundle_adds.putBoolean("e-add", true);

        final Bundle bundle_tara = new Bundle();
        bundle_tara.putString(extra, "tara");

        final Bundle bundle_wsh = new Bundle();
        bundle_wsh.putString(extra, "Wash");


        // This order fixes each page's drawer position and has to match array_captions and image
        // positions 0 to 7.
        fragments.add(new BlistMain());
        fragments.add(new ListAdds());
        fragments.add(new Foods());
        fragments.add(new Wash());
        fragments.add(new Wash());
        fragments.add(new Wash());
        fragments.add(new ViewLabels());
        fragments.add(new ViewLabels());

        // The pages at positions 0 and 2 get no arguments.
        fragments.get(1).setArguments(bundle_adds);
        fragments.get(3).setArguments(bundle_wash);
        fragments.get(4).setArguments(bundle_wash_cman);
        fragments.get(5).setArguments(bundle_wash_woman);
        fragments.get(6).setArguments(bundle_wsh);
        fragments.get(7).setArguments(bundle_tara);

    }

    /**
     * Keeps the first bitmap stored for a position and drops any later one for the same position.
     */
    public void addImageToMemoryCache(Integer position, Bitmap bitmap) {
        if (getImageFromMemCache(position) == null)
            titles_images.put(position, bitmap);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public Bitmap getImageFromMemCache(Integer position) {
        return titles_images.get(position);
    }

    /**
     * Each row shows titles[position] and the cached icon for that position; getView keeps both
     * child views as tags keyed by their ids, so recycled rows skip findViewById.
     */
    public class DrawerAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public DrawerAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
            return titles.length;
        }

        public Object getItem(int position) {
            return titles[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_drawer, parent, false);
                convertView.setTag(R.id.text1, convertView.findViewById(R.id.text1));
                convertView.setTag(R.id.image1, convertView.findViewById(R.id.image1));
            }

            ImageView imgIcon = (ImageView) convertView.getTag(R.id.image1);
            // This is null while that icon's thread has not finished, which leaves the image
            // empty.
            imgIcon.setImageBitmap(getImageFromMemCache(position));

            TextView label = (TextView) convertView.getTag(R.id.text1);

            label.setText((String) getItem(position));
            label.setTextColor(Color.parseColor("#555555"));

            return convertView;
        }
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Choosing the page already shown only closes the drawer; otherwise the old page is
            // swapped for the chosen one, and the plus item is visible only on page 0.
            if (prev_id != position) {
                removeFragment(prev_id);
                addFragment(position);

                mActionBar.setTitle(titles[position]);

                if (position == 0)
                    _menu.findItem(R.id.action_plus).setVisible(true);
                else
                    _menu.findItem(R.id.action_plus).setVisible(false);
            }

            mDrawerLayout.closeDrawer(mDrawer);
        }
    }

    /**
     * While the drawer is open the bar shows mDrawerTitle, the activity title; while it is closed
     * it shows mTitle, the current page title.
     */
    private class ActionBarHelperICS extends ActionBarHelper {
        private final ActionBar mActionBar;
        private CharSequence mDrawerTitle;
        private CharSequence mTitle;

        ActionBarHelperICS() {
            mActionBar = getSupportActionBar();
        }

        @Override
        public void init() {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_bg_fill));
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(false);
            // Both start as the activity title until setTitle first stores a page title.
            mTitle = mDrawerTitle = getTitle();
        }

        @Override
        public void onDrawerClosed() {
            super.onDrawerClosed();
            mActionBar.setTitle(mTitle);
        }

        @Override
        public void onDrawerOpened() {
            super.onDrawerOpened();
            mActionBar.setTitle(mDrawerTitle);
        }

        public void setTitle(CharSequence title) {
            // Shown at once while the drawer is closed; while it is open, once it next closes.
            mTitle = title;
            if (!mDrawerLayout.isDrawerOpen(mDrawer))
                mActionBar.setTitle(mTitle);
        }
    }

    /**
     * Every event goes to mDrawerToggle, which animates the drawer icon; open and close also go to
     * mActionBar so it can swap titles.
     */
    private class DrawerToggleListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerOpened(View drawerView) {
            mDrawerToggle.onDrawerOpened(drawerView);
            mActionBar.onDrawerOpened();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerToggle.onDrawerClosed(drawerView);
            mActionBar.onDrawerClosed();
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            mDrawerToggle.onDrawerStateChanged(newState);
        }
    }
}
