/*
 * Shows the detail screen for one video on a TV layout. It takes a Vod from saved state or the
 * launching intent, asks VodInfoViewModel to load its details, and fills the views when that
 * resource succeeds. Favorite changes go through the view model's separate add and remove streams.
 * While a request is pending, actionLayout is disabled, and that flag is also what blocks new
 * favorite clicks. The description, series and favorite actions do nothing until a load has
 * succeeded and set info, and each next screen gets both vod and info in a bundle.
 */
package md.idc.iptv.ui.tv.vod_info

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodInfoTvBinding
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.ui.tv.vod_player.VodPlayerActivity
import md.idc.iptv.utils.BlurTransformation
import com.bumptech.glide.Glide
import md.idc.iptv.utils.helpers.StringHelper

@AndroidEntryPoint
class VodInfoActivity : Hilt_VodInfoActivity() {

    private val viewModel by viewModels<VodInfoViewModel>()

    /**
     * Set once in onCreate, before init and load run, and written back in onSaveInstanceState so
     * it survives recreation.
     */
    private var vod: Vod? = null
    /**
     * Stays null until loadSuccessfully gets a non-null film. Until then the guards in the click
     * handlers return early.
     */
    private var info: VodInfo? = null

    private lateinit var binding: ActivityVodInfoTvBinding

    /**
     * Keeps info.favorite and the icon in step. The white tint is applied only when the item is a
     * favorite and the button has focus, the same rule the focus listener uses.
     */
    private fun favSuccessfully(isFav: Boolean) {
        info?.favorite = isFav
        // Clearing the tint first means a white tint left over from a favorite state cannot stay
        // on the default icon.
        binding.favoriteIcon.imageTintList = null
        if (isFav) {
            binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_active)
            if (binding.favorite.isFocused) {
                binding.favoriteIcon.imageTintList = ContextCompat.getColorStateList(
                    this, R.color.white
                )
            }
        } else {
            binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_default)
        }
    }

    private fun init() {
        binding.back.setOnClickListener { onBackPressed() }
        binding.back.setOnFocusChangeListener { _, b -> binding.back.setWithBorder(b) }
        viewModel.infoObservable.observe(this) {
            if (it.status.isLoading) {
                updateLoading(true)
            } else if (it.status.isSuccessful) {
                updateLoading(false)
                // A success with null data hides the spinner but leaves the views unfilled and
                // info unset.
                loadSuccessfully(it.data ?: return@observe)
            } else if (it.status.isError) {
                updateLoading(false)
            }
        }

        // On both success and error the action area is enabled again, so the user can retry after
        // a failure.
        viewModel.addFavoriteObservable.observe(this) {
            if (it.status.isLoading) {
                binding.actionLayout.isEnabled = false
            } else if (it.status.isSuccessful) {
                binding.actionLayout.isEnabled = true
                favSuccessfully(true)
            } else if (it.status.isError) {
                binding.actionLayout.isEnabled = true
            }
        }

        viewModel.delFavoriteObservable.observe(this) {
            if (it.status.isLoading) {
                binding.actionLayout.isEnabled = false
            } else if (it.status.isSuccessful) {
                binding.actionLayout.isEnabled = true
                favSuccessfully(false)
            } else if (it.status.isError) {
                binding.actionLayout.isEnabled = true
            }
        }

        // For example, a favorite item gaining focus gets a white tint. Losing focus, or a
        // non-favorite item, clears it.
        binding.favorite.setOnFocusChangeListener { _, b ->
            val isSelected = info?.favorite == true
            if (isSelected && b) {
                binding.favoriteIcon.imageTintList = ContextCompat.getColorStateList(
                    this, R.color.white
                )
            } else {
                binding.favoriteIcon.imageTintList = null
            }

        }
        binding.favorite.setOnClickListener { onClickFavorite() }

        // Focusing "next" opens the description screen
        binding.next.setOnFocusChangeListener { _, b ->
            if (b) onClickDescription()
        }

        binding.play.setOnClickListener { onClickPlay() }
        binding.series.setOnClickListener { onClickSeries() }
    }

    private fun load() {
        // With no vod, nothing is requested, so infoObservable never emits and the screen stays
        // empty.
        vod?.let { viewModel.load(it.id) }
    }

    private fun loadSuccessfully(data: VodInfoResponse) {
        // A missing film returns before info is assigned, so the actions stay blocked.
        val info = data.film ?: return
        this.info = info
        Glide.with(this).load(vod!!.urlPoster).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.poster)

        Glide.with(this).load(vod!!.urlPoster).diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(BlurTransformation(this)).into(binding.backgroundPoster)
        // A null favorite flag counts as not favorite.
        val isFav = info.favorite == true
        favSuccessfully(isFav)
        // Missing ratings are passed to generateRate as 0.0.
        binding.rateKinopoisk.text = StringHelper.generateRate(vod?.kinopoisk ?: 0.0)
        binding.rateIMDB.text = StringHelper.generateRate(vod?.imdb ?: 0.0)
        binding.title.text = vod!!.name
        // The list holds at most the year, so the join gives either the year alone or an empty
        // string.
        binding.subtitle.text =
            arrayListOf<CharSequence>().apply { if (!vod?.year.isNullOrEmpty()) this.add(vod?.year!!) }
                .joinToString(" | ")
        binding.genres.text = info.genres
        binding.countries.text = info.countries

        if (!vod?.mpaa.isNullOrEmpty()) {
            binding.rateAgeLayout.visibility = View.VISIBLE
            binding.rateAge.text = vod?.mpaa
        } else {
            binding.rateAgeLayout.visibility = View.GONE
        }

        // The series row appears only for serial items, and onClickSeries checks the same flag
        // again.
        binding.seriesLayout.visibility = if (info.isSerial) View.VISIBLE else View.GONE
    }

    private fun onClickDescription() {
        if (vod == null || info == null) return
        val intent = Intent(this, VodDescriptionActivity::class.java)
        intent.putExtras(
            bundleOf(
                "vod" to vod, "vod_info" to info
            )
        )
        startActivity(intent)
    }

    private fun onClickFavorite() {
        // A disabled actionLayout means an add or remove request is still pending, so further
        // clicks are ignored until it finishes.
        if (vod == null || info == null || !binding.actionLayout.isEnabled) return
        val id = vod!!.id
        val isFav = info?.favorite == true
        // The request is the inverse of the current state. For example, favorite = true calls
        // setFavorite(id, false), which goes to the delete stream.
        viewModel.setFavorite(id, !isFav)
    }

    private fun onClickPlay() {
        val intent = Intent(this, VodPlayerActivity::class.java)
        intent.putExtras(
            bundleOf(
                "vod" to vod,
                "vod_info" to info,
            )
        )
        startActivity(intent)
    }

    private fun onClickSeries() {

        if (vod == null || info == null || !info!!.isSerial) return
        val intent = Intent(this, VodSeriesActivity::class.java)
        intent.putExtras(
            bundleOf(
                "vod" to vod, "vod_info" to info
            )
        )
        startActivity(intent)
    }

    private fun updateLoading(isLoading: Boolean) {
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodInfoTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state comes first, so a recreated activity reuses the Vod it stored rather than
        // reading the intent again.
        vod = if (savedInstanceState != null) {
            savedInstanceState.getParcelable("vod")
        } else {
            intent.getParcelableExtra("vod")
        }

        init()
        load()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the player, so focus lands on Play each
        // time.
        binding.play.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When vod is null, nothing is stored under "vod".
        outState.putParcelable("vod", vod ?: return)
    }
}
