/*
 * Lets the user pick a keyboard theme from a list and saves the choice through SessionManager.
 * onCreate builds one ThemeItem per entry of two parallel arrays: a preview drawable and a
 * background name at the same index. It flags the row whose index matches the saved selectedIndex.
 * Tapping a row only moves the selected flag in memory and records the index in selectedPosition.
 * The Done menu item then writes that row's name and index to the session and closes the screen.
 * selectedPosition lives in the companion object, so every instance shares it.
 */
package com.teltator.koreankeyboard.Activitys

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import model.ThemeItem
import app.settings.SessionManager
import app.settings.KeyboardSettings
import app.ui.ThemeAdapter
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.teltator.koreankeyboard.R

class ThemesActivity : AppCompatActivity() {
    private lateinit var mContext: Context
    private var adapter: ThemeAdapter? = null
    private var themesList: ArrayList<ThemeItem>? = null
    /**
     * Holds the row last chosen by a tap or by Done; both paths assign it before reading it.
     */
    lateinit var themeItem: ThemeItem
    private lateinit var sessionManager: SessionManager

    lateinit var images: Array<Int>

    /**
     * Background names saved as currentTheme. This array must keep the same length and order as
     * images, because onCreate indexes both with images.indices (23 entries each).
     */
    lateinit var bgImages: Array<String>

    companion object {
        // Set in onCreate from the saved selectedIndex, then by each row tapped, so pressing Done
        // without tapping a row applies the saved row again.
        private var selectedPosition: Int = 0
        fun selectPosition(position: Int) {
            this.selectedPosition = position
        }

        // Configures the Universal Image Loader singleton with thread priority 3 and one cached
        // size per image in memory. It also hashes disk cache file names with MD5 and processes
        // the newest queued task first (LIFO).
        fun initImageLoader(context: Context) {

            val imageLoaderConfig = ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build()
            ImageLoader.getInstance().init(imageLoaderConfig)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)
        title = "Themes"

        // Requires a theme that provides an action bar, since the !! throws otherwise.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        initImageLoader(applicationContext);
        sessionManager = SessionManager(this)

        mContext = this

        images = arrayOf(R.drawable.keyboard_black, R.drawable.keyboard_white, R.drawable.keyboard_wild_watermelon,
                R.drawable.keyboard_west_side, R.drawable.keyboard_purple_heart, R.drawable.keyboard_malachite_font,
                R.drawable.keyboard_malachite, R.drawable.keyboard_lipstick, R.drawable.keyboard_coral_red,
                R.drawable.keyboard_back_westside, R.drawable.keyboard_caribbean_green, R.drawable.keyboard_1,
                R.drawable.keyboard_2, R.drawable.keyboard_3, R.drawable.keyboard_4, R.drawable.keyboard_5,
                R.drawable.keyboard_6, R.drawable.keyboard_7, R.drawable.keyboard_8, R.drawable.keyboard_9,
                R.drawable.keyboard_10, R.drawable.keyboard_11, R.drawable.keyboard_12)

        bgImages = arrayOf("black", "white", "wild_watermelon",
                "west_side", "purple_heart", "malachite_font",
                "malachite", "lipstick", "coral_red",
                "back_westside", "caribbean_green", "keyboard_bg1",
                "keyboard_bg2", "keyboard_bg3", "keyboard_bg4", "keyboard_bg5",
                "keyboard_bg6", "keyboard_bg7", "keyboard_bg8",
                "keyboard_bg9", "keyboard_bg10", "keyboard_bg11", "keyboard_bg12")

        sessionManager = SessionManager(this)

        val themeListView = findViewById<ListView>(R.id.list)

        themesList = ArrayList()
        // Example: with a saved selectedIndex of 2, row 2 ("wild_watermelon") is flagged,
        // selectedPosition becomes 2 and currentTheme is rewritten as "wild_watermelon"; every
        // other row is unflagged. A saved index outside 0..22 flags no row and leaves
        // selectedPosition at its earlier value.
        for (position in images.indices) {
            val aTheme = ThemeItem()
            aTheme.image = images[position]
            aTheme.bgName=bgImages[position]

            if (position == sessionManager.selectedIndex) {
                aTheme.selected = true
                selectPosition(position)
                // Keeps the saved theme name matching the saved index each time the screen opens.
                sessionManager.currentTheme = bgImages[position]
            } else {
                aTheme.selected = false
            }
            themesList!!.add(aTheme)
        }

        adapter = ThemeAdapter(themesList!!, mContext)
        themeListView.adapter = adapter
        themeListView.onItemClickListener = ItemClickListener()


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.theme, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_done) {
            Toast.makeText(this, "Apply", Toast.LENGTH_SHORT).show()

            // Uses the tapped row or, if no row was tapped, the row restored in onCreate.
            // selectedPosition must be a valid index into themesList, or the lookup throws.
            themeItem = themesList!![selectedPosition]
            themeItem.selected = true

            // Clears every other flag so exactly one row is marked selected.
            for (i in themesList!!.indices) {
                if (i != selectedPosition) {
                    themesList!![i].selected = false
                }
            }

            // This is the only place the choice is persisted: the name first, then the index.
            sessionManager.currentTheme = themeItem.bgName
            sessionManager.selectedIndex = selectedPosition


                    Log.d("kbdev", selectedPosition.toString() + "    Potion")

            adapter!!.notifyDataSetChanged()
            // Leaves the screen once the list has been told to redraw; the override only calls the
            // base implementation.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles row taps. It moves the single selected flag to the tapped row i and records i, but
     * saves nothing, so leaving without Done keeps the old saved theme.
     */
    inner class ItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
            ThemesActivity.selectPosition(i)

            themeItem = themesList!![i]
            themeItem.selected = true

            for (j in themesList!!.indices) {
                if (j != i) {
                    themesList!![j].selected = false
                }
            }
            Log.d(KeyboardSettings.LOG_TAG, i.toString() + "    Potion")

            // Redraws the rows so the moved flag becomes visible.
            adapter!!.notifyDataSetChanged()
        }
    }

}
