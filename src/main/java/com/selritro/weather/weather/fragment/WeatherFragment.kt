package com.selritro.weather.weather.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechSynthesizer
import com.alibaba.idst.util.SpeechSynthesizerCallback
import com.melrivik.baselibrary.base.BaseFragment
import com.melrivik.baselibrary.ext.toSafeInt
import com.privovan.shunxin.weather.fragment.WeatherPageFragment
import com.selritro.weather.R
import com.selritro.weather.weather.MainActivity
import com.selritro.weather.weather.ad.WeatherConstants
import com.selritro.weather.weather.common.WeatherRepository
import com.selritro.weather.weather.ext.appViewModel
import com.selritro.weather.weather.ext.showPopup
import com.selritro.weather.weather.model.WeatherViewModel
import com.selritro.weather.weather.utils.SpeakerUtils
import com.selritro.weather.weather.window.WeatherSpeakWindow
import com.weather.xinqing.widget.XqSmartRefreshLayout

/**
 * The weather tab: one WeatherPageFragment per saved city, paged sideways, under the current
 * city's name. Pulling down fetches the weather again. With no saved city it asks for the
 * location (MainActivity's permission step) and shows the empty-city view.
 */
class WeatherFragment : BaseFragment() {

    private val viewModel: WeatherViewModel by lazy(WeatherViewModelLazy(this, null, null))

    private var client: NlsClient? = null
    private var speechSynthesizer: SpeechSynthesizer? = null

    override fun getLayoutId(): Int = R.layout.fragment_weather

