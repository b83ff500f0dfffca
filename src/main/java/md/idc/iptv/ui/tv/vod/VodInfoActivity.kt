/*
 * Shows the details screen for one video-on-demand item on a TV layout. onCreate takes the Vod
 * from saved state or the launching intent, init wires the click, focus and LiveData observers,
 * and load asks the view model for details by the item's id. When the info response succeeds,
 * makeLoadedInfo stores the film details in info and fills the poster, ratings, texts and
 * visibility of optional sections. The favorite, description and series actions need both vod and
 * info, and they pass both to the next screen.
 */
package md.idc.iptv.ui.tv.vod

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodInfoTvBinding
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.utils.BlurTransformation
import md.idc.iptv.utils.helpers.StringHelper

/**
 * Фильм. Информация.
 */
@AndroidEntryPoint
class VodInfoActivity : Hilt_VodInfoActivity() {
    private lateinit var binding: ActivityVodInfoTvBinding

    private val viewModel : VodInfoViewModel by viewModels()

    /**
     * Restored in onCreate and written back in onSaveInstanceState; it stays null only if neither
     * source carries a "vod" extra.
     */
    private var vod : Vod? = null
    /**
     * Set only by makeLoadedInfo after a successful load with a non-null film, so until then the
     * favorite, description and series actions do nothing.
     */
    private var info : VodInfo? = null


