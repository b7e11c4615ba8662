/*
 * Bottom-anchored dialog that shows one hotel room plan: its name, an optional description, an
 * image gallery and up to four rate cards with prices. Construction inflates the layout and looks
 * up every view, and setRoomPlans then fills those views from a HotelRoomPlans and the user's card
 * level name. initData chooses which of four fixed card slots to show from the size of the dialog
 * plan list. setItem fills each slot and highlights a rate whose code matches the one derived from
 * the card level name. Tapping a gallery image opens the photos screen at that position when the
 * stored context is an Activity.
 */
package com.dalvira.hotel.specific;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvira.R;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.hotel.HotelImg;
import com.dalvira.common.model.hotel.HotelRoomPlans;
import com.dalvira.common.model.hotel.HotelRoomPlansPlans;
import com.dalvira.common.utils.JumpUtils;
import com.dalvira.common.utils.NumberUtils;
import com.dalvira.common.widget.autoslideview.CstAutoSlideBaseView;

import java.util.List;

@SuppressWarnings("deprecation")
public class SpecificHotelDetailDialog extends Dialog {
	/**
	 * Only the single-argument constructor stores this. The gallery click listener reads it to
	 * launch the photos screen.
	 */
	private Context context;

	private TextView title;
	private RelativeLayout type1;
	private TextView type1Title;
	private TextView type1Price;
	private ImageView type1Img;
	private RelativeLayout type2;
	private TextView type2Title;
	private TextView type2Price;
	private ImageView type2Img;
	private RelativeLayout type3;
	private TextView type3Title;
	private TextView type3Price;
	private ImageView type3Img;
	private RelativeLayout type4;
	private TextView type4Title;
	private TextView type4Price;
	private ImageView type4Img;
	private TextView hint;
	private SpecificHotelDetailAutoSlideView slideView;
	private HotelRoomPlans roomPlans;
	private LinearLayout typeLayout;
	/**
	 * Set together with roomPlans by setRoomPlans, and read by getUserCardCode while setItem runs.
	 */
	private String carLevelName;

	/**
	 * Stores the data and fills the views at once, so it relies on the views found in init.
	 * Calling it again refreshes the same views.
	 */
	public void setRoomPlans(HotelRoomPlans roomPlans, String carLevelName) {
		this.roomPlans = roomPlans;
		this.carLevelName = carLevelName;
		initData();
	}

	public SpecificHotelDetailDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SpecificHotelDetailDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	protected SpecificHotelDetailDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init() {
		// requestFeature has to run before setContentView below, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Transparent window background, so only the inflated layout draws. The window is sized to
		// the full screen width and placed at the bottom with the BottomAnimation style.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.BottomAnimation);
		getWindow().getAttributes().width = Constant.SCREEN_WIDTH;

		View view = View.inflate(getContext(), R.layout.specific_detail_dialog, null);
		setContentView(view);

		title = (TextView) view.findViewById(R.id.specific_detail_dialog_title);

		typeLayout = (LinearLayout) view.findViewById(R.id.specific_detail_dialog_type_layout);

		type1 = (RelativeLayout) view.findViewById(R.id.specific_detail_dialog_type_1);
		type1Title = (TextView) view.findViewById(R.id.specific_detail_dialog_type_1_title);
		type1Price = (TextView) view.findViewById(R.id.specific_detail_dialog_type_1_price);
		type1Img = (ImageView) view.findViewById(R.id.specific_detail_dialog_type_1_img);

		type2 = (RelativeLayout) view.findViewById(R.id.specific_detail_dialog_type_2);
		type2Title = (TextView) view.findViewById(R.id.specific_detail_dialog_type_2_title);
		type2Price = (TextView) view.findViewById(R.id.specific_detail_dialog_type_2_price);
		type2Img = (ImageView) view.findViewById(R.id.specific_detail_dialog_type_2_img);

		type3 = (RelativeLayout) view.findViewById(R.id.specific_detail_dialog_type_3);
		type3Title = (TextView) view.findViewById(R.id.specific_detail_dialog_type_3_title);
		type3Price = (TextView) view.findViewById(R.id.specific_detail_dialog_type_3_price);
		type3Img = (ImageView) view.findViewById(R.id.specific_detail_dialog_type_3_img);

		type4 = (RelativeLayout) view.findViewById(R.id.specific_detail_dialog_type_4);
		type4Title = (TextView) view.findViewById(R.id.specific_detail_dialog_type_4_title);
		type4Price = (TextView) view.findViewById(R.id.specific_detail_dialog_type_4_price);
		type4Img = (ImageView) view.findViewById(R.id.specific_detail_dialog_type_4_img);

		hint = (TextView) view.findViewById(R.id.specific_detail_dialog_hint);

		slideView = (SpecificHotelDetailAutoSlideView) view.findViewById(R.id.specific_detail_dialog_slideview);
		// The listener reads roomPlans at tap time, so it uses whatever setRoomPlans stored last,
		// along with the position the gallery reports.
		slideView.setOnItemClickListener(new CstAutoSlideBaseView.OnItemClickListener<HotelImg>() {

			@Override
			public void onClickItem(int position, HotelImg focus) {
				if (context != null && context instanceof Activity) {
					JumpUtils.toPhotosActivity((Activity) context, roomPlans.getRoomPicList(), position);
				}
			}
		});
	}

