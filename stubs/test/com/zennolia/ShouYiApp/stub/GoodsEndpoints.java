package com.zennolia.ShouYiApp.stub;

/** BackendStub 的接口：商品：分类、列表、搜索、详情、评论、投资协议详情、收藏 */
final class GoodsEndpoints {

	static void register(BackendStub b) {
	}
}
