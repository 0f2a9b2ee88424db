/*
 * Binds a list of Equity entries to an expandable list, with one group row per entry and a single
 * child row under every group once setItems has run. The group view picks one of three layouts by
 * the entry's action type. For types "1" and "2" it splits the title at '#' marks and gives the
 * segments alternating large and small text styles. The user role from UserSession and the entry
 * status set the state icon and whether a mask covers the row. The child row shows the entry's
 * description, and the subscribe button passes its group position to the CouponActionListener
 * given at construction.
 */
package com.obvato.idealhome.fragment.voucher;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.Equity;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Equity> items;
	/**
	 * Gets one key, and only one, on the first setItems call, so getChildrenCount returns 1 for
	 * every group after that and 0 before it.
	 */
	private List<String> childKeys = new ArrayList<>();
	/**
	 * Callback for the subscribe button in action type "1" rows; it receives the group position of
	 * the tapped row.
	 */
	public interface  CouponActionListener {
		void onActionClick(int position);
	}
	private CouponActionListener actionListener;
	/**
	 * Ensures repeated setItems calls never add a second child key.
	 */
	private int childAdded = 0;
	private String selectedType = null;

	public CouponListAdapter(Context context, CouponActionListener
			actionListener) {
		inflater = LayoutInflater.from(context);

		this.actionListener = actionListener;
		this.context = context;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show after the next
	 * notifyDataSetChanged. This must run before the list asks for rows, because items holds no
	 * list until then.
	 */
	public void setItems(List<Equity> health_stars) {
		items = health_stars;
		if (childAdded == 0) {
			childKeys.add("1");
			childAdded++;
		}
		notifyDataSetChanged();

	}

	@Override
	public int getGroupCount() {

		return items.size();
	}

	@Override
	public int getChildrenCount(int i) {
		return childKeys.size();
	}

	@Override
	public Object getGroup(int i) {
		return items.get(i);
	}

	@Override
	public Object getChild(int i, int i1) {
		return childKeys.get(i1);
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public long getChildId(int i, int i1) {
		return i1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
		// Every call inflates a fresh layout and ignores the recycled view passed in, so each
		// holder is new and the getTag right after setTag returns that same holder.
		UnfoldViewHolder unfoldViewHolder = null;
		GetViewHolder getViewHolder = null;

		SubscribeViewHolder subscribeViewHolder = null;
		// If the action type is not "0", "1" or "2", no case matches and the incoming view is
		// returned unchanged.
		switch (getActionType(i)) {
			case "0":
				getViewHolder = new GetViewHolder();
				view = inflater.inflate(R.layout.fragment_menber_eq_get, null);

				getViewHolder.elementText = (TextView) view
						.findViewById(R.id.tv_element);
				getViewHolder.titleText = (TextView) view
						.findViewById(R.id.tv_title);
				getViewHolder.descText = (TextView) view
						.findViewById(R.id.tv_desc);
				getViewHolder.maskView= view.findViewById(R.id.v_mask);
				getViewHolder.usageStatusImage = (ImageView) view.findViewById(R.id.usage_status);

				getViewHolder.timeText = (TextView) view
						.findViewById(R.id.tv_eq_time);
				getViewHolder.stateImage = (ImageView) view
						.findViewById(R.id.iv_state);
				view.setTag(getViewHolder);
				GetViewHolder gviewHolder = (GetViewHolder) view
						.getTag();

				// The get layout shows the validity time, name, title and description as plain
				// text, with no '#' styling.
				gviewHolder.timeText.setText(items.get
						(i).getValidDateTime());
				gviewHolder.elementText.setText(items.get
						(i).getName());
				gviewHolder.titleText.setText(items.get
						(i).getTitle());
				gviewHolder.descText.setText(items.get
						(i).getDesc());
				// When role is not "3", the mask is hidden and a fixed state icon is shown. The
				// break skips the status check below.
				if (!UserSession.getInstance(context).getRole().equals("3")){
					gviewHolder.maskView.setVisibility(View.GONE);
					gviewHolder.stateImage.setImageResource(R.mipmap.hyqy_yhq_zhs_);
					break;
				}

				// With role "3", status "0" covers the row with the mask and the usage image. Any
				// other status leaves the mask hidden.
				if (items.get(i).getStatus().equals("0")) {
					gviewHolder.maskView.setVisibility(View.VISIBLE);

					gviewHolder.usageStatusImage.setImageResource(R.mipmap.zy_ylq);
				} else {
					gviewHolder.maskView.setVisibility(View.GONE);
				}
				break;
			case "1":
				subscribeViewHolder = new SubscribeViewHolder();
				view = inflater.inflate(R.layout
						.fragment_menber_eq_subscribe, null);
				subscribeViewHolder.titleText = (TextView) view
						.findViewById(R.id.tv_title);
				subscribeViewHolder.elementText = (TextView) view
						.findViewById(R.id.tv_element);
				subscribeViewHolder.maskView= view.findViewById(R.id.v_mask);
				subscribeViewHolder.usageStatusImage = (ImageView) view.findViewById(R.id.usage_status);

				subscribeViewHolder.timeText = (TextView)
						view.findViewById(R.id
								.tv_eq_time);
				subscribeViewHolder.stateImage =
						(ImageView) view.findViewById
								(R.id.iv_state);
				subscribeViewHolder.backgroundImage =
						(ImageView) view.findViewById
								(R.id.iv_background);
				subscribeViewHolder.subscribeButton = 	(ImageView)
						view.findViewById(R.id.iv_onc_ljyy);

				view.setTag(subscribeViewHolder);
				SubscribeViewHolder sviewHolder = (SubscribeViewHolder)
						view.getTag();
				// The title must be non-null, because the loop below calls length() on it.
				String title = items.
						get
								(i).getTitle();
				// TextUtils.isEmpty treats null as empty. An empty image uses the coupon
				// background resource as the placeholder, and a non-empty one uses the generic
				// placeholder.
				if (TextUtils.isEmpty(items.
						get
								(i).getImg())) {
					ImageLoader.loadImageWithPlaceholder
							(context,
									"", sviewHolder.backgroundImage, R
											.mipmap
											.hyqy_yhq_bg2);
				} else {
					ImageLoader.loadImageWithPlaceholder
							(context,
									items.
											get
											(i).getImg(), sviewHolder.backgroundImage, R
											.mipmap.place_holder_image);
				}
				// k is the length of the text before the first '#'. k1 to k5 become the end
				// offsets, in the '#'-free title, of segments 1 to 5, each counted on from the end
				// of the previous one. n counts the '#' seen so far and so names the current
				// segment, and m becomes 1 only when the title starts with '#'.
				int k = 0;
				int k1= 0;
				int k2 = 0;
				int k3= 0;
				int k4 = 0;
				int k5= 0;
				int n = 0;
				int m = 0;
				// 遍历字符串，按 # 分段记录各段的结束位置
				for (int i2 = 0; i2 < title.length(); i2++) { // 查看下标为 i2 的字符的值
					// Only segments 0 to 5 have a case. Characters after a sixth '#' are not
					// counted and stay unstyled, unless the title starts with '#' and has text in
					// the sixth segment.
					if (!title.substring(i2, i2 + 1).equals("#")) { switch (n) {
							case 0:
								k++;
								break;
							case 1:
								if (k1 == 0) {
									k1 = k + 1;
								} else {
									k1++;
								}
								break;
							case 2:
								if (k2 == 0) {
									k2 = k1 + 1;
								} else {
									k2++;
								}
								break;
							case 3:
								if (k3 == 0) {
									k3 = k2 + 1;
								} else {
									k3++;
								}
								break;
							case 4:
								if (k4 == 0) {
									k4 = k3 + 1;
								} else {
									k4++;
								}
								break;
							case 5:
								if (k5 == 0) {
									k5 = k4 + 1;
								} else {
									k5++;
								}
								break;
						}
					} else {
						if (title.substring(i2, i2 + 1)
								.equals("#")) {
							if (i2 == 0){
								m++;
							}
							n++;
						}
					}
				}
				// The offsets above count only non-'#' characters, so they index directly into
				// this stripped copy.
				SpannableString gviewAmountTitle = new
						SpannableString(items.
						get
								(i).getTitle().replace("#", ""));

				// A leading '#' leaves segment 0 empty, so segment 1 starts at 0 and takes the
				// large style first. Example: '#50#off' gives k1=2 and k2=5, so daZi covers '50'
				// and xiaoZi covers 'off'. Nesting stops at the first end offset that is still 0.
				if (m == 1) {
					// 0~k1 : 大号字
					if (k1 != 0) {
						gviewAmountTitle.setSpan(new TextAppearanceSpan(context,
										R.style
												.daZi), 0, k1,
								Spannable.
										SPAN_EXCLUSIVE_EXCLUSIVE);
						if (k2 != 0) {
							gviewAmountTitle.setSpan(new TextAppearanceSpan
											(context, R.style
													.xiaoZi), k1, k2,
									Spannable.
											SPAN_EXCLUSIVE_EXCLUSIVE);
							if (k3 != 0) {
								gviewAmountTitle.setSpan
										(new TextAppearanceSpan
														(context, R
																.style
																.daZi), k2, k3,
												Spannable.
														SPAN_EXCLUSIVE_EXCLUSIVE);
								if (k4 != 0) {
									gviewAmountTitle.setSpan
											(new TextAppearanceSpan
															(context, R
																	.style
																	.xiaoZi), k3, k4,
													Spannable.
															SPAN_EXCLUSIVE_EXCLUSIVE);
									if (k5 != 0) {
										gviewAmountTitle.setSpan
												(new TextAppearanceSpan
														(context, R
																.style
																.daZi), k4, k5,
														Spannable
																.
																		SPAN_EXCLUSIVE_EXCLUSIVE);
										// k4 is already nonzero at this point, so text from k5 to
										// the end always gets the small style.
										if (k4 != 0) {
											gviewAmountTitle.setSpan
													(new TextAppearanceSpan
															(context, R
																	.style
																	.xiaoZi), k5, gviewAmountTitle.length(),
															Spannable.
																	SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
								}
							}
						}
					}
				} else {
					// With no leading '#', segment 0 takes the small style and the rest alternate.
					// Example: '$#50#off' becomes '$50off' with k=1, k1=3 and k2=6, giving xiaoZi
					// on '$', daZi on '50' and xiaoZi on 'off'. Text after k5 gets no span in this
					// branch.
					if (k != 0) {
						// 0~k : 小号字
						gviewAmountTitle.setSpan(new TextAppearanceSpan(context,
										R
												.style.xiaoZi), 0, k,
								Spannable.
										SPAN_EXCLUSIVE_EXCLUSIVE);
						if (k1 != 0) {
							gviewAmountTitle.setSpan(new TextAppearanceSpan(context,
											R.style
													.daZi), k, k1,
									Spannable.
											SPAN_EXCLUSIVE_EXCLUSIVE);
							// k : k1 : 大号字
							if (k2 != 0) {
								gviewAmountTitle.setSpan(new
												TextAppearanceSpan(context,
												R
														.style
														.xiaoZi),
										k1, k2,
										Spannable.
												SPAN_EXCLUSIVE_EXCLUSIVE);
								if (k3 != 0) {
									gviewAmountTitle.setSpan(new
													TextAppearanceSpan(context, R
															.style
															.daZi),
											k2, k3, Spannable.
													SPAN_EXCLUSIVE_EXCLUSIVE);
									if (k4 != 0) {
										gviewAmountTitle.setSpan(new
														TextAppearanceSpan(context, R.style
																.xiaoZi),
												k3, k4, Spannable.
														SPAN_EXCLUSIVE_EXCLUSIVE);
										if (k5 != 0) {
											gviewAmountTitle.setSpan(new
															TextAppearanceSpan(context,
															R.style.daZi),
													k4, k5, Spannable.
															SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
								}
							}
						}
					}
				}
				// SPANNABLE makes the TextView keep the style spans.
				subscribeViewHolder.titleText.setText(gviewAmountTitle,
						TextView.BufferType.SPANNABLE);
				// A null or empty name is shown as a single space.
				if (TextUtils.isEmpty(items.
						get(i).getName())){
					subscribeViewHolder.elementText.setText(" ");
				} else  {
					subscribeViewHolder.elementText.setText
							(items.
									get
											(i).getName());
				}
				subscribeViewHolder.timeText.setText(items.
						get
								(i).getValidDateTime());
				// The listener captures this row's group position. The view is built fresh on
				// every call, so the position always matches the row.
				subscribeViewHolder.subscribeButton.setOnClickListener(new MaskClickListener(i));
				// This uses the same role gate as the get layout, with its own state icon. For
				// role "3" with status "0", it shows a different usage image.
				if (!UserSession.getInstance(context).getRole().equals("3")){
					subscribeViewHolder.maskView.setVisibility(View.GONE);
					subscribeViewHolder.stateImage.setImageResource(R.mipmap.hyqy_yhq_ls_);
					break;
				}

				if (items.get(i).getStatus().equals("0")) {
					subscribeViewHolder.maskView.setVisibility(View.VISIBLE);

					subscribeViewHolder.usageStatusImage.setImageResource(R.mipmap.zy_ysy);
				} else {
					subscribeViewHolder.maskView.setVisibility(View.GONE);
				}
				break;
			case "2":
				unfoldViewHolder = new UnfoldViewHolder();
				view = inflater.inflate(R.layout.fragment_menber_eq_unfold, null);
				unfoldViewHolder.elementText = (TextView) view
						.findViewById(R.id.tv_element);
				unfoldViewHolder.titleText = (TextView) view
						.findViewById(R.id.tv_title);
				unfoldViewHolder.timeText = (TextView)
						view.findViewById(R.id
								.tv_eq_time);
				unfoldViewHolder.stateImage =
						(ImageView) view.findViewById
								(R.id.iv_state);
				unfoldViewHolder.backgroundImage =
						(ImageView) view.findViewById
								(R.id.iv_background);
				unfoldViewHolder.directionImage =
						(ImageView) view.findViewById
								(R.id.iv_direction);
				view.setTag(unfoldViewHolder);
				UnfoldViewHolder uviewHolder = (UnfoldViewHolder)
						view.getTag();
				String titles = items.
						get
								(i).getTitle();
				// Same '#' parsing as the subscribe case: j is the length of segment 0, j1 to j5
				// are the segment end offsets, mm names the current segment, and q marks a leading
				// '#'.
				int j = 0;
				int j1= 0;
				int j2 = 0;
				int j3= 0;
				int j4 = 0;
				int j5= 0;
				int mm = 0;
				int q= 0;
				// 遍历字符串，按 # 分段记录各段的结束位置
				for (int i1 = 0; i1 < titles.length(); i1++) { // 查看下标为 i1 的字符的值
					if (!titles.substring(i1, i1 + 1)
							.equals("#")) {
						switch (mm) {
							case 0:
								j++;
								break;
							case 1:
								if (j1 == 0) {
									j1 = j + 1;
								} else {
									j1++;
								}
								break;
							case 2:
								if (j2 == 0) {
									j2 = j1 + 1;
								} else {
									j2++;
								}
								break;
							case 3:
								if (j3 == 0) {
									j3 = j2 + 1;
								} else {
									j3++;
								}
								break;
							case 4:
								if (j4 == 0) {
									j4 = j3 + 1;
								} else {
									j4++;
								}
								break;
							case 5:
								if (j5 == 0) {
									j5 = j4 + 1;
								} else {
									j5++;
								}
								break;
						}
					} else {
						if (titles.substring(i1, i1 + 1)
								.equals("#")) {
							if (i1 == 0){
								q++;
							}
							mm++;
						}
					}
				}
				SpannableString gviewAmountTitle1 = new
						SpannableString(items.
						get
								(i).getTitle().replace("#", ""));
				// These spans use the daZi2 and xiaoZi2 styles instead of the ones the subscribe
				// layout uses.
				if (q == 1) {
					// 0~j1 : 大号字
					if (j1 != 0) {
						gviewAmountTitle1.setSpan(new TextAppearanceSpan(context,
										R
												.style.daZi2), 0, j1,
								Spannable.
										SPAN_EXCLUSIVE_EXCLUSIVE);
						if (j2 != 0) {
							gviewAmountTitle1.setSpan(new TextAppearanceSpan
											(context, R.style
													.xiaoZi2), j1, j2,
									Spannable.
											SPAN_EXCLUSIVE_EXCLUSIVE);
							if (j3 != 0) {
								gviewAmountTitle1.setSpan
										(new TextAppearanceSpan
												(context, R
														.style
														.daZi2), j2, j3,
												Spannable.
														SPAN_EXCLUSIVE_EXCLUSIVE);
								if (j4 != 0) {
									gviewAmountTitle1.setSpan
											(new TextAppearanceSpan
													(context, R
															.style
															.xiaoZi2), j3, j4,
													Spannable.
															SPAN_EXCLUSIVE_EXCLUSIVE);
									if (j5 != 0) {
										gviewAmountTitle1.setSpan
												(new TextAppearanceSpan
														(context, R
																.style
																.daZi2), j4, j5,
														Spannable.
																SPAN_EXCLUSIVE_EXCLUSIVE);
										if (j4 != 0) {
											gviewAmountTitle1.setSpan
													(new TextAppearanceSpan
															(context, R
																	.style
																	.xiaoZi2), j5, gviewAmountTitle1.length(),
															Spannable.
																	SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
								}
							}
						}
					}
				}
				// This block is not an else branch. When q is 1, the first character is '#', so j
				// stays 0 and this block is skipped; at most one of the two blocks applies.
				if (j != 0) {
					// 0~j : 小号字
					gviewAmountTitle1.setSpan(new TextAppearanceSpan(context,
									R
											.style.xiaoZi2), 0, j,
							Spannable.
									SPAN_EXCLUSIVE_EXCLUSIVE);
					if (j1 != 0) {
						gviewAmountTitle1.setSpan(new TextAppearanceSpan(context,
										R
												.style.daZi2), j, j1,
								Spannable.
										SPAN_EXCLUSIVE_EXCLUSIVE);
						// j : j1 : 大号字
						if (j2 != 0) {
							gviewAmountTitle1.setSpan(new
											TextAppearanceSpan(context,
											R
													.style
													.xiaoZi2),
									j1, j2,
									Spannable.
											SPAN_EXCLUSIVE_EXCLUSIVE);
							if (j3 != 0) {
								gviewAmountTitle1.setSpan(new
										TextAppearanceSpan(context,
										R
												.style
												.daZi2),
										j2, j3, Spannable.
												SPAN_EXCLUSIVE_EXCLUSIVE);
								if (j4 != 0) {
									gviewAmountTitle1.setSpan(new
											TextAppearanceSpan
											(context, R
													.style
													.xiaoZi2),
											j3, j4, Spannable.
													SPAN_EXCLUSIVE_EXCLUSIVE);
									if (j5 != 0) {
										gviewAmountTitle1.setSpan(new
												TextAppearanceSpan
												(context,
														R.style.daZi2),
												j4, j5, Spannable.
														SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								}
							}
						}
					}
				}
				unfoldViewHolder.titleText.setText(gviewAmountTitle1,
						TextView.BufferType.SPANNABLE);
				// b is the expanded flag, so the arrow icon changes between the collapsed and
				// expanded states.
				if(!b){
					unfoldViewHolder.directionImage.setImageResource
							(R.mipmap.hyqy_ck);
				} else {
					unfoldViewHolder.directionImage.setImageResource
							(R.mipmap.hyqy_ck_);
				}
				unfoldViewHolder.timeText.setText(items.
						get
								(i).getValidDateTime());
				unfoldViewHolder.elementText.setText(items.
						get
								(i).getName());
				// This layout has no mask. Only the state icon depends on role.
				if (!UserSession.getInstance(context).getRole().equals("3")){
				unfoldViewHolder.stateImage.setImageResource(R.mipmap.hyqy_yhq_cs_);
				}
				break;
		}
		return view;
	}

	@Override
	public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
		// 第一次加载视图显示数据
		ChildViewHolder childViewHolder = null;

		// Unlike group rows, child rows reuse the recycled view through its tag holder.
		if (view == null) {
			childViewHolder = new ChildViewHolder();
			view = inflater.inflate(R.layout.item_fragment_menber_eq_get, null);

			childViewHolder.showText = (TextView) view
					.findViewById(R.id.tv_show_text);
			childViewHolder.arrowText = (TextView) view.
					findViewById(R
							.id.tv_jiantou_yanse);

			view.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) view.getTag();
		}

		// Subscribe rows get their own arrow background, and every other action type gets the
		// default one.
		if (getActionType(i).equals("1")) {
			childViewHolder.arrowText.setBackgroundResource(R.mipmap
					.hyqy_yhq_sl_l);

		} else {
			childViewHolder.arrowText.setBackgroundResource(R.mipmap
					.hyqy_yhq_sl_c);
		}

		// The child shows its group's description. The child index is not used, since each group
		// has exactly one child.
		childViewHolder.showText.setText(items
				.get(i).getDesc());

		return view;
	}
	/**
	 * Holds the views of the get layout that case "0" looks up.
	 */
	public class GetViewHolder {

		TextView labelText;
		TextView elementText;
		TextView titleText;
		TextView descText;
		TextView timeText;
		TextView hintText;
		ImageView stateImage;
		public View maskView;
		public ImageView usageStatusImage;
	}
	/**
	 * Holds the views of the unfold layout that case "2" looks up, including the expand arrow.
	 */
	public class UnfoldViewHolder {
		TextView labelText;
		TextView elementText;
		TextView titleText;
		TextView timeText;
		TextView descText;
		TextView hintText;
		ImageView iconImage;
		ImageView stateImage;

		ImageView directionImage;
		ImageView backgroundImage;
	}

	/**
	 * Holds the views of the subscribe layout that case "1" looks up, including the subscribe
	 * button.
	 */
	class SubscribeViewHolder {
		TextView labelText;
		TextView elementText;
		TextView titleText;
		TextView descText;
		TextView timeText;

		TextView hintText;
		ImageView stateImage;
		ImageView subscribeButton;

		public View maskView;
		ImageView backgroundImage;
		public ImageView usageStatusImage;
	}
	@Override
	public boolean isChildSelectable(int i, int i1) {
		// Child rows cannot be selected; they only display the description.
		return false;
	}
	/**
	 * This value drives the layout choice in getGroupView and the arrow choice in getChildView.
	 * The position must be within items.
	 */
	public String getActionType(int position) {
		return items.get(position).getActionType();
	}
	class ChildViewHolder {
		TextView labelText;
		TextView elementText;
		TextView titleText;
		TextView descText;
		TextView showText;
		TextView arrowText;
		ImageView iconImage;

	}
	/**
	 * Forwards the group position fixed at bind time to the listener passed to the constructor.
	 */
	private class MaskClickListener implements View.OnClickListener {
		public MaskClickListener(int position) {
			this.position = position;
		}

		private int position;

		@Override
		public void onClick(View view) {
			actionListener.onActionClick(position);
		}
	}

}
