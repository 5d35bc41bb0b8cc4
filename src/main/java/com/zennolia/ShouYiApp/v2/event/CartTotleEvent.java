/*
 * Carries one cart count through the event bus. The flag decides which count the constructor
 * fills, and TabCartFragment reads the same flag to route the count to its goods or invest badge.
 */
package com.zennolia.ShouYiApp.v2.event;

import com.zennolia.ShouYiApp.v2.base.BaseEvent;

public class CartTotleEvent extends BaseEvent {
	private int investCartCount = 0;
	private int goodsCartCount = 0;
	private boolean isGoods;

	public CartTotleEvent(String _mMsg,
			int _cartCount,boolean _isGoods) {
		super(_mMsg);
		isGoods = _isGoods ;
		// Only the matching count receives _cartCount, e.g. ("x", 3, true) gives goods 3 and
		// invest 0.
		if(_isGoods){
			this.goodsCartCount = _cartCount;
		}else{
			this.investCartCount = _cartCount;
		}
	}
	
	
	public boolean isGoods() {
		return isGoods;
	}


	public void setGoods(boolean isGoods) {
		this.isGoods = isGoods;
	}


	public int getInvestCartCount() {
		return investCartCount;
	}
	public void setInvestCartCount(int investCartCount) {
		this.investCartCount = investCartCount;
	}
	public int getGoodsCartCount() {
		return goodsCartCount;
	}
	public void setGoodsCartCount(int goodsCartCount) {
		this.goodsCartCount = goodsCartCount;
	}
	
	
	
	
}
