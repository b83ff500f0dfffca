/*
 * Shows a video catalogue as a vertical list of groups, and switches to a three-column paged grid
 * while a text query or genre filter is active. The search key, the clear icon, a genre picked in
 * a bottom sheet and the back button update `query` and `filterSelected`, then call `search()`.
 * `search()` picks the list mode, sets which list is visible and asks the view model for a page;
 * the endless scroll listener asks for the pages after it. Three view model observables feed the
 * groups adapter, the grid adapter and the genre list used by the sheet. Adapters and state live
 * in fields of the fragment, so they outlast a view, while `init()` wires each new view from
 * `onCreateView`.
 */
package md.idc.iptv.ui.mobile.main.vod

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.R
import md.idc.iptv.databinding.FragmentVodBinding
import md.idc.iptv.listeners.FilterListener
import md.idc.iptv.listeners.VodListener
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.ui.mobile.main.MainActivity
import md.idc.iptv.ui.tv.vod.FilterItem
import md.idc.iptv.ui.view.EndlessRecyclerViewScrollListener
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.utils.ServiceUtil
import md.idc.iptv.utils.extensions.setMarginTop
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class VodFragment : Hilt_VodFragment(), VodListener, FilterListener {
    private val viewModel: VodViewModel by viewModels()
    private val mAdapter = GroupsRecyclerAdapter(this)
    /**
     * True only after a loading state has been seen in this view. A success that arrives without a
     * loading state before it, such as a value redelivered to a new observer, leaves the groups
     * adapter as it is.
     */
    private var mDataRefresh: Boolean = false
    private val mAdapterSearch = VodRecyclerAdapter(this)
    /**
     * The committed query. It is set only by the search key and reset by the clear paths, so it
     * can differ from the text being typed.
     */
    private var query = ""
    private val filters = mutableListOf<FilterItem>()
    /**
     * Null means no genre is selected. It is also one of the two values that decide whether back
     * clears the search or leaves the screen.
     */
    private var filterSelected: FilterItem? = null
    private lateinit var binding: FragmentVodBinding

    private var mScrollListener: EndlessRecyclerViewScrollListener? = null

    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mLinearLayoutManagerSearch: LinearLayoutManager? = null

    override fun onClick(
        position: Int,
        item: Vod,
    ) {
        (requireActivity() as? MainActivity)?.openVodInfo(item)
    }

    /**
     * Runs once per view creation. The layout managers, listeners and observers are bound to the
     * new binding, while the adapters are reused.
     */
    private fun init() {
        // The callback is always enabled and tied to the view lifecycle. It therefore takes every
        // back press while this view exists and is dropped with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            },
        )

        mLinearLayoutManager = HackyLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Three spans with a page size of 18 means each full page fills six grid rows.
        mLinearLayoutManagerSearch = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        binding.listDefault.layoutManager = mLinearLayoutManager
        binding.listDefault.adapter = mAdapter

        binding.listSearch.layoutManager = mLinearLayoutManagerSearch
        binding.listSearch.adapter = mAdapterSearch

        mScrollListener = object : EndlessRecyclerViewScrollListener(mLinearLayoutManagerSearch!!) {
            // With 36 rows held, (36 + 17) / 18 + 1 = 3, so page 3 is requested. With 37 rows, the
            // rounding up gives 3 + 1 = 4.
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView,
            ) {
                // The rows may be kept from an earlier view, so the next page follows the rows held.
                search((totalItemsCount + PAGE_SIZE - 1) / PAGE_SIZE + 1)
            }
        }

        binding.listSearch.addOnScrollListener(mScrollListener!!)

        viewModel.getDataObservable().observe(viewLifecycleOwner) {
            // The loading state sets `mDataRefresh`, which allows the next success to replace the
            // group rows.
            if (it.status.isLoading) {
                updateLoading(true)

                mDataRefresh = true
            } else if (it.status.isSuccessful) {
                updateLoading(false)

                it.data?.run {
                    if (mDataRefresh) {
                        mAdapter.setData(data)
                    }
                }

                mDataRefresh = false
            } else if (it.status.isError) {
                updateLoading(false)
            }
        }

        viewModel.getSearchObservable().observe(viewLifecycleOwner) {
            if (it.status.isLoading) {
                updateLoading(true)
            } else if (it.status.isSuccessful) {
                updateLoading(false)

                it.data?.run {
                    mAdapterSearch.setData(rows)
                }
            } else if (it.status.isError) {
                updateLoading(false)
            }
        }

        viewModel.getGenresObservable().observe(viewLifecycleOwner) {
            // The genre list is rebuilt in place, replacing all earlier entries, each time a
            // successful result arrives.
            if (!it.status.isLoading && it.status.isSuccessful) {
                it.data?.run {
                    filters.clear()

                    genres.forEach { item ->
                        filters.add(FilterItem(item.id, item.name))
                    }
                }
            }
        }

        // Only the keyboard search action commits the text. Other actions return false, so the
        // default handling still applies.
        binding.query.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = binding.query.text.toString()
                performSearch()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        binding.query.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // No Implementation required here
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // No Implementation required here
                }

                // The clear icon shows only while the field holds non-blank text, so whitespace
                // alone hides it.
                override fun afterTextChanged(s: Editable?) {
                    if (binding.query.text.toString().isBlank()) {
                        binding.iconBack.visibility = View.GONE
                    } else {
                        binding.iconBack.visibility = View.VISIBLE
                    }
                }
            },
        )

        binding.backIcon.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.backTitle.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.catalogTitle.setOnClickListener {
            showBottomSheetDialog()
        }

        // Only the text is reset. If a genre is still selected, `search()` then shows that genre's
        // latest items instead of the groups.
        binding.iconBack.setOnClickListener {
            query = ""

            binding.query.text?.clear()
            performSearch()
        }
    }

    /**
     * Back first clears a selected genre or query. Only when neither is set does it open the
     * channels screen.
     */
    private fun onBack() {
        if (filterSelected != null || query.isNotEmpty()) {
            clearFilter()
        } else {
            (requireActivity() as? MainActivity)?.openChannels()
        }
    }

    /**
     * Tapping the selected genre again turns it off. Any other genre replaces it and keeps the
     * current query, so a text search is then limited to that genre.
     */
    override fun onClick(item: FilterItem) {
        val filter = filterSelected
        if (filter != null && item.id == filter.id) {
            clearFilter()
        } else {
            filterSelected = item

            binding.searchTitle.text = item.name

            search()
        }
    }

    /**
     * With both values empty, `search()` clears the grid and shows the group list again, without a
     * request.
     */
    private fun clearFilter() {
        filterSelected = null
        binding.searchTitle.text = ""
        binding.query.text?.clear()

        query = ""

        search()
    }

    /**
     * Focus is dropped and the keyboard hidden before the first page is requested.
     */
    private fun performSearch() {
        binding.query.clearFocus()

        val imm = ServiceUtil.getInputMethodManager(requireActivity())
        imm.hideSoftInputFromWindow(binding.query.windowToken, 0)

        search()
    }

    private fun search(page: Int = 1) {
        // Page 1 starts a new result set, so earlier rows are cleared first.
        if (page == 1) mAdapterSearch.clearData()

        val list: String
        val type: String
        val query: String

        // A text query searches by text; a genre alone lists the latest items of that genre
        if (!TextUtils.isEmpty(this.query)) {
            binding.listDefault.visibility = View.GONE
            binding.listSearch.visibility = View.VISIBLE
            binding.searchTitle.visibility = View.VISIBLE

            list = "text"
            // A text search sends the genre id when one is selected, and an empty string
            // otherwise.
            type = filterSelected?.id?.toString() ?: ""
            query = this.query
        } else {
            if (filterSelected != null) {
                binding.listDefault.visibility = View.GONE
                binding.listSearch.visibility = View.VISIBLE
                binding.searchTitle.visibility = View.VISIBLE

                list = "last"
                type = filterSelected!!.id.toString()
                query = ""
            } else {
                binding.listDefault.visibility = View.VISIBLE
                binding.listSearch.visibility = View.GONE
                binding.searchTitle.visibility = View.GONE

                // With no query and no genre there is nothing to fetch. Only the visibility
                // changes, and the view model is not called.
                return
            }
        }

        viewModel.search(list, page, type, PAGE_SIZE, query)
    }

    /**
     * A new sheet is built on each open, from the current `filters` list and selection. A pick
     * dismisses the sheet and then follows the same toggle rules as `onClick(FilterItem)`.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showBottomSheetDialog() {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.bottom_sheet_filters)

        dialog.behavior.apply {
            isHideable = true
            // The sheet opens fully expanded, so the whole genre list is shown without dragging.
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // These lookups throw if `bottom_sheet_filters` lacks any of the three ids.
        val back = dialog.findViewById<LinearLayoutCompat>(R.id.back)!!
        val clear = dialog.findViewById<AppCompatTextView>(R.id.clear)!!
        val genres = dialog.findViewById<RecyclerView>(R.id.genres)!!

        val adapter = GenreAdapter(
            filters,
            filterSelected,
            object : FilterListener {
                override fun onClick(item: FilterItem) {
                    dialog.dismiss()

                    this@VodFragment.onClick(item)
                }
            },
        )

        genres.layoutManager = HackyLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        genres.adapter = adapter

        // Clear resets both genre and query, just like the first back press.
        clear.setOnClickListener {
            clearFilter()
            dialog.dismiss()
        }
        back.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun updateLoading(isLoading: Boolean) {
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun getContextParent(): Context {
        return requireContext()
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentVodBinding.inflate(inflater, container, false)

        // The title's top margin is the status bar height plus 24 dp. API 30 and later read the
        // status bar inset type, while older versions use the system window top inset. The insets
        // are then consumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.statusBars()).top
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetTop
            }
            binding.title.setMarginTop(statusBar + UtilHelper.dpToPx(24))
            insets.consumeSystemWindowInsets()
        }

        // `init()` runs before the view is returned, so the observers and listeners are in place
        // before `onViewCreated` asks for data.
        init()

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Restores list visibility from the filter and query kept in fields. When neither is set,
        // the groups are loaded only if the adapter is empty, so returning to an existing fragment
        // reuses the rows it holds.
        val filter = filterSelected
        if (filter != null) {
            binding.listDefault.visibility = View.GONE
            binding.listSearch.visibility = View.VISIBLE
        } else if (query.isEmpty()) {
            if (mAdapter.itemCount <= 0) {
                viewModel.load()
            }

            return
        } else {
            binding.listDefault.visibility = View.GONE
            binding.listSearch.visibility = View.VISIBLE
        }

        binding.searchTitle.visibility = View.VISIBLE
    }

    companion object {
        private const val PAGE_SIZE = 18
    }
}
