/*
 * Lists coin history records page by page in the fragment_history layout, and shows the message
 * view when the view model signals an empty first load.
 */
package app.coin.history;

import android.os.Bundle;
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

import app.shared.core.adapter.HistoryAdapter;

import com.abs.subforsub.R;

public class HistoryListFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView messageView;
    public CoinViewModel viewModel;
    public HistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // ViewModelProvider(this) ties the CoinViewModel to this fragment rather than the
        // activity, so it loads its own pages instead of sharing them with the other history
        // fragments.
        viewModel = new ViewModelProvider(this).get(CoinViewModel.class);
        recyclerView = view.findViewById(R.id.rv_success);
        messageView = view.findViewById(R.id.tv_mess);
        // Hidden until done reports an empty first load.
        messageView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new HistoryAdapter is built for each emitted list and set on the RecyclerView, so the
        // adapter field refers to the latest one. Both observers end with the fragment's view.
        viewModel.getCoinData().observe(getViewLifecycleOwner(), dataDashBoard -> {
            if (dataDashBoard != null) {
                adapter = new HistoryAdapter(getActivity());
                adapter.submitList(dataDashBoard);
                recyclerView.setAdapter(adapter);
            }
        });
        viewModel.getDone().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean)
                messageView.setVisibility(View.VISIBLE);
        });
        return view;
    }
}
