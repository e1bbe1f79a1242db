/*
 * Plays spoken weather audio per region code as raw 16 kHz mono 16-bit PCM through one shared
 * AudioTrack, either streamed as chunks arrive or replayed whole from memory or a file.
 * addVoiceChunk queues chunks for a coroutine started by playStreaming that writes them to the
 * track, while the same bytes build up in pcmBuffer. finishVoice then moves that buffer into
 * voiceCache and writes it to disk, so togglePlay can replay it later. stopPlayback resets the
 * shared state and reports false to the region's callback, and buildSpeechText produces the SSML
 * text to be spoken.
 */
package com.selritro.weather.weather.utils

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.airbnb.lottie.LottieAnimationView
import com.selritro.weather.commonres.bean.CityWeather
import com.selritro.weather.commonsdk.app.App
import com.melrivik.baselibrary.ext.log
import app.weather.common.db.entity.UserWeatherCity
import com.melrivik.baselibrary.ext.showToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SpeakerUtils {
    private var audioTrack: AudioTrack? = null
    /**
     * Stays true while more chunks may still arrive; finishVoice clears it so the writer loop
     * stops once the queue runs empty.
     */
    private var playing = false
    var animationView: WeakReference<LottieAnimationView>? = null
        private set
    private var preparing: Boolean = false
    /**
     * Region that currently owns playback, or -1 when none; addVoiceChunk and playVoice claim it
     * and stopPlayback releases it.
     */
    var regionCode = -1
        private set

    /**
     * Complete PCM per region; removeVoice leaves the key mapped to null rather than removing it.
     */
    private var voiceCache = hashMapOf<Int, ByteArray?>()

    /**
     * Keeps the streaming writer loop alive; only stopPlayback clears it.
     */
    private var streaming: Boolean = false

    /**
     * Every chunk accepted for the current stream, concatenated in arrival order.
     */
    private var pcmBuffer = ByteArray(0)

    /**
     * Smallest buffer for this format; both track constructions ask for ten times this size.
     */
    private val minBufferSize = AudioTrack.getMinBufferSize(
        16000, // 采样率
        AudioFormat.CHANNEL_OUT_MONO, // 单声道
        AudioFormat.ENCODING_PCM_16BIT // 16位采样格式
    )

    //当前数据块
    private var currentChunk: ByteArray? = byteArrayOf()

    //流式数据
    private val chunkQueue: LinkedBlockingQueue<ByteArray?> = LinkedBlockingQueue()

    //动画状态回调
    private var callbacks = hashMapOf<Int, (Boolean) -> Unit>()

    /**
     * One callback per region, and a later call replaces it; it gets true when playback starts and
     * false from stopPlayback.
     */
    fun setCallback(regionCode: Int, callback: (Boolean) -> Unit) {
        this.callbacks[regionCode] = callback
    }

    /**
     * pcmBuffer is cleared whatever region is passed, which drops any stream still being
     * collected.
     */
    fun removeVoice(regionCode: Int) {
        pcmBuffer = ByteArray(0)
        if (voiceCache[regionCode] != null) {
            voiceCache[regionCode] = null
        }
        deleteVoiceFile(regionCode)
    }

    fun hasCachedVoice(regionCode: Int): Boolean {
        if (voiceCache[regionCode] != null) {
            voiceCache[regionCode]?.let {
                // At 16000 samples per second and 2 bytes per sample, 32000 bytes make one second,
                // so 300000 bytes is about 9.4 seconds of speech.
                if (it.size > 300000) {
                    return true
                }
            }
        }
        if (hasValidVoiceFile(regionCode)) {
            return true
        }
        return false
    }

    fun setAnimationView(view: LottieAnimationView) {
        animationView = WeakReference(view)
    }

    // 延时后仍在准备中则回调
    fun requestPrepare(delayMillis: Long, callback: () -> Unit) {
        // The flag is set before the delay, so an endPrepare call within delayMillis suppresses
        // the callback; otherwise the callback runs on the main thread.
        preparing = true
        GlobalScope.launch {
            delay(delayMillis)
            if (preparing) {
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    fun isAudioPlaying(): Boolean {
        return audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING
    }

    fun togglePlay(regionCode: Int) {
        if (isAudioPlaying()) {
            stopPlayback(regionCode)
        } else {
            callbacks[regionCode]?.invoke(true)
            // A null cache entry makes local true, so the voice is read from its file instead.
            playVoice(voiceCache[regionCode] == null, voiceCache[regionCode], regionCode)
        }
    }

    private fun playVoice(local: Boolean, voice: ByteArray?, code: Int) {
        // Claiming the region here makes addVoiceChunk drop chunks for any other region during the
        // replay.
        this.regionCode = code
        log("autoPlay:" + Thread.currentThread() + " regionCode:" + regionCode + " code:" + code)
        GlobalScope.launch {
            try {
                val audioBuffer = if (local) {
                    readVoiceFile(code)
                } else {
                    voice
                }
                log("playMp3 size:" + audioBuffer?.size)
                if (audioBuffer == null) return@launch
                // The track is built lazily once and then shared by replay and streaming.
                if (audioTrack == null) {
                    audioTrack = AudioTrack(
                        AudioManager.STREAM_MUSIC,
                        16000, // 采样率
                        AudioFormat.CHANNEL_OUT_MONO, // 单声道
                        AudioFormat.ENCODING_PCM_16BIT, // 16位采样格式
                        minBufferSize * 10,
                        AudioTrack.MODE_STREAM
                    )
                }

                audioTrack?.play()
                // The blocking write returns only after all bytes are queued, so the 500 ms wait
                // afterwards lets the tail play before stopPlayback pauses and flushes.
                audioTrack?.write(audioBuffer, 0, audioBuffer.size)
                withContext(Dispatchers.Main) {
                    delay(500)
                    stopPlayback(code)
                }

            } catch (e: Exception) {
                // On failure the cached bytes and the file are both deleted, so the next
                // togglePlay does not reuse the same data.
                withContext(Dispatchers.Main) {
                    removeVoice(code)
                    stopPlayback(code)
                    showToast("播放失败")
                }
            }
        }
    }

    private fun playStreaming(regionCode: Int) {
        try {
            streaming = true
            callbacks[regionCode]?.invoke(true)
            playing = true
            if (audioTrack == null) {
                audioTrack = AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    16000, // 采样率
                    AudioFormat.CHANNEL_OUT_MONO, // 单声道
                    AudioFormat.ENCODING_PCM_16BIT, // 16位采样格式
                    minBufferSize * 10,
                    AudioTrack.MODE_STREAM
                )
            }

            GlobalScope.launch {
                try {
                    while (streaming) {
                        // poll returns null at once on an empty queue, so the loop waits 20 ms
                        // between checks.
                        currentChunk = chunkQueue.poll()
                        if (currentChunk == null) {
                            delay(20)
                            // Once finishVoice has cleared playing and the queue is empty, the
                            // loop waits 500 ms and stops, which clears streaming and ends the
                            // loop.
                            if (!playing) {
                                delay(500)
                                withContext(Dispatchers.Main) {
                                    stopPlayback(regionCode)
                                }
                            }
                            continue
                        }
                        // Restarts the track after a pause from an earlier stop before writing new
                        // audio.
                        if (audioTrack?.playState != AudioTrack.PLAYSTATE_PLAYING) {
                            audioTrack?.play()
                        }
                        currentChunk?.let {
                            audioTrack?.write(
                                it,
                                0,
                                it.size
                            )
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        showToast("播放错误，请重试")
                        stopPlayback(regionCode)
                    }
                }

            }
        } catch (e: java.lang.Exception) {
            showToast("播放错误，请重试")
            stopPlayback(regionCode)
        }
    }

    /**
     * Pause and flush discard audio not yet played but keep the track for reuse; exceptions here
     * are swallowed.
     */
    fun stopPlayback(regionCode: Int) {
        try {
            callbacks[regionCode]?.invoke(false)
            streaming = false
            playing = false
            // Releasing the region lets the next addVoiceChunk for any code claim playback.
            this.regionCode = -1
            chunkQueue.clear()
            currentChunk = byteArrayOf()
            pcmBuffer = ByteArray(0)

            audioTrack?.pause()
            audioTrack?.flush()
        } catch (e: java.lang.Exception) {
        }
    }

    fun endPrepare() {
        preparing = false
    }

    /**
     * Example: while region 5 holds playback, chunks for region 7 are ignored; after stopPlayback
     * resets to -1, the next chunk for 7 claims it.
     */
    fun addVoiceChunk(voice: ByteArray?, code: Int) {
        if (regionCode == -1) {
            this.regionCode = code
        }
        if (regionCode == code && voice != null) {
            chunkQueue.offer(voice)
            pcmBuffer += voice
            // Only the first accepted chunk starts the writer; it sets playing, so later chunks
            // are just queued and appended.
            if (!playing) {
                playStreaming(code)
            }
        }
    }

    fun finishVoice(regionCode: Int) {
        if (regionCode == this.regionCode) {
            // An empty buffer leaves playing set, so the writer loop keeps waiting for chunks.
            if (pcmBuffer.isNotEmpty()) {
                log("complete addVoice size:" + pcmBuffer.size + " regionCode:" + this.regionCode)
                voiceCache[regionCode] = pcmBuffer
                playing = false
                pcmBuffer = ByteArray(0)
                // saveAsWav skips region codes below 1 and writes the bytes as given, with no
                // header added.
                saveAsWav(regionCode, voiceCache[regionCode])
            }
        } else {
            // A finish call for a different region discards the voice of the region currently
            // playing and stops it.
            removeVoice(this.regionCode)
            stopPlayback(this.regionCode)
        }
    }

    private fun readVoiceFile(regionCode: Int): ByteArray? {
        // Voice files sit in the parent of the cache directory, named by voiceFileName.
        val fileCache = File(App.context.cacheDir.parent + File.separator + voiceFileName(regionCode))
        if (fileCache.exists()) {
            return readFileBytes(fileCache)
        } else {
            return null
        }
    }

    private fun saveAsWav(regionCode: Int, voice: ByteArray?) {
        // Returns quietly for null data or codes below 1; the write then runs on a background
        // coroutine.
        if (voice == null || regionCode < 1) {
            return
        }
        GlobalScope.launch {
            try {
                val fileCache = File(App.context.cacheDir.parent + File.separator + voiceFileName(regionCode))
                val outputStream = FileOutputStream(fileCache)
                outputStream.write(voice)
                outputStream.close()
            } catch (e: Exception) {
                log("${e.message}")
            }
        }
    }

    private fun deleteVoiceFile(regionCode: Int) {
        val fileCache =
            File(App.context.cacheDir.parent + File.separator + voiceFileName(regionCode))
        if (fileCache.exists()) {
            fileCache.delete()
        }
    }

    private fun readFileBytes(file: File): ByteArray? {
        try {
            val inputStream = FileInputStream(file)
            val outputStream = ByteArrayOutputStream()

            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies the file in 1024-byte blocks until read returns -1 at end of file; any error
            // is logged and gives null.
            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            inputStream.close()
            outputStream.close()
            return outputStream.toByteArray()
        } catch (e: Exception) {
            log("${e.message}")
        }
        return null
    }

    private fun hasValidVoiceFile(regionCode: Int): Boolean {
        val fileCache = File(App.context.cacheDir.parent + File.separator + voiceFileName(regionCode))
        if (fileCache.exists()) {
            log("getCheckCacheFile length:" + fileCache.length())
            // Uses the same 300000-byte threshold as the in-memory check, about 9.4 seconds of
            // PCM.
            if (fileCache.length() > 300000) {
                return true
            }
        }
        return false
    }

    private fun voiceFileName(regionCode: Int): String {
        // Example: region 12 maps to voice_12.wav.
        return "voice_${regionCode}.wav"
    }

    /**
     * Reads only entry 1 of ybds, so that list needs at least two entries; onlyNight picks a
     * night-only text, otherwise day and night are both read, wrapped in speak and break tags.
     */
    fun buildSpeechText(userWeatherCity: UserWeatherCity, weather: CityWeather, onlyNight: Boolean): String {
        return if (onlyNight) {
            val address = userWeatherCity.address
            val wtn = weather.ybds[1].wtn
            val tcn = weather.ybds[1].tcn
            val wdir = weather.ybds[1].wdir
            val ws = weather.ybds[1].ws
            val aqilevel = weather.ybds[1].aqiLevel
            """  
                <speak>
                <break time="500ms"/>
                示例气象为您播报,
                ${address},
                今天夜间,${wtn}, 
                <break time="300ms"/>
                最低温度 ${tcn}摄氏度, " 
                ${wdir}  ${ws},
                空气质量  ${aqilevel} 。
                </speak>
                 """
        } else {
            // The full version adds the daytime weather and high temperature before the night
            // values.
            val address = userWeatherCity.address
            val wtd = weather.ybds[1].wtd
            val tcd = weather.ybds[1].tcd
            val wtn = weather.ybds[1].wtn
            val tcn = weather.ybds[1].tcn
            val wdir = weather.ybds[1].wdir
            val ws = weather.ybds[1].ws
            val aqilevel = weather.ybds[1].aqiLevel
            """  
                <speak><break time="500ms"/>
                示例气象为您播报,
                ${address},
                ,今天白天,
                ${wtd},
                <break time="300ms"/>
                最高温度${tcd}摄氏度,
                ,夜间,
                ${wtn},
                最低温度${tcn}摄氏度,
                ${wdir}${ws},
                空气质量${aqilevel} 。
                </speak>
                 """
        }
    }
}
