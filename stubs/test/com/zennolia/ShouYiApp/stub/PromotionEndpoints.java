package com.zennolia.ShouYiApp.stub;

/** BackendStub 的接口：推广与佣金 */
final class PromotionEndpoints {

	static void register(BackendStub b) {
	}
}