    override fun initView() {
        val pager = getViewPager() ?: return
        pager.adapter = CityPagerAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showTitle(position)
                appViewModel().showCity(position)
            }
        })
        refreshLayout()?.setOnRefreshListener { refreshWeather() }
        view?.findViewById<View>(R.id.img_local_add)?.setOnClickListener(CityListClickListener(500, 500, this))
        view?.findViewById<View>(R.id.speak)?.setOnClickListener(SpeakClickListener(500, 500, this))
        // A finished request, good or bad, ends the pull-to-refresh and renames the page it was for.
        // A failed one shows its page's error view, whose button fetches again.
        appViewModel().weatherStatusLiveData.observe(viewLifecycleOwner, Observer { status ->
            if (status != WeatherConstants.LocationCodes.LOADING) refreshLayout()?.finishRefresh()
            if (status == WeatherConstants.LocationCodes.FAIL || status == WeatherConstants.LocationCodes.SERVER_ERROR) {
                val position = appViewModel().refreshWeatherLiveData.value?.position ?: return@Observer
                (pager.adapter as CityPagerAdapter).pages[position]?.showErrorWeatherView()
            }
        })
        // A city's new weather goes to its page.
        appViewModel().refreshWeatherLiveData.observe(viewLifecycleOwner, Observer { current ->
            pager.adapter?.notifyDataSetChanged()
            val weather = current.weather ?: return@Observer
            (pager.adapter as CityPagerAdapter).pages[current.position]?.onWeatherLoaded(weather)
            showTitle(getCurrentPosition())
        })
        if (WeatherRepository.cities().isEmpty()) {
            (activity as? MainActivity)?.checkLocationPermission()
        } else {
            showTitle(0)
            appViewModel().showCity(0)
            refreshWeather()
        }
    }

    /** Fetches the weather of every saved city again. */
    fun refreshWeather() {
        WeatherRepository.cities().forEachIndexed { index, weather ->
            appViewModel().requestWeather(weather, index, isRefresh = true)
        }
    }

    fun refresh() = refreshWeather()

    fun showEmptyCity() {
        view?.findViewById<View>(R.id.weather_empty_city)?.visibility = View.VISIBLE
    }

    fun getWeatherViewModel(): WeatherViewModel = viewModel

    /**
     * Speaks [text] for the city shown: asks for the speech token, then synthesises; the voice
     * plays as it arrives and the speak button plays along. The loading window shows until the
     * voice starts; without a token it closes as failed and nothing is started.
     */
    fun speak(text: String) {
        val regionCode = WeatherRepository.getCityAt(getCurrentPosition()).regioncode.toSafeInt(-1)
        SpeakerUtils.setAnimationView(speakView() ?: return)
        val loading = requireContext().showPopup(WeatherSpeakWindow(requireContext()))
        SpeakerUtils.setCallback(regionCode) { play ->
            activity?.runOnUiThread {
                loading.finishLoading(true)
                if (play) speakView()?.playAnimation() else speakView()?.cancelAnimation()
            }
        }
        getWeatherViewModel().fetchTtsToken { token ->
            if (token == null || token.token.isEmpty()) {
                loading.finishLoading(false)
                return@fetchTtsToken
            }
            // Audio comes as 16000 Hz PCM at volume 100, chunk by chunk, into the player.
            speechSynthesizer = (client ?: NlsClient().also { client = it }).createSynthesizerRequest(SpeechCallback(regionCode)).apply {
                setToken(token.token)
                setAppkey(token.appkey)
                setText(text)
                setSampleRate("16000")
                setFormat("pcm")
                setVolume(100)
                start()
            }
        }
    }

    /** Stops the voice broadcast: the synthesis under way and the voice playing. */
    fun stopSpeaking() {
        speechSynthesizer?.cancel()
        SpeakerUtils.stopPlayback(SpeakerUtils.regionCode)
        speakView()?.cancelAnimation()
    }

    override fun onDestroy() {
        stopSpeaking()
        client?.release()
        client = null
        super.onDestroy()
    }

    fun getCurrentPosition(): Int = getViewPager()?.currentItem ?: 0

    /** The pager of the city pages, or null before the view exists. */
    fun getViewPager(): ViewPager? = view?.findViewById(R.id.vp)

    /** The index of the city page shown now. */
    fun adjustInfoStreamHeightState(): Int = getCurrentPosition()

    /** A city page scrolled; the tab needs nothing from it. */
    fun onPageScroll(index: Int, scrollY: Int) {}

    /** The news stream stuck to the top (or came off it): the bottom tab bar hides meanwhile. */
    fun onStickChanged(isStick: Boolean) {
        (activity as? MainActivity)?.setWeatherTabHidden(isStick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the city list: its cities may have changed; the page it names is shown.
        if (requestCode == 666) {
            val position = data?.getIntExtra("position", getCurrentPosition()) ?: getCurrentPosition()
            getViewPager()?.adapter?.notifyDataSetChanged()
            // A city added there has no weather yet.
            WeatherRepository.cities().forEachIndexed { index, weather ->
                if (weather.tc.isEmpty()) appViewModel().requestWeather(weather, index)
            }
            getViewPager()?.currentItem = position
            showTitle(position)
            appViewModel().showCity(position)
        }
    }

    private fun refreshLayout(): XqSmartRefreshLayout? = view?.findViewById(R.id.refreshLayout)

    private fun speakView(): LottieAnimationView? = view?.findViewById(R.id.speak)

    /** The synthesizer's reports for one city: its audio goes to the player under its region code. */
    private inner class SpeechCallback(private val regionCode: Int) : SpeechSynthesizerCallback {
        override fun onSynthesisStarted(msg: String?, code: Int) {}

        override fun onBinaryReceived(data: ByteArray?, code: Int) = SpeakerUtils.addVoiceChunk(data, regionCode)

        override fun onSynthesisCompleted(msg: String?, code: Int) = SpeakerUtils.finishVoice(regionCode)

        override fun onTaskFailed(msg: String?, code: Int) {
            speechSynthesizer?.stop()
            activity?.runOnUiThread { stopSpeaking() }
        }

        override fun onChannelClosed(msg: String?, code: Int) {}

        override fun onMetaInfo(msg: String?, code: Int) {}
    }

    private fun showTitle(position: Int) {
        val cities = WeatherRepository.cities()
        view?.findViewById<View>(R.id.weather_empty_city)?.visibility = if (cities.isEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(R.id.tv_location)?.text = cities.getOrNull(position)?.regionname.orEmpty()
    }

    private inner class CityPagerAdapter :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /** The pages alive now, by city index. */
        val pages = HashMap<Int, WeatherPageFragment>()

        /** The city count as of the last notifyDataSetChanged: the list may change before the pager is told. */
        private var count = WeatherRepository.cities().size

        override fun getCount(): Int = count

        override fun notifyDataSetChanged() {
            count = WeatherRepository.cities().size
            super.notifyDataSetChanged()
        }

        /** A page stays while its index still holds its city; pages of removed or moved cities are rebuilt. */
        override fun getItemPosition(item: Any): Int {
            val args = (item as Fragment).arguments
            val city = WeatherRepository.cities().getOrNull(args?.getInt("index") ?: -1)
            return if (city != null && city.regioncode == args?.getString("code")) POSITION_UNCHANGED else POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { pages[position] = it as WeatherPageFragment }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            pages.remove(position)
            super.destroyItem(container, position, item)
        }

        override fun getItem(position: Int): Fragment =
            WeatherPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", position)
                    putString("code", WeatherRepository.cities().getOrNull(position)?.regioncode)
                }
            }
    }
}
