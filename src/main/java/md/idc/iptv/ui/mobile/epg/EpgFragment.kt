/*
 * Shows one channel's programme guide for a day and lets the user move between days. TV builds a
 * date list and other devices use a date picker; both call getEpg, which stores the target time
 * and flags in the tmp fields and asks EpgViewModel for the current channel's guide. The
 * epgObservable observer passes the result to loadEpg, which reads those fields to select or just
 * scroll to the programme at that time and reports it to the host PlayerChannelActivity. Choosing
 * the first or last programme loads the neighbouring day the same way.
 */
package md.idc.iptv.ui.mobile.epg

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Date
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.FragmentEpgBinding
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.ui.global.player.channels.PlayerAdapterManager
import md.idc.iptv.ui.global.player.channels.PlayerChannelActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.date.OnDateSelectedListener
import md.idc.iptv.utils.helpers.TimeHelper

@AndroidEntryPoint
class EpgFragment : Hilt_EpgFragment() {

    /**
     * Target time in seconds for the next load, read by loadEpg; it is not cleared afterwards, so
     * onResume can replay it through reload.
     */
    private var tmpGmt: Long? = null
    /**
     * When true, loadEpg marks the matching programme as selected instead of only scrolling to it.
     */
    private var tmpNeedSelect = false
    /**
     * Passed to selectPosition as its select flag; true leaves the scroll position alone.
     */
    private var tmpSilen: Boolean = false
    /**
     * Seconds value of the last reload; selectCurrentDate turns it into milliseconds to find the
     * matching day.
     */
    private var currentGmt: Long = 0

    private val viewModel: EpgViewModel by viewModels()
    /**
     * The callback ties list selection back to this fragment: it updates the date label and may
     * load an adjacent day.
     */
    private val mAdapter: EpgRecyclerAdapter = EpgRecyclerAdapter(object : PlayerAdapterManager() {

        override fun epgItemSelect(position: Int, epg: Epg) {
            super.epgItemSelect(position, epg)
            // utStart is in seconds, so it is scaled to milliseconds before formatting.
            binding.date.text = TimeHelper.getFormattedDate(Date(epg.utStart * 1000).time)
            selectedEpgPosition(position, epg)
        }

        override fun getContext(): Activity? {
            return activity
        }
    })
    private var mLinearLayoutManager: HackyLinearLayoutManager? = null

    /**
     * Returns without loading when the host is not a PlayerChannelActivity. clear empties the list
     * right away, so the old day's rows are not shown while the request runs.
     */
    private fun getEpg(date: String, gmt: Long, needSelect: Boolean = false, clear: Boolean = false, silen: Boolean = false) {
        val activity = requireActivity()
        if (activity !is PlayerChannelActivity) return

        // With no current channel nothing is requested and the tmp fields keep their earlier
        // values.
        activity.channelCurrent?.let { currentChannel ->
            if (clear) {
                mAdapter.clear()
                mAdapter.notifyDataSetChanged()
            }
            tmpNeedSelect = needSelect
            tmpGmt = gmt
            tmpSilen = silen
            viewModel.getEpg(currentChannel.idChannel, date)
        }
    }

    private var _binding: FragmentEpgBinding? = null
    private val binding get() = _binding!!
    private var mAnim: ValueAnimator? = null