	private void initData() {
		// A null roomPlans leaves every view as it was.
		if (roomPlans != null) {
			// title
			setText(title, roomPlans.getRoomName());

			// hint
			if (!TextUtils.isEmpty(roomPlans.getRoomDesc())) {
				hint.setVisibility(View.VISIBLE);
				hint.setText(roomPlans.getRoomDesc());
			} else {
				hint.setVisibility(View.GONE);
			}

			// 图
			List<HotelImg> imgs = roomPlans.getRoomPicList();
			// A null or empty picture list hides the gallery instead of calling its init.
			if (imgs != null && !imgs.isEmpty()) {
				slideView.setVisibility(View.VISIBLE);
				slideView.init(imgs);
			} else {
				slideView.setVisibility(View.GONE);
			}

			// type
			List<HotelRoomPlansPlans> cardList = roomPlans.getPlansPlansByDialog();
			if (cardList != null) {
				int size = cardList.size();
				if (size > 0) {
					typeLayout.setVisibility(View.VISIBLE);
					// One plan goes alone in slot 2. Two plans use slots 1 and 4, three use 1, 2
					// and 4, and four use all slots in order. For example, size 3 maps items 0, 1
					// and 2 to slots 1, 2 and 4.
					if (1 == size) {
						type1.setVisibility(View.GONE);
						type2.setVisibility(View.VISIBLE);
						type3.setVisibility(View.GONE);
						type4.setVisibility(View.GONE);

						HotelRoomPlansPlans item1 = cardList.get(0);
						if (item1 != null) {
							setItem(item1, type2Title, type2Price, type2Img);
						} else {
							// A single null plan hides the whole card row. In longer lists the row
							// is hidden only when every plan is null; otherwise a null plan gets
							// blank text through setItem.
							typeLayout.setVisibility(View.GONE);
						}
					} else if (2 == size) {
						type1.setVisibility(View.VISIBLE);
						type2.setVisibility(View.GONE);
						type3.setVisibility(View.GONE);
						type4.setVisibility(View.VISIBLE);

						HotelRoomPlansPlans item1 = cardList.get(0);
						HotelRoomPlansPlans item2 = cardList.get(1);
						if (item1 == null && item2 == null) {
							typeLayout.setVisibility(View.GONE);
						} else {
							setItem(item1, type1Title, type1Price, type1Img);
							setItem(item2, type4Title, type4Price, type4Img);
						}
					} else if (3 == size) {
						type1.setVisibility(View.VISIBLE);
						type2.setVisibility(View.VISIBLE);
						type3.setVisibility(View.GONE);
						type4.setVisibility(View.VISIBLE);

						HotelRoomPlansPlans item1 = cardList.get(0);
						HotelRoomPlansPlans item2 = cardList.get(1);
						HotelRoomPlansPlans item3 = cardList.get(2);
						if (item1 == null && item2 == null && item3 == null) {
							typeLayout.setVisibility(View.GONE);
						} else {
							setItem(item1, type1Title, type1Price, type1Img);
							setItem(item2, type2Title, type2Price, type2Img);
							setItem(item3, type4Title, type4Price, type4Img);
						}
					} else if (4 == size) {
						type1.setVisibility(View.VISIBLE);
						type2.setVisibility(View.VISIBLE);
						type3.setVisibility(View.VISIBLE);
						type4.setVisibility(View.VISIBLE);

						HotelRoomPlansPlans item1 = cardList.get(0);
						HotelRoomPlansPlans item2 = cardList.get(1);
						HotelRoomPlansPlans item3 = cardList.get(2);
						HotelRoomPlansPlans item4 = cardList.get(3);
						if (item1 == null && item2 == null && item3 == null && item4 == null) {
							typeLayout.setVisibility(View.GONE);
						} else {
							setItem(item1, type1Title, type1Price, type1Img);
							setItem(item2, type2Title, type2Price, type2Img);
							setItem(item3, type3Title, type3Price, type3Img);
							setItem(item4, type4Title, type4Price, type4Img);
						}
					}
					// Any non-empty list returns here and skips the hiding below, so only a null
					// or empty list reaches it.
					return;
				}
			}
			getWindow().getAttributes().width = Constant.SCREEN_WIDTH;
			typeLayout.setVisibility(View.GONE);
		}
	}

