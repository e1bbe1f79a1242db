/*
 * Keeps one process-wide stack of Activities in push order, with the most recently pushed Activity
 * at the top. Callers push each Activity when it starts and remove or finish it through this
 * object. The bulk-finish methods work on a copy made with toList, so removing entries inside the
 * loop does not disturb the iteration. Both exit methods end the process with exitProcess(0) after
 * trying to finish everything.
 */
package com.app.thirdlibrary.utils

import android.app.Activity
import java.util.Stack
import kotlin.system.exitProcess

/**
 * @description: ActivityStack 控制Activity后进先出栈
 */
object ActivityStack {


    /**
     * Created on first access, and the last element is treated as the top of the stack.
     */
    private val activityStack: Stack<Activity> by lazy {
        Stack<Activity>()
    }

    /**
     * Compares exact runtime classes, so a subclass of ac does not count as a match.
     */
    fun hasActivityOf(ac:Class<*>):Boolean{
        val result = arrayListOf<Activity>()
        activityStack.forEach {
            if (it.javaClass == ac) result.add(it)
        }
        return result.size > 0
    }


    fun finishAllAndExit() {
        try {
            activityStack.toList().forEach {
                activityStack.remove(it)
                // Skips activities that are already finishing or destroyed, so finish is not
                // called on them a second time.
                if (!it.isFinishing && !it.isDestroyed)
                    it.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activityStack.clear()
        // Runs even if finishing threw, because that exception is caught above.
        exitProcess(0)
    }


    fun finishAllAndExitFast() {
        try {
            // Iterates the live stack without removing entries, since the process ends immediately
            // afterwards.
            activityStack.forEach {
                it.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        exitProcess(0)
    }

    fun finishAllActivities() {
        try {
            activityStack.toList().forEach {
                activityStack.remove(it)
                it.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clearing in finally leaves the stack empty even if a finish call threw.
            activityStack.clear()
        }
    }


    fun finishActivity(activity: Activity?) {
        activity?.let {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity)
            }
            activity.finish()
        }
    }

    fun getStackSize(): Int {
        return activityStack.size
    }


    /**
     * Pops and finishes from the top until the top Activity's class equals ac; with [A,B,C] and
     * ac=A, C and then B are finished. If ac is absent, peek on the emptied stack throws, the
     * exception is swallowed and the stack ends empty. func runs in every case.
     */
    fun finishActivitiesUntil(ac: Class<*>, func: () -> Unit) {
        try {
            var activity = activityStack.peek()
            while (activity::class.java != ac) {
                activity.finish()
                activityStack.pop()
                activity = activityStack.peek()
            }
        } catch (e: Exception) {
        } finally {
            func()
        }
    }


    fun pushActivity(activity: Activity?) {
        activity?.let {
            activityStack.add(it)
        }
    }

    /**
     * 结束栈顶的Activity
     */
    fun finishCurrentActivity() {
        // Safe on an empty stack, because getTopActivity returns null and finishActivity ignores
        // null.
        finishActivity(getTopActivity())
    }

    fun getTopActivity(): Activity? {
        return if (activityStack.size > 0) activityStack.lastElement()
        else null
    }

    fun removeActivity(activity: Activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity)
        }
    }
}
