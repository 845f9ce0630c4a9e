/*
 * Displays paged coin history in the fragment_history layout and reveals the message view when the
 * view model's done flag fires.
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

public class HistoryRecordFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView messageView;
    public CoinViewModel viewModel;
    public HistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Fragment-scoped CoinViewModel: each instance loads its own pages and survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(CoinViewModel.class);
        recyclerView = view.findViewById(R.id.rv_success);
        messageView = view.findViewById(R.id.tv_mess);
        messageView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // For each non-null list a new HistoryAdapter is created, given the list and swapped in.
        // Observers are tied to the view lifecycle and end when the view is destroyed.
        viewModel.getCoinData().observe(getViewLifecycleOwner(), dataDashBoard -> {
            if (dataDashBoard != null) {
                adapter = new HistoryAdapter(getActivity());
                adapter.submitList(dataDashBoard);
                recyclerView.setAdapter(adapter);
            }

        });
        // Any posted value, true or false, shows the message. CoinViewModel only ever posts true,
        // and only after an empty first load.
        viewModel.getDone().observe(getViewLifecycleOwner(), aBoolean -> {
            messageView.setVisibility(View.VISIBLE);
        });
        return view;
    }
}
