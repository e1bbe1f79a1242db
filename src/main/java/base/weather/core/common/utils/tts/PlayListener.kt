package base.weather.core.common.utils.tts

/** What [TtsPlayer] tells a page about the playback of its key. */
interface PlayListener {
    fun onPlayStart()
    fun onPlayError()
    fun onPlayStop()
    fun onPlayFinish()
}
