/*
 * Rotates a list of strings through a TextSwitcher, sliding each new line up from the bottom and
 * putting a warning icon on it that is chosen from a parallel tag list. Before it runs, callers
 * call initView to install the factory and animations, setTextList and setTagList to supply the
 * data, and setTextStillTime to build the handler. A message 0 on that handler shows the next line
 * and schedules the next message 0 after the given delay. makeView, the click listener and the
 * handler share currentIndex, so a click reports the position of the line on screen.
 */
package com.selritro.weather.weather.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selritro.weather.R;
import com.selritro.weather.information.widget.DensityUtils;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private ArrayList<String> textList; // 文本列表
	private ArrayList<String> tagList;
	private Handler handler;
	private Context mContext;

	private long lastTime = 0;

	private float textSize = 14;
	/**
	 * Paddings and icon size are converted from dp to pixels once, when the view is built.
	 */
	private int drawablePadding = DensityUtils.dip2px(getContext(), 5);
	private int verticalPadding = DensityUtils.dip2px(getContext(), 6);
	private int rightPadding = DensityUtils.dip2px(getContext(), 9);

	private int drawableSize = DensityUtils.dip2px(getContext(), 20);
	private int textColor = 0xFFFFFFFF;

	private FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private int mScrollState = 2;
	private OnItemClickListener itemClickListener;
	/**
	 * -1 means nothing shown yet; setTextList resets it to -1, and makeView moves it to 0 when it
	 * is out of range.
	 */
	private int currentIndex = -1;

	/**
	 * Click debounce flag, cleared for 500 ms after each accepted click.
	 */
	boolean isClickable = true;

	public VerticalTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		textList = new ArrayList<String>();
	}

	public void setTextStyle(float size, int color) {
		textSize = size;
		textColor = color;
	}


	public VerticalTextview(Context context) {
		this(context, null);
		mContext = context;
	}

	/**
	 * 设置开启动画
	 */
	public void initView() {
		// setFactory adds two new children built by makeView, so any old children are removed
		// first; makeView only styles them when textList is already filled.
		removeAllViews();
		setFactory(this);
		setInAnimation(getContext(), R.anim.slide_in_bottom);
		setOutAnimation(getContext(), R.anim.slide_out_top);
	}

	public void setTextStillTime(final long time) {
		// Message 0 shows the next line and reschedules itself, so the rotation runs until message
		// 1 or detach removes the pending message.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (textList.size() > 0) {
						// The modulo wraps the index: with 3 texts, currentIndex 4 shows text 1
						// and takes tag 1.
						currentIndex++;
						setText(textList.get(currentIndex % textList.size()));
						getCurrentView().setTag(tagList.get(currentIndex % textList.size()));
						setDrawable(((TextView) getCurrentView()));
					}
					// Removing before sending keeps at most one tick pending, even after
					// scrollToNext forces an early tick.
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, time);
					break;
				case 1:
					handler.removeMessages(0);
					break;
				}
			}
		};
	}

	public void setTextList(ArrayList<String> texts) {
		textList.clear();
		textList.addAll(texts);
		// The next tick increments -1 to 0, so the new list starts from its first item.
		currentIndex = -1;
	}

	public void setTagList(ArrayList<String> tags) {
		tagList = tags;
	}

	public void scrollToNext() {
		// Calls within 500 ms of the last one are ignored; Math.abs also ignores the call if the
		// clock has moved back by 500 ms or less.
		if (Math.abs(lastTime - System.currentTimeMillis()) <= 500) {
			return;
		}
		// Only lists of two or more items can advance, and only once setTextStillTime has created
		// the handler; the immediate tick replaces the pending delayed one.
		if (textList.size() > 1 && handler != null) {
			mScrollState = 3;
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
		lastTime = System.currentTimeMillis();
	}

	@Override
	public View makeView() {
		TextView t = new TextView(mContext);
		// With an empty list the view stays a bare TextView with no text, style or click handling.
		if (!textList.isEmpty()) {
			t.setGravity(Gravity.CENTER);
			t.setLayoutParams(itemLayoutParams);
			t.setMaxLines(1);
			t.setPadding(drawablePadding, verticalPadding, rightPadding, verticalPadding);
			t.setTextColor(textColor);
			t.setIncludeFontPadding(false);
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			t.setClickable(true);

			// If currentIndex is out of range, for example -1, the first item is shown and
			// currentIndex becomes 0, so the first tick then moves on to item 1.
			if (currentIndex >= 0 && currentIndex < textList.size()) {
				t.setText(textList.get(currentIndex));
				t.setTag(tagList.get(currentIndex));
			} else {
				t.setText(textList.get(0));
				t.setTag(tagList.get(0));
				currentIndex = 0;
			}
			setDrawable(t);


			t.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					com.bytedance.applog.tracker.Tracker.onClick(v);
					if(isClickable) {
						isClickable = false;
						postDelayed(new Runnable() {
							@Override
							public void run() {
								isClickable = true;
							}
						}, 500);
						if (itemClickListener != null && textList.size() > 0 && currentIndex != -1) {
							itemClickListener.onItemClick(currentIndex % textList.size());
						}
					}
				}
			});
		}
		return t;
	}
	/**
	 * Picks one of four warning drawables by which colour character the tag contains; with no
	 * match the padding is still set but the existing compound drawables stay. A missing resource
	 * is caught and printed.
	 */
	private void setDrawable(TextView t){
		if(t!=null) {
			try {
				String tag = t.getTag().toString();
				Drawable drawable = null;
				if(tag.contains("蓝")){
					drawable = getContext().getResources().getDrawable(R.drawable.weather_warn_blue);
				} else if(tag.contains("黄")){
					drawable = getContext().getResources().getDrawable(R.drawable.weather_warn_yellow);
				} else if(tag.contains("橙")){
					drawable = getContext().getResources().getDrawable(R.drawable.weather_warn_orange);
				} else if(tag.contains("红")){
					drawable = getContext().getResources().getDrawable(R.drawable.weather_warn_red);
				}
				t.setCompoundDrawablePadding(drawablePadding);
				if (drawable != null) {
					drawable.setBounds(1, 1, drawableSize, drawableSize);
					t.setCompoundDrawables(drawable, null, null, null);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			// Dropping all pending messages stops the rotation loop once the view leaves the
			// window.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
