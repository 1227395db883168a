/*
 * Backs an adapter view with one cell per ThemeItem, showing its image and marking the selected
 * theme with an overlay. getView reuses recycled cells through a ViewHolder kept in the view's
 * tag, so the child views are looked up once per cell. getItem and getItemId return no per-item
 * data, so callers have to work from the position.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.teltator.koreankeyboard.R
import model.ThemeItem

class ThemeAdapter(themesList: List<ThemeItem>, mContext: Context) : BaseAdapter() {
    private val themes: List<ThemeItem>
    private val context: Context

    init {
        themes = themesList
        context = mContext
    }

    override fun getCount(): Int {
        return themes.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("WrongConstant")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val theme = themes[position]
        val view: View
        val holder: ViewHolder

        // A new cell inflates the layout and caches its children in the tag; a recycled one reads
        // them back, which relies on every cell having come through this branch.
        if (convertView == null) {
            view = View.inflate(context, R.layout.custom_list, null);
            holder = ViewHolder()
            holder.image = view.findViewById(R.id.image)
            holder.overlay = view.findViewById(R.id.overlay)
            holder.selected = view.findViewById(R.id.selected)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        ImageLoader.getInstance().displayImage("drawable://" + theme.image, holder.image)
        // INVISIBLE keeps the overlay's space, so a cell is the same size whether it is selected
        // or not.
        holder.overlay.visibility = if (theme.selected) View.VISIBLE else View.INVISIBLE

        return view
    }

    inner class ViewHolder {
        lateinit var image: ImageView
        lateinit var overlay: RelativeLayout
        lateinit var selected: ImageView
    }

}