	private void setItem(HotelRoomPlansPlans item, TextView title, TextView price, ImageView img) {
		// A null plan clears the title, the price and the price's drawable, but keeps the text
		// colors and tag image from an earlier fill.
		if (item == null) {
			setText(title, null);
			setText(price, null);
			removeDraw(price);
			return;
		}
		boolean isMember = false;
		{// 判断是不是会员价格
			// With no recognised card level, only rate code DISG1 counts as the member rate. With
			// a card level, the rate code must equal the mapped card code.
			String cardCodel = getUserCardCode();
			if (cardCodel == null && "DISG1".equals(item.getRateCode())) {
				isMember = true;
			} else if (cardCodel != null && cardCodel.equals(item.getRateCode())) {
				isMember = true;
			}
		}

		String cardName = item.getRateName();
		// Rate names are cut to their first four characters; for example, a six-character name
		// shows only its first four.
		if (cardName != null && cardName.length() > 4) {
			cardName = cardName.substring(0, 4);
		}
		setText(title, cardName);
		setText(price, "\uffe5" + NumberUtils.getPrice(item.getPrice()));

		// Member rates get the gray5 color, the member icon to the right of the price and the
		// focus tag. Other rates get gray_6c, the default tag and no icon. Both branches set every
		// attribute, so a refilled slot never keeps its previous look.
		if (isMember) {
			title.setTextColor(getContext().getResources().getColor(R.color.gray5));
			price.setTextColor(getContext().getResources().getColor(R.color.gray5));
			setDrawRight(price, R.drawable.member);
			img.setImageResource(R.drawable.hotel_price_tag_focus);
		} else {
			title.setTextColor(getContext().getResources().getColor(R.color.gray_6c));
			price.setTextColor(getContext().getResources().getColor(R.color.gray_6c));
			img.setImageResource(R.drawable.hotel_price_tag_default);
			removeDraw(price);
		}
	}

	private String getUserCardCode() {
		// Maps three card level names to rate codes. Any other name, including null, gives null.
		String cardCode = null;

		if ("金卡".equals(carLevelName)) {
			cardCode = "MEMG2";
		} else if ("银卡".equals(carLevelName)) {
			cardCode = "MEMS2";
		} else if ("白金卡".equals(carLevelName)) {
			cardCode = "MEMP2";
		}
		return cardCode;
	}

	protected void setDrawRight(TextView t, int redId) {
		if (t != null) {
			Drawable drawable = getContext().getResources().getDrawable(redId);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// setCompoundDrawables uses the bounds set above, unlike the intrinsic-bounds call in
			// removeDraw. The left, top and bottom drawables are cleared.
			t.setCompoundDrawables(null, null, drawable, null);
		}
	}

	protected void removeDraw(TextView t) {
		if (t != null) {
			// Passing 0 for each resource id removes all four compound drawables.
			t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void setText(TextView t, String s) {
		// Null becomes an empty string, so the view is cleared instead of keeping its old text.
		if (s == null) {
			s = "";
		}
		if (t != null) {
			t.setText(s);
		}
	}
}
