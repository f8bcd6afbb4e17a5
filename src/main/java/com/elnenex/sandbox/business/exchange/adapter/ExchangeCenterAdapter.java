/*
 * Lays out the exchange centre as a grid. Position 0 is a header with the coin balance and an
 * earn-coins button. Each later position is an award card from list, offset by one. A card shows
 * the award's image, name, price and vote count, and marks its like icon from the liked set of
 * award ids. setCoin redraws only the header, while setList and setHaveLikeInfo replace their data
 * and redraw everything. Clicks go to listeners the caller sets; with no listener set, a click
 * does nothing.
 */
package com.elnenex.sandbox.business.exchange.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.sandbox.business.databinding.ItemExchangeCenterBinding;
import com.elnenex.sandbox.business.databinding.ItemExchangeCenterHeaderBinding;
import com.elnenex.sandbox.business.exchange.model.GameBenefit;
import com.elnenex.sandbox.business.exchange.model.HaveLikeResponse;
import com.elnenex.sandbox.business.util.BindingAdapters;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The exchange centre's grid: a header (coins, earn coins) across the row, then one card an award
 * with its price and likes.
 */
public class ExchangeCenterAdapter extends RecyclerView.Adapter<ExchangeCenterAdapter.Holder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, GameBenefit gameBenefit);
    }

    /**
     * Called with the award's id: onUnlike when the card was drawn as liked, onLike otherwise.
     */
    public interface OnLikeClickListener {
        void onLike(int gameId);

        void onUnlike(int gameId);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<GameBenefit> list = new ArrayList<>();
    /**
     * Ids of the awards the user likes; each card checks its benefit's id against this set.
     */
    private final Set<Integer> liked = new HashSet<>();
    private long coin;
    private View.OnClickListener earnCoinClickListener;
    private OnItemClickListener itemClickListener;
    private OnLikeClickListener likeClickListener;

    public void setEarnCoinClickListener(View.OnClickListener listener) {
        earnCoinClickListener = listener;
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLikeClickListener(OnLikeClickListener listener) {
        likeClickListener = listener;
    }

    /**
     * The header takes 2 spans and each card 1, so with a span count of 2 the header fills a whole
     * row.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_HEADER ? 2 : 1;
    }

    public void setCoin(long coin) {
        this.coin = coin;
        // The header is always at position 0, so only that position is redrawn.
        notifyItemChanged(0);
    }

    /**
     * A null list empties the grid, leaving just the header.
     */
    public void setList(List<GameBenefit> benefits) {
        list.clear();
        if (benefits != null) {
            list.addAll(benefits);
        }
        notifyDataSetChanged();
    }

    public void setHaveLikeInfo(List<HaveLikeResponse> likes) {
        liked.clear();
        // A null list clears all likes. Only entries with has_like true are kept: ids 3 (true) and
        // 5 (false) leave {3}.
        for (HaveLikeResponse like : likes == null ? new ArrayList<HaveLikeResponse>() : likes) {
            if (like.getHas_like()) {
                liked.add(like.getId());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One more than the number of awards, for the header, so an empty list still shows it.
        return list.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new Holder(viewType == TYPE_HEADER ? ItemExchangeCenterHeaderBinding.inflate(inflater, parent, false)
                : ItemExchangeCenterBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The header is recognised by its binding class, which onCreateViewHolder chose from the
        // view type of position 0.
        if (holder.binding instanceof ItemExchangeCenterHeaderBinding) {
            ItemExchangeCenterHeaderBinding header = (ItemExchangeCenterHeaderBinding) holder.binding;
            header.tvMyCoin.setText(String.valueOf(coin));
            header.tvEarnCoin.setOnClickListener(earnCoinClickListener);
            return;
        }
        ItemExchangeCenterBinding item = (ItemExchangeCenterBinding) holder.binding;
        // Cards start at position 1, so position 3 shows list index 2.
        GameBenefit benefit = list.get(position - 1);
        // Captured when the card is bound: the click handler below uses this value, so it stays as
        // drawn until the next bind.
        boolean isLiked = liked.contains(benefit.getId());
        BindingAdapters.bindImage(item.ivImage, benefit.getImage());
        item.tvName.setText(benefit.getName());
        item.tvCoinNum.setText(String.valueOf(benefit.getPrice()));
        item.tvLike.setText(String.valueOf(benefit.getVote_cnt()));
        item.ivLike.setSelected(isLiked);
        // The adapter never changes liked itself; the icon and the choice made by the next click
        // change only when the caller passes new like info.
        item.ivLike.setOnClickListener(v -> {
            if (likeClickListener == null) {
                return;
            }
            if (isLiked) {
                likeClickListener.onUnlike(benefit.getId());
            } else {
                likeClickListener.onLike(benefit.getId());
            }
        });
        item.getRoot().setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, benefit);
            }
        });
    }
}
