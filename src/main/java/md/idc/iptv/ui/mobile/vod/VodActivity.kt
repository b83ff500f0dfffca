/*
 * Shows a paged list of video-on-demand items, filtered either by a genre picked in a toolbar
 * spinner or by text typed into a toolbar SearchView. Every reload clears the recycler adapter and
 * calls loadNextDataFromApi(0), which asks for page 1 as a "text" search when a query is set, or
 * with the fixed type and the current genre otherwise. The endless scroll listener asks for later
 * pages, and loadVod appends them. vodRequest numbers each first-page request so that late
 * responses for an older genre or query are dropped.
 */
package md.idc.iptv.ui.mobile.vod

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodMobileBinding
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.GenreResponse
import md.idc.iptv.repository.model.VodResponse
import md.idc.iptv.ui.view.CustomSpinner
import md.idc.iptv.ui.view.EndlessRecyclerViewScrollListener
import md.idc.iptv.ui.view.HackyLinearLayoutManager

/*
Activity for presenting vod list
 */
@AndroidEntryPoint
class VodActivity : Hilt_VodActivity() {
    private lateinit var binding: ActivityVodMobileBinding
    private val viewModel: VodViewModel by viewModels()
    private var mGenreAdapter: GenreArrayAdapter? = null
    private var mVodAdapter = VodRecyclerAdapter(this)
    /**
     * Null means no genre filter and is sent as an empty string; it is never -1, because the "all"
     * entry maps to null.
     */
    private var currentGenre: Long? = null
    private var query: String? = null
    /**
     * Goes up by one for each page-1 request. A response is applied only while its captured number
     * still equals this value. Example: two quick genre changes start requests 1 and 2, and a late
     * reply to request 1 is then ignored.
     */
    private var vodRequest = 0
    private val layoutManager = HackyLinearLayoutManager(this)
    private val type = "last"

    private fun getGenres() {
        viewModel.getGenres().observe(this, { response: Resource<GenreResponse> ->
            if (!response.status.isLoading) {
                if (response.status.isSuccessful) {
                    response.data?.run {
                        loadGenre(this)
                    }
                } else if (response.status.isError) {
                    App.logError(response.errorMessage)
                }
            }
        })
    }

    private fun getVod(type: String, page: Int, genre: String, query: String) {
        // Only page 1 starts a new request number. Later pages reuse the current number, so their
        // responses are accepted until the next reset.
        if (page == 1) vodRequest++
        val request = vodRequest
        // Asks for 20 items per page.
        viewModel.getVod(type, page, genre, 20, query).observe(this, { response: Resource<VodResponse> ->
            if (request == vodRequest && !response.status.isLoading) {
                if (response.status.isSuccessful) {
                    response.data?.run {
                        loadVod(this)
                    }
                } else if (response.status.isError) {
                    App.logError(response.errorMessage)
                }
            }
        })
    }

    private fun loadGenre(response: GenreResponse) {
        mGenreAdapter?.setData(response.genres)
        mGenreAdapter?.notifyDataSetChanged()
    }

    private fun loadNextDataFromApi(page: Int) {
        // A non-empty query takes priority over the genre: search requests use type "text" with no
        // genre. The page passed in is the last one loaded, so 0 requests API page 1.
        if (!query.isNullOrEmpty())
            getVod("text", page + 1, "", this@VodActivity.query!!)
        else
            getVod(type, page + 1, currentGenre?.toString() ?: "", "")
    }

    private fun loadVod(response: VodResponse) {
        // setData appends, so pages add up until clearData runs.
        mVodAdapter.setData(response.rows)
        mVodAdapter.notifyDataSetChanged()
    }

    private fun setUpRecyclerView() {
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = mVodAdapter
        binding.rvList.setHasFixedSize(true)
        binding.rvList.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadNextDataFromApi(page)
            }
        })
    }

    override fun loadData() {
        // Clears first so that page-1 results are not appended after stale rows.
        mVodAdapter.clearData()
        mVodAdapter.notifyDataSetChanged()
        loadNextDataFromApi(0)
        getGenres()
    }

    override fun onBackPressed() {
        onBackPressedTwice()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Created here so that the menu can attach it to the spinner later; its genres arrive
        // through loadGenre.
        mGenreAdapter = GenreArrayAdapter(this, android.R.layout.simple_spinner_item)
        binding.navView.setNavigationItemSelectedListener(this)
        setUpSwipeRefreshLayout()
        setUpRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.vod, menu)

        //init genre spinner
        val genre = menu.findItem(R.id.action_genre)
        val genreSp = genre?.let { it.actionView as CustomSpinner }
        genreSp?.adapter = mGenreAdapter

        genreSp?.onItemSelectedListener = object : CustomSpinner.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long, fromUser: Boolean) {
                if(fromUser){
                    // Position 0 is the "all" entry, so it becomes null. Only selections made by
                    // the user reload, so filling the spinner from code does not start a fetch.
                    currentGenre = if(position != 0) mGenreAdapter?.getItem(position)?.id else null
                    mVodAdapter.clearData()
                    mVodAdapter.notifyDataSetChanged()
                    loadNextDataFromApi(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        //init search view
        val search = menu.findItem(R.id.action_search)
        val searchView = search?.let { it.actionView as SearchView }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to the SearchView default; results already load as
                // the text changes.
                return false
            }

            // Every keystroke clears the list and reloads, and vodRequest drops replies for older
            // text. Empty text falls back to the genre listing.
            override fun onQueryTextChange(newText: String): Boolean {
                query = newText
                mVodAdapter.clearData()
                mVodAdapter.notifyDataSetChanged()
                loadNextDataFromApi(0)
                return true
            }
        })
        // Hides the genre spinner while the search field is open; the close listener shows it
        // again.
        searchView?.setOnSearchClickListener {
            genre!!.isVisible = false
            searchView.isFocusable = true
            searchView.requestFocusFromTouch()
        }
        searchView?.setOnCloseListener {
            genre!!.isVisible = true
            // Clearing the query sends the next reload back to the type and genre listing.
            query = null
            mVodAdapter.clearData()
            mVodAdapter.notifyDataSetChanged()
            loadNextDataFromApi(0)
            // Returning false lets the SearchView run its default close.
            return@setOnCloseListener false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads the items and the genres on every resume, including the first start after
        // onCreate.
        loadData()
    }

}
