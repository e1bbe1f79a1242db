/*
 * Holds the listen page's subtitle lines in one in-memory list and shows each line as a TextView
 * row from item_speak_text. Lines are only appended or all cleared, and each change is reported to
 * RecyclerView.
 */
package com.privovan.shunxin.listen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selritro.weather.R

/** The listen page's subtitles: the lines read so far, one a row. */
class SpeakTextAdapter(private val context: Context) : RecyclerView.Adapter<SpeakTextAdapter.Holder>() {
    private val texts = mutableListOf<String>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_speak_text)
    }

    /**
     * Appends, then reports one insert at the new last index; the third line added is reported at
     * position 2.
     */
    fun addSpeakText(text: String) {
        texts += text
        notifyItemInserted(texts.size - 1)
    }

    /**
     * Every row is gone, so the whole data set is reported as changed.
     */
    fun clearSpeakTexts() {
        texts.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_speak_text, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = texts[position]
    }

    override fun getItemCount(): Int = texts.size
}
