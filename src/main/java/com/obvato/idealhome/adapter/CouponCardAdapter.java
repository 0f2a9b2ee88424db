/*
 * Renders coupon records as cards showing a price, merchant, date and a status stamp. Taps on a
 * card's state view are forwarded to a listener set through setClickListener. getView reuses rows
 * through CardHolder and rebinds every field and listener for the current position, so handlers
 * always see the bean and position of the row as it is now shown. The card's look depends on the
 * coupon's status, its remaining count and the session role fetched once in the constructor. A
 * lone coupon with no money, date or merchant is drawn as an empty row.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.StringUtils;

import java.util.List;

public class CouponCardAdapter extends BaseAdapter {
    private Context context;
    private List<KaquanBean> coupons;
    /**
     * Fetched once at construction. getView reads its role on every bind to pick the stamp
     * background.
     */
    private UserSession userInfoHelper;
    /**
     * Null until setClickListener is called. While it is null, taps on the state view do nothing.
     */
    private OnUseClickListener clickListener;

    public CouponCardAdapter(Context context, List<KaquanBean> coupons) {
        this.context = context;
        this.coupons = coupons;
        userInfoHelper = UserSession.getInstance(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final CardHolder cardHolder;
        final KaquanBean bean;
        bean = coupons.get(position);
        if (convertView == null) {
            cardHolder = new CardHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_layout, null);
            cardHolder.price = (TextView) convertView.findViewById(R.id.price_tv);
            cardHolder.name = (TextView) convertView.findViewById(R.id.name_tv);
            cardHolder.date = (TextView) convertView.findViewById(R.id.date_tv);
            cardHolder.state = (TextView) convertView.findViewById(R.id.state_tv);
            cardHolder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.card_layout);
            cardHolder.content = (TextView) convertView.findViewById(R.id.content_tv);
            cardHolder.discount = (TextView) convertView.findViewById(R.id.discount_tv);
            cardHolder.stateView = (ImageView) convertView.findViewById(R.id.state_view);
            cardHolder.gotImage = (ImageView) convertView.findViewById(R.id.got_img);
            cardHolder.blankView = convertView.findViewById(R.id.blank_view);
            cardHolder.unableView = convertView.findViewById(R.id.unable_view);
            convertView.setTag(cardHolder);
        } else {
            cardHolder = (CardHolder) convertView.getTag();
        }
        // A single coupon without money, date and merchant is an empty placeholder entry
        if(StringUtils.isEmpty(bean.getMoney())&&StringUtils.isEmpty(bean.getDate())&&StringUtils.isEmpty(bean.getMerchantName())&&coupons.size() == 1){
            cardHolder.cardLayout.setVisibility(View.GONE);
            cardHolder.unableView.setVisibility(View.GONE);
            cardHolder.gotImage.setVisibility(View.GONE);
        }else {
            cardHolder.cardLayout.setVisibility(View.VISIBLE);
            // The price view is reset to the currency sign, and the amount is then appended with
            // its own size, so the sign keeps the layout's text size. For money "50" the view
            // reads ¥50, with "50" drawn at 26dp converted to pixels.
            cardHolder.price.setText("¥");

            String price = bean.getMoney() + "";
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(context, 26.0F)),
                    0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardHolder.price.append(spannableString);

            cardHolder.name.setText("<" + bean.getMerchantName() + ">");
            cardHolder.discount.setText(bean.getQualification() + "");
            cardHolder.date.setText(bean.getDate());
            cardHolder.content.setText(bean.getDetail());
            // Detail text starts collapsed on each bind and the card click below expands it, so an
            // expanded row collapses again when it is rebound.
            cardHolder.content.setVisibility(View.GONE);
            // A count that StringUtils reports as empty stays 0, which the checks below treat as
            // used up. A non-empty value must be an integer string, because parseInt throws
            // otherwise.
            int surplusCount = 0;
            if (StringUtils.isNotEmpty(bean.getSurplusCount())) {
                surplusCount = Integer.parseInt(bean.getSurplusCount());
            }
            // The listener is attached on every bind so the callback gets the current position.
            // setOnClickListener also makes the view clickable, which is why the status checks run
            // after it: their setClickable(false) is what blocks taps on claimed, expired or
            // used-up coupons.
            cardHolder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onUseClick(position);
                    }
                }
            });
            // There are four cases. Status 0 with stock left is claimable, while status 1, status
            // 2 and status 0 with no stock each show a different stamp plus the unable overlay.
            // For example, status 0 with surplus "3" hides the stamp, and status 0 with surplus
            // "0" shows the zy_ylw stamp. Any other status value changes none of these views.
            if (bean.getStatus().equals("0") && surplusCount > 0) {
                cardHolder.gotImage.setVisibility(View.GONE);
                cardHolder.state.setClickable(true);
                cardHolder.unableView.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("1")) {
                cardHolder.gotImage.setVisibility(View.VISIBLE);
                cardHolder.gotImage.setImageResource(R.mipmap.zy_ylq);
                cardHolder.unableView.setVisibility(View.VISIBLE);
                cardHolder.state.setClickable(false);
            } else if (bean.getStatus().equals("2")) {
                cardHolder.gotImage.setVisibility(View.VISIBLE);
                cardHolder.gotImage.setImageResource(R.mipmap.zy_ygq);
                cardHolder.unableView.setVisibility(View.VISIBLE);
                cardHolder.state.setClickable(false);
            } else if (bean.getStatus().equals("0") && surplusCount <= 0) {
                cardHolder.gotImage.setVisibility(View.VISIBLE);
                cardHolder.gotImage.setImageResource(R.mipmap.zy_ylw);
                cardHolder.unableView.setVisibility(View.VISIBLE);
                cardHolder.state.setClickable(false);
            }
            // Role 3 selects one background, and every other role selects the alternative.
            if (userInfoHelper.getRole().equals("3")) {
                cardHolder.stateView.setBackgroundResource(R.mipmap.hyqy_yhq_zhs);
            } else {
                cardHolder.stateView.setBackgroundResource(R.mipmap.hyqy_yhq_zhs_);
            }
            // Captured by the listeners below so that each one acts on the holder of this row.
            final CardHolder holderRef = cardHolder;
            cardHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A card with no detail text ignores the tap. Otherwise the tap toggles the
                    // detail between shown and gone.
                    if (StringUtils.isNotEmpty(bean.getDetail())) {
                        if (holderRef.content.isShown()) {
                            holderRef.content.setVisibility(View.GONE);
                        } else {
                            holderRef.content.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            cardHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the expanded detail collapses it again.
                    holderRef.content.setVisibility(View.GONE);
                }
            });
        }
        return convertView;
    }

    /**
     * Can be called at any time, because the state-view listener reads the field when tapped, not
     * when the row is bound.
     */
    public void setClickListener(OnUseClickListener listener) {
        this.clickListener = listener;
    }

    private class CardHolder {
        private TextView price;
        private TextView name;
        private TextView date;
        private TextView state;
        private ImageView gotImage;
        private RelativeLayout cardLayout;
        private TextView content;
        private TextView discount;
        private ImageView stateView;
        private View unableView;
        private View blankView;
    }

    /**
     * Receives the adapter position of the coupon whose state view was tapped.
     */
    public interface OnUseClickListener {
        void onUseClick(int position);
    }
}
