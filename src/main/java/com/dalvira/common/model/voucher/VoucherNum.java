/*
 * Holds four counts as strings: cards, coupons, and items awaiting check-out or check-in
 * confirmation. The getters and setters do no parsing, so callers convert the strings themselves.
 */
package com.dalvira.common.model.voucher;

public class VoucherNum {
	private String cardNum;// 卡券数量
	private String couponNum;// 优惠劵数量 

	private String uncheckOutNum; 	// 退房确认中数量
	private String uncheckinNum;  	// 入住确认中数量
	
	
	public String getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getUncheckOutNum() {
		return uncheckOutNum;
	}

	public void setUncheckOutNum(String uncheckOutNum) {
		this.uncheckOutNum = uncheckOutNum;
	}

	public String getUncheckinNum() {
		return uncheckinNum;
	}

	public void setUncheckinNum(String uncheckinNum) {
		this.uncheckinNum = uncheckinNum;
	}

}
