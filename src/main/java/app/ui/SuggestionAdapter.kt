/*
 * Feeds a RecyclerView with one row per suggestion string and colors each row to match the current
 * keyboard theme. Each bind reads the theme from a new SessionManager, then picks divider and text
 * colors from the theme lists in KeyboardSettings. It also wires the row's text to report its
 * position to the click listener. A null list shows as zero rows.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.KeyboardSettings
import app.settings.SessionManager
import com.teltator.koreankeyboard.R

class SuggestionAdapter(context: Context, items: List<String>?, clickListener: OnItemClickListener) :
    RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    lateinit var sessionManager: SessionManager
    private val context2 = context
    private val items = items

    private val clickListener = clickListener

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Replaced on every bind, so a theme change takes effect on the next row that is bound.
        sessionManager = SessionManager(context2)
        try {
            holder.textView.text = items!![position]
            Log.d("SggestListAdapter", "setSuggestions call " + items)

            // Only "white" gets the black divider; every other theme, light or dark, gets the
            // white one.
            if (sessionManager.currentTheme.equals("white")) {
                holder.divider.setBackgroundResource(R.drawable.key_divider_black);
            } else {
                holder.divider.setBackgroundResource(R.drawable.key_divider_white);
            }
            // A theme in neither list skips both branches, so the row keeps whatever text color
            // the recycled view last had.
            if (KeyboardSettings.lightThemes.contains(sessionManager.currentTheme)) {
                holder.textView.setTextColor(context2.getResources().getColor(R.color.BLACK))
            } else if (KeyboardSettings.darkThemes.contains(sessionManager.currentTheme)) {
                holder.textView.setTextColor(context2.getResources().getColor(R.color.white))
                // Overrides the white set just above, so malachite_font rows use the Malachite
                // color.
                if (sessionManager.currentTheme.equals("malachite_font")) {
                    holder.textView.setTextColor(context2.getResources().getColor(R.color.Malachite))
                }
            }

            // Captures the position at bind time; if items move without a rebind, the listener
            // reports the old index.
            holder.textView.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    clickListener.onItemClick(v,position)
                }
            })
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.suggetiontext, parent, false)

        return SuggestionViewHolder(itemView)
    }

    inner class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = itemView.findViewById(R.id.textViewsuggetion)
        val divider: LinearLayout = itemView.findViewById(R.id.divider)
    }

    interface OnItemClickListener{
        fun onItemClick(
            view: View?,
            position: Int
        )
    }
}
