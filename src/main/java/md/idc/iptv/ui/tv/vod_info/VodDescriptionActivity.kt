/*
 * Shows one Vod on a TV screen: a blurred poster backdrop, title, year, genres, countries,
 * description, and name lists built from the director, scenario and actors fields. When the
 * activity is recreated, the Vod and its VodInfo come from the saved state; otherwise they come
 * from the launching intent. They are written back under the same keys. init fills the views only
 * when both are present. D-pad up leaves the screen, and d-pad down opens VodSeriesActivity with
 * both objects, but only for a serial.
 */
package md.idc.iptv.ui.tv.vod_info

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodDescriptionTvBinding
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.utils.BlurTransformation
import com.bumptech.glide.Glide
import md.idc.iptv.utils.helpers.StringHelper

@AndroidEntryPoint
class VodDescriptionActivity : Hilt_VodDescriptionActivity() {

    private lateinit var binding: ActivityVodDescriptionTvBinding

    private var vod: Vod? = null

    private var info: VodInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodDescriptionTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When a saved state exists it is the only source, so a missing key there leaves the value
        // null.
        vod = if (savedInstanceState != null) savedInstanceState.getParcelable("vod")
        else intent.getParcelableExtra("vod")

        info = if (savedInstanceState != null) savedInstanceState.getParcelable("vod_info")
        else intent.getParcelableExtra("vod_info")

        init()
    }

    private fun init() {
        binding.back.setOnClickListener { onBackPressed() }

        // Without both objects, only the back button handler is set and the layout keeps its
        // defaults.
        if (vod != null && info != null) {
            // The poster is cached on disk in all forms and blurred before it becomes the
            // backdrop.
            Glide.with(this)
                .load(vod!!.urlPoster)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(BlurTransformation(this))
                .let {
                    it.into(binding.backgroundPoster)
                }

            binding.apply {
                title.text = vod!!.name
                year.text = StringHelper.generateRowDescription(
                    getString(R.string.label_year),
                    vod!!.year.toString()
                )
                genres.text = StringHelper.generateRowDescription(
                    getString(R.string.label_genre),
                    info!!.genres
                )
                countries.text = StringHelper.generateRowDescription(
                    getString(R.string.label_countries),
                    info!!.countries ?: ""
                )
                description.text = StringHelper.fromHtml(vod!!.description)
                // Names are split on comma plus space and capped at five. A null field gives an
                // empty list.
                creators.adapter = CustomArrayAdapter(
                    this@VodDescriptionActivity,
                    R.layout.rowview_item_list,
                    info!!.director?.split(", ")?.take(5) ?: emptyList()
                )
                producers.adapter = CustomArrayAdapter(
                    this@VodDescriptionActivity,
                    R.layout.rowview_item_list,
                    info!!.scenario?.split(", ")?.take(5) ?: emptyList()
                )

                // Actors are spread over three columns of five names each
                info!!.actors?.split(", ")?.let {
                    actors1.adapter = CustomArrayAdapter(
                        this@VodDescriptionActivity,
                        R.layout.rowview_item_list,
                        it.take(5)
                    )
                    // This column holds names 5 through 9 at most. With 12 actors the range is
                    // 5..9. With exactly 5, 5..min(9, 4) is the empty range 5..4, so the column is
                    // empty.
                    actors2.adapter = CustomArrayAdapter(
                        this@VodDescriptionActivity,
                        R.layout.rowview_item_list,
                        if (it.size < 5) listOf()
                        else it.slice(5..(min(9, it.size - 1)))
                    )
                    // The same pattern covers names 10 through 14. With 12 actors, 10..min(14, 11)
                    // gives two names.
                    actors3.adapter = CustomArrayAdapter(
                        this@VodDescriptionActivity,
                        R.layout.rowview_item_list,
                        if (it.size < 10) listOf()
                        else it.slice(10..(min(14, it.size - 1)))
                    )
                }
                // The next view appears only for serials, the same condition onClickSeries checks.
                next.visibility = if (info!!.isSerial) View.VISIBLE else View.GONE
            }
        }
    }

    private fun onClickSeries() {
        // Nothing happens for non-serial content or missing data, yet onKeyDown still consumes the
        // down key.
        if (vod != null && info != null && info!!.isSerial) {
            startActivity(Intent(this, VodSeriesActivity::class.java).apply {
                putExtras(bundleOf(
                    "vod" to vod,
                    "vod_info" to info,
                ))
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (vod != null) outState.putParcelable("vod", vod)
        if (info != null) outState.putParcelable("vod_info", info)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Up and down are consumed here and never reach default focus navigation. Other keys fall
        // through to the superclass.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                onBackPressed()
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                onClickSeries()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
