package md.idc.iptv.ui.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled to within a few rows of its end. Pages count
 * from 0 (the first page is the one loaded before scrolling). A list that shrinks (a new search)
 * starts over at page 0.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    // Rows left below the last visible one when the next page is asked for; a grid counts cells.
    private val visibleThreshold = 5 * ((layoutManager as? GridLayoutManager)?.spanCount ?: 1)
    private var currentPage = 0
    private var previousTotal = 0
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        if (total < previousTotal) {
            currentPage = 0
            previousTotal = total
            loading = total == 0
        }
        // The page asked for has arrived once the count grows.
        if (loading && total > previousTotal) {
            loading = false
            previousTotal = total
        }
        if (!loading && lastVisible + visibleThreshold >= total) {
            currentPage++
            loading = true
            onLoadMore(currentPage, total, view)
        }
    }
}
