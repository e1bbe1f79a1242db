/*
 * Moves one map marker along a polyline so that the distance covered along the measured route
 * grows in proportion to elapsed time over a set total duration. setRoute copies the non-null
 * points, measures each segment with AMapUtils.calculateLineDistance and puts the marker on the
 * first point. resume then hands a MoveTask to a small thread pool; every sleepInterval
 * milliseconds the task turns elapsed time into a distance, computePosition finds the segment that
 * holds it, and the marker's geo point is set by interpolation. The caller thread and the worker
 * share state, currentIndex, startTime and the two lists, and lock keeps each position step apart
 * from setRoute, pause and destroy. pause stores a timestamp that resume later adds to startTime,
 * so paused time is not counted.
 */
package app.core.base.view.widget;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图钉的平滑移动类，用于沿着指定的路径（点的集合）在地图上连续移动图钉，
 * 图钉不带移动效果、直接移动。主要支持的功能：
 * <ul>
 *     <li>设置移动的路径点集合</li>
 *     <li>设置图钉的图标</li>
 *     <li>设置移动时长</li>
 *     <li>设置图钉的显隐状态</li>
 *     <li>设置移动的监听器</li>
 *     <li>暂停/恢复移动</li>
 *     <li>销毁图钉移动，去掉地图上的图钉</li>
 * </ul>
 */
public class SmoothMoveMarker {
    public static final float DEFAULT_MARKER_SCALE = 5.0f;

    private AMap map;
    private BitmapDescriptor icon;
    // Marker移动的总时常，默认为10秒，如果调用过setDurationSeconds()方法，会被修改
    private long totalDuration = 10000L;
    // 每次移动休眠间隔，即多少毫秒移动一次，默认20毫秒
    private long sleepInterval = 20L;
    // 所有的坐标点集合
    private LinkedList<LatLng> points = new LinkedList<>();
    // 所有路径点之间的距离集合
    private LinkedList<Double> distances = new LinkedList<>();
    // 点的总长度
    private double totalLength = 0;
    // 当前剩余的总距离
    private double remainingDistance = 0;

    /**
     * Monitor taken by the worker for each position step and by setRoute, pause and destroy, so a
     * route change or pause cannot land in the middle of a step.
     */
    private Object lock = new Object();
    private Marker marker = null;
    // 当前Marker所到达的索引位置
    private int currentIndex = 0;

    // 图标尚未设置，等设置后再应用到Marker上
    private boolean pendingIconUpdate = false;

    // 开始时间
    private long startTime = System.currentTimeMillis();
    // 暂停开始的时间
    private long pauseStartTime;
    private ExecutorService executor;
    // 是否请求停止
    public AtomicBoolean stopRequested = new AtomicBoolean(false);

    /**
     * WAITING before the first run or after stopMoving, STARTED once a worker begins, MOVING after
     * its first step, PAUSED between pause and resume, and STOPPED when the loop exits through a
     * break.
     */
    private MoveState state = MoveState.WAITING;

    /**
     * Called on the worker thread, each time the marker enters a new segment and once more with 0
     * when the duration runs out.
     */
    private MoveListener moveListener;

    /**
     * 构造一个平滑移动的Marker，可以连续使用
     *
     * @param map 地图对象
     */
    public SmoothMoveMarker(AMap map) {
        this.map = map;
        // One core thread, at most two, and a SynchronousQueue, so each execute hands the task
        // straight to a thread; if both threads are busy, execute throws, and resume catches and
        // prints that.
        executor = new ThreadPoolExecutor(1, 2, 5L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new SmoothThreadFactory());
    }

    // 线程工厂
    private static class SmoothThreadFactory implements ThreadFactory {
        @Override
        public final Thread newThread(Runnable runnable) {
            // Every pooled thread gets the same fixed name.
            return new Thread(runnable, "MoveSmoothThread");
        }
    }

