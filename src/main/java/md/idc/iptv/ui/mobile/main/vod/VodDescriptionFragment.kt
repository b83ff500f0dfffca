/*
 * Shows a film's details page: labelled rows built from the film's year and its info fields, the
 * film's HTML description, and a back button. onCreateView inflates the binding and adds the
 * status bar height as the top margin of the list through an insets listener. It then fills every
 * view through init. The vod and info getters throw if the arguments or either value is missing.
 */
package md.idc.iptv.ui.mobile.main.vod

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat

import md.idc.iptv.R
import md.idc.iptv.databinding.FragmentVodDescriptionBinding
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.utils.extensions.setMarginTop
import md.idc.iptv.utils.helpers.StringHelper

/**
 * Takes the film and its details, kept in the arguments so that a re-created fragment has them,
 * and only reads them to fill the text rows.
 */
class VodDescriptionFragment(): Hilt_VodDescriptionFragment() {
    /**
     * These keys must match the ones the vod and info getters read.
     */
    constructor(vod: Vod, info: VodInfo) : this() {
        arguments = bundleOf("vod" to vod, "info" to info)
    }

    private val vod: Vod get() = requireArguments().getParcelable("vod")!!
    private val info: VodInfo get() = requireArguments().getParcelable("info")!!
    private lateinit var binding: FragmentVodDescriptionBinding

    private fun initActions() {
        binding.backLayout.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun init() {
        initActions()

        // Each row comes from generateRowDescriptionGradient, which takes a label string, the
        // row's value and the text view's current text size. Nullable info fields pass an empty
        // string instead of null.
        binding.year.text = StringHelper.generateRowDescriptionGradient(
                getString(R.string.label_year),
                vod.year.toString(),
                binding.year.textSize
        )
        binding.genres.text = StringHelper.generateRowDescriptionGradient(
                getString(R.string.label_genre),
                info.genres,
                binding.genres.textSize
        )
        binding.countries.text = StringHelper.generateRowDescriptionGradient(
                getString(R.string.label_countries),
                info.countries ?: "",
                binding.countries.textSize
        )
        binding.creators.text = StringHelper.generateRowDescriptionGradient(
                getString(R.string.label_creator),
                info.scenario ?: "",
                binding.creators.textSize
        )
        binding.producers.text = StringHelper.generateRowDescriptionGradient(
                getString(R.string.label_producer),
                info.director ?: "",
                binding.producers.textSize
        )
        binding.actors.text = StringHelper.generateRowDescriptionGradient(
                getString(R.string.label_actor),
                info.actors ?: "",
                binding.actors.textSize
        )

        binding.description.text = StringHelper.fromHtml(vod.description)
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVodDescriptionBinding.inflate(inflater, container, false)

        // From API 30 upward, the status bar top inset is taken from the typed insets; below that,
        // systemWindowInsetTop is used. The insets are consumed once the margin is set, so they do
        // not reach child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowInsets.getInsets(WindowInsets.Type.statusBars()).top else windowInsets.systemWindowInsetTop

            binding.list.setMarginTop(statusBarHeight)

            windowInsets.consumeSystemWindowInsets()
        }

        // init writes into the binding's views, so it must run after the binding is assigned. It
        // runs on each view creation, so the rows are refilled whenever the view is recreated.
        init()

        return binding.root
    }
}
