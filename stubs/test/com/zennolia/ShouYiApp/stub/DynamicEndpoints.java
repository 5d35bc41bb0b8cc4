package com.zennolia.ShouYiApp.stub;

/** BackendStub 的接口：动态、评论、消息、推送 */
final class DynamicEndpoints {

	static void register(BackendStub b) {
	}
}