    // 工作线程
    private class MoveTask implements Runnable {
        @Override
        public final void run() {
            try {
                // The clock restarts on every run, so the route always replays from time zero.
                startTime = System.currentTimeMillis();
                state = MoveState.STARTED;
                // Both the end case in computePosition and stopMoving leave this flag set, so it
                // has to be cleared before the loop.
                stopRequested.set(false);
                while (true) {
                    // 如果停止状态，则标记为已停止
                    if (stopRequested.get()) {
                        break;
                    }
                    // 如果索引越界，则标记为已停止
                    if (currentIndex > (points.size() - 1)) {
                        // With at least two points, currentIndex stays at or below size minus 2,
                        // so this exit is reached only after the lists are emptied by clear or
                        // destroy.
                        break;
                    }
                    synchronized (lock) {
                        // 如果停止状态，则执行停止命令
                        if (stopRequested.get()) {
                            // A return rather than a break skips the STOPPED assignment, so state
                            // stays as stopMoving left it.
                            return;
                        }
                        // 如果不需要暂停
                        if (state != MoveState.PAUSED) {
                            // 计算当前移动的位置
                            long elapsedTime = System.currentTimeMillis()
                                    - startTime;
                            // Paused time is left out because resume adds each pause's length to
                            // startTime. Example: started at 1000, paused from 3000 to 5000, so
                            // startTime becomes 3000 and at 6000 the elapsed time is 3000.
                            IPoint geoPoint = computePosition(elapsedTime);
                            if (marker != null){
                                // setGeoPoint takes the projected integer coordinates directly, so
                                // no conversion back to LatLng is needed.
                                marker.setGeoPoint(geoPoint);
                            }
                            state = MoveState.MOVING;
                        }
                    }
                    // The sleep is outside the lock so that pause and setRoute can take it between
                    // steps; 20 ms gives about fifty updates a second.
                    Thread.sleep(sleepInterval);
                }
                state = MoveState.STOPPED;
            } catch (Throwable e) {
                // Also catches the InterruptedException that shutdownNow in destroy causes during
                // the sleep; state then keeps its last value.
                e.printStackTrace();
            }
        }
    }

