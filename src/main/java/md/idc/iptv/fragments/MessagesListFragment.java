/*
 * Lists the user's messages in a RecyclerView and opens a tapped one in MessageInfoFragment.
 * onCreateView either restores the list from saved state or starts a fetch, then update wires the
 * adapter and pull-to-refresh. getEntity asks the messages URL for the first page of up to 100
 * items, refills mData in place and notifies the adapter. showMessageInfo replaces this fragment
 * with the detail screen and adds it to the back stack.
 */
package md.idc.iptv.fragments;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.adapters.MessagesAdapter;
import md.idc.iptv.entities.MessagesEntity;
import md.idc.iptv.entities.PromotionMessage;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public class MessagesListFragment extends BaseFragment {

    /**
     * Shared with MessagesAdapter and refilled in place, so notifyDataSetChanged is enough to show
     * new data.
     */
    private ArrayList<PromotionMessage> mData;
    private MessagesAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_list_fragment, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // A saved list is reused without a request, so recreation does not fetch again. On a fresh
        // start getEntity runs before update creates mAdapter, which relies on the response
        // arriving only after onCreateView has finished.
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            mData = savedInstanceState.getParcelableArrayList("data");
        } else {
            mData = new ArrayList<>();
            getEntity();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.messages));
        update(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current list is saved so onCreateView can restore it.
        outState.putParcelableArrayList("data", mData);
        super.onSaveInstanceState(outState);
    }

    private void update(View view) {
        mAdapter = new MessagesAdapter(this, mData);
        RecyclerView rvMessages = (RecyclerView) view.findViewById(R.id.messages_list);
        rvMessages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMessages.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEntity();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange, R.color.orange);
    }

    private void getEntity() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "list");
        map.put("page", "1");
        // Only page 1 with 100 entries is requested, so any messages past the first 100 are never
        // shown.
        map.put("nums", "100");
        mSwipeRefreshLayout.setRefreshing(true);
        IdcTvRequest request = new IdcTvRequest<>(ConnectionHelper.getMessagesListUrl(), MessagesEntity.class, map, new IdcTvRequest.Listener<MessagesEntity>() {
            @Override
            public void onResponse(MessagesEntity response, IdcTvRequest imageMessagesEntityIdcTvRequest) {
                if (ErrorHelper.requestKartinaError(MessagesListFragment.this, response.getError(), imageMessagesEntityIdcTvRequest, mSwipeRefreshLayout))
                    return;
                mData.clear();
                // A null message list is treated as empty, which clears the view and shows the "no
                // messages" toast.
                if (response.getMessages() != null) {
                    mData.addAll(response.getMessages());
                }
                mAdapter.notifyDataSetChanged();
                if (mData.isEmpty())
                    IdcApp.showToast(getActivity(), getString(R.string.no_messages));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(MessagesListFragment.this, error, mSwipeRefreshLayout);
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "messages_list");
    }

    public void showMessageInfo(PromotionMessage message) {
        MessageInfoFragment messageInfoFragment = new MessageInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", message);
        messageInfoFragment.setArguments(bundle);
        // The detail fragment goes into this fragment's own container id and is added to the back
        // stack, so Back returns here. commitAllowingStateLoss lets the commit happen even after
        // state was saved, at the cost of possibly losing the transaction on restore.
        getFragmentManager().beginTransaction().replace(getId(), messageInfoFragment).addToBackStack(null).commitAllowingStateLoss();
    }
}