    private fun initDateView(context: Context) {
        val dates = ArrayList<Long>()
        val today = DateTime().minusDays(14)
        var date = today.toLocalDate()
        // Twenty midnights. The date is advanced before the first add, so the list runs from 13
        // days ago to 6 days ahead.
        for (i in 0..19) {
            date = date.plusDays(1)
            val time = date.toDateTimeAtStartOfDay().millis
            dates.add(time)
        }
        binding.dateList.adapter = DateAdapter(context, dates)
        binding.dateList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, l: Long) {
                val pos = adapterView.adapter.getItem(position)
                val gmt = pos as Long
                val date = TimeHelper.getParamDate(Date(gmt))
                // Milliseconds become seconds plus the local offset. For example,
                // 1_700_000_000_000 with a +7200 offset gives 1_700_007_200. selectPosition
                // compares in the same shifted form.
                val tmpGmt = gmt / 1000 + TimeHelper.getTimeZoneSeconds()
                getEpg(date, tmpGmt, true, clear = true)
                // A click collapses the date list back to its narrow margin.
                expandAnimation(false)
            }
        }

        binding.dateList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Selecting takes priority over scrolling. Scrolling happens only for a non-empty list with a
     * stored time.
     */
    private fun loadEpg(epgList: List<Epg>) {
        mAdapter.setData(epgList)
        mAdapter.notifyDataSetChanged()
        val find = epgList.isNotEmpty()
        if (tmpNeedSelect) {
            tmpGmt?.let {
                selectPosition(it, tmpSilen)
                return
            }
        }

        if (find) {
            tmpGmt?.let {
                scrollToPosition(it)
                return
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The list is walked in order, so this picks the last programme whose utStart is at or before
     * currentTime. For example, starts 100, 200, 300 with currentTime 250 give position 1. A time
     * of 0 starts at the top. With no match and a nonzero time, posFind stays -1 and nothing is
     * reported or scrolled.
     */
    private fun scrollToPosition(currentTime: Long) {
        var posFind = -1
        if (currentTime == 0L) posFind = 0
        val count = mAdapter.getItemCount()
        if (count > 0) {
            for (i in 0 until count) {
                val epg = mAdapter.getItem(i)
                if ((epg != null) && (currentTime >= epg.utStart)) {
                    posFind = i
                }
            }
        }

        if (posFind >= 0) {
            val activity = requireActivity()
            if (activity is PlayerChannelActivity) {
                activity.setCurrentEpg(mAdapter.getItem(posFind))
            }
            mLinearLayoutManager?.scrollToPositionWithOffset(posFind, 0)
        }
    }

    /**
     * Exposes adapter rows by position; null can come back for an index the adapter does not hold.
     */
    fun getItem(position: Int): Epg? {
        return mAdapter.getItem(position)
    }

    private fun selectPosition(currentTime: Long, select: Boolean) {
        // Falls back to the last item when no programme matches
        var posFind = mAdapter.itemCount - 1

        if (currentTime == 0L) posFind = 0
        val count = mAdapter.itemCount
        if (count > 0) {
            for (i in 0 until count) {
                val epg = mAdapter.getItem(i)
                // utStart is shifted by the time zone offset so it matches gmt values built in
                // onItemClick and selectedEpgPosition.
                if ((epg != null) && (currentTime >= epg.utStart + TimeHelper.getTimeZoneSeconds())) {
                    posFind = i
                }
            }
        }

        if (posFind >= 0) {
            // The chosen programme becomes the activity's current EPG entry before it is
            // highlighted.
            if (activity != null) (activity as PlayerChannelActivity?)!!.setCurrentEpg(mAdapter.getItem(posFind))
            mAdapter.setSelected(posFind)
            mAdapter.notifyItemChanged(posFind)

            // The silent path, used when the next day loads from the last row, keeps the user's
            // scroll position.
            if (!select) mLinearLayoutManager?.scrollToPositionWithOffset(posFind, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEpgBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // TV uses the focusable date list and a text label, and the label starts at the current
        // date.
        if (App.isTv) {
            binding.date.visibility = View.VISIBLE
            binding.date.text = TimeHelper.getFormattedDate(Date().time)
            binding.dateList.visibility = View.VISIBLE
            // Focus changes while the margin animation runs are ignored, so a running animation is
            // never restarted halfway.
            binding.dateList.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus: Boolean ->
                if (mAnim != null && mAnim!!.isRunning) return@OnFocusChangeListener
                expandAnimation(hasFocus)
            }
            initDateView(requireContext())
        } else {
            binding.datePicker.visibility = View.VISIBLE
            // The current time is formatted as ddMMyy and read back through TimeHelper, and the
            // picker range is built from that value: 14 days back to 7 days ahead.
            val formatterDate = SimpleDateFormat("ddMMyy", App.currentLocale)

            val currentDate = formatterDate.format(TimeHelper.getTime())
            val time: Long = TimeHelper.getTimeFromDate(currentDate)
            val today = DateTime(time)
            binding.datePicker.setStartDate(today.minusDays(14).toLocalDate())
            binding.datePicker.setEndDate(today.plusDays(7).toLocalDate())
            binding.datePicker.getSelectedDate(object : OnDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    val paramDate = TimeHelper.getParamDate(date)
                    // gmt 0 makes scrollToPosition open the chosen day at its first programme.
                    getEpg(date = paramDate, gmt = 0L, clear = true)
                }
            })
        }

        mLinearLayoutManager = HackyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.layoutManager = mLinearLayoutManager
        binding.list.adapter = mAdapter
        // Without item animations, the frequent notifyDataSetChanged and notifyItemChanged calls
        // redraw rows right away.
        binding.list.itemAnimator = null

        // Loading hides the empty view and shows the spinner. An error shows the empty view and
        // logs the message. Success hands non-null data to loadEpg.
        viewModel.epgObservable.observe(viewLifecycleOwner) { resource ->
            if (resource.status.isLoading) {
                binding.loading.visibility = View.VISIBLE
                binding.empty.visibility = View.GONE
            } else if (resource.status.isSuccessful) {
                binding.loading.visibility = View.GONE

                resource.data?.let { list ->
                    loadEpg(list)
                }
            } else if (resource.status.isError) {
                binding.loading.visibility = View.GONE
                binding.empty.visibility = View.VISIBLE
                App.logError(resource.errorMessage)
            }
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        // A stored target time is loaded again each time the fragment resumes.
        tmpGmt?.let {
            reload(it, tmpNeedSelect)
        }
        binding.list.requestFocus()
    }

    /**
     * Loads the day that contains gmt, which is in seconds, or today when gmt is 0 or negative,
     * and clears any selection first.
     */
    fun reload(gmt: Long, select: Boolean) {
        tmpGmt = gmt
        tmpNeedSelect = select
        // The values are stored before this check, so a reload requested while the fragment is not
        // added still runs on the next onResume.
        if (!isAdded) return
        currentGmt = gmt

        val date = SimpleDateFormat("ddMMyy", App.currentLocale).format(
            if (gmt > 0) {
                gmt * 1000
            } else TimeHelper.getTime()
        )
        // -1 clears the adapter's highlighted row before the new day arrives.
        mAdapter.setSelected(-1)
        getEpg(date, gmt, select, clear = true)
    }

    /**
     * Reaching the edge of the loaded day pulls in the adjacent one. The request keeps the current
     * rows and targets the edge programme's shifted start time.
     */
    private fun selectedEpgPosition(selected: Int, epg: Epg) {
        if (!TextUtils.isEmpty(epg.date)) {
            val dateFormat = SimpleDateFormat("ddMMyy", App.currentLocale)
            val date = epg.date
            val timeMillis = TimeHelper.getTimeFromDate(date!!)
            // Adjacent days are counted in calendar days, so clock changes do not shift the date.
            val tomorrowTime = DateTime(timeMillis).plusDays(1).millis
            val tomorrow: String = dateFormat.format(tomorrowTime)
            val yesterdayTime = DateTime(timeMillis).minusDays(1).millis
            val yesterday: String = dateFormat.format(yesterdayTime)
            // Uses the same offset-shifted seconds that selectPosition compares against, so the
            // same programme is selected again after loading.
            val startTime = epg.utStart + TimeHelper.getTimeZoneSeconds()
            // Reaching the first or last programme loads the previous or next day
            if (selected == 0) {
                getEpg(date = yesterday, gmt = startTime, needSelect = true)
            } else if (selected == mAdapter.itemCount - 1) {
                getEpg(date = tomorrow, gmt = startTime, needSelect = true, silen = true)
            }
        }
    }

    /**
     * Animates the date list's end margin over 100 ms. Expanding runs from the collapsed margin
     * down to 0, and collapsing runs the other way.
     */
    private fun expandAnimation(anim: Boolean) {
        mAnim = ValueAnimator.ofInt(
            if (anim) resources.getDimensionPixelSize(R.dimen.date_tv_collapsed_margin) else 0,
            if (anim) 0 else resources.getDimensionPixelSize(R.dimen.date_tv_collapsed_margin)
        )
        mAnim!!.addUpdateListener { valueAnimator: ValueAnimator ->
            val `val` = valueAnimator.animatedValue as Int
            val layoutParams: RelativeLayout.LayoutParams = binding.dateList.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.marginEnd = `val`
            binding.dateList.setLayoutParams(layoutParams)
        }
        mAnim!!.duration = 100.toLong()
        mAnim!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (anim) {
                    // On expand, the day being shown is highlighted as the list opens.
                    selectCurrentDate((binding.dateList.getAdapter() as DateAdapter).items)
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        mAnim!!.start()
    }

    /**
     * Finds i with list[i] <= currentDate < list[i+1]. The last entry is never matched, so a time
     * on or after the final day, or before the first, ends at index 0.
     */
    fun selectCurrentDate(list: List<Long>) {
        val currentDate = currentGmt * 1000
        for (i in list.indices) {
            val next = i + 1
            if (i < list.size - 1) {
                if (currentDate >= list[i]) {
                    if (currentDate < list[next]) {
                        binding.dateList.setSelection(i)
                        return
                    }
                }
            }
        }
        // Used when no pair of adjacent days brackets the current time.
        binding.dateList.setSelection(0)
    }
}
