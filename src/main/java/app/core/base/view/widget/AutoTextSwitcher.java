/*
 * Rotates single-line text entries, each paired by index with a tag entry that picks its
 * background, and reports clicks on the shown entry to a listener. setTextList and setTagList must
 * come before init, because init installs makeView as the factory and the switcher builds its
 * children through it. setTextStillTime only creates the Handler. startManualSwitch sends the
 * first MSG_TICK, and each tick then advances one entry and queues the next. stopAutoSwitch and
 * detaching from the window clear the queued ticks.
 */
package app.core.base.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selritro.weather.R;

import com.selritro.weather.information.widget.DensityUtils;

import java.util.ArrayList;

public class AutoTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * MSG_TICK advances to the next entry and reschedules itself; MSG_STOP only removes queued
     * ticks.
     */
    private static final int MSG_TICK = 0;

    private static final int MSG_STOP = 1;

    /**
     * These modes only feed isAutoMode and isManualMode; startManualSwitch sets manual and
     * stopAutoSwitch sets auto, and neither value changes how ticks run.
     */
    private static final int MODE_AUTO = 2;

    private static final int MODE_MANUAL = 3;

    /**
     * Entries shown in turn; tagList is read with the same index, so it must hold at least as many
     * entries as this list.
     */
    private ArrayList<String> textList;

    private Handler handler;
    private ArrayList<String> tagList;
    /**
     * Time of the last accepted startManualSwitch call, used for its 500 ms debounce.
     */
    private long lastClickTime=0;

    /**
     * Cleared for 500 ms after each accepted click, so repeated taps within that window reach the
     * listener only once.
     */
    public boolean clickEnabled=true;


    /**
     * Style values are copied into a TextView only when makeView creates it, so later changes do
     * not reach views that already exist.
     */
    private float textSize = 14;
    private int paddingTiny = DensityUtils.dip2px(getContext(), 5);
    private int paddingSmall = DensityUtils.dip2px(getContext(), 6);
    private int paddingHorizontal = DensityUtils.dip2px(getContext(), 9);
    private int paddingLarge = DensityUtils.dip2px(getContext(), 20);
    private int textColor = Color.WHITE;
    private FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private Context context;
    private int mode = MODE_AUTO;
    /**
     * -1 means no entry chosen yet; ticks increment it without bound, and readers reduce it modulo
     * the list size.
     */
    private int currentIndex = -1;
    private ItemSelectedListener itemSelectedListener;

    public AutoTextSwitcher(Context context) {
        this(context, null);
        this.context=context;
    }

    public AutoTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    /**
     * The tag text is checked against four characters in a fixed order and the first one it
     * contains picks the background; a tag with none of them leaves the background unchanged.
     */
    private void setDrawable(TextView text) {
        if (text!=null) {
            Drawable drawable = null;
            try {
            String mText = text.getTag().toString();

                if (mText.contains("蓝")) {
                    drawable = getContext().getResources().getDrawable(R.drawable.waringbgbule);
                } else if (mText.contains("黄")) {
                    drawable = getContext().getResources().getDrawable(R.drawable.waringbgyellow);
                } else if (mText.contains("橙")) {
                    drawable = getContext().getResources().getDrawable(R.drawable.waringbgcheng);
                } else if (mText.contains("红")) {
                    drawable = getContext().getResources().getDrawable(R.drawable.waringbgred);
                }
                if (drawable != null) {
                    text.setBackground(drawable);
                }
            }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }
        }
    }

    public boolean isAutoMode() {
        return mode == MODE_AUTO;
    }

    public boolean isManualMode() {
        return mode == MODE_MANUAL;
    }

    /**
     * 不要使用 setTextSize 和 setTextColor
     *
     * @param size       文字大小
     * @param textColor 文字颜色
     */
    public void setTextStyle(float size, int textColor) {
        // Only views made after this call pick these values up, so call it before init.
        this.textSize = size;
        this.textColor = textColor;
    }

    /**
     * ViewSwitcher builds its two children through this factory when init calls setFactory, and
     * this listener and styling exist only on those views.
     */
    @Override
    public View makeView() {
        final TextView view = new TextView(context);
        // With no entries the view is returned bare: no styling, no text and no click handling.
        if (textList.isEmpty()) return view;
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(layoutParams);
        view.setMaxLines(1);
        view.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        view.setTextColor(textColor);
        view.setIncludeFontPadding(false);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        view.setClickable(true);
        // An index still at -1 after setTextList, or past the end, falls back to the first entry
        // and resets currentIndex to 0, so the first tick shows entry 1.
        if (currentIndex >= 0 && currentIndex < textList.size()) {
            view.setText(textList.get(currentIndex));
            view.setTag(tagList.get(currentIndex));
        } else {
            view.setText(textList.get(0));
            view.setTag(tagList.get(0));
            currentIndex = 0;
        }
        setDrawable(view);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickEnabled){
                    clickEnabled=false;
                    // This postDelayed belongs to the enclosing switcher, so the re-enable runs on
                    // the switcher's message queue.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickEnabled=true;
                        }
                    },500);
                    if (itemSelectedListener != null && textList.size() > 0 && currentIndex != -1) {
                        // The modulo is needed because ticks carry currentIndex past the list end:
                        // with 3 entries and currentIndex 7 the listener gets 1.
                        itemSelectedListener.onItemSelected(currentIndex % textList.size());
                    }

                }
            }
        });
        return view;
    }

    /**
     * 设置动画
     */
    public void init() {
        // Clears old children before setFactory adds the two factory-made views; the slide
        // animations then play on every text change.
        removeAllViews();
        setFactory(this);
        setInAnimation(getContext(), R.anim.slide_in_bottom);
        setOutAnimation(getContext(), R.anim.slide_out_top);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 防止内存泄漏
        if (handler != null) {
            // Dropping every pending message ends the tick chain, so no tick touches the views
            // after detach.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 条目点击事件监听器
     */
    public interface ItemSelectedListener {
        void onItemSelected(int position);
    }


    /**
     * 添加条目点击事件监听器
     *
     * @param listener listener
     */
    public void setOnItemClickListener(ItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * Stored by reference and read by the same index as textList.
     */
    public void setTagList(ArrayList<String> list){
        tagList=list;
    }

    /**
     * 设置要展示的文字 如果 list 大小为零时启动定时器将不起作用
     *
     * @param list list
     */
    public void setTextList(ArrayList<String> list) {
        // Copies the entries into the switcher's own list, and the reset index makes the next
        // makeView start at entry 0.
        this.textList.clear();
        this.textList.addAll(list);
        currentIndex = -1;
    }


    /**
     * 设置text展示的时间
     *
     * @param intervalMillis 时间间隔（毫秒）
     */
    public void setTextStillTime(long intervalMillis) {

        // Only builds the handler; nothing ticks until startManualSwitch sends the first MSG_TICK,
        // after which each tick queues the next one intervalMillis later.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case MSG_TICK:
                        if (textList.size() > 0) {
                            currentIndex++;
                            // TextSwitcher.setText writes into the hidden child and shows it, so
                            // getCurrentView below is the view just brought in and receives the
                            // matching tag and background.
                            setText(textList.get(currentIndex % textList.size()));
                            getCurrentView().setTag(tagList.get(currentIndex % textList.size()));
                            setDrawable((TextView) getCurrentView());
                        }
                        // Removing first keeps at most one tick queued, even when
                        // startManualSwitch has just sent one.
                        handler.removeMessages(MSG_TICK);
                        handler.sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                        break;
                    case MSG_STOP:
                        // Only clears queued ticks; the shown entry and currentIndex stay, so a
                        // later tick resumes from there.
                        handler.removeMessages(MSG_TICK);
                        break;
                }
            }
        };
    }

    /**
     * 停止切换
     */
    public void stopAutoSwitch() {
        // Does nothing until setTextStillTime has created the handler.
        if (handler != null) {
            mode = MODE_AUTO;
            handler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * 开始手动切换
     */
    public void startManualSwitch() {
        // Calls within 500 ms of the last accepted one are ignored; with zero or one entry the
        // call still resets the debounce time but sends no tick.
        if(Math.abs(lastClickTime - System.currentTimeMillis())>500) {
            if (textList.size() > 1 && handler != null) {
                mode = MODE_MANUAL;
                handler.removeMessages(MSG_TICK);
                // An immediate tick advances one entry and restarts the periodic chain.
                handler.sendEmptyMessage(MSG_TICK);
            }
            lastClickTime = System.currentTimeMillis();
        }

    }


}
