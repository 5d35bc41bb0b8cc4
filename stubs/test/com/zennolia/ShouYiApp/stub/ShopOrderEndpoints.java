package com.zennolia.ShouYiApp.stub;

/** BackendStub 的接口：购物车、进货车、订单、支付、退换货、收货地址 */
final class ShopOrderEndpoints {

	static void register(BackendStub b) {
	}
}
