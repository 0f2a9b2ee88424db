/*
 * Lays out coupon cards in a RecyclerView. Each KaquanBean is bound to one item_ticket card, whose
 * width, margins, background colour, price text and claim button state are worked out at bind
 * time. onCreateViewHolder and onBindViewHolder only forward to createTicketHolder and bindTicket.
 * Taps on the card and on its button are passed to optional listeners together with the bound
 * position.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.KaquanBean;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.StringUtils;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundViewDelegate;

import java.util.List;
import java.util.Random;

public class TicketAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<KaquanBean> tickets;
    private int screenWidth;
    private ItemClickListener itemClickListener;
    private GetClickListener getClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTicketHolder is the only source of holders for this
        // adapter.
        bindTicket((TicketViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTicketHolder(parent, viewType);
    }

    public TicketAdapter(Context context, List<KaquanBean> tickets) {
        this.context = context;
        this.tickets = tickets;
        // Screen width is read once at construction, so later changes in size do not affect card
        // width.
        this.screenWidth = DisplayUtils.getScreenWidth(context);
    }

    public TicketViewHolder createTicketHolder(ViewGroup parent, int viewType) {
        return new TicketViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false));
    }

    public void bindTicket(final TicketViewHolder holder, int pos) {
        // The data lookup and the margins use the holder's current adapter position, while the
        // colour choice below uses the pos argument.
        final int position = holder.getAdapterPosition();
        KaquanBean ticket = tickets.get(position);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Cards take 400/750 of the screen width. On a 1080-pixel screen that is 1080*400/750 =
        // 576 pixels, with integer division dropping any fraction.
        params.width = screenWidth * 400 / 750;
        // space is half of 10dp in pixels: at density 3.0, 10dp is 30 pixels, so space is 15.
        int space = DisplayUtils.dp2px(context, 10.0F) / 2;
        // With space at 15, the first card gets a 60-pixel left margin and a 15 bottom margin. The
        // last card gets 15 left, 60 right and no bottom margin, and every other card gets 15 left
        // and 15 bottom. A one-item list takes the first-card branch.
        if (position == 0) {
            params.setMargins(4 * space, 0, 0, space);
        } else if(position == (tickets.size()-1)){
            params.setMargins(space,0,space * 4,0);
        } else {
            params.setMargins(space,0,0, space);
        }
        holder.rootView.setLayoutParams(params);

        RoundViewDelegate delegate = holder.ticketLayout.getDelegate();

        // The first two positions get fixed colours. From position 2 on, a new Random picks 0, 1
        // or 2 on each bind, so a card's colour can change every time it is rebound.
        if (pos == 0) {
            delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_ticket_1));
        } else if (pos == 1) {
            delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_ticket_3));
        } else {
            Random random = new Random();
            int rand = random.nextInt(3);
            if (rand == 0) {
                delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_ticket_1));
            } else if (rand == 1) {
                delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_ticket_3));
            } else {
                delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_ticket_2));
            }
        }

        // The currency sign is set first, then the money is appended as a span sized to 40sp
        // across the whole money text. An empty or null money leaves only the sign.
        holder.priceView.setText("¥ ");
        String price = ticket.getMoney();
        if (!TextUtils.isEmpty(price)) {
            SpannableString spannableString = new SpannableString("" + ticket.getMoney());
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 40.0F)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.append(spannableString);
        }
        holder.discountView.setText("" + ticket.getQualification());
        holder.dateView.setText(ticket.getDate());
        holder.nameView.setText(ticket.getName());

        int surplus = 0;
        // A surplus count that is not numeric counts as 0, which sends a status "0" ticket to the
        // out-of-stock branch.
        if (StringUtils.isNumeric(ticket.getSurplusCount())) {
            surplus = Integer.parseInt(ticket.getSurplusCount());
        }
        // Status "0" with stock left enables the button, while "1", "2" and "0" without stock
        // disable it, each with its own label. Any other status sets nothing, so the button keeps
        // whatever a recycled holder last showed. getStatus must not return null.
        if (ticket.getStatus().equals("0") && surplus > 0) {
            holder.getButton.setEnabled(true);
            holder.getButton.setText("领取");
        } else if (ticket.getStatus().equals("1")) {
            holder.getButton.setEnabled(false);
            holder.getButton.setText("已领取");
        } else if (ticket.getStatus().equals("2")) {
            holder.getButton.setEnabled(false);
            holder.getButton.setText("已过期");
        } else if (ticket.getStatus().equals("0") && surplus <= 0) {
            holder.getButton.setEnabled(false);
            holder.getButton.setText("已领完");
        }

        // Both listeners capture the position at bind time and report that value. The listener
        // fields are read only at click time, so a listener set after binding is still called.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getClickListener) {
                    getClickListener.onGetClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    class TicketViewHolder extends RecyclerView.ViewHolder {

        private TextView priceView;
        private TextView discountView;
        private TextView dateView;
        private TextView nameView;
        private RoundRelativeLayout ticketLayout;
        private TextView getButton;
        private LinearLayout rootView;

        public TicketViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            ticketLayout = (RoundRelativeLayout) itemView.findViewById(R.id.ticket_layout);
            priceView = (TextView) itemView.findViewById(R.id.price_tv);
            discountView = (TextView) itemView.findViewById(R.id.discount_tv);
            dateView = (TextView) itemView.findViewById(R.id.date_tv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            getButton = (TextView) itemView.findViewById(R.id.get_btn);
        }
    }

    /**
     * Passing null turns off card-tap callbacks, because the click handler checks for null.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Passing null turns off button callbacks in the same way.
     */
    public void setGetClickListener(GetClickListener listener) {
        this.getClickListener = listener;
    }

    /**
     * Receives the adapter position of a tapped card, as captured when it was bound.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the adapter position of the card whose claim button was tapped.
     */
    public interface GetClickListener {
        void onGetClick(int position);
    }
}
