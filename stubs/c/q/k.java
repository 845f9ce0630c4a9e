package c.q;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Small working replacement for androidx paging's PagedListAdapter: a(list) submits a paged list;
 * b(position) reads an item, which lets the list load its next page.
 */
public abstract class k<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    i_2<T> list;

    public void a(i_2<T> pagedList) {
        list = pagedList;
        pagedList.onChanged = this::notifyDataSetChanged;
        notifyDataSetChanged();
    }

    public T b(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
