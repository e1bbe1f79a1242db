/*
 * Wraps one inflated list row for adapter-style reuse. The companion get either inflates a new row
 * or takes the holder back out of a recycled view's tag. Child views are found by id once and
 * cached, and each setter returns the holder so calls can be chained. Images load through Glide,
 * tinting goes through DrawableCompat, and highlighting uses a colored span.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

class ViewHolder(
    context: Context, parent: ViewGroup,
    layoutId: Int, mPosition: Int
) {
    //用于存储界面中所有的控件
    private val views = SparseArray<View>()
    //布局
    var itemView: View
    //下标
    private var position: Int = mPosition

    /**
     * Inflates with attachToRoot false so the adapter can return the row itself. It also stores
     * the holder in the view's tag, which the companion get reads back when the row is reused.
     */
    init {
        itemView =
            LayoutInflater.from(context).inflate(layoutId, parent, false)
        itemView.tag = this
    }

    /**
     * 通过id获取控件
     */
    fun <T : View> getView(@IdRes viewId: Int): T {
        // Checks the per-holder cache first and calls findViewById only on a miss, so rebinding a
        // reused row skips the tree search. The cast to T is unchecked, so T must match the view's
        // real class.
        var view: View? = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            views.put(viewId, view)
        }
        return view as T
    }


    /**
     * Loads a drawable resource id through Glide tied to the Context; the Fragment overload ties
     * the request to that fragment instead.
     */
    fun loadImage(context: Context, viewId: Int, url: Int): ViewHolder {
        val view = getView<ImageView>(viewId)
        if (view != null) {
            Glide.with(context).load(url).into(view)
        }
        return this
    }

    fun loadImage(context: Fragment, viewId: Int, url: Int): ViewHolder {
        val view = getView<ImageView>(viewId)
        if (view != null) {
            Glide.with(context).load(url).into(view)
        }
        return this
    }

    /**
     * Wraps the drawable resource, tints it with the resolved color, and sets it on the ImageView.
     * colorId must be a color resource, not a color int.
     */
    fun setImageTinted(context: Context, viewId: Int, url: Int, colorId: Int): ViewHolder {
        // Get the source drawable
        val wrappedDrawable = DrawableCompat.wrap(
            ContextCompat.getDrawable(
                context,
                url
            ) ?: Drawable::class.java.newInstance()
        )
        // Get the color
        val color = ContextCompat.getColor(context, colorId)
        // Set the drawable color
        DrawableCompat.setTint(wrappedDrawable, color)
        // Set the updated drawable into the view
        val view = getView<ImageView>(viewId)
        view!!.setImageDrawable(wrappedDrawable)
        return this
    }

    /**
     * Glide shows the imageId resource when loading url fails.
     */
    fun loadImageWithError(context: Context, viewId: Int, url: String, imageId: Int): ViewHolder {
        val view = getView<ImageView>(viewId)
        if (view != null) {
            Glide.with(context).load(url).error(imageId).into(view)
        }
        return this
    }

    fun setText2(viewId: Int, text: String): ViewHolder {
        val textView = getView<TextView>(viewId)
        textView!!.text = text
        return this
    }

    fun loadImage(context: Context, viewId: Int, url: String): ViewHolder {
        val view = getView<ImageView>(viewId)
        if (view != null) {
            Glide.with(context).load(url).into(view)
        }
        return this
    }

    /**
     * Colors the first occurrence of hintText. For example, text "hello world" with hintText
     * "world" gives start 6 and end 11, so characters 6 to 10 turn blue.
     */
    fun setHighlightText(
        viewId: Int,
        text: String,
        hintText: String
    ): ViewHolder {
        val textView = getView<TextView>(viewId)
        val start = text.indexOf(hintText)
        val end = start + hintText.length
        // An empty hintText gives start 0 and end 0, and a hintText that is not found gives start
        // -1; both cases show plain text.
        if (end == 0 || start == -1) {
            textView!!.text = text
        } else {
            val builder = SpannableStringBuilder(text)
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#2BB5FF")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            textView!!.text = builder
        }
        return this
    }

    fun setTextSafe(viewId: Int, text: String): ViewHolder {
        val view = getView<TextView>(viewId)
        view!!.text = text
        return this
    }

    companion object {

        /**
         *
         * @param context 上下文
         * @param convertView view
         * @param parent parent
         * @param layoutId layout
         * @param position position
         */
        operator fun get(
            context: Context, convertView: View?,
            parent: ViewGroup,
            layoutId: Int,
            position: Int
        ): ViewHolder {
            // A null convertView inflates a new row. Otherwise convertView must be a row built
            // here, whose tag holds its ViewHolder, and only the position is updated.
            return if (convertView == null) {
                ViewHolder(context, parent, layoutId, position)
            } else {
                val holder = convertView.tag as ViewHolder

                holder.position = position
                holder
            }

        }
    }
}