    /*停止当前的移动*/
    private void stopMoving() {
        try {
            // Acts only in MOVING or PAUSED; in any other state the flag is left alone. The wait
            // below is bounded at one loop period plus 20 ms.
            if (state == MoveState.MOVING || state == MoveState.PAUSED) {
                // 通知线程停止
                stopRequested.set(true);
                // 等待线程池任务停止
                executor.awaitTermination(sleepInterval + 20L, TimeUnit.MILLISECONDS);
                if (marker != null){
                    marker.setAnimation(null);
                }
                // WAITING lets a later resume submit a fresh task.
                state = MoveState.WAITING;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算当前移动的位置
     *
     * @param elapsedTime 当前已经移动的时间
     */
    private IPoint computePosition(long elapsedTime) {
        // 如果时间已经大于总时长，则停止
        if (elapsedTime > totalDuration) {
            // Past the duration, the worker stops after this step, the marker is put on the last
            // point and the listener receives 0.
            stopRequested.set(true);
            IPoint geoPoint = new IPoint();
            // 最后一个点的地理坐标
            currentIndex = points.size() - 1;
            LatLng pos = points.get(currentIndex);
            // Leaves currentIndex on the start of the last segment, size minus 2 (3 for five
            // points), which stays in range for the worker's bounds check.
            currentIndex = Math.max(currentIndex - 1, 0);
            remainingDistance = 0;
            MapProjection.lonlat2Geo(pos.longitude, pos.latitude, geoPoint);
            if (moveListener != null) {
                moveListener.move(remainingDistance);
            }
            return geoPoint;
        }
        // 目前已经移动到的总距离
        double currentAllDistance = totalLength * elapsedTime / totalDuration;
        // 当前剩余的总距离
        remainingDistance = totalLength - currentAllDistance;

        // Example: segments of 100, 200 and 300 m (600 in all), a 10 s duration and 4 s elapsed
        // give 240 m covered and 360 m remaining; 240 exceeds 100, which leaves 140, and that fits
        // the second segment with fraction 0.7, so index becomes 1.
        double currentSegmentDistance;
        int index = 0;
        // If the matching segment has zero length, these defaults put the marker at that segment's
        // end point.
        double fraction = 1;
        for (int i = 0; i < distances.size(); i++) {
            // 当前片段的长度
            currentSegmentDistance = distances.get(i);
            // 总长度小于当前片段的长度，说明当前片段就已经移动到，接下来会在这一段上根据时间进行比例排序点了
            if (currentAllDistance <= currentSegmentDistance) {
                // Consecutive duplicate points make a zero-length segment; this check avoids
                // dividing by it.
                if (currentSegmentDistance > 0) {
                    fraction = currentAllDistance / currentSegmentDistance;
                }
                index = i;
                break;
            }
            currentAllDistance -= currentSegmentDistance;
        }
        // 通知给移动监听器
        if (index != currentIndex && moveListener != null) {
            // Fires only on a segment change, so within a segment remainingDistance is updated
            // without notice; because a run starts at index 0, the first segment gives no call.
            moveListener.move(remainingDistance);
        }
        currentIndex = index;
        // 当前点
        LatLng startPoint = points.get(index);
        // 下个点
        LatLng endPoint = points.get(index + 1);
        // 当前点的地理坐标
        IPoint startPointGeo = new IPoint();
        // index plus 1 is always valid here, because index is below distances.size(), which is
        // points.size() minus 1.
        MapProjection.lonlat2Geo(startPoint.longitude, startPoint.latitude,
                startPointGeo);
        // 下个点的地理坐标
        IPoint endPointGeo = new IPoint();
        MapProjection.lonlat2Geo(endPoint.longitude, endPoint.latitude,
                endPointGeo);
        // 当前索引到两个点的x和y轴长度
        int xLength = endPointGeo.x - startPointGeo.x;
        int yLength = endPointGeo.y - startPointGeo.y;
        // The fraction comes from geodesic length but is applied linearly in projected
        // coordinates, and the result is truncated to int.
        return new IPoint((int) (startPointGeo.x + xLength * fraction),
                (int) (startPointGeo.y + yLength * fraction));
    }

    /**
     * 应用Icon改变
     */
    private void applyIcon() {
        // Resolves an icon held back because the marker was created without one; it is called only
        // after a marker exists, and with no icon yet the flag stays set for the next call.
        if (pendingIconUpdate) {
            if (icon != null) {
                marker.setIcon(icon);
                pendingIconUpdate = false;
            } else {
                pendingIconUpdate = true;
            }
        }
    }

    /**
     * 重置索引，让位置回归到第一个点
     */
    public void resetIndex() {
        // Changes neither the marker's position nor startTime; a running worker overwrites the
        // index on its next step.
        currentIndex = 0;
    }

    /**
     * 设置当前Marker的位置
     *
     * @param latlng 新的位置
     */
    public void setPosition(LatLng latlng) {
        // On first use the marker is created centred on the point and below the mask layer; if no
        // icon is set yet, the flag marks it for a later applyIcon.
        if (this.marker != null) {
            this.marker.setPosition(latlng);
            applyIcon();
        } else {
            if (icon == null) {
                pendingIconUpdate = true;
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.belowMaskLayer(true);
            markerOptions.position(latlng);
            markerOptions.icon(icon);
            markerOptions.title("");
            marker = map.addMarker(markerOptions.anchor(0.5f, 0.5f));
        }
    }

    /**
     * 设置从开始到结束点移动的时常，单位秒
     *
     * @param duration 移动时长，单位秒
     */
    public void setDurationSeconds(float duration) {
        // Example: 2.5 seconds becomes 2500 ms; fractions below a millisecond are truncated.
        this.totalDuration = (long) (duration * 1000.0f);
    }

    /**
     * 获取当前的位置
     */
    public LatLng getPosition() {
        // Null before any setPosition or setRoute, and after clear or destroy.
        return this.marker == null ? null : this.marker.getPosition();
    }

    /**
     * 开始移动，或从暂停状态恢复移动
     */
    public void resume() {
        if (state == MoveState.PAUSED) {
            state = MoveState.MOVING;
            long pauseDuration = System.currentTimeMillis() - pauseStartTime;
            // Example: paused at 3000 and resumed at 5000 moves startTime forward by 2000.
            startTime += pauseDuration;
        } else if (state == MoveState.WAITING
                || state == MoveState.STOPPED) {
            // Without a route there is nothing to move, so no task is submitted.
            if (points.size() <= 0) {
                return;
            }
            currentIndex = 0;
            try {
                executor.execute(new MoveTask());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除当前的图钉移动
     */
    public void clear() {
        // Leaves state and the executor unchanged; setRoute must be called again before resume
        // will move anything, because resume returns on an empty list.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        points.clear();
        distances.clear();
    }

    /**
     * 设置图钉的图标
     *
     * @param icon 图钉的图形
     */
    public void setIcon(BitmapDescriptor icon) {
        // The previous descriptor is recycled before it is replaced, so a caller must not use it
        // again afterwards.
        if (this.icon != null) {
            this.icon.recycle();
        }
        this.icon = icon;
        if (this.marker != null) {
            marker.setIcon(icon);
        }
    }

    /**
     * 获取当前所到达的索引位置
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 更新方向
     *
     * @param rotate 旋转角
     */
    public void updateRotation(float rotate) {
        if (marker == null || map == null) {
            return;
        }
        if (map != null) {
            CameraPosition position = map.getCameraPosition();
            if (position != null) {
                // Turns the heading into a marker angle relative to the camera; e.g. a rotate of
                // 90 with a bearing of 30 gives 300. The result is not wrapped, so 0 with a
                // bearing of 30 gives 390.
                rotate = 360 - rotate + position.bearing;
                marker.setRotateAngle(rotate);
            }
        }
    }

    /**
     * 设置图钉移动的路径点集合
     *
     * @param points 路径点集合
     */
    public void setRoute(List<LatLng> points) {
        synchronized (lock) {
            try {
                // A route needs at least one segment; a shorter or null list leaves the current
                // route in place.
                if (points == null || points.size() < 2) {
                    return;
                }
                // The lock is reentrant, so pause and stopMoving can take it again from inside
                // this block.
                pause();

                this.points.clear();
                for (LatLng p : points) {
                    if (p != null) {
                        this.points.add(p);
                    }
                }

                distances.clear();
                totalLength = 0;
                // 初始化所有点之间的距离
                for (int i = 0; i < this.points.size() - 1; i++) {
                    // Distances are in metres, so totalLength and remainingDistance, which the
                    // listener receives, are too.
                    double length = AMapUtils.calculateLineDistance(
                            this.points.get(i), this.points.get(i + 1));
                    distances.add(length);
                    // 计算出所有路径点之间的总距离
                    totalLength += length;
                }
                // 计算出所有路径点之间的剩余路径总距离
                remainingDistance = totalLength;

                // 第一个点的位置
                LatLng mPos = this.points.get(0);
                if (marker != null) {
                    marker.setPosition(mPos);
                    applyIcon();
                } else {
                    if (icon == null) {
                        pendingIconUpdate = true;
                    }
                    marker = map.addMarker(new MarkerOptions()
                            .belowMaskLayer(true).position(mPos).icon(icon)
                            .anchor(0.5f, 0.5f));
                }
                // Ends any running or paused move after the marker is back on the first point and
                // returns state to WAITING; moving starts only when resume is called.
                stopMoving();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置移动的监听器
     *
     * @param moveListener 移动监听器
     */
    public void setMoveListener(MoveListener moveListener) {
        // May be null; every call site checks for null first.
        this.moveListener = moveListener;
    }

    /**
     * 设置Marker的显示或者隐藏
     *
     * @param visible 如果显示，则传true，如果隐藏，则传false
     */
    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    /**
     * 获取Marker对象
     */
    public Marker getMarker() {
        return marker;
    }

    /**
     * 销毁图钉移动
     */
    public void destroy() {
        try {
            // The order matters: stop the move, interrupt the worker with shutdownNow, then
            // release the icon and the marker. After shutdown the executor rejects new tasks, so
            // resume can no longer start a move.
            stopMoving();
            executor.shutdownNow();
            if (this.icon != null) {
                this.icon.recycle();
            }
            if (this.marker != null) {
                this.marker.destroy();
                this.marker = null;
            }
            // Clearing under the lock lets a position step already in progress finish first.
            synchronized (lock) {
                points.clear();
                distances.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停移动
     */
    public void pause() {
        synchronized (lock) {
            // Only MOVING can be paused; a task still in STARTED before its first step carries on.
            if (state == MoveState.MOVING) {
                state = MoveState.PAUSED;
                pauseStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 移动监听器
     */
    public interface MoveListener {

        /**
         * 移动时会调用该方法。
         *
         * @param distance 当前剩余的总距离
         */
        void move(double distance);
    }

    /**
     * 移动的状态
     */
    public enum MoveState {
        /**
         * 等待状态
         */
        WAITING,
        /**
         * 启动状态
         */
        STARTED,
        /**
         * 移动状态
         */
        MOVING,
        /**
         * 暂停状态
         */
        PAUSED,
        /**
         * 已停止状态
         */
        STOPPED;
    }
}
