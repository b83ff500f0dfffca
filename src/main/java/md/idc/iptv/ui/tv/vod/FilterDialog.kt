/*
 * A full-screen dialog that lists filters and hands the chosen one to the caller's listener. It
 * acts as its adapter's listener, so each click is forwarded and then the dialog closes.
 * onCreateView inflates the binding before init wires up the adapter and layout manager; when an
 * id was given, init also moves the selection to that filter's row. onStart then stretches the
 * window to match its parent in both directions.
 */
package md.idc.iptv.ui.tv.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.databinding.DialogFilterBinding
import md.idc.iptv.listeners.FilterListener
import md.idc.iptv.ui.view.HackyLinearLayoutManager

class FilterDialog(private val listener: FilterListener, items: List<FilterItem>, private val itemSelected: Long? = null): DialogFragment(), FilterListener {
    private lateinit var binding: DialogFilterBinding
    private val itemsAdapter = FilterAdapter(this, items)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(0, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFilterBinding.inflate(layoutInflater)
        init()
        return binding.root // We must to return the root layout view here
    }

    private fun init() {
        binding.list.adapter = itemsAdapter

        binding.list.layoutManager = HackyLinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false)

        if (itemSelected !=null) {
            itemsAdapter.findPositionById(itemSelected)?.let {
                binding.list.setSelection(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog!!.window?.setLayout(width, height)
        }
    }

    /**
     * Forwarding before dismiss lets the caller receive the choice even though the dialog closes
     * right after.
     */
    override fun onClick(item: FilterItem) {
        listener.onClick(item)
        dismiss()
    }
}
