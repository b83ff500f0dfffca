/*
 * Shows a vertical list of groups from viewModel.load() and swaps it for a seven-column grid when
 * a genre filter or a text query is active, sending both kinds of request through
 * viewModel.search. The query text, filterSelected and the filters list are shared state that
 * decides which list is visible and what the endless-scroll listener asks for next. LiveData
 * observers feed each adapter and toggle the loading indicator. init() must run after the binding
 * is inflated and before viewModel.load(), so the observers are attached before the first request.
 */
package md.idc.iptv.ui.tv.vod

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodTvBinding
import md.idc.iptv.listeners.FilterListener
import md.idc.iptv.listeners.VodListener
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.ui.view.EndlessRecyclerViewScrollListener
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class VodActivity : Hilt_VodActivity(), VodListener, FilterListener {
    private lateinit var binding: ActivityVodTvBinding
    private val viewModel: VodViewModel by viewModels()
    /**
     * Id of the active genre filter, or null when none is active. A filter click sets it, and a
     * text search resets it to null, so a filter and a text query are never active together.
     */
    private var filterSelected: Long? = null

    private val mAdapter = GroupsRecyclerAdapter(this)
    private val mLinearLayoutManager = HackyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    private val mAdapterSearch = VodRecyclerAdapter(this)
    private val mLinearLayoutManagerSearch = GridLayoutManager(this, 7, RecyclerView.VERTICAL, false)
    /**
     * Text committed through the keyboard's search action. While empty, paging follows
     * filterSelected instead of a text search.
     */
    private var query = ""

    /**
     * Filled only by the genres observer. The filter button does nothing while this list is empty.
     */
    private val filters = mutableListOf<FilterItem>()


    /**
     * Opens VodInfoActivity with the clicked Vod in the extras under the key "vod".
     */
    override fun onClick(position: Int, item: Vod) {
        val options = bundleOf("vod" to item)
        Intent(this, VodInfoActivity::class.java).apply {
            putExtras(options)
        }.also {
            startActivity(it)
        }
    }

    override fun getContextParent() = this

    override fun onClick(item: FilterItem) {
        // Selecting the active filter again clears it
        filterSelected = if (filterSelected == null || filterSelected != item.id) {
            item.id
        } else {
            null
        }

        filterChanged()
    }

    /**
     * Clears the text query first so that paging and the visible grid follow only the filter.
     */
    private fun filterChanged() {
        query = ""
        binding.query.text?.clear()

        if (filterSelected != null) {
            binding.listDefault.visibility = View.GONE
            binding.listSearch.visibility = View.VISIBLE

            // Falls back to "-" when the selected id is no longer in filters, for example after
            // the genre list was replaced.
            val selected = filters.firstOrNull { it.id == filterSelected }

            binding.filterName.text = UtilHelper.capitalize(selected?.name ?: "-")

            // Empties the grid before requesting page 1, so results from the previous filter or
            // query do not stay on screen.
            mAdapterSearch.clearData()
            viewModel.search("last", 1, "$filterSelected", 98, "")
        } else {
            binding.listDefault.visibility = View.VISIBLE
            binding.listSearch.visibility = View.GONE

            binding.filterName.text = getString(R.string.categories)
        }
    }

    private fun init() {
        binding.listDefault.layoutManager = mLinearLayoutManager
        binding.listDefault.adapter = mAdapter

        binding.listSearch.layoutManager = mLinearLayoutManagerSearch
        binding.listSearch.adapter = mAdapterSearch
        binding.listSearch.setHasFixedSize(true)

        // The listener's page is incremented by one before each request, so page 1 is requested
        // only by filterChanged or search.
        binding.listSearch.addOnScrollListener(object: EndlessRecyclerViewScrollListener(mLinearLayoutManagerSearch) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadNextDataFromApi(page)
            }
        })

        // Success hides the indicator and hands the groups to the default list. An error only
        // hides the indicator, leaving the old data in place.
        viewModel.dataObservable.observe(this) {
            when(it.status.isLoading) {
                true -> {
                    updateLoading(true)
                }
                false -> {
                    if (it.status.isSuccessful) {
                        updateLoading(false)

                        it.data?.let { data ->
                            mAdapter.setData(data.data)
                        }
                    } else if (it.status.isError) {
                        updateLoading(false)
                    }
                }
            }
        }

        // Same loading handling as above, but the rows go to the search grid, whose page-1
        // clearing happens in search and filterChanged.
        viewModel.searchObservable.observe(this) {
            when(it.status.isLoading) {
                true -> {
                    updateLoading(true)
                }
                false -> {
                    if (it.status.isSuccessful) {
                        updateLoading(false)

                        it.data?.let { data ->
                            mAdapterSearch.setData(data.rows)
                        }
                    } else if (it.status.isError) {
                        updateLoading(false)
                    }
                }
            }
        }

        // A successful response replaces the whole filter list. Loading and error states leave the
        // current filters untouched.
        viewModel.genresObservable.observe(this) {
            when(it.status.isLoading) {
                true -> {
                    // Nothing
                }
                false -> {
                    if (it.status.isSuccessful) {
                        it.data?.let { response ->
                            filters.clear()
                            response.genres.forEach { data ->
                                filters.add(
                                    FilterItem(
                                        data.id,
                                        data.name,
                                    )
                                )
                            }
                        }
                    } else if (it.status.isError) {
                        // Nothing
                    }
                }
            }
        }

        binding.filter.setOnFocusChangeListener { v, hasFocus ->
            binding.filter.setWithBorder(hasFocus)
        }

        binding.filter.setOnClickListener {
            if (filters.isNotEmpty()) {
                FilterDialog(this, filters, filterSelected).show(supportFragmentManager, "FilterDialog")
            }
        }

        binding.query.setOnFocusChangeListener { _, hasFocus ->
            binding.searchBorder.setWithBorder(hasFocus)
        }

        // Only IME_ACTION_SEARCH is consumed. Returning false for any other action lets the
        // default editor handling run.
        binding.query.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                return when(actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        query = binding.query.text.toString()
                        search()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    /**
     * A non-empty query continues the text search. Otherwise paging continues the filter request,
     * passing an empty string when no filter is selected.
     */
    private fun loadNextDataFromApi(page: Int) {
        if (!TextUtils.isEmpty(query)) {
            search(page + 1)
        } else {
            viewModel.search("last", page + 1, filterSelected?.toString() ?: "", 98, "")
        }

    }

    /**
     * Both branches drop the selected filter and reset the heading. An empty query therefore
     * returns to the default group list instead of searching.
     */
    private fun search(page: Int = 1) {
        if (page == 1) {
            mAdapterSearch.clearData()
        }

        // The heading is reset here because a text search is never tied to a filter name.
        binding.filterName.text = getString(R.string.categories)
        if (!TextUtils.isEmpty(query)) {
            filterSelected = null

            binding.listDefault.visibility = View.GONE
            binding.listSearch.visibility = View.VISIBLE

            viewModel.search("text", page, "", 98, query)
        } else {
            filterSelected = null
            binding.listDefault.visibility = View.VISIBLE
            binding.listSearch.visibility = View.GONE
        }
    }

    private fun updateLoading(loading: Boolean) {
        binding.loading.visibility = when(loading) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observers and listeners must be registered before load() so the first result is not
        // missed.
        init()

        viewModel.load()
    }

}
