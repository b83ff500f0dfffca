/*
 * Shows the details of one Vod passed in the intent. On each resume it reads the Vod and requests
 * its info through the view model. It then fills an info list, an episode list, a poster, and a
 * description that wraps around the poster. loadVodInfo feeds both adapters, then waits for the
 * poster's layout so makeSpan can size the text margin from the poster's measured height and
 * width. Tapping an episode row calls showPlayerNew, which starts the player with the Vod, the
 * loaded info and the episode number.
 */
package md.idc.iptv.ui.mobile.vodinfo

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.MenuItem
import android.view.ViewTreeObserver

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodInfoMobileBinding
import md.idc.iptv.repository.model.Info
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.repository.model.VodInfoResponse
import md.idc.iptv.ui.global.player.vod.PlayerVodActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.MyLeadingMarginSpan2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import md.idc.iptv.utils.helpers.StringHelper

@AndroidEntryPoint
class VodInfoActivity : Hilt_VodInfoActivity() {
    private val viewModel: VodInfoViewModel by viewModels()

    private lateinit var binding: ActivityVodInfoMobileBinding

    private var item: Vod? = null
    private var info: VodInfo? = null

    private lateinit var mInfoAdapter: InfoRecyclerAdapter
    private lateinit var mSeriesAdapter: SeriesRecyclerAdapter

    private var finalHeight = 0
    private var finalWidth = 0

    /**
     * Only a finished result is acted on. Success with data fills the screen, an error is logged,
     * and loading states are ignored.
     */
    private fun getVodInfo(id: Long) {
        viewModel.getVodInfo(id).observe(this) {
            if (!it.status.isLoading) {
                if (it.status.isSuccessful) {
                    it.data?.let { loadVodInfo(it) }
                } else if (it.status.isError) {
                    App.logError(it.errorMessage)
                }
            }
        }
    }

    private fun loadVodInfo(obj: VodInfoResponse) {
        // Nothing changes unless both the response film and the intent Vod are present. The Vod
        // supplies the title, year, poster and description; the film supplies the videos and the
        // remaining fields.
        if (obj.film != null && item != null) {
            info = obj.film
            if (!item!!.name.isNullOrEmpty()) {
                supportActionBar!!.title = item!!.name
            } else {
                supportActionBar!!.setDisplayShowTitleEnabled(false)
            }

            mSeriesAdapter.setData(obj.film!!.videos)

            // Rows appear in this fixed order. A null value leaves that row's value text unset,
            // because the adapter skips it.
            val arr = arrayOf(
                Info(getString(R.string.field_year), item!!.year),
                Info(getString(R.string.field_creator), obj.film!!.scenario),
                Info(getString(R.string.field_in_the_roles), obj.film!!.actors),
                Info(getString(R.string.field_country), obj.film!!.countries),
                Info(getString(R.string.field_genre), obj.film!!.genres),
                Info(getString(R.string.field_raiting), obj.film!!.idMb)
            )
            val items = arrayListOf(*arr)
            mInfoAdapter.setData(items)

            val glide: RequestManager = Glide.with(this)
            glide.load(item!!.urlPoster).fitCenter().into(binding.iDetailLogo)

            // The listener removes itself on its first callback, so the margin is built once per
            // load, from the size the poster view has after layout.
            binding.iDetailLogo.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Ensure you call it only once :
                    override fun onGlobalLayout() {
                        binding.iDetailLogo.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Here you can get the size :)
                        finalHeight = binding.iDetailLogo.measuredHeight
                        finalWidth = binding.iDetailLogo.measuredWidth

                        // ImageView gets laid out at this point in this callback
                        makeSpan(item!!.description)
                    }
                })
        }
    }

    /**
     * The number of lines beside the poster is its height divided by the font spacing, truncated.
     * For example, a height of 300 with a spacing of 40 gives 7 lines. That count, with the poster
     * width plus 10, goes to MyLeadingMarginSpan2.
     */
    private fun makeSpan(source: String?) {
        val spanned = StringHelper.fromHtml(source)
        val ss = SpannableString(spanned)
        // n is the last index, so the span runs from 0 up to but not including n. An empty
        // description gives -1, and no span is set.
        val n = spanned!!.length - 1
        val textRect = Rect()
        val sample = source?.take(10) ?: ""
        binding.tDetailDescription.paint.getTextBounds(sample, 0, minOf(1, sample.length), textRect)

        val lineHeight = binding.tDetailDescription.paint.fontSpacing
        // determine how many lines we need
        val lines = (finalHeight / lineHeight).toInt()
        val leadingMarginSpan = MyLeadingMarginSpan2(lines, finalWidth + 10)
        if (n >= 0) {
            ss.setSpan(leadingMarginSpan, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tDetailDescription.text = ss
    }

    /**
     * Requests info only when a Vod has been read from the intent.
     */
    override fun loadData() {
        if (item != null) {
            getVodInfo(item!!.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodInfoMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mInfoAdapter = InfoRecyclerAdapter()

        mSeriesAdapter = SeriesRecyclerAdapter(this)

        binding.rvDetailInfo.layoutManager = HackyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvDetailInfo.adapter = mInfoAdapter

        binding.rvDetailSeries.layoutManager = HackyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvDetailSeries.adapter = mSeriesAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts as back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // The Vod is reread from the intent extras on every resume, and loadData then requests its
        // info again.
        val i = intent.extras
        if (i != null) {
            item = i.getParcelable("vod")
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        loadData()
    }

    /**
     * Does nothing until a Vod has been read; the player receives the Vod, the latest loaded
     * info and the tapped row as its 1-based episode.
     */
    fun showPlayerNew(position: Int) {
        if (item == null) {
            return
        }
        val startIntent = Intent(this, PlayerVodActivity::class.java)
        val bundle = bundleOf("vod" to item, "vod_info" to info, "episode" to position + 1)
        startIntent.putExtras(bundle)
        startActivity(startIntent)
    }
}
