package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Rebuilds the mediator's tabs whenever the pager adapter's pages change. */
public final class MediatorAdapterObserver extends RecyclerView.AdapterDataObserver {
    private final PagerTabMediator mediator;

    /** The number names the observer at its call site; there is only this one. */
    public MediatorAdapterObserver(int observerId, PagerTabMediator mediator) {
        // populateTabs reads mediator.adapter, which must be set before the first change arrives.
        this.mediator = mediator;
    }

    /**
     * Every kind of change rebuilds all tabs, so the positions and counts passed in are never
     * used.
     */
    @Override
    public void onChanged() {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
