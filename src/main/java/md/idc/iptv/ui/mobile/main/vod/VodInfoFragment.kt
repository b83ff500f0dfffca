/*
 * Shows the details of one video-on-demand item. It reads the Vod from its arguments and asks the
 * view model to load extra info by the item's id. When that info arrives, it fills the poster,
 * ratings, subtitle, age badge and episode list. The loaded VodInfo is kept in info, and the play,
 * favorite, description and episode clicks all need it, so they do nothing until a load succeeds.
 * Adding or removing a favorite runs through two observables that lock the favorite button while a
 * request is in flight and update info on success.
 */
package md.idc.iptv.ui.mobile.main.vod

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.FragmentVodInfoBinding
import md.idc.iptv.listeners.EpisodeListener
import md.idc.iptv.repository.model.Video
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.ui.mobile.main.MainActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.SpacesItemDecoration
import md.idc.iptv.utils.extensions.setMarginTop
import md.idc.iptv.utils.helpers.StringHelper
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class VodInfoFragment() : Hilt_VodInfoFragment(), EpisodeListener {
    // The film is kept in the arguments, so that a re-created fragment has it.
    constructor(vod: Vod) : this() {
        arguments = bundleOf("vod" to vod)
    }

    /**
     * Read from the arguments on every access; it throws if the fragment was built without a "vod"
     * entry.
     */
    private val vod: Vod get() = requireArguments().getParcelable("vod")!!

    private lateinit var binding: FragmentVodInfoBinding
    private val viewModel: VodInfoViewModel by viewModels()
    /**
     * The adapter gets this fragment as its EpisodeListener, so episode taps come back through
     * onClick below.
     */
    private val adapterEpisodes = EpisodeAdapter(this)

    /**
     * Stays null until a successful load returns a non-null film.
     */
    private var info: VodInfo? = null

    @SuppressLint("WrongConstant")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVodInfoBinding.inflate(inflater, container, false)
        // The top inset comes from the status bars on API 30 and above, and from
        // systemWindowInsetTop before that. It becomes the back button's top margin so the button
        // sits below the status bar, and the insets are returned consumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _: View, insets: WindowInsetsCompat ->
            val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.statusBars()).top
            } else {
                insets.systemWindowInsetTop
            }
            binding.backLayout.setMarginTop(top)
            insets.consumeSystemWindowInsets()
        }
        init()
        return binding.root
    }

    private fun init() {
        // Text longer than 200 characters is cut. For example, 250 characters become the first 200
        // plus "...", while 150 characters are kept whole with no ellipsis. The tinted
        // three-character label is added in both cases, and the span 0..3 covers exactly that
        // label.
        if (!TextUtils.isEmpty(vod.description)) {
            val color = ContextCompat.getColor(App.instance, R.color.endGradient)
            val ending = SpannableStringBuilder()
            val endText = SpannableString(
                (vod.description!!.substring(
                    0, if (vod.description!!.length <= 200) vod.description!!.length else 200
                ) + if (vod.description!!.length > 200) "..." else "")
            )
            val endClick = SpannableString("ЕЩЕ")
            endClick.setSpan(ForegroundColorSpan(color), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val description = ending.append(endText).append(endClick)
            binding.description.text = description
        }
        binding.episodeList.also { episodes ->
            episodes.adapter = adapterEpisodes
            // The episode list scrolls horizontally, with an 8 dp gap converted to pixels for the
            // decoration.
            episodes.layoutManager = HackyLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            episodes.addItemDecoration(SpacesItemDecoration(UtilHelper.dpToPx(8), 0))
        }
        // The spinner is visible only during loading. A success with null data hides the spinner
        // but leaves the views unfilled.
        viewModel.infoObservable.observe(viewLifecycleOwner) { response ->
            if (response.status.isLoading) {
                updateLoading(true)
            } else if (response.status.isSuccessful) {
                updateLoading(false)
                response.data?.let { loadSuccessfully(it) }
            } else if (response.status.isError) {
                updateLoading(false)
            }
        }
        // While a favorite request runs, the button is disabled so a second tap cannot start an
        // overlapping request. An error enables it again without changing the icon.
        viewModel.addFavoriteObservable.observe(viewLifecycleOwner) { response ->
           if (response.status.isLoading) {
               binding.favoriteLayout.isEnabled = false
           } else if (response.status.isSuccessful) {
               binding.favoriteLayout.isEnabled = true
               favSuccessfully(true)
           } else if (response.status.isError) {
               binding.favoriteLayout.isEnabled = true
           }
        }
        viewModel.delFavoriteObservable.observe(viewLifecycleOwner) { response ->
            if (response.status.isLoading) {
                binding.favoriteLayout.isEnabled = false
            } else if (response.status.isSuccessful) {
                binding.favoriteLayout.isEnabled = true
                favSuccessfully(false)
            } else if (response.status.isError) {
                binding.favoriteLayout.isEnabled = true
            }
        }
        binding.favoriteLayout.setOnClickListener {
            onClickFavorite()
        }
        binding.play.setOnClickListener {
            onClickPlay()
        }
        binding.description.setOnClickListener {
            onClickDescription()
        }
        binding.backLayout.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has called init, so the observers are already registered on
        // viewLifecycleOwner when the loading state arrives.
        viewModel.load(vod.id)
    }

    private fun onClickDescription() {
        info?.let { info ->
            if (requireActivity() is MainActivity) {
                (activity as MainActivity).openVodDescription(vod, info)
            }
        }
    }

    private fun onClickFavorite() {
        info?.let { info ->
            viewModel.setFavorite(vod.id, info.favorite != true)
        }
    }

    private fun onClickPlay() {
        info?.let { info ->
            if (requireActivity() is MainActivity) {
                (activity as MainActivity).playVod(vod, info)
            }
        }
    }

    private fun loadSuccessfully(response: VodInfoResponse) {
        response.film?.let { film ->
            info = film
            // The poster URL comes from vod, not from the loaded film.
            Glide.with(this)
                .load(vod.urlPoster)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.poster)
            // A null favorite is shown as not a favorite.
            favSuccessfully(film.favorite == true)
            binding.rateKinopoisk.text = StringHelper.generateRate(vod.kinopoisk)
            binding.rateIMDB.text = StringHelper.generateRate(vod.imdb)
            binding.title.text = vod.name
            // Empty parts are skipped. With year "2010", countries "USA" and no genres, the
            // subtitle reads "2010, USA".
            val subtitle = ArrayList<String>()
            if (!TextUtils.isEmpty(vod.year)) {
                subtitle.add(vod.year!!)
            }
            if (!TextUtils.isEmpty(film.countries)) {
                subtitle.add(film.countries!!)
            }
            if (!TextUtils.isEmpty(film.genres)) {
                subtitle.add(film.genres!!)
            }
            binding.subtitle.text = subtitle.joinToString(", ")
            // The age badge is hidden completely when mpaa is empty.
            if (!TextUtils.isEmpty(vod.mpaa)) {
                binding.rateAgeLayout.visibility = View.VISIBLE
                binding.rateAge.text = vod.mpaa
            } else {
                binding.rateAgeLayout.visibility = View.GONE
            }
            // The episode row is shown and filled only for serials.
            if (film.isSerial) {
                binding.seriesLayout.visibility = View.VISIBLE
                adapterEpisodes.setData(film.videos)
            } else {
                binding.seriesLayout.visibility = View.GONE
            }
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun favSuccessfully(isFav: Boolean) {
        // Updating info means the next tap flips from the new state. If info is null, only the
        // icon changes.
        info?.favorite = isFav
        binding.favorite.setImageResource(if (isFav) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark_default)
    }

    /**
     * Supplies a context to the EpisodeListener caller.
     */
    override fun getContextParent(): Context {
        return requireContext()
    }

    override fun onClick(position: Int, episode: Video) {
        info?.let { info ->
            if (requireActivity() is MainActivity) {
                (activity as MainActivity).playVod(vod, info, position + 1)
            }
        }
    }
}
