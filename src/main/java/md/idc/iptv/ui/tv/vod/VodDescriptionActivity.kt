/*
 * Shows a TV detail screen for one video item. onCreate takes a Vod and VodInfo pair from saved
 * state or the launching intent, then init fills a blurred background poster, text rows and name
 * lists from them. D-pad up leaves the screen and d-pad down opens VodSeriesActivity, but only for
 * serials. onSaveInstanceState writes both objects back under the same keys, so a recreated screen
 * rebuilds from them.
 */
package md.idc.iptv.ui.tv.vod

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodDescriptionTvBinding
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.utils.BlurTransformation
import md.idc.iptv.utils.helpers.StringHelper
import kotlin.math.min

@AndroidEntryPoint
class VodDescriptionActivity : Hilt_VodDescriptionActivity() {

    private lateinit var binding: ActivityVodDescriptionTvBinding
    private var vod: Vod? = null
    private var info: VodInfo? = null

    /**
     * The back listener is set before the null check, so leaving still works when either object is
     * missing; in that case every other view stays unfilled.
     */
    private fun init() {
        binding.back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Local copies let the null check smart-cast the mutable properties for the rest of the
        // method.
        val vod = vod
        val info = info
        if (vod == null || info == null)
            return

        Glide.with(this)
            .load(vod.urlPoster)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(BlurTransformation(this))
            .into(binding.backgroundPoster)

        binding.title.text = vod.name
        binding.year.text = StringHelper.generateRowDescription(getString(R.string.label_year), vod.year.toString())

        binding.genres.text = StringHelper.generateRowDescription(getString(R.string.label_genre), info.genres)
        binding.countries.text =
            StringHelper.generateRowDescription(getString(R.string.label_countries), info.countries ?: "")
        binding.description.text = StringHelper.fromHtml(vod.description)

        // A null director field gives an empty list, so each list view always gets an adapter;
        // otherwise at most five names are kept.
        val creators = info.director?.split(", ")?.take(5) ?: ArrayList()
        binding.creators.adapter =
            CustomArrayAdapter(this, R.layout.rowview_item_list, creators)

        val producerList = info.scenario?.split(", ")?.take(5) ?: ArrayList()
        binding.producers.adapter =
            CustomArrayAdapter(this, R.layout.rowview_item_list, producerList)

        // Actors are spread over three columns of up to five names each
        val actors = info.actors?.split(", ")
        if (actors != null) {
            binding.actors1.adapter =
                CustomArrayAdapter(this, R.layout.rowview_item_list, actors.take(5))
            // With 12 actors, column one gets indices 0 to 4, column two 5 to 9 and column three
            // 10 and 11; names past the fifteenth are dropped.
            val subListA =
                if (actors.size < 5) ArrayList<String>() else actors.slice(5 until min(10, actors.size))
            binding.actors2.adapter = CustomArrayAdapter(this, R.layout.rowview_item_list, subListA)
            val subListB =
                if (actors.size < 10) ArrayList<String>() else actors.slice(10 until min(15, actors.size))
            binding.actors3.adapter = CustomArrayAdapter(this, R.layout.rowview_item_list, subListB)
        }
        // This gate matches onClickSeries, which does nothing for non-serials.
        binding.next.visibility = if (info.isSerial) View.VISIBLE else View.GONE
    }

    private fun onClickSeries() {
        if (vod == null || info == null)
            return

        // The !! is needed because a mutable property is not smart-cast after the null check.
        if (info!!.isSerial) {
            val i = Intent(this, VodSeriesActivity::class.java)
            i.putExtras(
                bundleOf(
                    "vod" to vod,
                    "vod_info" to info
                )
            )
            startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodDescriptionTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state takes precedence over the intent.
        if (savedInstanceState != null) {
            vod = savedInstanceState.getParcelable("vod")
            info = savedInstanceState.getParcelable("vod_info")
        } else {
            vod = intent.getParcelableExtra("vod")
            info = intent.getParcelableExtra("vod_info")
        }
        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so default focus navigation does not also run.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                onClickSeries()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null value is not written, so after recreation it reads back as null and init stops
        // early.
        vod?.let { outState.putParcelable("vod", it) }
        info?.let { outState.putParcelable("vod_info", it) }
    }
}
