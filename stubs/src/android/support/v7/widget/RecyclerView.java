// Stand-in for the Android support library's RecyclerView (not served by any reachable registry).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.attached == this) this.adapter.attached = null;
        this.adapter = adapter;
        if (adapter != null) adapter.attached = this;
        rebuild();
    }

    /**
     * Unlike the library's RecyclerView, which binds only the items it shows and reuses their
     * views, this one creates and binds a view for every position on each rebuild, putting grid
     * items in weighted horizontal rows.
     */
    private void rebuild() {
        removeAllViews();
        boolean grid = layoutManager instanceof GridLayoutManager;
        setOrientation(!grid && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).orientation == LinearLayoutManager.HORIZONTAL ? HORIZONTAL : VERTICAL);
        if (adapter == null) return;
        GridLayoutManager g = grid ? (GridLayoutManager) layoutManager : null;
        LinearLayout row = null;
        int used = 0;
        for (int p = 0, n = adapter.getItemCount(); p < n; p++) {
            View item = item(adapter, p);
            if (g == null) {
                addView(item);
                continue;
            }
            int span = Math.max(1, Math.min(g.spanCount, g.lookup == null ? 1 : g.lookup.getSpanSize(p)));
            if (row == null || used + span > g.spanCount) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(g.spanCount);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            ViewGroup.LayoutParams old = item.getLayoutParams();
            LayoutParams lp = old instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) old)
                    : new LayoutParams(0, old == null ? LayoutParams.WRAP_CONTENT : old.height);
            lp.width = 0;
            lp.weight = span;
            row.addView(item, lp);
            used += span;
        }
    }

    private <VH extends ViewHolder> View item(Adapter<VH> a, int position) {
        VH holder = a.onCreateViewHolder(this, a.getItemViewType(position));
        a.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Rebuilds at once, whereas the library only marks the list for a later layout pass.
         */
        public final void notifyDataSetChanged() {
            if (attached != null) attached.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
