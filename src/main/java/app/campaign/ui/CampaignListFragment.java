/*
 * Shows the user's campaigns as a paged list with pull-to-refresh. The layout is inflated in
 * onCreateView. onActivityCreated then wires the list, adapter and refresh control, and waits for
 * the host activity's user data before creating the CampaignViewModel. The view model's paged
 * campaigns feed the adapter, and its loaded flag reveals the empty message. A refresh invalidates
 * the view model's data source and locks the gesture for three seconds, and both handlers are
 * cleared in onDestroy so a pending re-enable does not run after the fragment is gone.
 */
package app.campaign.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.a.j.CampaignListAdapter;

import com.abs.subforsub.R;
import com.abs.subforsub.ui.main.MainActivity;

import k.a.a.a.f_2;
import k.a.a.a.k_2;

public class CampaignListFragment extends Fragment implements View.OnClickListener {
    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public MainActivity mainActivity;
    public CampaignViewModel viewModel;
    public CampaignListAdapter adapter;
    public Resources resources;
    /**
     * delayHandler carries the refresh re-enable. handler gets no posts in this class but is
     * cleared alongside it on destroy.
     */
    public Handler handler, delayHandler;
    public CampaignListFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_campaign, container, false);
        resources = getResources();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything below depends on the host being MainActivity; with no activity the fragment
        // stays an inflated but unwired layout.
        mainActivity = (MainActivity) getActivity();
        if(mainActivity !=null){
            mainActivity.getUserLiveData().observe(getViewLifecycleOwner(), user -> {
                // create the view model once the user data arrives
                if(viewModel==null){
                    viewModel = new ViewModelProvider(this).get(CampaignViewModel.class);
                    viewModel.getLoaded().observe(getViewLifecycleOwner(), loaded -> {
                        if(loaded){
                            // Becomes true only through the boundary callback, when the first load
                            // returns zero items.
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    });
                    adapter.viewModel = viewModel;
                    viewModel.campaigns.observe(getViewLifecycleOwner(), list -> {
                        adapter.submitList(list);
                        // An empty list leaves the message as it is, so it stays visible after a
                        // load that found nothing.
                        if (!list.isEmpty()) {
                            emptyText.setVisibility(View.GONE);
                        }
                    });
                }
            });

            k_2 config =new k_2 ();
            config.a(true);
            config.f=0;
            config.a = 0;

            f_2 sequence=  new f_2(mainActivity, "SID1");
            if(mainActivity !=null){
                sequence.e=config;
                sequence.a(mainActivity.findViewById(R.id.tv_totalCoin), resources.getString(R.string.showcase_main_seven), resources.getString(R.string.understand));
                sequence.a(mainActivity.findViewById(R.id.cus_view), resources.getString(R.string.showcase_main_eight), resources.getString(R.string.understand));
                sequence.b();
            }
            delayHandler = new Handler();
            handler = new Handler();
            recyclerView = rootView.findViewById(R.id.rv_dsChienDich);
            emptyText = rootView.findViewById(R.id.txt_msDanhsachchiendich);
            // Shows while the view model reports loaded and no campaign has come in.
            emptyText.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // The view model is handed to this adapter later, inside the user observer above.
            adapter = new CampaignListAdapter(getActivity(),mainActivity.dialogHelper);
            recyclerView.setAdapter(adapter);
            refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            refreshLayout.setOnRefreshListener(() -> {
                // pulling stays disabled until the delay below has passed
                refreshLayout.setEnabled(false);
                if (mainActivity != null && viewModel != null) {
                    // Invalidating makes the paged list builder create a fresh data source and
                    // publish a new list to the campaigns observer.
                    viewModel.invalidateData();
                }
                // The spinner is hidden at once instead of waiting for the reload, and the
                // three-second disable stops repeated pulls in the meantime.
                refreshLayout.setRefreshing(false);
                delayHandler.postDelayed(() -> refreshLayout.setEnabled(true), 3000);
            });
        }

    }

    @Override
    public void onDestroy() {
        if(handler !=null){
            handler.removeCallbacksAndMessages(null);
        }
        if(delayHandler !=null){
            delayHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
