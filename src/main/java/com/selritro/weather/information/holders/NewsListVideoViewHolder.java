/*
 * Fills a feed row that hosts a video card built by an external content SDK. bindActivity stores
 * the activity and starts a load. The load builds card parameters with ad code ids, a listener
 * that only logs card events, and a dislike listener that clears and hides the card.
 * VideoCardLoader then delivers an element, and the element's view is moved into the row's
 * container. The container and divider keep their layout state until a load succeeds or the user
 * dislikes the card, and each bindActivity call starts a new load.
 */
package com.selritro.weather.information.holders;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.selritro.weather.R;
import com.selritro.weather.weather.common.VideoCardLoader;

import java.util.List;
import java.util.Map;

public class NewsListVideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Frame that receives the card view; it is emptied before each add so it shows one card at a
     * time.
     */
    private final FrameLayout videoContainer;
    /**
     * Holds the element from the most recent successful load.
     */
    private IDPElement element;
    /**
     * Must be set before the parameters are built, because the dislike listener is registered with
     * this activity.
     */
    public Activity activity;
    private final View divider;

    public NewsListVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        videoContainer = itemView.findViewById(R.id.video_card_item);
        divider = itemView.findViewById(R.id.line);
    }

    /**
     * The order matters: activity is assigned before loadVideoCard2 reads it for dislikeListener.
     */
    public void bindActivity(Activity activity){
        this.activity = activity;
        loadVideoCard2();
    }

    /**
     * Builds the parameters fresh on every call, so the listeners capture this holder's container
     * and divider. hideTitle(false) keeps the card title visible.
     */
    private void loadVideoCard2() {
        //广告代码位ID
        DPWidgetVideoCardParams videoCardParams = DPWidgetVideoCardParams.obtain()
                .adVideoCardCodeId("YOUR_AD_VIDEO_CARD_CODE_ID")
                .adVideoCardInnerCodeId("YOUR_AD_VIDEO_CARD_INNER_CODE_ID")
                .hideTitle(false) // 可设置隐藏标题
                //点击视频卡片上元素的监听
                .listener(new IDPVideoCardListener() {
                    // This and the other card callbacks below only write debug logs; none of them
                    // changes the row's views.
                    @Override
                    public void onDPItemClick(Map<String, Object> map) {
                        log("onDPItemClick map = " + map.toString());
                    }

                    @Override
                    public void onDPLSwipeEnter() {
                        log("onDPLSwipeEnter");
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        log("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // A null result list is ignored. Otherwise each map is logged with its
                        // index, so two items give lines for i = 0 and i = 1.
                        if(list == null){
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            log("onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
                        }
                    }

                    @Override
                    public void onDPRequestFail(int i, String s,@Nullable Map<String, Object> map) {
                        // The map may be null here, so in that case the message leaves it out
                        // instead of printing it.
                        if(map == null){
                            log("onDPRequestFail code = " + i + ", msg = " + s);
                        }else{
                            log("onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map.toString());

                        }
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        log("onDPClientShow");
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        log("onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        log("onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        log("onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> map) {
                        log("onDPClickLike isLike = " + like + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        log("onDPVideoPlay map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        log("onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        log("onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        log("onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        log("onDPVideoCompletion map = " + map.toString());
                    }
                }).dislikeListener(activity, new DPWidgetVideoCardParams.IDislikeListener() {
                    /**
                     * 用户选择的反馈
                     */
                    @Override
                    public void onSelected(String feedBack) {
                        log("dislike msg = " + feedBack);
                        // On a dislike, the card is removed and both the container and the divider
                        // are hidden, which collapses the row.
                        if(videoContainer == null){
                            return;
                        }
                        videoContainer.removeAllViews();
                        videoContainer.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }
                });

        //加载视频卡片
        VideoCardLoader.getInstance().loadVideoCard(videoCardParams, new IDPWidgetFactory.Callback() {
            @Override
            public void onSuccess(IDPElement idpElement) {
                // The element is stored even if its view turns out to be null below.
                element = idpElement;
                View view = idpElement.getView();
                // A missing view or container leaves the row exactly as it was.
                if(view == null){
                    return;
                }
                if (videoContainer == null) {
                    return;
                }
                // Clearing first keeps a second card from stacking up when bindActivity runs again
                // on a reused holder.
                videoContainer.removeAllViews();
                // A view can have only one parent, and addView throws if it already has one, so
                // the card is detached from any earlier parent first.
                ViewGroup cardParent = (ViewGroup) view.getParent();
                if (cardParent != null) {
                    cardParent.removeAllViews();
                }
                // Making the container and divider visible undoes a hide left by an earlier
                // dislike.
                videoContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
            }

            @Override
            public void onError(int i, String s) {
                // A load failure is only logged; the container keeps its earlier contents and
                // visibility.
                log("onError code = " + i + ", msg = " + s);
            }
        });
    }

    /**
     * Debug logging helper; String.valueOf turns a null message into the text "null".
     */
    private static void log(String msg) {
        Log.d("lpb", String.valueOf(msg));
    }
}
