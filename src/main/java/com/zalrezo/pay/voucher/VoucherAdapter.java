/*
 * Binds a list of voucher pairs to a two-column grid, where each list entry is a map whose "left"
 * value is always read and whose "right" value may be absent. Row views are inflated and their
 * widgets looked up by resource name through ReflectResource, then cached in a VoucherViewHolder
 * stored as the row's tag. For each card, getView sets the text first, then the usable or stamped
 * state, and then the box background, text colour and check icon. setSelectable and
 * setClickListener only affect rows bound afterwards. A tap reports the voucher, the row position
 * and the side to the listener.
 */
package com.zalrezo.pay.voucher;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.model.response.VouchersResult;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public final class VoucherAdapter extends BaseAdapter {

	/**
	 * Each element is one grid row. The adapter keeps the list reference it was given, and getList
	 * returns that same reference.
	 */
	private ArrayList<HashMap<String, VouchersResult>> list;
	private Context context;
	/**
	 * When true, usable vouchers show a checked or unchecked icon beside their code. It is read
	 * only inside getView, so rows already on screen keep their old look until they are bound
	 * again.
	 */
	private boolean selectable = false;
	/**
	 * May be null. Each tap handler checks for null first, so taps are ignored until a listener is
	 * set.
	 */
	private OnVoucherClickListener clickListener;

	public interface OnVoucherClickListener {
		/**
		 * side is the literal "left" or "right" and names which card of the row at position was
		 * tapped.
		 */
		void onItemClick(VouchersResult info, int position, String side);
	}

	public ArrayList<HashMap<String, VouchersResult>> getList() {
		return list;
	}

	public VoucherAdapter(Context context,ArrayList<HashMap<String, VouchersResult>> list) {
		this.context = context;
		this.list = list;
	}
	
	public void setSelectable(boolean selectable){
		this.selectable = selectable;
	}
	
	public void setClickListener(OnVoucherClickListener mClickListener){
		this.clickListener = mClickListener;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole row map, not a single voucher.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids follow positions rather than vouchers.
		return position;
	}

	/**
	 * setBackground, which is used throughout, needs API level 16, and this annotation declares
	 * that.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VoucherViewHolder holder;
		// The first use of a row inflates the layout and resolves both cards' widgets once.
		// Recycled rows reuse the holder stored as the tag, so every bind below must reset each
		// attribute a previous voucher may have changed.
		if (convertView == null) {
			convertView = ReflectResource.getInstance(context).getLayoutView("pay_voucher_grid_item");
			holder = new VoucherViewHolder();
			holder.leftView = new VoucherItemViews();
			holder.rightView = new VoucherItemViews();
			holder.leftView.bind(context, ReflectResource.getInstance(context).getWidgetView(convertView, "kp_voucher_left"));
			holder.rightView.bind(context, ReflectResource.getInstance(context).getWidgetView(convertView, "kp_voucher_right"));
			convertView.setTag(holder);

		} else {
			holder = (VoucherViewHolder) convertView.getTag();
		}
		// Only discount vouchers show this text, so it is hidden first to clear what a recycled
		// row left behind.
		holder.leftView.discountText.setVisibility(View.GONE);
		holder.rightView.discountText.setVisibility(View.GONE);
		HashMap<String, VouchersResult> itemMap = list.get(position);
		// The left voucher is dereferenced without a check, so a row map with no "left" entry
		// throws a NullPointerException.
		final VouchersResult leftVoucherInfo = itemMap.get("left");
		final VouchersResult rightVoucherInfo = itemMap.get("right");
		boolean leftUnusable = !leftVoucherInfo.isCanuse(); // 是否不可用

		holder.leftView.codeText.setText(leftVoucherInfo.getVcode());
		// Whole numbers lose their fraction: "50.00" parses to 50.0, which equals its int cast, so
		// "50" is shown, while "12.50" shows "12.5". A non-numeric string throws
		// NumberFormatException.
		double leftRess = Double.parseDouble(leftVoucherInfo.getResidual());
		String leftResidual = null;
		if ((int) leftRess == leftRess) {
			leftResidual = "" + (int) leftRess;
		} else {
			leftResidual = "" + leftRess;
		}
		holder.leftView.residualText.setText(leftResidual);
		// Formatted the same way as the residual but shown only by the branches below. Discount
		// vouchers replace it with the rate times ten.
		double leftpriceD = Double.parseDouble(leftVoucherInfo.getPrice());
		String leftPrice = null;
		if ((int) leftpriceD == leftpriceD) {
			leftPrice = "" + (int) leftpriceD;
		} else {
			leftPrice = "" + leftpriceD;
		}
		if (leftVoucherInfo.getAllowcount() > 0)
			holder.leftView.usageText.setText("只可使用一次");
		else
			holder.leftView.usageText.setText("可分多次使用");
		// Drops the last three characters of the timeout string before showing it. A timeout
		// shorter than three characters makes substring throw.
		holder.leftView.timeText.setText("有效期至："+ leftVoucherInfo.getTimeout().substring(0,leftVoucherInfo.getTimeout().length() - 3));
		
		// An unusable voucher gets a stamp only when its status equals one of the two known
		// strings, and any other status hides it. This visibility later decides whether the reason
		// text is shown.
		if (!leftVoucherInfo.isCanuse()) {
			holder.leftView.statusImage.setVisibility(View.VISIBLE);
			if (leftVoucherInfo.getVstauts().equals("已过期"))
				holder.leftView.statusImage.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_paste_mini"));
			else if (leftVoucherInfo.getVstauts().equals("已使用"))
				holder.leftView.statusImage.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_used_mini"));
			else
				holder.leftView.statusImage.setVisibility(View.GONE);
		} else {
			holder.leftView.statusImage.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind so the captured voucher and position match the
		// current data rather than the recycled row's old data.
		holder.leftView.selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onItemClick(leftVoucherInfo, position, "left");
			}
		});

		holder.leftView.conditionText.setText(String.format("满%s元可用",leftVoucherInfo.getSinglepurchase()));
		// The comparison is textual and hides the line only for exactly "0.00", so "0" or "0.0"
		// keep it visible.
		if ("0.00".equals(leftVoucherInfo.getSinglepurchase())) {
			holder.leftView.conditionText.setVisibility(View.GONE);
		} else {
			holder.leftView.conditionText.setVisibility(View.VISIBLE);
		}
		// Shown again here because the discount branch may have hidden it for a voucher with no
		// maximum deduction.
		holder.leftView.usageText.setVisibility(View.VISIBLE);
		// Type 1 is drawn as a discount card, and every other type falls to the balance-card
		// branch.
		if (leftVoucherInfo.getVouchertype() == 1) {// 折扣券
			holder.leftView.iconText.setVisibility(View.GONE);
			holder.leftView.titleText.setText("折扣");
			holder.leftView.typeText.setText("折扣券 :");
			// new BigDecimal(double) keeps the binary error, so rounding to two places first
			// removes it. For example, a price of 0.85 becomes 0.85, times ten gives 8.50, and
			// doubleValue prints "8.5".
			BigDecimal discountRate = new BigDecimal(leftpriceD);
			discountRate = discountRate.setScale(2, BigDecimal.ROUND_HALF_UP);
			leftPrice = String.valueOf(discountRate.multiply(BigDecimal.TEN).doubleValue());
			holder.leftView.discountText.setVisibility(View.VISIBLE);
			SpannableStringBuilder style = new SpannableStringBuilder(
					leftPrice);
			// A maximum of zero hides the usage line; otherwise the maximum string is shown as
			// given. A non-numeric value throws here.
			double mostDis = Double.parseDouble(leftVoucherInfo
					.getMostdiscount());
			if (mostDis == 0)
				holder.leftView.usageText.setVisibility(View.GONE);
			else
				holder.leftView.usageText.setText(String.format(
						"最多可抵扣%s元", leftVoucherInfo.getMostdiscount()));
			// Unusable discount vouchers show the plain rate, and usable ones show it through a
			// white span.
			if (!leftVoucherInfo.isCanuse()) {
				holder.leftView.residualText.setText(leftPrice);
			} else {
				ForegroundColorSpan white = new ForegroundColorSpan(
						Color.parseColor("#ffffff"));
				style.setSpan(white, 0, leftPrice.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.leftView.residualText.setText(style);
			}
		} else { // 代金券
			holder.leftView.iconText.setVisibility(View.VISIBLE);
			holder.leftView.titleText.setText("余额");
			holder.leftView.typeText.setText("代金券 :");
			// A positive allowcount marks single use: usable cards get white spans on both the
			// price and the currency symbol, and unusable ones get the plain price. In the
			// multi-use branch the price is never written, so residualText keeps the residual set
			// above.
			if (leftVoucherInfo.getAllowcount() > 0) {
				holder.leftView.usageText.setText("只可使用一次");
				ForegroundColorSpan mSpan = new ForegroundColorSpan(
						Color.parseColor("#ffffff"));
				SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
						leftPrice);

				// leftUnusable is true when the voucher cannot be used. In that case the plain
				// string is shown, and the white span is applied only for usable vouchers.
				if (leftUnusable) {
					holder.leftView.residualText.setText(leftPrice);
				} else {
					spanBuilder.setSpan(mSpan, 0, leftPrice.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.leftView.residualText.setText(spanBuilder);

					SpannableStringBuilder spaniconBuilder = new SpannableStringBuilder(
							"￥");
					spaniconBuilder.setSpan(mSpan, 0, 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.leftView.iconText.setText(spaniconBuilder);
				}
			} else {
				holder.leftView.usageText.setText(String.format("可分多次使用",
						leftPrice));
				holder.leftView.iconText.setText("￥");
			}
		}

		// The right voucher is optional, for a last row holding one voucher. This block repeats
		// the left-side steps with the right card's own data.
		if (rightVoucherInfo != null) {
			holder.rightView.itemView.setVisibility(View.VISIBLE);
			boolean rightUnusable = !rightVoucherInfo.isCanuse(); // 是否不可用
			holder.rightView.selectLayout.setVisibility(View.VISIBLE);

			holder.rightView.codeText.setText(rightVoucherInfo.getVcode());
			double ress = Double.parseDouble(rightVoucherInfo.getResidual());
			String residual = null;
			if ((int) ress == ress) {
				residual = "" + (int) ress;
			} else {
				residual = "" + ress;
			}
			holder.rightView.residualText.setText(residual);
			double priceD = Double
					.parseDouble(rightVoucherInfo.getPrice());
			String price = null;
			if ((int) priceD == priceD) {
				price = "" + (int) priceD;
			} else {
				price = "" + priceD;
			}
			if (rightVoucherInfo.getAllowcount() > 0)
				holder.rightView.usageText.setText("该代金券只可使用一次");
			else
				holder.rightView.usageText.setText("可分多次使用");
			// Same trimming as on the left: the last three characters of the timeout are dropped.
			holder.rightView.timeText.setText("有效期至："+ rightVoucherInfo.getTimeout().substring(0,rightVoucherInfo.getTimeout().length() - 3));

			if (rightUnusable) {
				holder.rightView.statusImage.setVisibility(View.VISIBLE);
				if (rightVoucherInfo.getVstauts().equals("已过期"))
					holder.rightView.statusImage.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_paste_mini"));
				else if (rightVoucherInfo.getVstauts().equals("已使用"))
					holder.rightView.statusImage.setBackground(ReflectResource.getInstance(context).getDrawable("kp_icon_used_mini"));
				else
					holder.rightView.statusImage.setVisibility(View.GONE);
			} else {
				holder.rightView.statusImage.setVisibility(View.GONE);
			}
			

			holder.rightView.selectLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null)
						clickListener.onItemClick(rightVoucherInfo,
								position, "right");
				}
			});

			holder.rightView.conditionText.setText(String.format("满%s元可用",rightVoucherInfo.getSinglepurchase()));
			if ("0.00".equals(rightVoucherInfo.getSinglepurchase())) {
				holder.rightView.conditionText.setVisibility(View.GONE);
			} else {
				holder.rightView.conditionText.setVisibility(View.VISIBLE);
			}
			// Reset for the same reason as on the left side.
			holder.rightView.usageText.setVisibility(View.VISIBLE);
			if (rightVoucherInfo.getVouchertype() == 1) {// 折扣券
				holder.rightView.iconText.setVisibility(View.GONE);
				holder.rightView.titleText.setText("折扣");
				holder.rightView.typeText.setText("折扣券 :");
				BigDecimal discountRate = new BigDecimal(priceD);
				discountRate = discountRate.setScale(2, BigDecimal.ROUND_HALF_UP);
				price = String.valueOf(discountRate.multiply(BigDecimal.TEN).doubleValue());
				holder.rightView.discountText.setVisibility(View.VISIBLE);

				SpannableStringBuilder style = new SpannableStringBuilder(price);
				double mostDis = Double.parseDouble(rightVoucherInfo
						.getMostdiscount());
				if (mostDis == 0)
					holder.rightView.usageText.setVisibility(View.GONE);
				else
					holder.rightView.usageText.setText(String.format(
							"最多可抵扣%s元", rightVoucherInfo.getMostdiscount()));
				// The white span is built before the usable check here, but the outcome matches
				// the left side: unusable cards get the plain string.
				ForegroundColorSpan white = new ForegroundColorSpan(
						Color.parseColor("#ffffff"));
				style.setSpan(white, 0, price.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (rightUnusable) {
					holder.rightView.residualText.setText(price);
				} else {
					holder.rightView.residualText.setText(style);
				}
			} else { // 代金券
				holder.rightView.iconText.setVisibility(View.VISIBLE);
				holder.rightView.titleText.setText("余额");
				holder.rightView.typeText.setText("代金券 :");
				holder.rightView.usageText.setVisibility(View.VISIBLE);
				// Same single-use split as on the left. The multi-use branch leaves the residual
				// text set above in place.
				if (rightVoucherInfo.getAllowcount() > 0) {
					holder.rightView.usageText.setText("只可使用一次");
					ForegroundColorSpan mSpan = new ForegroundColorSpan(
							Color.parseColor("#ffffff"));
					SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
							price);
					spanBuilder.setSpan(mSpan, 0, price.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (rightUnusable) {
						holder.rightView.residualText.setText(price);
					} else {
						holder.rightView.residualText.setText(spanBuilder);
						SpannableStringBuilder spaniconBuilder = new SpannableStringBuilder(
								"￥");
						spaniconBuilder.setSpan(mSpan, 0, 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.rightView.iconText.setText(spaniconBuilder);
					}
				} else {
					holder.rightView.usageText.setText(String.format("可分多次使用",
							price));
					holder.rightView.iconText.setText("￥");
				}
			}

		} else {
			// INVISIBLE, unlike GONE, keeps the empty half's space, so the left card keeps its
			// width. Clearing the listener stops taps on the hidden area from reporting a voucher
			// from a recycled row.
			holder.rightView.itemView.setVisibility(View.INVISIBLE);
			holder.rightView.selectLayout.setVisibility(View.INVISIBLE);
			holder.rightView.selectLayout.setOnClickListener(null);
		}

		// Styling runs after both cards' content because it reads the statusImage visibility set
		// earlier. Moving this block above that step would change when the reason layout is shown.
		if (leftVoucherInfo.isCanuse()) {
			if (leftVoucherInfo.getVouchertype() == 1) {
				// The box colour follows the same three-way split as the text colour below:
				// discount, single-use balance, and multi-use balance.
				holder.leftView.selectLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_green"));
			} else if (leftVoucherInfo.getAllowcount() > 0)
				holder.leftView.selectLayout
						.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_red"));
			else
				holder.leftView.selectLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box"));

			// The selected highlight goes on the parent of selectLayout. It is cleared otherwise
			// so a recycled row does not keep it.
			if (leftVoucherInfo.isSelectstatus())
				((View) holder.leftView.selectLayout.getParent())
						.setBackground(ReflectResource.getInstance(context).getDrawable("kp_bg_djq_select_dbe9f1"));
			else
				((View) holder.leftView.selectLayout.getParent())
						.setBackground(null);
			holder.leftView.cantUseLayout.setVisibility(View.GONE);
		} else {
			((View) holder.leftView.selectLayout.getParent()).setBackground(null);
			holder.leftView.selectLayout
					.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_gray"));
			// Only one unusable indicator shows: the stamp if the status matched, otherwise the
			// reason layout with the voucher's message.
			if(holder.leftView.statusImage.getVisibility() == View.VISIBLE){
				holder.leftView.cantUseLayout.setVisibility(View.GONE);
			}else{
				holder.leftView.cantUseLayout.setVisibility(View.VISIBLE);
				// Concatenating with "" turns a null message into the text "null" instead of
				// throwing. The append runs only for a non-null message containing the fixed
				// marker string, and it adds the voucher's gettime.
				holder.leftView.cantUseText.setText(""	+ leftVoucherInfo.getMessage());
				if (leftVoucherInfo.getMessage() != null
						&& leftVoucherInfo.getMessage().contains(
								"未到使用时间")) {
					holder.leftView.cantUseText.append("(开始时间:"+ leftVoucherInfo.getGettime() + ")");
				}
			}
			
		}
		// Unselected vouchers, usable or not, stay gray; selected ones take the colour of their
		// kind.
		int leftTextColor = Color.rgb(149, 149, 149);// 灰色
		if (leftVoucherInfo.isSelectstatus()) {
			if (leftVoucherInfo.getVouchertype() == 1) {
				leftTextColor = Color.parseColor("#3cb4b7");
			} else if (leftVoucherInfo.getAllowcount() > 0) {
				leftTextColor = Color.parseColor("#ec6941"); // 用于券信息上的亮红色
			} else {
				leftTextColor = Color.parseColor("#fe9b00"); // 用于券信息上的亮黄色字
			}
		}

		// setCompoundDrawables draws nothing without bounds, hence setBounds to the minimum size.
		// Unusable vouchers pass a null drawable, which removes any icon left from a recycled row.
		if (selectable) {
			Drawable drawable = null;
			if (leftVoucherInfo.isCanuse()) {
				if (leftVoucherInfo.isSelectstatus())
					drawable = ReflectResource.getInstance(context).getDrawable("icon_djq_checked");
				else
					drawable = ReflectResource.getInstance(context).getDrawable("icon_djq_check");
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
			holder.leftView.codeText.setCompoundDrawables(drawable, null, null, null);
		} else {
			// Clears any icon drawn while selectable was true.
			holder.leftView.codeText.setCompoundDrawables(null, null, null, null);
		}
		holder.leftView.usageText.setTextColor(leftTextColor);
		holder.leftView.codeText.setTextColor(leftTextColor);
		
		
		
		
		// Nothing is restyled when the right voucher is missing, because its card was already made
		// invisible above.
		if (rightVoucherInfo != null) {

			if (rightVoucherInfo.isCanuse()) {
				if (rightVoucherInfo.getVouchertype() == 1) {
					holder.rightView.selectLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_green"));
				} else if (rightVoucherInfo.getAllowcount() > 0)
					holder.rightView.selectLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_red"));
				else
					holder.rightView.selectLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box"));

				if (rightVoucherInfo.isSelectstatus())
					((View) holder.rightView.selectLayout.getParent())
							.setBackground(ReflectResource.getInstance(context).getDrawable("kp_bg_djq_select_dbe9f1"));
				else
					((View) holder.rightView.selectLayout.getParent())
							.setBackground(null);

				holder.rightView.cantUseLayout.setVisibility(View.GONE);
			} else {
				((View) holder.rightView.selectLayout.getParent()).setBackground(null);
				holder.rightView.selectLayout.setBackground(ReflectResource.getInstance(context).getDrawable("kp_djq_box_gray"));
				// Same rule as on the left: the stamp and the reason layout never show together.
				if(holder.rightView.statusImage.getVisibility() == View.VISIBLE){
					holder.rightView.cantUseLayout.setVisibility(View.GONE);
				}else{
					holder.rightView.cantUseLayout.setVisibility(View.VISIBLE);
					holder.rightView.cantUseText.setText(""+ rightVoucherInfo.getMessage());
					if (rightVoucherInfo.getMessage() != null
							&& rightVoucherInfo.getMessage().contains("未到使用时间")){
						holder.rightView.cantUseText.append("(开始时间:"+ rightVoucherInfo.getGettime() + ")");
					}
				}
			}
			// Same colour rule as on the left: gray unless selected.
			int rightTextColor = Color.rgb(149, 149, 149);// 灰色
			if (rightVoucherInfo.isSelectstatus()) {
				if (rightVoucherInfo.getVouchertype() == 1) {
					rightTextColor = Color.parseColor("#3cb4b7");
				} else if (rightVoucherInfo.getAllowcount() > 0) {
					rightTextColor = Color.parseColor("#ec6941"); // 用于券信息上的亮红色
				} else {
					rightTextColor = Color.parseColor("#fe9b00"); // 用于券信息上的亮黄色字
				}
			}

			if (selectable) {
				Drawable drawable = null;
				if (rightVoucherInfo.isCanuse()) {
					if (rightVoucherInfo.isSelectstatus())
						drawable = ReflectResource.getInstance(context).getDrawable("icon_djq_checked");
					else
						drawable = ReflectResource.getInstance(context).getDrawable("icon_djq_check");
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				}
				holder.rightView.codeText.setCompoundDrawables(drawable, null,
						null, null);
			} else {
				holder.rightView.codeText.setCompoundDrawables(null, null, null, null);
			}
			holder.rightView.usageText.setTextColor(rightTextColor);
			holder.rightView.codeText.setTextColor(rightTextColor);
		}
		return convertView;
	}

	/**
	 * Stored as the row view's tag so getView can skip widget lookups on recycled rows.
	 */
	public final class VoucherViewHolder {
		VoucherItemViews leftView;
		VoucherItemViews rightView;
	}

	public final class VoucherItemViews {

		public TextView conditionText;
		public TextView codeText;
		public TextView titleText;
		public TextView timeText;
		public TextView typeText;
		public TextView usageText;
		public TextView residualText;
		public TextView discountText;
		public ImageView statusImage;
		public TextView cantUseText;
		public View cantUseLayout;
		/**
		 * The card's root view, used to hide the right card when its row has no right voucher.
		 */
		public View itemView;
		public RelativeLayout selectLayout;
		public TextView iconText;

		/**
		 * Resolves every widget once by resource name inside the card's root. The casts assume
		 * each named view has the stated type, and a mismatch throws ClassCastException.
		 */
		public final void bind(Context mContext, View itemView) {
			selectLayout = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_layout_select_vouchers");
			codeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_voucher_item_code");
			usageText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_voucher_item_price");
			timeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_voucher_item_data");
			residualText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_voucher_item_residual");
			statusImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_voucher_item_data_status_iv");

			typeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_voucher_type_tv");
			conditionText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_use_exist_tv");
			titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_djq_title_tv");
			iconText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_djq_icon_tv");

			cantUseLayout= ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_ll_cantuse");
			cantUseText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_tv_cantuse");
			discountText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "kp_voucher_zhe");
			this.itemView = itemView;
		}
	}
}