    /**
     * Resets the tint first so an earlier white tint does not carry over. The white tint is
     * applied only when the item is a favorite and the button already has focus, which matches the
     * rule in the favorite focus listener.
     */
    private fun favSuccessfully(isFavorite: Boolean) {
        info?.favorite = isFavorite

        binding.favoriteIcon.imageTintList = null
        if(isFavorite) {
            binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_active)

            // focused
            if(binding.favorite.isFocused)
                binding.favoriteIcon.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        }
        else
            binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_default)
    }

    private fun init() {
        binding.back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.back.setOnFocusChangeListener { _, hasFocus ->
            binding.back.setWithBorder(hasFocus)
        }

        // data
        viewModel.infoObservable.observe(this) { it: Resource<VodInfoResponse> ->
            if(it.status.isLoading)
                // An error only hides the spinner; the views keep their layout defaults and info
                // stays null.
                updateLoading(true)
            else if(it.status.isSuccessful) {
                updateLoading(false)
                it.data?.let { makeLoadedInfo(it) }
            }
            else if(it.status.isError)
                updateLoading(false)
        }
        viewModel.addFavoriteObservable.observe(this) {
            if(it.status.isLoading)
                // The layout stays disabled while the request runs, and onClickFavorite checks
                // isEnabled, so repeated presses are ignored until a response arrives.
                binding.actionLayout.isEnabled = false
            else if(it.status.isSuccessful) {
                binding.actionLayout.isEnabled = true
                favSuccessfully(true)
            }
            else if(it.status.isError)
                // Re-enabled on error without changing the icon or info.favorite, so the shown
                // state stays as it was.
                binding.actionLayout.isEnabled = true
        }
        viewModel.delFavoriteObservable.observe(this) {
            if(it.status.isLoading)
                binding.actionLayout.isEnabled = false
            else if(it.status.isSuccessful) {
                binding.actionLayout.isEnabled = true
                favSuccessfully(false)
            }
            else if(it.status.isError)
                binding.actionLayout.isEnabled = true
        }

        // buttons
        binding.favorite.setOnFocusChangeListener { _, hasFocus ->
            val isFavorite = info?.favorite ?: false
            if(isFavorite && hasFocus)
                binding.favoriteIcon.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
            else
                binding.favoriteIcon.imageTintList = null
        }
        binding.favorite.setOnClickListener {
            onClickFavorite()
        }
        binding.next.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus)
                // This runs on focus, not on click: moving D-pad focus onto next opens the
                // description screen.
                onClickDescription()
        }
        binding.play.setOnClickListener {
            onClickPlay()
        }
        binding.series.setOnClickListener {
            onClickSeries()
        }
    }

    private fun load() {
        // With no vod nothing is requested, so the screen keeps showing its initial layout.
        vod?.let { viewModel.load(it.id) }
    }

    private fun makeLoadedInfo(result: VodInfoResponse) {
        // data
        val word = result.film
        // Returning here leaves info null, so the actions that check it stay inert.
        if(word == null)
            return
        info = word

        // images
        Glide.with(this)
            .load(vod!!.urlPoster)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.poster)
        // The same poster URL is loaded a second time and blurred for the background; both loads
        // share the disk cache.
        Glide.with(this)
            .load(vod!!.urlPoster)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(BlurTransformation(this))
            .into(binding.backgroundPoster)

        // action
        favSuccessfully(word.favorite == true)

        // rate
        binding.rateKinopoisk.text = StringHelper.generateRate(vod?.kinopoisk ?: 0.0)
        // A missing rating is passed to generateRate as 0.0.
        binding.rateIMDB.text = StringHelper.generateRate(vod?.imdb ?: 0.0)

        // title
        binding.title.text = vod!!.name

        // subtitle
        val subtitleList = ArrayList<String>()
        if(!TextUtils.isEmpty(vod?.year))
            subtitleList.add(vod?.year!!)
        // Only the year can be added, so the subtitle is either the year or an empty string.
        binding.subtitle.text = subtitleList.joinToString(" | ")

        // genres
        binding.genres.text = word.genres

        // countries
        binding.countries.text = word.countries

        // rate age
        val hasRateAge = TextUtils.isEmpty(vod?.mpaa).not()
        // The age-rating block is shown only when mpaa is neither null nor empty.
        if(hasRateAge) {
            binding.rateAgeLayout.visibility = View.VISIBLE
            binding.rateAge.text = vod?.mpaa
        }
        else {
            binding.rateAgeLayout.visibility = View.GONE
        }

        // series
        binding.seriesLayout.visibility = if(word.isSerial) View.VISIBLE else View.GONE
    }

    private fun onClickDescription() {
        if(vod == null || info == null)
            return

        val intent = Intent(this, VodDescriptionActivity::class.java)
        intent.putExtras(bundleOf(
            "vod" to vod,
            "vod_info" to info
        ))
        startActivity(intent)
    }

    private fun onClickFavorite() {
        if(vod == null || info == null || !binding.actionLayout.isEnabled)
            return

        // This is the requested new state. A null favorite counts as not favorite, so the first
        // press on such an item sends true and an add request.
        val state = info?.favorite != true
        viewModel.setFavorite(vod!!.id, state)
    }

    private fun onClickPlay() {
        val intent = Intent(this, VodPlayerActivity::class.java)
        intent.putExtras(bundleOf(
            "vod" to vod,
            "vod_info" to info
        ))
        startActivity(intent)
    }

    private fun onClickSeries() {
        if(vod == null || info == null)
            return

        // The series screen opens only for serials; for other items seriesLayout is also hidden by
        // makeLoadedInfo.
        if(info!!.isSerial) {
            val intent = Intent(this, VodSeriesActivity::class.java)
            intent.putExtras(bundleOf(
                "vod" to vod,
                "vod_info" to info
            ))
            startActivity(intent)
        }
    }
    private fun updateLoading(state: Boolean) {
        binding.loading.visibility = if(state) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodInfoTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state takes priority, so the item survives activity recreation under the same
        // "vod" key written in onSaveInstanceState.
        vod = if(savedInstanceState != null) savedInstanceState.getParcelable("vod")
            else intent.getParcelableExtra("vod")

        init()
        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only vod is saved; info is fetched again by load after recreation.
        vod?.let { outState.putParcelable("vod", it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including returning from child screens, so D-pad focus always
        // starts on play.
        binding.play.requestFocus()
    }
}
